/*
 * Lists the alternatives' performance scores for one criterion in an extendable table below a help
 * banner; the scoring dialog uses it as a tab. Only a leaf criterion gets a
 * LeafPerformanceFolderModel folder, so for any other criterion the table has no folders. That
 * folder auto-commits, and commitResults lets the owner finish any cell still being edited across
 * all folder tables.
 */
package com.talvalor.dsm.ui.weighting;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.ui.components.perftable.et.ExtendableTableModel;
import com.talvalor.dsm.ui.components.perftable.et.FolderPanel;
import com.talvalor.dsm.ui.components.perftable.structure.dsExtendableTable;
import com.talvalor.dsm.ui.components.perftable.uimodels.LeafPerformanceFolderModel;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JPanel;

public class ScoresPanel extends JPanel{

    private dsExtendableTable et;
    private ExtendableTableModel etm;
    private LeafPerformanceFolderModel lpfm=null;


    public ScoresPanel(Criterion criterion){
        this.setLayout(new BorderLayout());
        this.setPreferredSize(new Dimension(550, 300));
        initHelpPanels();
        et =  new dsExtendableTable();
        etm= new ExtendableTableModel();
        // createF2 must run before setModel so that the folder is already in etm when the table
        // receives the model.
        createF2(criterion);
        et.setModel(etm);
        this.add(et, BorderLayout.CENTER);

    }

    private void initHelpPanels() {

        // scoresHelpPanel
        javax.swing.JPanel dsHelpPanel = new javax.swing.JPanel();
        javax.swing.JLabel dsHelpLabel = new javax.swing.JLabel();

        dsHelpPanel.setBackground(new java.awt.Color(255, 255, 255));
        dsHelpPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(204, 204, 204), 1, true));

        dsHelpLabel.setBackground(new java.awt.Color(255, 255, 255));
        dsHelpLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        dsHelpLabel.setText(com.talvalor.dsm.utils.LangManager.getString("ws_vf_msg_help_scores"));
        dsHelpPanel.add(dsHelpLabel);

        this.add(dsHelpPanel, BorderLayout.NORTH);
    }

    private void createF2(Criterion critEntry) {
        // Alternatives performances folder

        if (critEntry.isLeaf()) {
            lpfm = new LeafPerformanceFolderModel(LangManager.getString("ws_vf_label_alt_perf_scores"), critEntry, false);
            etm.addFolder(lpfm);
            // Auto-commit is switched on, so this folder needs no separate commit call; the dialog
            // only has to stop open editors through commitResults.
            lpfm.setAutoCommit(true);
        }
    }



    /**
    * Stops any active cell editing in the folder tables.
    */
    public void commitResults() {
        ArrayList<FolderPanel> fps = et.getFolderPanels();
        javax.swing.CellEditor editor;
        for (int i=0; i<fps.size();i++){
            // Stopping each editor hands its typed value to that folder's table. An empty list of
            // folder panels does nothing.
            editor = fps.get(i).getTable().getCellEditor();
            if (editor != null) {
                editor.stopCellEditing();
            }
        }
    }
}
