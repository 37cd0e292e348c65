/*
 * Lets the user set swing weights for one criterion through a SwingPanel. The constructor saves
 * the criterion's weights with Model.saveWeights, so Cancel can bring them back with
 * Model.restoreWeights. A button on the left commits the table: if the commit succeeds it
 * refreshes the panel from the model, otherwise it shows an error message. OK commits the table
 * through the same panel method.
 */
package com.talvalor.dsm.ui.weighting;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.utils.BaseDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JOptionPane;

/**
 * "Swing weight" dialog. <br>
 *
 */
public class SwingDialog extends BaseDialog {
    /** criterion. */
    private Criterion cr;

    /** panel with swing weight. */
    private SwingPanel swingPanel;

    /**
     * Create new swing dialog.
     *
     * @param parent parent window
     * @param entry criterion
     */
    public SwingDialog(final Window parent, final Criterion entry) {
        super(parent, true, true, false);
        setTitle(com.talvalor.dsm.utils.LangManager.getString("ws_swing_dlg_title") + " - " + entry.getName());
        cr = entry;

        // save weights
        Model.getInstance().saveWeights(cr);
        // Weights are saved before the panel is built, so the saved copy holds the values as they
        // were when the dialog opened.
        initUI();
        centerOnScreen();
    }

    /**
     * Create and place UI controls.
     */
    protected void initUI() {
        swingPanel = new SwingPanel(cr);

        // The preferred size is set before pack, so pack sizes the dialog to 800 by 500 instead of
        // deriving a size from its contents.
        setPreferredSize(new java.awt.Dimension(800, 500));
        getContentPane().add(swingPanel, java.awt.BorderLayout.CENTER);

        initButtonsPanel();
        pack();
    }

    /**
     * Creates buttons panel.
     */
    private void initButtonsPanel() {
        final javax.swing.JPanel jButtonsPanel = new javax.swing.JPanel();
        jButtonsPanel.setLayout(new java.awt.FlowLayout(FlowLayout.RIGHT));

        final javax.swing.JPanel jButtonNormPanel = new javax.swing.JPanel();
        jButtonNormPanel.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));
        JButton normButton = new JButton(com.talvalor.dsm.utils.LangManager.getString("ws_swing_bt_norm"));

        // The button text depends on the current method type: types 5 and 1 keep the normalize
        // label, and every other type gets the accept label. With either label, the button runs
        // doNormalize.
        int actM = Model.getInstance().getCurrentMethodType();

        if ((actM != 5) && (actM != 1)) {
            normButton.setText(com.talvalor.dsm.utils.LangManager.getString("ws_swing_bt_accept"));
        }

        normButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(final java.awt.event.ActionEvent e) {
				doNormalize();
			}
		});
        jButtonNormPanel.add(normButton);

        // ok button
        javax.swing.JButton OkButton = new javax.swing.JButton();
        OkButton.setText(com.talvalor.dsm.utils.LangManager.getString("ws_swing_bt_ok"));
        OkButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				actionOk();
			}
		});
        jButtonsPanel.add(OkButton);

        final javax.swing.JButton CancelButton = new javax.swing.JButton();
        CancelButton.setText(com.talvalor.dsm.utils.LangManager.getString("ws_swing_bt_cancel"));

        // cancel button
        CancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				actionCancel();
			}
		});
        jButtonsPanel.add(CancelButton);

        // jButtonsContainerPanel (WEST - jButtonNormPanel, EAST - jButtonsPanel)
        final javax.swing.JPanel jButtonsContainerPanel = new javax.swing.JPanel();
        jButtonsContainerPanel.setLayout(new java.awt.BorderLayout());
        jButtonsContainerPanel.add(jButtonNormPanel, java.awt.BorderLayout.WEST);
        jButtonsContainerPanel.add(jButtonsPanel, java.awt.BorderLayout.EAST);
        getContentPane().add(jButtonsContainerPanel, java.awt.BorderLayout.SOUTH);
    }

    /**
     * Invoke after "Ok" button pressed.
     *
     * @return always true.
     */
    protected boolean actionOkRoutine() {
        // commitData stops any open editor before committing; only doNormalize acts on the success
        // flag it returns.
        swingPanel.commitData();

        return true;
    }

    /** Normalize data. */
    private void doNormalize() {
        // If the commit fails, the panel is not refreshed and only a message is shown, so the
        // table keeps the user's entries for correction.
        boolean isSuccess = swingPanel.commitData();

        if (isSuccess) {
            // A refresh after a successful commit redisplays the values the model holds after the
            // commit.
            swingPanel.refreshData();
        } else {
            JOptionPane.showMessageDialog(this, com.talvalor.dsm.utils.LangManager.getString("ws_swing_msg_err_norm"));
        }
    }

    /** Invoke when the "cancel button" is clicked. */
    protected boolean actionCancelRoutine() {
        // restore saved weights
        Model.getInstance().restoreWeights();

        // Returns true after restoreWeights has reverted the weights saved in the constructor,
        // including any committed through the left-hand button.
        return true;
    }

    /**
     * Rebuild the swing panel from the criterion.
     */
    public void updateData() {
        // A new SwingPanel reads the criterion and the current method type again, which can change
        // the table model class. The old panel is removed first so that only one panel occupies
        // the center.
        getContentPane().remove(swingPanel);
        swingPanel = new SwingPanel(cr);
        add(swingPanel, BorderLayout.CENTER);
    }
}
