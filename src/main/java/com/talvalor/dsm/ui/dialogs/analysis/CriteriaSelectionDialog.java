/*
 * Lets the user pick a subset of the model's leaf criteria and then hands that subset to a
 * VFAnalysisDialog. Every leaf criterion starts in the left (available) list. The >> and <<
 * buttons move the selected criterion from one list model to the other, so a criterion is moved,
 * not copied. Pressing the continue button disposes this dialog and, only when the right-hand list
 * holds at least one criterion, opens a modal VFAnalysisDialog that receives that list model
 * object itself. Closing the window any other way opens nothing.
 */
package com.talvalor.dsm.ui.dialogs.analysis;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.utils.BaseDialog;
import com.talvalor.dsm.utils.LangManager;

import java.awt.Window;
import java.util.ArrayList;

import javax.swing.DefaultListModel;

/** 
 *
 * Choose criteria to evaluate decision task
 */
public class CriteriaSelectionDialog extends BaseDialog {
    /**
     * Shared model singleton; it is read once, in initData, to fill the available list.
     */
    private Model dsModel = Model.getInstance();
    
    /**
     * Criteria not yet chosen, shown in the left list; filled by initData and added to by the <<
     * button.
     */
    private DefaultListModel criteriaListModel = new DefaultListModel();
    /**
     * Criteria chosen for analysis, shown in the right list; this same model object is passed to
     * VFAnalysisDialog, so its contents when continue is pressed are the analysis input.
     */
    private DefaultListModel selectedListModel = new DefaultListModel();
            
    /** Creates new form CriteriaSelectionDialog */
    public CriteriaSelectionDialog(Window parent, boolean modal) {
        super(parent, modal, true, true);
        // initData only touches the list models, so it can run before the widgets exist.
        initData();
        initUI();
        // Centering comes after initUI because initUI ends with pack(), which fixes the size used
        // for centering.
        this.centerOnScreen();
        // The models are attached only here because initUI creates both JList objects; attaching
        // them earlier would hit null fields.
        jCriteriaList.setModel(criteriaListModel);
        jSelectedList.setModel(selectedListModel);
     }
    
    protected void initData(){
        // Criteria appear in the order this list returns them; an empty list leaves the left pane
        // empty, and the dialog still opens.
        ArrayList<Criterion> criteriaVector = dsModel.getLeafCriteria();

        int i = 0;
        int n = criteriaVector.size();

        while (i < n) {
            Criterion crit = (Criterion) criteriaVector.get(i);
            criteriaListModel.addElement(crit);

            i++;
        }
    }
    
    @Override
    protected void initUI(){
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
        jScrollPane = new javax.swing.JScrollPane();
        jSelectionPanel = new javax.swing.JPanel();
        jCriteriaPanel = new javax.swing.JPanel();
        jLeftLabel = new javax.swing.JLabel();
        jCriteriaScrollPane = new javax.swing.JScrollPane();
        jCriteriaList = new javax.swing.JList();
        jBtnPanel = new javax.swing.JPanel();
        jAddButton = new javax.swing.JButton();
        jRemoveButton = new javax.swing.JButton();
        jSelectedPanel = new javax.swing.JPanel();
        jRightLabel = new javax.swing.JLabel();
        jSelectedScrollPane = new javax.swing.JScrollPane();
        jSelectedList = new javax.swing.JList();
        jOkCancelPanel = new javax.swing.JPanel();
        jOkButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(LangManager.getString("analysis_title_select"));
        setResizable(false);
        jCriteriaPanel.setLayout(new java.awt.BorderLayout(5, 5));

        jCriteriaPanel.setMinimumSize(new java.awt.Dimension(200, 42));
        jCriteriaPanel.setPreferredSize(new java.awt.Dimension(200, 100));
        jLeftLabel.setText(LangManager.getString("analysis_label_available"));
        jCriteriaPanel.add(jLeftLabel, java.awt.BorderLayout.NORTH);

        jCriteriaScrollPane.setMinimumSize(new java.awt.Dimension(150, 22));
        jCriteriaScrollPane.setPreferredSize(new java.awt.Dimension(150, 71));
        jCriteriaList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jCriteriaScrollPane.setViewportView(jCriteriaList);

        jCriteriaPanel.add(jCriteriaScrollPane, java.awt.BorderLayout.CENTER);

        jSelectionPanel.add(jCriteriaPanel);

        // Two rows stack the >> button above the << button.
        jBtnPanel.setLayout(new java.awt.GridLayout(2, 1, 5, 5));

        jAddButton.setText(">>");
        jAddButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jAddButtonActionPerformed(evt);
            }
        });

        jBtnPanel.add(jAddButton);

        jRemoveButton.setText("<<");
        jRemoveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRemoveButtonActionPerformed(evt);
            }
        });

        jBtnPanel.add(jRemoveButton);

        jSelectionPanel.add(jBtnPanel);

        jSelectedPanel.setLayout(new java.awt.BorderLayout(5, 5));

        jSelectedPanel.setMinimumSize(new java.awt.Dimension(200, 22));
        jSelectedPanel.setPreferredSize(new java.awt.Dimension(200, 100));
        jRightLabel.setText(LangManager.getString("analysis_label_selected"));
        jSelectedPanel.add(jRightLabel, java.awt.BorderLayout.NORTH);

        jSelectedScrollPane.setMinimumSize(new java.awt.Dimension(150, 22));
        jSelectedScrollPane.setPreferredSize(new java.awt.Dimension(150, 71));
        jSelectedList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jSelectedScrollPane.setViewportView(jSelectedList);

        jSelectedPanel.add(jSelectedScrollPane, java.awt.BorderLayout.CENTER);

        jSelectionPanel.add(jSelectedPanel);

        jScrollPane.setViewportView(jSelectionPanel);

        getContentPane().add(jScrollPane, java.awt.BorderLayout.CENTER);

        jOkCancelPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        jOkCancelPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jOkButton.setText(LangManager.getString("analysis_button_continue"));
        jOkButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // This dialog is disposed first, so it is gone by the time the modal analysis
                // dialog opens and blocks.
                dispose();
                actionOkRoutine();
            }
        });

        jOkCancelPanel.add(jOkButton);

        getContentPane().add(jOkCancelPanel, java.awt.BorderLayout.SOUTH);

        pack();
    }// </editor-fold>
    
    @Override
    protected boolean actionOkRoutine(){
        // OK always reports success; whether anything follows depends only on the chosen list.
        preCloseDlg();
        
        return true;
    }
    
    @Override
    protected boolean actionCancelRoutine(){
        // Cancel does nothing beyond returning true, so no analysis opens.
        return true;
    }
     
    protected void preCloseDlg(){
        // With no chosen criteria the dialog just closes and shows no message.
        if(selectedListModel.size() > 0){
            // parent is not declared in this class, so it is inherited; the new dialog gets the
            // same owner window.
            VFAnalysisDialog vfad = new VFAnalysisDialog(parent, true, selectedListModel);
            // setVisible on the modal dialog blocks until that dialog is closed.
            vfad.setVisible(true);
        }
    }
    
    /**
     * Nothing needs refreshing; the lists are filled once, at construction.
     */
    @Override
    public void updateData(){}
    
