package com.talvalor.dsm.ui.weighting;

import javax.swing.table.AbstractTableModel;

/**
 * Base table model of the weighting tables: the subclasses fill the column
 * names and the cells; the column class is taken from the first row, since
 * the dialogs register their renderers and editors by class.
 */
public abstract class WeightingTableModel extends AbstractTableModel {

    /**
     * Subclasses must fill both arrays before the table first asks for sizes, or these methods
     * throw NullPointerException.
     */
    protected String[] columnNames;
    /**
     * Every row must have one entry per column name.
     */
    protected Object[][] data;

    public int getRowCount() {
        return data.length;
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public String getColumnName(int column) {
        return columnNames[column];
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        return data[rowIndex][columnIndex];
    }

    public Class getColumnClass(int columnIndex) {
        // If the model has no rows, or the first row's cell is null, the column falls back to
        // Object, and renderers registered by class are not used for it.
        if (data.length > 0 && data[0][columnIndex] != null) {
            return data[0][columnIndex].getClass();
        }
        return Object.class;
    }
}
