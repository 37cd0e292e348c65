/*
 * A modal dialog for editing the weights under one criterion. It snapshots that criterion's
 * weights in the shared Model before building the UI. The layout stacks a help banner (north), a
 * RandomWeightPanel bound to the criterion (center), and a bottom bar with a weights-transfer
 * button (left) and OK/Cancel (right). OK leaves the edited weights as they are, while Cancel
 * restores the snapshot. updateData rebuilds the center panel so it reflects the criterion's
 * current weights.
 */
package com.talvalor.dsm.ui.weighting;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.utils.BaseDialog;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;

public class RandomDirectDialog extends BaseDialog {

	/**
	 * Criterion whose weights are edited; the one-argument constructor sets it to the model's
	 * root.
	 */
	private Criterion cr;
	
	private JButton CancelButton;
        private JLabel DWHelpLabel;
        private JPanel DWHelpPanel;
        private JButton OkButton;        
        private RandomWeightPanel weightPanel;
        private JButton WeightsButton;
        private JPanel jButtonsContainerPanel, jButtonWeightsPanel, jOkCancelPanel;	
		
		public RandomDirectDialog(Window owner){
			this(owner, Model.getInstance().getRoot());
		}
		
        public RandomDirectDialog(Window owner, Criterion critEntry){
                super(owner, true, true, false);
				cr = critEntry;
				// The snapshot is taken before initUI builds the panel, so actionCancelRoutine's
				// restoreWeights returns to the state the dialog opened with.
				Model.getInstance().saveWeights(cr);
                initUI();
                centerOnScreen();
        }
        
        protected void initUI(){
                // The panel is built from cr, so it shows and edits that criterion's weights.
                weightPanel = new RandomWeightPanel(cr);
                DWHelpPanel = new JPanel();
                DWHelpLabel = new JLabel();                
                jOkCancelPanel = new JPanel();
                OkButton = new JButton();
                CancelButton = new JButton();

                setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(LangManager.getString("ws_rnddirect_dlg_title"));
                                
                DWHelpPanel.setBackground(new Color(255, 255, 255));
                // A light gray one-pixel border with rounded corners sets the white help banner
                // apart from the panel below.
                DWHelpPanel.setBorder(new LineBorder(new Color(204, 204, 204), 1, true));                
                DWHelpLabel.setBackground(new Color(255, 255, 255));
                DWHelpLabel.setHorizontalAlignment(SwingConstants.CENTER);
        		DWHelpLabel.setText(LangManager.getString("ws_rnddirect_msg_help"));        		
                DWHelpPanel.add(DWHelpLabel);

                getContentPane().add(DWHelpPanel, BorderLayout.NORTH);
                getContentPane().add(weightPanel, BorderLayout.CENTER);

                jOkCancelPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

                OkButton.setText(LangManager.getString("ws_rnddirect_bt_ok"));
                OkButton.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                            actionOk();
                        }
                });
                jOkCancelPanel.add(OkButton);

                CancelButton.setText(LangManager.getString("ws_rnddirect_bt_cancel"));
                CancelButton.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                            actionCancel();
                        }
                });
                jOkCancelPanel.add(CancelButton);

                jButtonsContainerPanel = new JPanel();
                jButtonsContainerPanel.setLayout(new BorderLayout());

                jButtonWeightsPanel = new JPanel();
                // The transfer button is created by WeightsTransferDialog with this dialog and cr,
                // and is stored in WeightsButton as it is added.
                jButtonWeightsPanel.add(WeightsButton = WeightsTransferDialog.createButton(this, cr));
                jButtonsContainerPanel.add(jButtonWeightsPanel, BorderLayout.WEST);
                jButtonsContainerPanel.add(jOkCancelPanel, BorderLayout.EAST);

                getContentPane().add(jButtonsContainerPanel, BorderLayout.SOUTH);
		
		// pack sizes the dialog to its components' preferred sizes; the constructor then centers
		// it at that size.
		pack();                
        }
        
        /**
         * Accepting changes nothing in the model, because the panel's edits are already applied
         * there.
         */
        protected boolean actionOkRoutine(){
                return true;            
        }
        
        protected boolean actionCancelRoutine(){
                // Reverts to the weights saved in the constructor, discarding every edit made
                // while the dialog was open.
                Model.getInstance().restoreWeights();
                return true;
        }
        
        /**
         * Replaces the center panel with a new one built from cr, so it shows weights changed
         * elsewhere, such as through the transfer button.
         */
        public void updateData(){
			getContentPane().remove(weightPanel);
			weightPanel = new RandomWeightPanel(cr);
			add(weightPanel, BorderLayout.CENTER);
		}

}
