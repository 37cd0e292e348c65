/*
 * Opens a modal editor for a fuzzy value of one criterion, either a weight or one alternative's
 * score, shown in a MembershipFunctionPanel. The constructor keeps the current value as a snapshot
 * before building the UI. OK asks the panel for its fuzzy value and saves it, and Cancel saves the
 * snapshot back. When the value is an in-model weight, a normalized weight or a normalized score,
 * the dialog is view-only: no buttons are added and neither routine writes anything.
 */
package com.talvalor.dsm.ui.dialogs.editor;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.base.DSMFuzzy;
import com.talvalor.dsm.ui.panels.membershipfunction.MembershipFunctionPanel;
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

public class dialogForMemFunc extends BaseDialog {
    private Criterion cr;   
    private Alternative alt;    
    private boolean isModelWeight = false;
    private boolean isWeightNorm = false;
    private boolean isScoreNorm = false;
    /**
     * The value as it was when the dialog opened; Cancel restores it.
     */
    private DSMFuzzy oldDsmv = null;

    public dialogForMemFunc(Window window, Criterion cr, Boolean isModelWeight,
            Boolean isWeightNorm) {
        super(window, true, true, false);        
        this.cr = cr;        
        this.alt = null;
        // The Boolean arguments are unboxed here, so a null flag throws NullPointerException.
        this.isModelWeight = isModelWeight;
        this.isWeightNorm = isWeightNorm;
        // The in-model weight takes priority over the normalized weight, and the plain weight is
        // used only when both flags are false. The stored value must be a DSMFuzzy or the cast
        // fails.
        if (isModelWeight) {
            this.oldDsmv = (DSMFuzzy) cr.getWeightInModel();
        } else {
            if (isWeightNorm) {
                this.oldDsmv = (DSMFuzzy) cr.getWeightNorm();
            } else {
                this.oldDsmv = (DSMFuzzy) cr.getWeight();
            }
        }
        initUI();
        centerOnScreen();
    }

    public dialogForMemFunc(Window window, Criterion cr, Alternative alt,
            Boolean isNorm) {
        super(window, true, true, false);

        this.cr = cr;        
        this.alt = alt;
        isScoreNorm = isNorm;

        // Snapshot of this alternative's score on the criterion, looked up by the alternative's
        // id.
        this.oldDsmv = (DSMFuzzy) cr.getScore(alt.getId());
        initUI();
        centerOnScreen();
    }

    @Override
    protected void initUI() {
        String title = "";
        if (cr != null) {
            title = cr.getName();
            // Example: criterion Cost and alternative Plan B give the title suffix "Cost, Plan B".
            if (alt != null) {
                title += ", " + alt.getName();
            }
        }
        setTitle(LangManager.getString("extcmps_title_fuzzy_tools") + ": "
                + title);
        setLayout(new BorderLayout());
        setMaximumSize(new Dimension(800, 400));
        setPreferredSize(new Dimension(800, 400));

        // The buttons are created even in view-only mode, but only initButtons adds them to the
        // dialog.
        buttonPanel = new JPanel();
        bOk = new JButton();
        bCancel = new JButton();

        // A null alternative selects the weight form of the panel; otherwise the score form is
        // used.
        if (alt == null) {
            memfuncPanel = new MembershipFunctionPanel(cr, isModelWeight, isWeightNorm);
        } else {
            memfuncPanel = new MembershipFunctionPanel(cr, alt, isScoreNorm);
        }

        getContentPane().add(memfuncPanel, "Center");

        boolean isViewOnly = isModelWeight || isWeightNorm || isScoreNorm;
        if (!isViewOnly) {
            initButtons();
        }

        pack();
    }

    private void initButtons() {
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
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
            // Reads the fuzzy value the panel currently holds and saves it through the same panel.
            DSMFuzzy val = memfuncPanel.getFuzzy();
            memfuncPanel.saveFuzzy(val);
        }
        return true;
    }

    @Override
    protected boolean actionCancelRoutine() {
        //Восстанавливаем значения
        if (!isModelWeight && !isWeightNorm && !isScoreNorm) {
            // Writes back the snapshot taken in the constructor, so the value ends as it was when
            // the dialog opened.
            memfuncPanel.saveFuzzy(oldDsmv);
        }
        return true;
    }

    @Override
    public void updateData() {
    }
    
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JButton bOk;
    private javax.swing.JButton bCancel;
    private MembershipFunctionPanel memfuncPanel;
}
