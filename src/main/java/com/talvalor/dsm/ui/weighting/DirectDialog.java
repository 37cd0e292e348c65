/*
 * Modal dialog for typing direct weights for a criterion in a DirectWeightTable. The constructor
 * has the Model save the criterion's weights before any edit, so Cancel can call restoreWeights.
 * That undoes both typed values and any Normalize commits. Normalize and OK both push the table
 * model's values into the criterion through commitData, and Normalize then reloads the table so it
 * shows what was stored. A help label sits at the top, the table in the centre and the buttons at
 * the bottom.
 */
package com.talvalor.dsm.ui.weighting;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.ui.weighting.table.DirectTableModel;
import com.talvalor.dsm.ui.weighting.table.DirectWeightTable;
import com.talvalor.dsm.utils.BaseDialog;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class DirectDialog extends BaseDialog {

	private Criterion cr;
	private DirectWeightTable jTable;
	private JButton OkButton;
	private JButton CancelButton;
	private JButton NormalizeButton;
	private JPanel jBPanel;
	private JPanel jNormPanel;
	private JPanel jButtonPanel;

	public DirectDialog(Window window, Criterion entry) 
        {
            super(window, true, true, false);
            cr = entry;

            setTitle(LangManager.getString("ws_direct_dlg_title") + " - " + entry.getName());

            // Must run before any commit, because Normalize writes through to the criterion while
            // the dialog is still open.
            Model.getInstance().saveWeights(cr);

            initUI();
            centerOnScreen();
	}

	protected void initUI() {

            setDefaultCloseOperation(DISPOSE_ON_CLOSE);

            initHelp();
            initTable();
            initButton();

            pack();
	}

	private void initTable() 
        {
                JScrollPane jScrolPane = new javax.swing.JScrollPane();
                // The table model is built from the criterion, so it starts with the weights
                // currently stored.
                jTable = new DirectWeightTable(new DirectTableModel(cr));
                jScrolPane.setViewportView(jTable);
                // JDialog.add forwards to the content pane, so the table joins the same
                // BorderLayout as the help and button panels.
                add(jScrolPane, BorderLayout.CENTER);
	}

	private void initHelp() 
        {

            JPanel DWHelpPanel = new JPanel();
            JLabel DWHelpLabel = new JLabel();

            DWHelpPanel.setBackground(new Color(255, 255, 255));
            DWHelpPanel.setBorder(new LineBorder(new Color(204, 204, 204), 1, true));

            DWHelpLabel.setBackground(new Color(255, 255, 255));
            DWHelpLabel.setHorizontalAlignment(SwingConstants.CENTER);
            DWHelpLabel.setText(LangManager.getString("ws_direct_msg_help"));
            DWHelpPanel.add(DWHelpLabel);

            getContentPane().add(DWHelpPanel, BorderLayout.NORTH);
	}

	private void initButton() 
        {
                jBPanel = new JPanel();
                jNormPanel = new JPanel();
                NormalizeButton = new JButton();
                jButtonPanel = new JPanel();
                OkButton = new JButton();
                CancelButton = new JButton();

                jBPanel.setLayout(new BorderLayout());

                NormalizeButton.setText(LangManager.getString("ws_direct_bt_normalize"));
                NormalizeButton.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                                actionNormalize();
                        }
                });
                jNormPanel.add(NormalizeButton);

                // Normalize sits on the left, apart from OK and Cancel on the right.
                jBPanel.add(jNormPanel, BorderLayout.WEST);

                jButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
                jButtonPanel.setPreferredSize(new Dimension(100, 35));

                OkButton.setText(LangManager.getString("ws_direct_bt_ok"));
                OkButton.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                                actionOk();
                        }
                });
                jButtonPanel.add(OkButton);

                CancelButton.setText(LangManager.getString("ws_direct_bt_cancel"));
                CancelButton.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                                actionCancel();
                        }
                });
                jButtonPanel.add(CancelButton);

                jBPanel.add(jButtonPanel, BorderLayout.CENTER);

                getContentPane().add(jBPanel, BorderLayout.SOUTH);
	}

	/**
	 * Commit first, then reload, so any change the commit makes to the stored values shows in the
	 * table; the copy saved in the constructor is left alone for Cancel.
	 */
	private void actionNormalize() 
        {
            DirectTableModel model = (DirectTableModel) jTable.getModel();
            model.commitData();
            model.loadData();
	}

	 protected boolean actionOkRoutine() 
         { 
             ((DirectTableModel)jTable.getModel()).commitData();
             return true; 
         }

	 /**
	  * Restores the copy saved in the constructor, discarding every commit made in this dialog,
	  * including those from Normalize.
	  */
	 protected boolean actionCancelRoutine() 
         {
             Model.getInstance().restoreWeights();
             return true;
         }

   	public void updateData() 
        {
            // Replaces the table model with a new one read from the criterion, so edits not yet
            // committed in the old model are dropped.
            jTable.setModel(new DirectTableModel(cr));
	}

}
