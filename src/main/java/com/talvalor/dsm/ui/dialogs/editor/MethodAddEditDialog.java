/*
 * Adds a new method, or edits the title and description of an existing one, depending on the index
 * passed in. A negative index means add mode; zero or more selects that entry in the model's
 * method list. The constructor sets the title, builds the widgets with initUI and then fills them,
 * so fillDialogWithData depends on the widgets already existing. In add mode, picking a method
 * type copies its name into the title and description; in edit mode the type is shown but locked.
 * Confirming either updates the chosen method or asks the model to create one, and delete removes
 * the edited method after a prompt.
 */
package com.talvalor.dsm.ui.dialogs.editor;

import com.talvalor.dsm.Methods;
import com.talvalor.dsm.facade.Method;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.utils.BaseDialog;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class MethodAddEditDialog extends BaseDialog {
    private JButton jButtonCancel;
    private JButton jButtonOk;
    private JButton jButtonDelete;
    private JLabel jLabelTitle;
    private JTextField jEditorTitle;
    private JLabel jLabelMethod;
    private JComboBox jComboBoxMethod;
    private JLabel jLabelDescription;
    private JTextArea jDescription;
    private JScrollPane jDescrPane;
    private JPanel jPanelMain;
    private JPanel jPanelTitle;
    private JPanel jPanelButtons;
    private JPanel jPanelButtonDelete;
    private JPanel jPanelButtonsContainer;
    private JPanel jPanelMethod;
    private JPanel jPanelDescr;
    private Model fModel;
    /**
     * A negative value means a new method is being added. Otherwise it is a position in
     * fModel.getMethods(), used both for editing and for deleting.
     */
    private int index = -1;

    public MethodAddEditDialog(java.awt.Window parent, int index) {
        super(parent, true, true, true);
        this.index = index;
        fModel = Model.getInstance();
        if (index >= 0) {
            setTitle(LangManager.getString("dlg_title_method_edit"));
        } else {
            setTitle(LangManager.getString("dlg_title_method_add"));
        }
        initUI();

        centerOnScreen();
        fillDialogWithData();
    }

    private void fillDialogWithData() {
        // The combo box entries are built in the order of this list, so a combo index maps
        // straight back to a method type.
        ArrayList<Integer> meths = Methods.getAvailableMethodTypes();        
        int n = meths.size();

        String methods[] = new String[n];
        // шаг 1: заполняем имена методов в комбо-бокс
        for (int i = 0; i < n; i++) {
            Integer type = meths.get(i);
            methods[i] = Methods.getMethodName(type);
        }

        jComboBoxMethod.setModel(new DefaultComboBoxModel(methods));
        if (index >= 0) {
            Method curMeth = fModel.getMethods().get(index);

            jDescription.setText(curMeth.getDescription());
            jEditorTitle.setText(curMeth.getTitle());

            // шаг 2: выставляем комбо-бокс методов в соответствии с параметрами текущего метода
            int sel = 0;
            for (int i = 0; i < n; i++) {
                Integer type = meths.get(i);
                if (type == curMeth.getType()) {
                    sel = i;
                    break;
                }
            }            
            jComboBoxMethod.setSelectedIndex(sel);
            // The type is shown but locked, so in edit mode only the title and description can be
            // changed.
            jComboBoxMethod.setEnabled(false);
        } else {
            // The listener is added after this first selection, so the selection does not fire it;
            // the explicit updateFields call below fills the fields instead.
            jComboBoxMethod.setSelectedIndex(0);
            jComboBoxMethod.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    updateFields();
                }
            });
            updateFields();
        }
    }

    @Override
    protected void initUI() {
        setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
        setResizable(false);

        jPanelMain = new javax.swing.JPanel();
        jPanelMain.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        jPanelMain.setLayout(new java.awt.BorderLayout(0, 5));

        jPanelDescr = new javax.swing.JPanel();
        jPanelDescr.setPreferredSize(new java.awt.Dimension(350, 80));

        jLabelDescription = new JLabel();
        jLabelDescription.setText(LangManager.getString("core_label_scenario_descr"));

        jDescription = new JTextArea();
        jDescrPane = new JScrollPane();
        jDescrPane.setViewportView(jDescription);

        jPanelMethod = new javax.swing.JPanel();
        jPanelMethod.setPreferredSize(new java.awt.Dimension(350, 120));

        jLabelMethod = new JLabel();
        jLabelMethod.setText(LangManager.getString("core_label_scenario_method"));

        jComboBoxMethod = new JComboBox<String>();

        jButtonOk = new javax.swing.JButton();
        // The confirm button's label follows the mode, matching the window title set in the
        // constructor.
        if (index >= 0) {
            jButtonOk.setText(LangManager.getString("core_button_edit"));
        } else {
            jButtonOk.setText(LangManager.getString("core_button_add"));
        }

        jButtonCancel = new javax.swing.JButton();
        jButtonCancel.setText(LangManager.getString("core_button_cancel"));

        jPanelTitle = new javax.swing.JPanel();
        jLabelTitle = new JLabel();
        jLabelTitle.setText(LangManager.getString("core_label_scenario_title"));
        jEditorTitle = new javax.swing.JTextField();

        jPanelTitle.setLayout(new java.awt.BorderLayout());
        jPanelTitle.add(jLabelTitle, BorderLayout.NORTH);
        jPanelTitle.add(jEditorTitle, BorderLayout.CENTER);

        jPanelMethod.setLayout(new java.awt.BorderLayout());
        jPanelMethod.add(jLabelMethod, BorderLayout.NORTH);
        jPanelMethod.add(jComboBoxMethod, BorderLayout.CENTER);

        jPanelDescr.setLayout(new java.awt.BorderLayout());
        jPanelDescr.add(jLabelDescription, BorderLayout.NORTH);
        jPanelDescr.add(jDescrPane, BorderLayout.CENTER);

        // The description panel sits inside the method panel, which sits inside the title panel,
        // so the title, method and description sections stack from top to bottom.
        jPanelMethod.add(jPanelDescr, BorderLayout.SOUTH);

        jPanelTitle.add(jPanelMethod, BorderLayout.SOUTH);

        jPanelButtons = new javax.swing.JPanel();
        jPanelButtons.setPreferredSize(new java.awt.Dimension(100, 35));
        jPanelButtons.setLayout(new java.awt.FlowLayout(FlowLayout.RIGHT));
        jPanelButtons.setBorder(new EmptyBorder(0, 0, 0, 0));

        jButtonOk.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                actionOk();
            }
        });
        jPanelButtons.add(jButtonOk);
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                actionCancel();
            }
        });
        jPanelButtons.add(jButtonCancel);

        jPanelButtonDelete = new javax.swing.JPanel();
        jPanelButtonDelete.setPreferredSize(new java.awt.Dimension(70, 35));
        jPanelButtonDelete.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));
        jPanelButtonDelete.setBorder(new EmptyBorder(0, 0, 0, 0));

        jButtonDelete = new javax.swing.JButton();
        jButtonDelete.setText(LangManager.getString("core_button_delete"));
        jButtonDelete.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                actionDelete();
            }
        });
        jPanelButtonDelete.add(jButtonDelete);
        // Delete stays disabled while only one method exists, so this dialog cannot remove the
        // last remaining method.
        jButtonDelete.setEnabled(fModel.getMethods().size() > 1);

        jPanelButtonsContainer = new javax.swing.JPanel();
        jPanelButtonsContainer.setLayout(new java.awt.BorderLayout());
        jPanelButtonsContainer.add(jPanelButtons, BorderLayout.CENTER);
        jPanelButtonsContainer.add(jPanelButtonDelete, BorderLayout.WEST);

        jPanelMain.add(jPanelTitle, BorderLayout.CENTER);
        jPanelMain.add(jPanelButtonsContainer, BorderLayout.SOUTH);

        getContentPane().add(jPanelMain, BorderLayout.CENTER);
        pack();
    }

    protected void updateFields() {
        // The selected item is the method's display name, so a new method starts with its type
        // name as both title and description, which the user can then overwrite.
        String text = (String) jComboBoxMethod.getSelectedItem();
        jDescription.setText(text);
        jEditorTitle.setText(text);
    }

    @Override
    protected boolean actionOkRoutine() {
        // Edit mode only rewrites the title and description on the existing Method object and
        // leaves its type as it was.
        if (index >= 0) {
            Method curMeth = fModel.getMethods().get(index);
            curMeth.setTitle(jEditorTitle.getText());
            curMeth.setDescription(jDescription.getText());
        } else {
            ArrayList<Integer> methTypes = Methods.getAvailableMethodTypes();
            
            // Maps the combo position back to a type through a fresh call. This relies on
            // getAvailableMethodTypes returning the same order that was used to fill the combo
            // box.
            int type = methTypes.get(jComboBoxMethod.getSelectedIndex());
            String title = jEditorTitle.getText();
            String descr = jDescription.getText();
            // A negative type skips creation, but the routine still returns true.
            if (type >= 0) {
                fModel.createMethod(type, title, descr);
            }
        }
        return true;
    }

    @Override
    protected boolean actionCancelRoutine() {
        return true;
    }

    protected void actionDelete() {
        // In add mode there is no method to remove, so the button does nothing.
        if (index >= 0) {
            // A null options array gives the standard Yes and No buttons.
            int option = JOptionPane.showOptionDialog(parent,
                    LangManager.getString("core_msg_delete_scenario"),
                    LangManager.getString("dlg_title_warning"),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE,
                    null,
                    null,
                    null);
            if (option == JOptionPane.YES_OPTION) {
                Method meth = fModel.getMethods().get(index);
                // Deletion goes through the model by the method's id, and the dialog is then
                // disposed directly rather than through the OK or cancel routines.
                fModel.deleteMethod(meth.getId());                
                dispose();
            }
        }
    }

    public void updateData() {
    }
}
