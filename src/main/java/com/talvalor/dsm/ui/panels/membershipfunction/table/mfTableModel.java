package com.talvalor.dsm.ui.panels.membershipfunction.table;

import com.talvalor.dsm.ui.components.function.membership.MembershipFunctionModel;
import com.talvalor.dsm.ui.components.function.membership.events.GraphMFChangedListener;
import com.talvalor.dsm.ui.components.function.membership.events.MFModelChangedEvent;

import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import org.elvorio.viz.grid.Point;

/**
 * The point table of a membership function: one row per point, x and y.
 * An edit moves the point in the model and tells the graph;
 * a change coming from the graph only reloads the rows.
 */
public class mfTableModel extends AbstractTableModel {

	private String[] columnNames = {"x", "y"};
	private MembershipFunctionModel model;
	private ArrayList<Point> points = new ArrayList<Point>();
	private DecimalFormat df;
	private boolean isEditable;
	private GraphMFChangedListener graphListener;

	public mfTableModel(MembershipFunctionModel model, DecimalFormat df, boolean isEditable) {
		this.df = df;
		this.isEditable = isEditable;
		setNewPoints(model);
	}

	/**
	 * Takes the points of a new or changed model, without telling the graph.
	 */
	public void setNewPoints(MembershipFunctionModel m) {
		model = m;
		// A copy, so the rows change only when reloaded here.
		points = new ArrayList<Point>(m.getPoints());
		fireTableDataChanged();
	}

	public void setGraphListener(GraphMFChangedListener l) {
		graphListener = l;
	}

	public int getRowCount() {
		return points.size();
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public String getColumnName(int column) {
		return columnNames[column];
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		Point p = points.get(rowIndex);
		// Shown through the given format, so the cell text may be rounded.
		return df.format(columnIndex == 0 ? p.x : p.y);
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return isEditable;
	}

	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		double v;
		try {
			// A decimal comma is accepted; text that is no number is ignored.
			v = Double.parseDouble(aValue.toString().trim().replace(',', '.'));
		} catch (NumberFormatException e) {
			return;
		}
		if (columnIndex == 0) {
			// A move the model refuses is dropped with no message.
			if (!model.canMoveXDirection(v, rowIndex)) {
				return;
			}
			model.setPointX(rowIndex, v);
		} else {
			if (!model.canMoveYDirection(v, rowIndex)) {
				return;
			}
			model.setPointY(rowIndex, v);
		}
		// Only table edits notify the graph; setNewPoints never does, so a reload caused by the
		// graph does not echo back.
		MFModelChangedEvent e = new MFModelChangedEvent(this, model);
		if (graphListener != null) {
			graphListener.valueChanged(e);
		}
		// Reloads from the model so the rows show the point as the model stored it.
		setNewPoints(model);
	}
}
