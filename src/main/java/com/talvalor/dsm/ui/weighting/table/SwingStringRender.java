/*
 * Renders one text cell as a label, turning the cell's value into a string. Strings are shown as
 * is, Doubles use the cell's own DecimalFormat, Integers use toString, and any other type shows a
 * localized placeholder.
 */
package com.talvalor.dsm.ui.weighting.table;

import com.talvalor.dsm.utils.LangManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class SwingStringRender extends JPanel
		implements TableCellRenderer {
	private boolean isSel = false;
	private DecimalFormat df;

	public Component getTableCellRendererComponent(JTable table,
	                                               Object value, boolean isSelected, boolean hasFocus, int row,
	                                               int column) {

		setAlignmentX(
				0.5f);
		setAlignmentY(
				0.5f);
		setAlignmentX(
				0.5f);
		setAlignmentY(
				0.5f);
		// The format comes from the cell itself, so each cell can choose its own decimal pattern.
		DataStringCell cell = (DataStringCell) value;
		df = cell.getFormat();
		Object obj = cell.getValue();
		this.setLayout(new GridLayout(0, 1));
		String str = "";

		if (obj instanceof String) {
			str = (String) obj;
		} else if (obj instanceof Double) {
			str = df.format((Double) obj);
		} else if (obj instanceof Integer) {
			str = ((Integer) obj).toString();
		} else {
			str = LangManager.getString("ws_swing_label_unknown");
		}
		add(
				new JLabel(str));
		// Selection is taken from the cell's own flag, which SwingTable sets, and not from the
		// isSelected argument. Column 0 gets a different colour from the other columns.
		if (((DataStringCell) value).isSelected()) {
			if (column == 0) {
				setBackground(
						new Color(255, 200, 200));
			} else {
				setBackground(
						new Color(255, 200, 0));
			}
		}
		return this;
	}

	public void setSelection(boolean isSel) {
		this.isSel = isSel;
	}
}
