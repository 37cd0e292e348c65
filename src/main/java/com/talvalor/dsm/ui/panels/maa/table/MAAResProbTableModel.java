package com.talvalor.dsm.ui.panels.maa.table;

import com.talvalor.dsm.ui.panels.scoring.table.DataTableCell;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only table of rank probabilities: a row for each alternative, a column
 * for each rank. Row 0 holds the rank names and column 0 the alternatives' names.
 */
@SuppressWarnings("serial")
public class MAAResProbTableModel extends AbstractTableModel {

    /** Table data.*/
    private DataTableCell[][] data;

    /**
     * Constructor.
     * @param probs Probabilities: probs[i][j] is the probability of alternative i at rank colNames[j].
     * @param colNames Names of the ranks.
     * @param rowNames Names of the alternatives.
     */
    public MAAResProbTableModel(double[][] probs, String[] colNames, String[] rowNames) {
        // One extra row and column for the names; probs needs at least rowNames.length rows of
        // colNames.length values.
        data = new DataTableCell[rowNames.length + 1][colNames.length + 1];
        data[0][0] = new DataTableCell("");
        for (int j = 0; j < colNames.length; j++) {
            data[0][j + 1] = new DataTableCell(colNames[j]);
        }
        for (int i = 0; i < rowNames.length; i++) {
            data[i + 1][0] = new DataTableCell(rowNames[i]);
            for (int j = 0; j < colNames.length; j++) {
                data[i + 1][j + 1] = new DataTableCell(probs[i][j]);
            }
        }
    }

    @Override
    public int getRowCount() {
        return data.length;
    }

    @Override
    public int getColumnCount() {
        // Row 0 always exists, so its length gives the column count even with no alternatives.
        return data[0].length;
    }

    /**
     * No isCellEditable override: AbstractTableModel leaves every cell read-only.
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        return data[rowIndex][columnIndex];
    }
}
