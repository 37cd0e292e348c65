/*
 * Shows the flow sort table, with one folder per category and each alternative's net flow. The
 * layout is built and packed before the table receives its model, and the dialog disposes itself
 * when it is closed. The OK and cancel routines only return true.
 */
package com.talvalor.dsm.ui.dialogs.editor;

import com.talvalor.dsm.ui.components.perftable.et.ExtendableTable;
import com.talvalor.dsm.utils.BaseDialog;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Dialog that displays the flow sort categories with the net flows of the
 * alternatives.
 */
public class FlowSortDialog extends BaseDialog {

    private JPanel jPanel;
    private JPanel jPanel2;
    private JPanel jPanel1;
    private ExtendableTable et;

    public FlowSortDialog(java.awt.Window parent, boolean modal) {
        super(parent, modal, true, true);        
        initUI();

        centerOnScreen();
        // A fresh model is built for each dialog, so the table reflects the state of Model at the
        // moment the dialog opens.
        et.setModel(new FlowSortCategoryTableModel());
    }

    @Override
    protected void initUI() {
        jPanel = new JPanel();
        et = new ExtendableTable();
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle(LangManager.getString("m_flowsort_title_name"));
        // Sets a 500 by 400 lower bound on the window size; the table sits in a panel with 5 pixel
        // top and bottom margins and 8 pixel side margins.
        setMinimumSize(new Dimension(500, 400));
        jPanel.setBorder(BorderFactory.createEmptyBorder(5, 8, 5, 8));
        jPanel.setLayout(new BorderLayout());
        et.setLayout(null);
        jPanel.add(et);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(jPanel, BorderLayout.CENTER);              

        pack();
    }

    @Override
    protected boolean actionOkRoutine() {
        return true;
    }

    @Override
    protected boolean actionCancelRoutine() {
        return true;
    }

    public void updateData() {
    }
}
