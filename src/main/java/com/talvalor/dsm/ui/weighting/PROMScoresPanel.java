/*
 * Shows a help banner above an extendable table of the alternatives' performance scores on one
 * criterion. It also lets the dialog commit any cell still being edited.
 */
package com.talvalor.dsm.ui.weighting;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.ui.components.perftable.et.ExtendableTableModel;
import com.talvalor.dsm.ui.components.perftable.et.FolderPanel;
import com.talvalor.dsm.ui.components.perftable.structure.dsExtendableTable;
import com.talvalor.dsm.ui.components.perftable.uimodels.LeafPerformanceFolderModel;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.CellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class PROMScoresPanel extends JPanel {
    private Criterion criterion;
    private dsExtendableTable et;
    private ExtendableTableModel etm;
    private LeafPerformanceFolderModel lpfm = null;

    public PROMScoresPanel(Criterion criterion) {
        this.criterion = criterion;
        this.setLayout(new BorderLayout());
        this.setPreferredSize(new java.awt.Dimension(453, 302));
        initHelpPanels();
        // The model is filled with its folder before it is set on the table.
        et = new dsExtendableTable();
        etm = new ExtendableTableModel();
        createF2(criterion);
        et.setModel(etm);
        add(et, BorderLayout.CENTER);
    }

    private void initHelpPanels() {
        JPanel dsHelpPanel = new JPanel();
        JLabel dsHelpLabel = new JLabel();
        dsHelpPanel.setBackground(new java.awt.Color(255, 255, 255));
        dsHelpPanel.setBorder(new javax.swing.border.LineBorder(
                new java.awt.Color(204, 204, 204), 1, true));
        dsHelpLabel.setBackground(new java.awt.Color(255, 255, 255));
        dsHelpLabel.setHorizontalAlignment(SwingConstants.CENTER);
        dsHelpLabel.setText(LangManager.getString("ws_pf_msg_help_scores"));
        dsHelpPanel.add(dsHelpLabel);
        this.add(dsHelpPanel, BorderLayout.NORTH);
    }

    /**
     * Only leaf criteria get a scores folder; for any other criterion the table stays empty.
     * Auto-commit is switched on after the folder is added to the table model.
     */
    private void createF2(Criterion critEntry) {
        if (critEntry.isLeaf()) {
            lpfm = new LeafPerformanceFolderModel(
                    LangManager.getString("ws_pf_label_alt_perf_scores"),
                    critEntry, true);
            etm.addFolder(lpfm);
            lpfm.setAutoCommit(true);
        }
    }

    /**
     * Ends editing in each folder's table, so a value still in a cell editor is written before the
     * dialog saves, cancels or switches tabs. Tables with no active editor are skipped.
     */
    public void commitResults() {
        ArrayList<FolderPanel> fps = et.getFolderPanels();
        for (int i = 0; i < fps.size(); i++) {
            CellEditor editor = fps.get(i).getTable().getCellEditor();
            if (editor != null) {
                editor.stopCellEditing();
            }
        }
    }
}
