package com.talvalor.dsm.ui.panels.membershipfunction.table;

import com.talvalor.dsm.utils.LangManager;

import java.text.DecimalFormat;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Messages of the membership function editor.
 */
public class mfHelper {

	/**
	 * Warns that a point can't take the value: it must lie between its neighbours.
	 */
	public static void showWarningMessageLeftRight(double newVal, double left, double right) {
		// Up to four decimals with trailing zeros dropped, so 0.50000 shows as 0.5.
		DecimalFormat df = new DecimalFormat("0.####");
		// The pattern is filled with the new value, then the left and right neighbours.
		String msg = String.format(LangManager.getString("mf_msg_value_between"),
				df.format(newVal), df.format(left), df.format(right));
		JOptionPane.showMessageDialog(null, msg,
				UIManager.getString("OptionPane.messageDialogTitle"), JOptionPane.WARNING_MESSAGE);
	}
}
