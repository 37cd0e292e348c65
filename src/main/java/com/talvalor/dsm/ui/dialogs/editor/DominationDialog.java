/*
 * Shows a read-only domination table in a fixed 700 by 400 dialog. The constructor builds the
 * layout first, which creates the table component, and only then gives the table a model holding a
 * single domination folder. Swapping those two steps would call setModel on a null field. The
 * layout puts a localized help text on top, the table in the centre and a lone OK button at the
 * bottom. Both the OK and the cancel routines only return true.
 */
package com.talvalor.dsm.ui.dialogs.editor;

import com.talvalor.dsm.MainView;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.ui.components.perftable.et.ExtendableTableModel;
import com.talvalor.dsm.ui.components.perftable.structure.dsExtendableTable;
import com.talvalor.dsm.ui.components.perftable.uimodels.DominationFolderModel;
import com.talvalor.dsm.utils.BaseDialog;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * Dialog that displays the domination table
 */
public class DominationDialog extends BaseDialog {
    
    private JButton jButtonOk;
    /**
     * Created in initCentrePanel, so it stays null until initUI has run.
     */
    private dsExtendableTable et;
    
    public DominationDialog(java.awt.Window parent, boolean modal, MainView oEditor, Model oModel) {      
        super(parent, modal, true, true);        
        initUI();
        
        centerOnScreen();
        
        // The table model gets exactly one folder, titled with the localized domination label.
        ExtendableTableModel etm = new ExtendableTableModel();
        DominationFolderModel sfm = new DominationFolderModel( LangManager.getString("core_table_domination") );
        etm.addFolder(sfm);
        et.setModel(etm);       
    }
    
    @Override
    protected void initUI() {
        // Equal preferred, maximum and minimum sizes pin the dialog at 700 by 400.
        setPreferredSize(new java.awt.Dimension(700, 400));
        setMaximumSize(new java.awt.Dimension(700, 400));
        setMinimumSize(new java.awt.Dimension(700, 400));
        
        setLayout(new BorderLayout(5, 5));
        setTitle(LangManager.getString("dlg_title_domination"));

        // Each helper adds its panel to a different BorderLayout region, so the order of these
        // calls does not change where the panels appear.
        initHelpPanel();
        initCentrePanel();
        initButtonPanel();
    }
    
    @Override
    protected boolean actionOkRoutine() {
        return true;
    }
    
    @Override
    protected boolean actionCancelRoutine() {
        return true;
    }
    
    private void initHelpPanel() {
        JPanel dsHelpPanel = new JPanel();
        JLabel dsHelpLabel = new JLabel();
                            
        dsHelpPanel.setBackground(new java.awt.Color(255, 255, 255));
        // The panel is white with a one pixel light grey border, and the last argument turns on
        // rounded corners.
        dsHelpPanel.setBorder(new LineBorder(new java.awt.Color(204, 204, 204), 1, true));
        
        dsHelpLabel.setBackground(new java.awt.Color(255, 255, 255));
        dsHelpLabel.setHorizontalAlignment(SwingConstants.CENTER);
        dsHelpLabel.setText(LangManager.getString("core_help_domination"));
        
        dsHelpPanel.add(dsHelpLabel);

        add(dsHelpPanel, BorderLayout.NORTH);
    }
        
    private void initButtonPanel() {
        jButtonOk = new JButton();
        JPanel jPanelButtons = new javax.swing.JPanel();
        jPanelButtons.setPreferredSize(new java.awt.Dimension(100, 35));
        jPanelButtons.setLayout(new java.awt.FlowLayout(FlowLayout.RIGHT));         

        jButtonOk.setText(LangManager.getString("core_button_ok"));
        // Only an OK button is offered, and it goes through the inherited actionOk path.
        jButtonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                actionOk();                
            }
        });
        jPanelButtons.add(jButtonOk);
        
        add(jPanelButtons, BorderLayout.SOUTH);
    }
    
    private void initCentrePanel() {
        JPanel jPanelCentre = new javax.swing.JPanel();        
        jPanelCentre.setLayout(new java.awt.BorderLayout());

        et = new dsExtendableTable();
        jPanelCentre.add(et, BorderLayout.CENTER);
        add(jPanelCentre, BorderLayout.CENTER);
    }
    
    public void updateData() {
    }
}
