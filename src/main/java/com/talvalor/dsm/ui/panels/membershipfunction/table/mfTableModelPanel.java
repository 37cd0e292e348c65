package com.talvalor.dsm.ui.panels.membershipfunction.table;

import com.talvalor.dsm.ui.components.function.membership.MembershipFunctionModel;
import com.talvalor.dsm.ui.components.function.membership.events.GraphMFChangedListener;
import com.talvalor.dsm.ui.components.function.membership.events.GridMFChangedListener;

import java.awt.BorderLayout;
import java.text.DecimalFormat;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel with the point table of a membership function; selecting a row
 * selects the point on the graph.
 */
public class mfTableModelPanel extends JPanel {

	/**
	 * Created once in the constructor, so the table and getModel() share this instance for the
	 * panel's lifetime.
	 */
	private mfTableModel model;
	private JTable table;
	/**
	 * Null until addGraphListener is called; until then row selections go nowhere.
	 */
	private GraphMFChangedListener graphListener;

	public mfTableModelPanel(MembershipFunctionModel mfModel, DecimalFormat df, boolean isEditable) {
		model = new mfTableModel(mfModel, df, isEditable);
		table = new JTable(model);
		// Single selection, because selectPoints is given one row index.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getTableHeader().setReorderingAllowed(false);
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				int row = table.getSelectedRow();
				// Ignores the interim events of a drag-select and the -1 that a cleared selection
				// reports.
				if (!e.getValueIsAdjusting() && row >= 0 && graphListener != null) {
					graphListener.selectPoints(row);
				}
			}
		});
		setLayout(new BorderLayout());
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	public mfTableModel getModel() {
		return model;
	}

	/**
	 * Replaces any earlier listener rather than adding to it. The same listener also goes to the
	 * table model.
	 */
	public void addGraphListener(GraphMFChangedListener l) {
		graphListener = l;
		model.setGraphListener(l);
	}

	/** An edit is not passed to the grid: the graph's own listener fits it as it draws. */
	public void addGridListener(GridMFChangedListener l) {
	}
}
