/*
 * Lets the user set a criterion's fuzzy weight directly in a FuzzyWeightPanel, with Cancel able to
 * undo the changes. The constructor asks the model to save the criterion's weights before the UI
 * is built. Cancel calls restoreWeights on the model, while OK keeps whatever the criterion holds
 * without any extra commit step. updateData replaces the panel with a fresh one built from the
 * same criterion.
 */
package com.talvalor.dsm.ui.weighting;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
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

/**
 *
 * Dialog for direct fuzzy weighting of a criterion
 * 
 */
public class FuzzyDirectDialog extends BaseDialog {

	private Criterion cr;
	private FuzzyWeightPanel WeigthPanel;
	private JButton OkButton;
	private JButton CancelButton;
	private JPanel   jButtonWeightsPanel;
	private JPanel   jButtonsContainerPanel;
	private JPanel   jOkCancelPanel;


        
	public FuzzyDirectDialog(Window window) 
        {
            // Without an explicit criterion, the dialog weights the model's root.
            this(window, Model.getInstance().getRoot());
	}

	public FuzzyDirectDialog(Window window, Criterion entry) {
		super(window, true, true, false);
		this.cr = entry;

		// Save current weights so that Cancel can restore them
		Model.getInstance().saveWeights(cr);
		
		initUI();
		centerOnScreen();
	}

	protected void initUI() 
        {
            setLayout(new BorderLayout());
            // The preferred size is set on the dialog itself, so pack sizes the window to 625x420.
            setPreferredSize(new Dimension(625, 420));
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);

            setTitle(LangManager.getString("ws_fdirect_dlg_title") + " - " + cr.getName());

            WeigthPanel = new FuzzyWeightPanel(cr);

            add(WeigthPanel, BorderLayout.CENTER);

            initButtonsPanel();

            pack();
	}

	private void initButtonsPanel() {

		// Buttons Ok and Cancel
		jOkCancelPanel = new JPanel();
		OkButton = new JButton();
		CancelButton = new JButton();

		jOkCancelPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

		OkButton.setText(LangManager.getString("ws_fdirect_bt_ok"));
                OkButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				actionOk();
			}
		});
		jOkCancelPanel.add(OkButton);

		CancelButton.setText(LangManager.getString("ws_fdirect_bt_cancel"));
                CancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				actionCancel();
			}
		});
		jOkCancelPanel.add(CancelButton);

		jButtonsContainerPanel = new JPanel();
		jButtonsContainerPanel.setLayout(new BorderLayout());

		// This panel is placed west of the OK/Cancel group inside the bottom container; it holds
		// no components here, so the buttons sit at the right edge.
		jButtonWeightsPanel = new JPanel();

		jButtonsContainerPanel.add(jButtonWeightsPanel,BorderLayout.WEST);
		jButtonsContainerPanel.add(jOkCancelPanel,BorderLayout.EAST);
		
		getContentPane().add(jButtonsContainerPanel, BorderLayout.SOUTH);
	}


    protected boolean actionOkRoutine() {
        // No commit step is needed: returning true accepts the weights as they now stand in the
        // criterion.
        return true;
    }

    protected boolean actionCancelRoutine() 
    {
        // Restores the snapshot taken in the constructor; the call takes no criterion, so it
        // relies on the earlier saveWeights call made for cr.
        Model.getInstance().restoreWeights();
        return true;
    }

    public void updateData() {
        // The old panel is removed before the new one is added, so the CENTER region holds only
        // one weight panel.
        remove(WeigthPanel);

        WeigthPanel = new FuzzyWeightPanel(cr);

        add(WeigthPanel, BorderLayout.CENTER);
    }
}
