package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.base.DSMDouble;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.ui.components.perftable.structure.NumberHelper;
import com.talvalor.dsm.utils.LangManager;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * @brief view label for element of table which has type dsAlternativeNumberScoreElement
 */

public class dsAlternativeNumberScoreRenderer extends JLabel implements
		TableCellRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// Get the criterion
		// Based on the criterion type build the label text

		Criterion cr = ((dsAlternativeNumberScoreElement) value).getValue();
		String labelValue = "";
		int type = cr.getRateType();
		// Relative criteria are checked before type 10, so a relative criterion shows the pairwise
		// text whatever its rate type.
		if (Helper.isRelative(cr)) {
			labelValue = LangManager.getString("strtable_elem_pairwise");
		} else if (type == 10) {
			DSMValue dsmVal = ((dsAlternativeNumberScoreElement) value).getScore();
			Number number;
			if (dsmVal != null) {
				// A non-null score must be a DSMDouble here. Without an instanceof check, any
				// other DSMValue type throws ClassCastException.
				number = ((DSMDouble) dsmVal).getDValue();
			} else {
				number = Double.NaN;
			}
			labelValue = NumberHelper.toString(number);
		} else {
			DSMValue dsmVal = ((dsAlternativeNumberScoreElement) value).getScore();
			Number number;
			if (dsmVal != null) {
				number = ((DSMDouble) dsmVal).getDValue();
			} else {
				number = Double.NaN;
			}
			labelValue = NumberHelper.toString(number);
		}

		// The leading space keeps the number off the left cell edge.
		setText(" " + labelValue);

		// the label is reused for every cell, so the state is set each time
		setEnabled(((dsAlternativeNumberScoreElement) value).isEditable());

		// if background color is not null - set background
		setOpaque(false);
		// This one label is shared by all cells, so it is reset to the table colours every time.
		// Otherwise a previous cell's bgColor or selection would leak into this cell.
		setBackground(table.getBackground());
		setForeground(table.getForeground());
		Color c = ((dsAlternativeNumberScoreElement) value).getBgColor();
		if (c != null) {
			setOpaque(true);
			setBackground(c);
		}

		// highlight label if it is selected
		if (isSelected) {
			setOpaque(true);
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
		}


		return this;
	}
}