//Listeners
    private void jRemoveButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // With nothing selected on the right, the button does nothing.
        if(!jSelectedList.isSelectionEmpty()){
            Criterion element = (Criterion)this.jSelectedList.getSelectedValue();
            int index = jSelectedList.getSelectedIndex();
            
            // The criterion is appended to the end of the left list rather than returned to its
            // earlier place.
            criteriaListModel.addElement(element);
            selectedListModel.removeElement(element);
            
            // Keeps a selection so repeated clicks keep moving items: removing index 0 of three
            // selects the item that moved up into index 0, while removing index 2 of three selects
            // the new last item, index 1. Emptying the list passes -1.
            if(index >= selectedListModel.getSize()){
                jSelectedList.setSelectedIndex(selectedListModel.getSize() - 1);
            }else{
                jSelectedList.setSelectedIndex(index);
            }
        }
    }

    private void jAddButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Mirrors the << handler: with nothing selected on the left, nothing happens.
        if(!jCriteriaList.isSelectionEmpty()){
            Criterion element = (Criterion)this.jCriteriaList.getSelectedValue();
            int index = jCriteriaList.getSelectedIndex();
            
            // Appended at the end of the chosen list, so the chosen order is the order of clicks.
            selectedListModel.addElement(element);
            criteriaListModel.removeElement(element);
            
            // Same selection rule: removing index 1 of two selects index 0.
            if(index >= criteriaListModel.getSize()){
                jCriteriaList.setSelectedIndex(criteriaListModel.getSize() - 1);
            }else{
                jCriteriaList.setSelectedIndex(index);
            }
        }
    }
//End of listeners
    // <editor-fold defaultstate="collapsed" desc="Generated Variables">
//Declaration of gui variables   
    private javax.swing.JButton jAddButton;
    private javax.swing.JPanel jBtnPanel;
    private javax.swing.JList jCriteriaList;
    private javax.swing.JPanel jCriteriaPanel;
    private javax.swing.JScrollPane jCriteriaScrollPane;
    private javax.swing.JLabel jLeftLabel;
    private javax.swing.JButton jOkButton;
    private javax.swing.JPanel jOkCancelPanel;
    private javax.swing.JButton jRemoveButton;
    private javax.swing.JLabel jRightLabel;
    private javax.swing.JScrollPane jScrollPane;
    private javax.swing.JList jSelectedList;
    private javax.swing.JPanel jSelectedPanel;
    private javax.swing.JScrollPane jSelectedScrollPane;
    private javax.swing.JPanel jSelectionPanel;
// End of declaration of gui variables
// </editor-fold>
}
