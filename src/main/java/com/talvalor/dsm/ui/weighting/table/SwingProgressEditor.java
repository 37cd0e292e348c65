/*
 * Edits a cell that holds a list of fractions by showing one draggable progress bar per entry.
 * When editing starts, the cell's values are read into a column of bars. Each press or drag on a
 * bar turns the pointer position into a whole percentage and then pushes the updated list back
 * into the table model right away. getCellEditorValue returns the same cell object with its list
 * replaced by the current fractions.
 */
package com.talvalor.dsm.ui.weighting.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.AbstractCellEditor;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellEditor;

public class SwingProgressEditor extends AbstractCellEditor
	implements TableCellEditor, MouseListener {
	/**
	 * Parallel lists indexed by bar position: progress holds the bars and progressValue holds each
	 * bar's percentage, clamped to 0..100, not a fraction. Both are cleared and refilled for each
	 * new edit.
	 */
	private ArrayList<JProgressBar> progress = new ArrayList<JProgressBar>();
	private ArrayList<Double> progressValue = new ArrayList<Double>();
	private JTable table;
	private int row;
	private int col;
	private JPanel progressPanel;
	private boolean isEditable;
	private DecimalFormat df;
	private DataProgressCell value;

	public SwingProgressEditor(boolean isEditable) {
		this.isEditable = isEditable;
		String pattern = "0.00";
		df = new DecimalFormat(pattern);
	}

	/**
	 * Must run after the bar at ind has been added to progress, because it looks the bar up by
	 * index. Both a press and a drag route the pointer x to setValue.
	 */
	private void addMouseActions(final int ind) {

		progress.get(ind).setUI(new SwingEditorProgressUI(Color.RED));

		progress.get(ind).addMouseListener(
			new MouseAdapter() {
				public void mousePressed(MouseEvent evt) {
                    setValue(evt.getX(), ind);
				}

				public void mouseExited(MouseEvent e) {
				}
			});

		progress.get(ind).addMouseMotionListener(
			new MouseMotionAdapter() {
				public void mouseDragged(MouseEvent evt) {
                    setValue(evt.getX(), ind);
				}
			});
	}

	private void setValue(int x, int ind) {
        double tmpprogval = 0;
        double dblValue = 0;

			// Maps the pointer position to a whole percentage of the bar width: x=45 on a
			// 180-pixel bar gives round(25.0)=25. The bar is set to 25, the list entry to 25, and
			// the label to "0.25". Dragging past either end gives values below 0 or above 100,
			// which the two checks clamp.
			tmpprogval = Math.round(((float) x / progress.get(ind).getWidth() * 100));
			if (tmpprogval < 0.001) {
				tmpprogval = 0;
			}
			if (tmpprogval - 100 > 0.001) {
				tmpprogval = 100;
			}
			dblValue = new Double(tmpprogval) / 100;

			progress.get(ind).setValue((int) tmpprogval);
			progressValue.set(ind, tmpprogval);
			progress.get(ind).setString(df.format(dblValue));
			progress.get(ind).setStringPainted(true);

		// Each pointer event writes through to the model immediately, not only when editing stops.
		actionPerform();

	}

	/**
	 * Converts the stored percentages back to fractions (25 becomes 0.25) and writes them into the
	 * cell passed in at edit start, so the same object is returned.
	 */
	@Override
	public Object getCellEditorValue() {
		ArrayList arr = new ArrayList();
		int size = progressValue.size();
        for (int i = 0; i < size; i++) {
            double dblValue = new Double(progressValue.get(i));
            arr.add(new Double(dblValue / 100));
        }
		value.setValue(arr);
		return value;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected, int row, int column) {
		this.table = table;
		this.row = row;
		this.col = column;

		this.value = (DataProgressCell) value;

		ArrayList arrval = ((DataProgressCell) value).getValue();
		progressPanel = initProgressPanel(isEditable);
		progress.clear();
		progressValue.clear();
		int size = arrval.size();
		// String entries, used for unset values, start at 0.0. Each Double is scaled by 100 and
		// clamped for the bar. The label formats the unclamped fraction, so 1.2 shows "1.20" on a
		// full bar, while 100 is what is stored.
		for (int i = 0; i < size; i++) {
			Object valObj = arrval.get(i);
			Double val = 0.0;
			if (!(valObj instanceof String)) {
				val = (Double) arrval.get(i);
			}
			double dblValue = val * 100;
			double tmpprogval = dblValue;
			if (tmpprogval < 0.001) {
				tmpprogval = 0;
			}
			if (tmpprogval - 100 > 0.001) {
				tmpprogval = 100;
			}
			JProgressBar prBar = new JProgressBar();
			prBar.setValue((int) tmpprogval);
			prBar.setString(df.format(val));
			prBar.setStringPainted(true);

			progressValue.add(tmpprogval);
			progress.add(prBar);
			addMouseActions(i);

			progressPanel.add(prBar);
		}
		return progressPanel;
	}

	private JPanel initProgressPanel(boolean isEditable) {
		JPanel p = new JPanel(
			new GridLayout(0, 1));
		p.setBackground(
			new Color(122, 138, 153));
		p.setBorder(
			new EmptyBorder(1, 1, 1, 1));
		if (isEditable) {
			p.addMouseListener(
				new MouseAdapter() {

					public void mouseExited(MouseEvent e) {

					}
				});

		}
		return p;
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Publishes the current fractions into the edited cell and stores a clone with progress view
	 * turned off in column 4 of the edited row. SwingTable then draws that column with the number
	 * renderer, so it mirrors the bars as they move. fireTableDataChanged repaints every row.
	 */
	private void actionPerform() {
        ArrayList arr = new ArrayList();
        int size = progressValue.size();
        for (int i = 0; i < size; i++) {
            double tmp = new Double(progressValue.get(i) / 100);
            arr.add(tmp);
        }
        value.setValue(arr);
        DataProgressCell tmp = value.clone();
        tmp.setIsProgressView(false);

        this.table.getModel().setValueAt(tmp, row, 4);
        ((SwingTableModel) (table.getModel())).fireTableDataChanged();

    }
}
