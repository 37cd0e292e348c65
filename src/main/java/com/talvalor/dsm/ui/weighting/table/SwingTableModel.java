/*
 * Base table model that stores a grid of cell objects for the child criteria of one criterion. The
 * constructor records the current method type and the children list from the shared Model.
 * Subclasses must set columnNames and data before the table queries counts or values, because both
 * are read directly.
 */
package com.talvalor.dsm.ui.weighting.table;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public abstract class SwingTableModel extends AbstractTableModel {
	protected String[] columnNames;
	protected DataStringCell[] rowNames;
	protected Object[][] data;
	protected int curMethod;
	protected Model dsModel = Model.getInstance();
	protected Criterion cr;
	protected ArrayList<Criterion> crits;

	protected SwingTableModel(Criterion entry) {
		curMethod = dsModel.getCurrentMethodType();
		cr = entry;
		crits = dsModel.getChildren(cr);
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		// Only DataCell values can be stored. Any other object fails the cast before the grid is
		// changed.
		data[rowIndex][columnIndex] = (DataCell) aValue;
		fireTableCellUpdated(rowIndex, columnIndex);
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		return (DataCell) (data[rowIndex][columnIndex]);
	}

	@Override
	public int getRowCount() {
		return data.length;
	}

	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public String getColumnName(int columnIndex) {
		return columnNames[columnIndex];
	}

	/**
	 * Subclasses build data from crits here. refreshData updates weight cells in an existing grid,
	 * and commitData writes edited weights back and reports whether they passed validation.
	 */
	public abstract void fillData();

	public abstract void refreshData();

	public abstract boolean commitData();
}
