/*
 * Lets the user rate the children of one criterion by points, in a table of child names, points
 * and normalized weights built by RatingTableModel. The constructor saves the criterion's weights
 * through Model.saveWeights before any control exists, so Cancel can call Model.restoreWeights and
 * undo edits made in the table or through the weights button. OK first stops any open cell editor
 * and then asks the table model to commit. Both routines return true.
 */
package com.talvalor.dsm.ui.weighting;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.utils.BaseDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Rating dialog.<br>
 */
public class RatingDialog extends BaseDialog {
    /** criterion. */
    private Criterion cr;

    /** "cancel" button. */
    private javax.swing.JButton CancelButton;

    /** jButtonsPanel. */
    private javax.swing.JPanel jButtonsPanel;

    /** jButtonsContainerPanel. */
    private javax.swing.JPanel jButtonsContainerPanel;


    /** "Gather weights" button. */
    private JButton WeightsButton;

    /** jButtonWeightsPanel. */
    private javax.swing.JPanel jButtonWeightsPanel;

    /** "ok" button. */
    private javax.swing.JButton OkButton;

    /** rating help label. */
    private javax.swing.JLabel RatingHelpLabel;

    /** rating help panel. */
    private javax.swing.JPanel RatingHelpPanel;

    /** rating auxiliary scrollpane. */
    private javax.swing.JScrollPane RatingScrollPane;

    /** rating auxiliary table. */
    private javax.swing.JTable RatingTable;

    /**
     * Creates new RatingDialog.
     *
     * @param parent parent window
     * @param entry entry
     */
    public RatingDialog(final Window parent, final Criterion entry) {
        super(parent, true, true, false);
        cr = entry;
        setTitle(com.talvalor.dsm.utils.LangManager.getString("ws_rating_dlg_title") + " - " + entry.getName());

        // save weights
        Model.getInstance().saveWeights(cr);

        // initUI needs cr to be set already, because the weights button created inside it is bound
        // to this criterion.
        initUI();

        centerOnScreen();
        // updateData replaces the literal two-row model installed by initUI with a
        // RatingTableModel over the criterion's children. It must run after initUI, because
        // RatingTable is created there.
        updateData();
        // Renderers and the editor are registered on the table, not on the model, so they stay in
        // place when updateData installs a new model. Double cells are formatted with the Model's
        // accuracy pattern.
        RatingTable.setDefaultRenderer(Double.class,
                    new WeightCellRenderer(false, Model.getInstance().getParamAccuracyPattern()));
        RatingTable.setDefaultRenderer(Integer.class, new PointsCellRenderer());
        RatingTable.setDefaultEditor(Integer.class, new PointsCellEditor());
    }

    /**
     * Create and place UI controls.
     */
    protected void initUI() {
        RatingHelpPanel = new javax.swing.JPanel();
        RatingHelpLabel = new javax.swing.JLabel();

        RatingScrollPane = new javax.swing.JScrollPane();
        RatingTable = new javax.swing.JTable();
        jButtonsPanel = new javax.swing.JPanel();
        OkButton = new javax.swing.JButton();
        CancelButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        RatingHelpPanel.setBackground(new java.awt.Color(255, 255, 255));
        RatingHelpPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(204, 204, 204), 1, true));

        RatingHelpLabel.setBackground(new java.awt.Color(255, 255, 255));
        RatingHelpLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        RatingHelpLabel.setText(com.talvalor.dsm.utils.LangManager.getString("ws_rating_msg_help"));
        RatingHelpPanel.add(RatingHelpLabel);

        getContentPane().add(RatingHelpPanel, java.awt.BorderLayout.NORTH);

        // These column classes and editable flags apply only until updateData installs
        // RatingTableModel, whose own isCellEditable allows editing of the points column alone.
        RatingTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][] {
                    { "Criterion 1", new Integer(50), new Float(0.2)
                    },
                    { "Criterion 2", new Integer(100), new Float(0.4)
                    },
                }, new String[] { "Criterion", "Points", "Weight"
        }) {
            Class[] types     = new Class[] {
                    java.lang.String.class, java.lang.Integer.class, java.lang.Float.class
                };
            boolean[] canEdit = new boolean[] {
                    false, true, true
                };

            // Looks up the class by column index, so it assumes exactly the three columns declared
            // above; any other index throws ArrayIndexOutOfBoundsException.
            public Class getColumnClass(final int columnIndex) {
                return types[columnIndex];
            }

            public boolean isCellEditable(final int rowIndex, final int columnIndex) {
                return canEdit[columnIndex];
            }
        });

        // With row selection off, clicking a cell does not highlight its whole row.
        RatingTable.setRowSelectionAllowed(false);
        RatingScrollPane.setViewportView(RatingTable);

        getContentPane().add(RatingScrollPane, java.awt.BorderLayout.CENTER);

        jButtonsPanel.setLayout(new java.awt.FlowLayout(FlowLayout.RIGHT));

        OkButton.setText(com.talvalor.dsm.utils.LangManager.getString("ws_rating_bt_ok"));
        OkButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                actionOk();
            }
        });

        jButtonsPanel.add(OkButton);

        CancelButton.setText(com.talvalor.dsm.utils.LangManager.getString("ws_rating_bt_cancel"));
        CancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                actionCancel();
            }
        });

        jButtonsPanel.add(CancelButton);

        // jButtonsContainerPanel (WEST - jButtonWeightsPanel, EAST - jButtonsPanel)

        jButtonsContainerPanel = new javax.swing.JPanel();
        jButtonsContainerPanel.setLayout(new BorderLayout());

        jButtonWeightsPanel = new JPanel();
        // WeightsTransferDialog builds the weights button for this dialog and criterion. It sits
        // on the left (WEST) of the container, while OK and Cancel sit on the right (EAST).
        jButtonWeightsPanel.add(WeightsButton = WeightsTransferDialog.createButton(this, cr));
        jButtonsContainerPanel.add(jButtonWeightsPanel, BorderLayout.WEST);

        jButtonsContainerPanel.add(jButtonsPanel, BorderLayout.EAST);

        getContentPane().add(jButtonsContainerPanel, BorderLayout.SOUTH);

        pack();
    }

    /**
     * Invoke after "Ok" button pressed.
     * Stops cell editing and commits the table model.
     *
     * @return always true.
     */
    protected boolean actionOkRoutine() {
        // An open editor is stopped first so that a points value still being typed goes through
        // setValueAt into the model before commitData runs. Without this step, the last edit would
        // not reach the model.
        if (RatingTable.getCellEditor() != null) {
            RatingTable.getCellEditor().stopCellEditing();
        }
        ((RatingTableModel) RatingTable.getModel()).commitData();

        return true;
    }

    /** Invoke when the "cancel button" is clicked. */
    protected boolean actionCancelRoutine() {
        // restore weight
        Model.getInstance().restoreWeights();

        // Returns true after restoreWeights has reverted the weights saved in the constructor,
        // which setValueAt writes directly onto the child criteria while the user edits.
        return true;
    }

    /**
     * Get data from model for rating table.
     */
    public void updateData() {
        // Each call builds a fresh model from the criterion's current children, so the points and
        // weights shown match the Model at that moment.
        RatingTable.setModel(new RatingTableModel(cr));
    }
}
