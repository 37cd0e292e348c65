/*
 * Opens a modal editor for a random value of one criterion, either a weight or one alternative's
 * score, shown in a ProbabilityFunctionPanel. Construction snapshots the current value, then
 * builds the panel, and adds an OK and Cancel bar only for editable values. OK saves the panel's
 * DSMRandom, and Cancel saves the snapshot back. For an in-model weight, a normalized weight or a
 * normalized score, no buttons appear and neither routine writes.
 */
package com.talvalor.dsm.ui.dialogs.editor;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.base.DSMRandom;
import com.talvalor.dsm.ui.panels.probabilityfunction.ProbabilityFunctionPanel;
import com.talvalor.dsm.utils.BaseDialog;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class dialogForProbFunc extends BaseDialog {
    private Criterion cr;
    private Alternative alt;
    private boolean isModelWeight = false;
    private boolean isWeightNorm = false;
    private boolean isScoreNorm = false;
    /**
     * The value read in the constructor; it is restored on Cancel.
     */
    private DSMRandom oldDsmv;

    /** Creates new dialogForProbFunc */
    public dialogForProbFunc(Window window, Criterion cr,
            Boolean isModelWeight, Boolean isWeightNorm) {
        super(window, true, true, false);

        this.cr = cr;
        this.alt = null;
        // Unboxing here means a null flag throws NullPointerException.
        this.isModelWeight = isModelWeight;
        this.isWeightNorm = isWeightNorm;
        // Flag priority is the in-model weight, then the normalized weight, then the plain weight.
        // The value must be a DSMRandom or the cast fails.
        if (isModelWeight) {
            this.oldDsmv = (DSMRandom) cr.getWeightInModel();
        } else {
            if (isWeightNorm) {
                this.oldDsmv = (DSMRandom) cr.getWeightNorm();
            } else {
                this.oldDsmv = (DSMRandom) cr.getWeight();
            }
        }
        initUI();
        centerOnScreen();
    }

    public dialogForProbFunc(Window window, Criterion cr, Alternative alt,
            Boolean isNorm) {
        super(window, true, true, false);

        this.cr = cr;
        this.alt = alt;
        this.isScoreNorm = isNorm;
        
        // alt must be non-null here, since its id selects which score is snapshotted.
        oldDsmv = (DSMRandom) cr.getScore(alt.getId());
        initUI();
        centerOnScreen();
    }

    @Override
    protected void initUI() {
        String title = "";
        if (cr != null) {
            title = cr.getName();
            if (alt != null) {
                title += ", " + alt.getName();
            }
        }
        setTitle(LangManager.getString("extcmps_title_prob_tools") + " : "
                + title);
        setLayout(new BorderLayout());
        // A null alternative selects the weight form of the panel; otherwise the score form is
        // used.
        if (alt == null) {
            probfuncPanel = new ProbabilityFunctionPanel(cr, isModelWeight, isWeightNorm);
        } else {
            probfuncPanel = new ProbabilityFunctionPanel(cr, alt, isScoreNorm);
        }

        // JDialog.add forwards to the content pane, so the panel lands in the center region.
        add(probfuncPanel, "Center");

        boolean isViewOnly = isModelWeight || isWeightNorm || isScoreNorm;
        if (!isViewOnly) {
            initButtons();
        }

        pack();
    }

    /**
     * The bar and buttons are created only here, so in view-only mode these fields stay null.
     */
    private void initButtons() {
        buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        // The fixed preferred size of 800 by 50 sets the height of the bar.
        buttonPanel.setPreferredSize(new Dimension(800, 50));

        bOk = new JButton();
        bCancel = new JButton();

        bOk.setText(LangManager.getString("extcmps_bt_ok"));
        bOk.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                actionOk();
            }
        });
        buttonPanel.add(bOk);

        bCancel.setText(LangManager.getString("extcmps_bt_cancel"));
        bCancel.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                actionCancel();
            }
        });
        buttonPanel.add(bCancel);
        getContentPane().add(buttonPanel, "South");
    }

    @Override
    protected boolean actionOkRoutine() {
        //Здесь происходит сохранение значений
        if (!isModelWeight && !isWeightNorm && !isScoreNorm) {
            // Reads the distribution the panel currently holds and saves it through the same
            // panel.
            DSMRandom val = probfuncPanel.getRandom();
            probfuncPanel.saveRandom(val);
        }
        return true;
    }

    @Override
    protected boolean actionCancelRoutine() {
        //Восстанавливаем значения
        if (!isModelWeight && !isWeightNorm && !isScoreNorm) {
            // Writes the constructor's snapshot back, so the value ends as it was when the dialog
            // opened.
            probfuncPanel.saveRandom(oldDsmv);
        }
        return true;
    }

    /**
     * Nothing is refreshed here; the panel is built once in initUI.
     */
    @Override
    public void updateData() {
    }

    private javax.swing.JPanel buttonPanel;
    private javax.swing.JButton bOk;
    private javax.swing.JButton bCancel;
    private ProbabilityFunctionPanel probfuncPanel;
}
