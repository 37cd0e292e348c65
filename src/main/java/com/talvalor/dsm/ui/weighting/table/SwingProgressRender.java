/*
 * Draws a cell's list of values as a vertical stack of progress bars, one per entry, each scaled
 * 0..100 and labelled with its value. String entries show their text over an empty bar, and a
 * selected cell gets a different bar background.
 */
package com.talvalor.dsm.ui.weighting.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class SwingProgressRender extends JPanel
		implements TableCellRenderer {
	private DecimalFormat df;
	private boolean isEditable = false;

	private ArrayList<JProgressBar> progress = new ArrayList<JProgressBar>();

	public SwingProgressRender(boolean isEditable) {
		this.isEditable = isEditable;
		String pattern = "0.00";
		df = new DecimalFormat(pattern);
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	}

	/**
	 * Bars are appended to this panel on each call. SwingTable creates a new renderer for every
	 * lookup, so each instance fills only once.
	 */
	public Component getTableCellRendererComponent(JTable table,
	                                               Object value, boolean isSelected, boolean hasFocus, int row,
	                                               int column) {

		ArrayList arrValue = (ArrayList) (((DataProgressCell) value).getValue());
		int size = arrValue.size();
		// The one-column grid replaces the box layout set in the constructor, giving every bar an
		// equal share of the row height.
		this.setLayout(new GridLayout(0, 1));
		for (int i = 0; i < size; i++) {
			JProgressBar prBar = new JProgressBar();
			if (((DataProgressCell) value).isSelected()) {
				prBar.setBackground(new Color(255, 200, 0));
			}
			prBar.setMinimum(0);
			prBar.setMaximum(100);
			prBar.setStringPainted(true);
			prBar.setUI(new SwingEditorProgressUI(Color.RED));

			Object valObj = arrValue.get(i);
			if (valObj instanceof String) {
				String val = (String) valObj;
				prBar.setString(val);
				double dblValue = 0;
				int progressValue = new Double(dblValue).intValue();
				prBar.setValue(progressValue);
			} else {
				double val = (Double) valObj;
				// Infinite values cannot be rounded meaningfully, so their Double text is shown as
				// is.
				if (val == Double.POSITIVE_INFINITY
						|| val == Double.NEGATIVE_INFINITY) {
					prBar.setString(Double.toString(val));

				} else {
					// Rounds to two decimals before formatting, so 0.456 becomes round(45.6)*0.01
					// = 0.46 and is shown as "0.46".
					Double rounded = new Double(Math.round(val * 100) * 0.01);
					prBar.setString(df.format(rounded));
				}
				// The bar length truncates instead of rounding: 0.456 gives 45.
				double dblValue = val * 100;
				int progressValue = new Double(dblValue).intValue();
				prBar.setValue(progressValue);
			}
			progress.add(prBar);

			this.add(prBar);
		}
		return this;
	}
}
