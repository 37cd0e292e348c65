/*
 * A table that picks a renderer and an editor for each cell from the runtime type of the model
 * value, creating a new instance on every lookup. It allows only single-row selection and copies
 * the selected row into each cell's own selected flag, which the renderers read to choose colours.
 * Row height depends on the model's current method type.
 */
package com.talvalor.dsm.ui.weighting.table;

import com.talvalor.dsm.facade.Model;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class SwingTable extends JTable {
	public SwingTable(SwingTableModel dataModel) {
		super(dataModel);

		int actMet = Model.getInstance().getCurrentMethodType();
		// method types 1 and 5 use compact rows
		if ((actMet == 1) || (actMet == 5)) {
			this.setRowHeight(20);
		} else {
			this.setRowHeight(50);
		}
		// getCellRenderer and getCellEditor pass the view column straight to the model as a column
		// index. View and model column order must therefore stay identical, so header dragging is
		// turned off.
		this.getTableHeader().

				setReorderingAllowed(

						false);

		this.

				setAutoResizeMode(
						JTable.AUTO_RESIZE_ALL_COLUMNS);

		this.

				setSelectionMode(
						ListSelectionModel.SINGLE_SELECTION);

		this.

				getSelectionModel().

				addListSelectionListener(
						new ListSelectionListener() {
							public void valueChanged(ListSelectionEvent e) {
								selectionPerformed();
							}
						}

				);

		DragDropRowTableUI dragRowUI = new DragDropRowTableUI();

		this.

				setUI(dragRowUI);

	}

	/**
	 * For a DataProgressCell, its progress-view flag decides between stacked bars and a plain
	 * number view. Types that are not recognized fall back to the JTable defaults.
	 */
	public TableCellRenderer getCellRenderer(int row, int column) {
		Object value = getModel().getValueAt(row, column);
		if (value instanceof DataStringCell) {
			return new SwingStringRender();
		} else if (value instanceof DataProgressCell) {
			if (((DataProgressCell) value).isProgressView()) {
				return new SwingProgressRender(true);
			} else {
				return new SwingNumberRender();
			}
		} else if (value instanceof DataFuzzyRandomCell) {
			return new SwingFuzzyRandomRender();
		} else
			return super.getCellRenderer(row, column);
	}

	/**
	 * Editors follow the same type dispatch as renderers. String cells use the default JTable
	 * editor.
	 */
	public TableCellEditor getCellEditor(int row, int column) {
		Object value = getModel().getValueAt(row, column);

		if (value instanceof DataStringCell) {
			return super.getCellEditor(row, column);
		} else if (value instanceof DataProgressCell) {
			if (((DataProgressCell) value).isProgressView()) {
				return new SwingProgressEditor(true);
			} else {
				return new SwingNumberEditor();
			}
		} else if (value instanceof DataFuzzyRandomCell) {
			return new SwingFuzzyRandomEditor();
		} else
			return super.getCellEditor(row, column);
	}

	public SwingTableModel getModel() {
		return (SwingTableModel) super.getModel();
	}

	public void setModel(SwingTableModel dataModel) {
		super.setModel(dataModel);
	}

	/**
	 * Marks every cell in the selected row as selected and clears the flag on all others. When
	 * nothing is selected, getSelectedRow is -1, so every flag is cleared. Every model value must
	 * be a DataCell, or the cast fails.
	 */
	private void selectionPerformed() {
		int nc = this.getColumnCount();
		int nr = this.getRowCount();
		int sr = this.getSelectedRow();
		for (int j = 0; j < nr; j++) {
			boolean fl = false;
			if (sr == j) {
				fl = true;
			}
			for (int i = 0; i < nc; i++) {
				((DataCell) this.getModel().getValueAt(j, i)).setSelected(fl);
			}
		}
	}

}
