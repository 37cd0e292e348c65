/*
 * Shows the weights of one criterion in an extendable table under a help banner: the constructor
 * builds the banner in the north, creates the table and its model, adds one
 * CriterionPerformanceFolderModel for the criterion as a folder, and places the table in the
 * center.
 */
package com.talvalor.dsm.ui.weighting;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.ui.components.perftable.et.ExtendableTableModel;
import com.talvalor.dsm.ui.components.perftable.structure.dsExtendableTable;
import com.talvalor.dsm.ui.components.perftable.uimodels.CriterionPerformanceFolderModel;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class RandomWeightPanel extends JPanel {
    private Criterion cr;
    private dsExtendableTable et;
    private ExtendableTableModel etm;
    private CriterionPerformanceFolderModel cpfm = null;

    public RandomWeightPanel(Criterion cr) {
        this.cr = cr;

        setLayout(new BorderLayout());
        setPreferredSize(new Dimension(453, 302));

        initHelpPanels();

        et = new dsExtendableTable();
        etm = new ExtendableTableModel();
        // The folder goes into etm before setModel, so the table receives a model that already
        // holds it.
        createF2(cr);
        et.setModel(etm);

        setLayout(new BorderLayout());
        setPreferredSize(new Dimension(453, 302));

        add(et, BorderLayout.CENTER);
    }

    private void initHelpPanels() {
        JPanel dsHelpPanel = new JPanel();
        JLabel dsHelpLabel = new JLabel();

        dsHelpPanel.setBackground(new java.awt.Color(255, 255, 255));

        dsHelpPanel.setBorder(new LineBorder(new java.awt.Color(204, 204, 204), 1, true));

        dsHelpLabel.setBackground(new java.awt.Color(255, 255, 255));
        dsHelpLabel.setHorizontalAlignment(SwingConstants.CENTER);
        dsHelpLabel.setText(LangManager.getString("ws_rnddirect_msg_help"));

        dsHelpPanel.add(dsHelpLabel);

        add(dsHelpPanel, BorderLayout.NORTH);
    }

    /**
     * Must run after etm is created, since it adds the folder to it; the folder is titled with the
     * ws_rnddirect_label_ch_weights string and wraps critEntry.
     */
    private void createF2(Criterion critEntry) {
        ArrayList<String> colNames = new ArrayList<String>();
        ArrayList colObjects = new ArrayList();
        colNames.add(LangManager.getString("ws_rnddirect_label_criterion"));
        colObjects.add(null);
        colNames.add(LangManager.getString("ws_rnddirect_label_weight"));
        colObjects.add(null);

        cpfm = new CriterionPerformanceFolderModel(LangManager.getString("ws_rnddirect_label_ch_weights"), critEntry);
        etm.addFolder(cpfm);
    }
}
