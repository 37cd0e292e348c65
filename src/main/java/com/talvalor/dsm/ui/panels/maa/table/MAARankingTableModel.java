package com.talvalor.dsm.ui.panels.maa.table;

import com.talvalor.dsm.ui.panels.scoring.table.DataTableCell;
import com.talvalor.dsm.utils.LangManager;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Table of the weights of the rank places. Row 0 is the header; row i holds
 * the place i in column 0 and its weight (a Double) in column 1.
 */
@SuppressWarnings("serial")
public class MAARankingTableModel extends AbstractTableModel {

    /** Table data.*/
    private DataTableCell[][] data;

    /**
     * Constructor.
     * @param weights Weights of the rank places 1..n.
     */
    public MAARankingTableModel(ArrayList<Double> weights) {
        // One extra row for the header, so an empty list gives a table with only the header.
        data = new DataTableCell[weights.size() + 1][2];
        data[0][0] = new DataTableCell(LangManager.getString("pmaa_label_x"));
        data[0][1] = new DataTableCell(LangManager.getString("uimodels_label_weight"));
        for (int i = 0; i < weights.size(); i++) {
            // Places count from 1: weights.get(0) is place 1 in row 1.
            data[i + 1][0] = new DataTableCell(Integer.toString(i + 1));
            data[i + 1][1] = new DataTableCell(weights.get(i));
        }
    }

    @Override
    public int getRowCount() {
        return data.length;
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        return data[rowIndex][columnIndex];
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Only weights are editable, never the header or the place numbers.
        return row > 0 && column == 1;
    }

    /**
     * Sets a weight from the edited text; text that is not a number is ignored.
     */
    @Override
    public void setValueAt(Object value, int row, int column) {
        try {
            // A decimal comma is accepted, so "0,25" becomes 0.25.
            Double val = Double.valueOf(value.toString().trim().replace(',', '.'));
            data[row][column].setValue(val);
            // Only a parsed value notifies listeners.
            fireTableCellUpdated(row, column);
        } catch (NumberFormatException ex) {
            // not a number: the weight stays
        }
    }
}
