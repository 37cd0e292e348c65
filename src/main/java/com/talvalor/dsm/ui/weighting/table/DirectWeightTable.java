package com.talvalor.dsm.ui.weighting.table;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Table of the direct weighting: a weight is shown as a progress bar in one
 * column and as a number in the next, each with its own editor.
 */
public class DirectWeightTable extends JTable {

	private DirectProgressRenderer progressRenderer = new DirectProgressRenderer();
	private DirectNumberRender numberRender = new DirectNumberRender();

	public DirectWeightTable(DirectTableModel dataModel) {
		super(dataModel);
		this.getTableHeader().setReorderingAllowed(false);
		this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	public TableCellRenderer getCellRenderer(int row, int column) {
		// The renderer is chosen from each cell's value, so cells in one column can be drawn
		// differently.
		Object value = getModel().getValueAt(row, column);
		// Values that are not DirectDataCell use the table's usual class-based renderer.
		if (value instanceof DirectDataCell) {
			if (((DirectDataCell) value).getIsProgressView()) {
				return progressRenderer;
			} else {
				return numberRender;
			}
		} else
			return super.getCellRenderer(row, column);
	}

	public TableCellEditor getCellEditor(int row, int column) {
		Object value = getModel().getValueAt(row, column);
		// The editor follows the same view flag as the renderer, so a cell edits the way it is
		// shown.
		if (value instanceof DirectDataCell) {
			if (((DirectDataCell) value).getIsProgressView()) {
				return new DirectProgressEditor();
			} else {
				return new DirectNumberEditor();
			}
		} else
			return super.getCellEditor(row, column);
	}
}
