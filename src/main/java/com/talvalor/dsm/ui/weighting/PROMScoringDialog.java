/*
 * A dialog with two tabs for one criterion: the alternatives' scores and the preference function
 * settings. At construction it snapshots the scores through the model and copies the function
 * type, p, q and percent flag into a map. OK commits pending cell edits and the function settings,
 * while Cancel restores the snapshot. Switching tabs also commits cell edits and saves the
 * function settings.
 */
package com.talvalor.dsm.ui.weighting;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.utils.BaseDialog;
import com.talvalor.dsm.utils.LangManager;

import java.awt.Dimension;
import java.awt.Window;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class PROMScoringDialog extends BaseDialog {

    private Criterion cr;

    /**
     * Snapshot of the function settings taken in initForm, keyed by name and read back in
     * restoreRate.
     */
    private HashMap PFProps = new HashMap();

    private JTabbedPane jTabbedPane;

    private PROMScoresPanel scoresPanel;
    private PROMPFPanel pfPanel;

    public PROMScoringDialog(Window window, Criterion entry) {
        super(window, true, true, false);
        this.cr = entry;

        scoresPanel = new PROMScoresPanel(cr);
        pfPanel = new PROMPFPanel(cr);

        initUI();
        centerOnScreen();

        initForm();
    }

    /**
     * Records the state that Cancel returns to, after both panels have been built.
     */
    private void initForm() {
        Model.getInstance().saveScores(cr);

        PFProps.put("prefFnType", cr.getPrefFuncType());
        PFProps.put("p", cr.getPrefFuncP());
        PFProps.put("q", cr.getPrefFuncQ());
        PFProps.put("isPercent", cr.getPrefFuncIsPercent());
    }

    @Override
    protected void initUI() {
        setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
        setTitle(LangManager.getString("ws_pf_dlg_title") + " - " + cr.getName());
        initTabbedPane();
        initButtonsPanel();
        pack();
    }

    private void initButtonsPanel() {
        JPanel jButtonsPanel = new JPanel();
        jButtonsPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
        JButton OkButton = new javax.swing.JButton();
        OkButton.setText(LangManager.getString("ws_pf_bt_ok"));
        OkButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                actionOk();
            }
        });
        jButtonsPanel.add(OkButton);
        JButton CancelButton = new javax.swing.JButton();
        CancelButton.setText(LangManager.getString("ws_pf_bt_cancel"));
        CancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                actionCancel();
            }
        });
        jButtonsPanel.add(CancelButton);
        this.getContentPane().add(jButtonsPanel, java.awt.BorderLayout.SOUTH);
    }

    @Override
    public void updateData() {
    }

    @Override
    protected boolean actionOkRoutine() {
        scoresPanel.commitResults();

        // The function is saved here only when its tab is open. If the scores tab is open, the
        // settings were saved when the user switched to it.
        if (jTabbedPane.getSelectedIndex() == 1) {
            pfPanel.savePF();
        }
        return true;
    }

    @Override
    protected boolean actionCancelRoutine() {
        restoreRate();
        return true;
    }

    private void initTabbedPane() {
        jTabbedPane = new javax.swing.JTabbedPane();
        jTabbedPane.setPreferredSize(new Dimension(625, 320));
        jTabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPaneStateChanged(evt);
            }
        });
        jTabbedPane.addTab(LangManager.getString("ws_pf_label_scores"), scoresPanel);
        jTabbedPane.addTab(LangManager.getString("ws_pf_label_pf"), pfPanel);
        getContentPane().add(jTabbedPane, java.awt.BorderLayout.CENTER);
    }

    private void jTabbedPaneStateChanged(javax.swing.event.ChangeEvent evt) {
        scoresPanel.commitResults();

        // Selecting the scores tab saves the function settings, so edits made on the function tab
        // are kept when the user switches away.
        if (jTabbedPane.getSelectedIndex() == 0) {
            pfPanel.savePF();
        }
    }

    /**
     * Restores the scores through the model and the function settings from PFProps. The casts
     * match the boxed Integer, Double and Boolean values stored in initForm.
     */
    private void restoreRate() {
        Model.getInstance().restoreScores();
        cr.setPrefFuncType(((Integer) PFProps.get("prefFnType")));
        double p = ((Double) PFProps.get("p")).doubleValue();
        double q = ((Double) PFProps.get("q")).doubleValue();
        cr.setPrefFuncIsPercent(((Boolean) PFProps.get("isPercent")));
        cr.setPrefFuncPQ(p, q);
    }
}
