/*
 * Lets the user rank the children of one criterion and shows the weights derived from those ranks.
 * The constructor snapshots the weights through Model.saveWeights before the table can change
 * anything, then installs a RankingTableModel via updateData, renderers for Double weights and
 * Byte ranks, and RankCellEditor for ranks. Because that table model writes each rank into the
 * child criterion as it is set, OK keeps the edits as they stand and Cancel rolls them back
 * through Model.restoreWeights.
 */
package com.talvalor.dsm.ui.weighting;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.utils.BaseDialog;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableModel;

public class RankingDialog extends BaseDialog {
    private Criterion cr;

    private JButton CancelButton;
    private JButton OkButton;
    private JButton WeightsButton;
    private JLabel RankingHelpLabel;
    private JPanel RankingHelpPanel;
    private JScrollPane RankingScrollPane;
    private JTable RankingTable;
    private JPanel jButtonsPanel;
    private JPanel jButtonWeightsPanel;
    private JPanel jButtonsContainerPanel;

    public RankingDialog(Window window, Criterion entry) {
        super(window, true, true, false);
        cr = entry;
        // The snapshot is taken before the table model exists, so the cancel path restores exactly
        // the weights present when the dialog opened.
        Model.getInstance().saveWeights(cr);
        setTitle(LangManager.getString("ws_ranking_dlg_title") + " - " + entry.getName());
        initUI();

        centerOnScreen();
        // Replaces the model set in initUI with one built from the children of cr.
        updateData();

        // Renderers and editors are looked up by column class when cells are drawn or edited, so
        // registering them after updateData still takes effect.
        RankingTable.setDefaultRenderer(Double.class,
                new WeightCellRenderer(false, Model.getInstance().getParamAccuracyPattern()));
        RankingTable.setDefaultRenderer(Byte.class, new RankCellRenderer());
        RankingTable.setDefaultEditor(Byte.class, new RankCellEditor());
    }

    protected void initUI() {
        RankingHelpPanel = new JPanel();
        RankingHelpLabel = new JLabel();
        RankingScrollPane = new JScrollPane();
        RankingTable = new JTable();
        jButtonsPanel = new JPanel();
        OkButton = new JButton();
        CancelButton = new JButton();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        RankingHelpPanel.setBackground(new java.awt.Color(255, 255, 255));

        RankingHelpPanel.setBorder(new LineBorder(new java.awt.Color(204, 204, 204), 1, true));

        RankingHelpLabel.setBackground(new java.awt.Color(255, 255, 255));
        RankingHelpLabel.setHorizontalAlignment(SwingConstants.CENTER);
        RankingHelpLabel.setText(LangManager.getString("ws_ranking_msg_help"));

        RankingHelpPanel.add(RankingHelpLabel);

        getContentPane().add(RankingHelpPanel, BorderLayout.NORTH);

        // Three-column model with Float weights; updateData later in the constructor replaces it
        // with a RankingTableModel.
        RankingTable.setModel(new DefaultTableModel(
                new Object[][]{
                        {"Criterion 1", null, new Float(0.2)},
                        {"Criterion 2", null, new Float(0.4)}
                },
                new String[]{
                        "Criterion", "Rank", "Weight"
                }
        ) {
            Class[] types = new Class[]{
                    java.lang.String.class, java.lang.Byte.class, java.lang.Float.class
            };
            boolean[] canEdit = new boolean[]{
                    false, true, true
            };

            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        // Rows cannot be selected, so clicks on the table do not highlight a row.
        RankingTable.setRowSelectionAllowed(false);
        RankingScrollPane.setViewportView(RankingTable);

        getContentPane().add(RankingScrollPane, BorderLayout.CENTER);

        jButtonsPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

        OkButton.setText(LangManager.getString("ws_ranking_bt_ok"));
        OkButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                actionOk();
            }
        });

        jButtonsPanel.add(OkButton);

        CancelButton.setText(LangManager.getString("ws_ranking_bt_cancel"));
        CancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                actionCancel();
            }
        });

        jButtonsPanel.add(CancelButton);

        jButtonsContainerPanel = new JPanel();
        jButtonsContainerPanel.setLayout(new BorderLayout());

        jButtonWeightsPanel = new JPanel();
        // The button from WeightsTransferDialog receives this dialog and cr and sits at the left
        // end of the button row.
        jButtonWeightsPanel.add(WeightsButton = WeightsTransferDialog.createButton(this, cr));

        jButtonsContainerPanel.add(jButtonWeightsPanel, BorderLayout.WEST);
        jButtonsContainerPanel.add(jButtonsPanel, BorderLayout.EAST);

        getContentPane().add(jButtonsContainerPanel, BorderLayout.SOUTH);

        // pack runs here so the dialog has its size before the constructor centers it on screen.
        pack();
    }

    @Override
    protected boolean actionOkRoutine() {
        commitData();
        return true;
    }

    @Override
    protected boolean actionCancelRoutine() {
        restoreData();
        return true;
    }

    /**
     * Empty because each rank edit already sets the child's weight through
     * RankingTableModel.setValueAt, so nothing is left to write on OK.
     */
    public void commitData() {
    }

    /**
     * Brings back the weights saved in the constructor, undoing every rank set in this dialog.
     */
    public void restoreData() {
        Model.getInstance().restoreWeights();
    }

    //override method from BaseDialog
    @Override
    public void updateData() {
        // Builds a fresh model from the criterion's current children and their weights, so the
        // shown ranks and weights match the model at the time of the call.
        RankingTable.setModel(new RankingTableModel(cr));
    }
}
