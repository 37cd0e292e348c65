package com.talvalor.dsm.ui.weighting.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.table.TableModel;

/**
 * Lets the user drag a row of the swing table up or down to rank the
 * criteria. The dragged row swaps its cells with its neighbour as it passes;
 * the first column (the rank position) stays in place. A drag starts only on
 * a cell that cannot be edited.
 */
public class DragDropRowTableUI extends BasicTableUI {

	private int draggedRow = -1;

	private MouseAdapter rowDragger = new MouseAdapter() {
		public void mousePressed(MouseEvent e) {
			int row = table.rowAtPoint(e.getPoint());
			int col = table.columnAtPoint(e.getPoint());
			// A press on an editable cell does not start a drag, so editing by click still works.
			// -1 means no drag is in progress.
			draggedRow = (row >= 0 && col >= 0 && !table.isCellEditable(row, col)) ? row : -1;
		}

		public void mouseDragged(MouseEvent e) {
			if (draggedRow < 0) {
				return;
			}
			int row = table.rowAtPoint(e.getPoint());
			// Moves one row per step, so a fast drag past several rows shifts the rows in between
			// by one instead of swapping with the target. For example, dragging row 1 to row 4
			// swaps 1-2, then 2-3, then 3-4. Outside the rows, rowAtPoint gives -1 and nothing
			// moves.
			while (row >= 0 && row != draggedRow) {
				int next = draggedRow + (row > draggedRow ? 1 : -1);
				moveRow(draggedRow, next);
				draggedRow = next;
			}
		}

		public void mouseReleased(MouseEvent e) {
			draggedRow = -1;
		}
	};

	protected void installListeners() {
		super.installListeners();
		table.addMouseListener(rowDragger);
		table.addMouseMotionListener(rowDragger);
	}

	protected void uninstallListeners() {
		table.removeMouseListener(rowDragger);
		table.removeMouseMotionListener(rowDragger);
		super.uninstallListeners();
	}

	/** Swaps the cells of two rows, all but the rank column, and selects the moved row. */
	private void moveRow(int from, int to) {
		TableModel model = table.getModel();
		// Starts at column 1, so the rank column keeps its values while the rest of the row moves.
		// The model must accept setValueAt even for cells it reports as not editable.
		for (int c = 1; c < model.getColumnCount(); c++) {
			Object moved = model.getValueAt(from, c);
			model.setValueAt(model.getValueAt(to, c), from, c);
			model.setValueAt(moved, to, c);
		}
		// Keeps the selection on the row being dragged.
		table.setRowSelectionInterval(to, to);
	}
}
