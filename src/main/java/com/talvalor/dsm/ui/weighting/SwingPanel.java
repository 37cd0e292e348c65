/*
 * Shows a help banner above a SwingTable of swing weights for one criterion. The table model class
 * is chosen from the Model's current method type when the table is built. Later calls go through
 * the SwingTableModel type: refreshData reloads and redraws the table, and commitData stops any
 * open editor and then reports whether the model accepted the data.
 */
package com.talvalor.dsm.ui.weighting;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.ui.weighting.table.SwingTable;
import com.talvalor.dsm.ui.weighting.table.SwingTableModel;
import com.talvalor.dsm.ui.weighting.table.SwingTableModelDouble;
import com.talvalor.dsm.ui.weighting.table.SwingTableModelFuzzy;
import com.talvalor.dsm.ui.weighting.table.SwingTableModelRandom;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;

/**
 * "Swing weight" panel. <br>
 */
public class SwingPanel extends JPanel {

    private Criterion cr;      // criterion

    private SwingTable table;  // swing table

    /**
     * Create new swing panel.
     *
     * @param criterion criterion
     */
    public SwingPanel(final Criterion criterion) {
        cr = criterion;
        setLayout(new java.awt.BorderLayout());
        initHelpPanels();
        initTable();
    }

    private void initHelpPanels() {
        // swingHelpPanel
        JPanel dsHelpPanel = new JPanel();
        JLabel dsHelpLabel = new JLabel();

        dsHelpPanel.setBackground(new java.awt.Color(255, 255, 255));
        dsHelpPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(204, 204, 204), 1, true));

        dsHelpLabel.setBackground(new Color(255, 255, 255));
        dsHelpLabel.setHorizontalAlignment(SwingConstants.CENTER);
        dsHelpLabel.setText(com.talvalor.dsm.utils.LangManager.getString("ws_swing_msg_help"));
        dsHelpPanel.add(dsHelpLabel);

        add(dsHelpPanel, java.awt.BorderLayout.NORTH);
    }

    /**
     * Initialize table with data.
     */
    public void initTable() {
        JScrollPane jScrolPane = new JScrollPane();

        // Method type 6 selects the random model, 7 and 8 the fuzzy model, and any other value the
        // double model.
        int meth = Model.getInstance().getCurrentMethodType();
        SwingTableModel model;
        // table model depends on the current method type
        switch (meth) {
            case 6:
                model = new SwingTableModelRandom(cr);
                break;
            case 7:
            case 8:
                model = new SwingTableModelFuzzy(cr);
                break;
            default:
                model = new SwingTableModelDouble(cr);
                break;
        }
        // The table field is reassigned on each call, so getTable, refreshData and commitData act
        // on the most recently built table.
        table = new SwingTable(model);
        jScrolPane.setViewportView(table);
        add(jScrolPane, java.awt.BorderLayout.CENTER);
    }

    public SwingTable getTable() {
        return table;
    }

    /**
     * Refresh data for model.
     */
    public void refreshData() {
        SwingTableModel model = table.getModel();
        // The model refreshes its data first, and the change event fires afterwards, so the table
        // redraws with the new values.
        model.refreshData();
        model.fireTableDataChanged();
    }

    /**
     * Stop cell editing and commit the table model data.
     *
     * @return boolean flag true if operation success.
     */
    public boolean commitData() {
        // An open editor still holds the typed value outside the model; stopping it first makes
        // the commit include that value.
        TableCellEditor editor = table.getCellEditor();
        if (editor != null) {
            editor.stopCellEditing();
        }
        boolean isSuccess = table.getModel().commitData();
        return isSuccess;
    }
}
