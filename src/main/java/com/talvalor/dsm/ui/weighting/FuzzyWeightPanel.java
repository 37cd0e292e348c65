/*
 * Lays out a panel with a centered help text above an extendable table for one criterion. The
 * table model receives a single folder built from the criterion under a localized title, and the
 * model is then attached to the table, which fills the rest of the panel.
 */
package com.talvalor.dsm.ui.weighting;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.ui.components.perftable.et.ExtendableTableModel;
import com.talvalor.dsm.ui.components.perftable.structure.dsExtendableTable;
import com.talvalor.dsm.ui.components.perftable.uimodels.CriterionPerformanceFolderModel;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class FuzzyWeightPanel extends JPanel{
    
    private Criterion cr;
    private JTable dsTable;
    private dsExtendableTable et;
    private ExtendableTableModel etm;
    /**
     * Stays null until createF2 runs in the constructor.
     */
    private CriterionPerformanceFolderModel cpfm = null;
        
    /** Creates a new instance of FuzzyWeightPanel */
    public FuzzyWeightPanel(Criterion criterion) {
        super();
        cr = criterion;
        
        setLayout(new BorderLayout());
        setPreferredSize(new Dimension(453,302));
        
        initHelpPanels();
        
        et = new dsExtendableTable();
        etm = new ExtendableTableModel();
        
        // The folder is added to etm before et.setModel, so the table is given a model that
        // already contains it.
        createF2( criterion );
        et.setModel(etm);
        
        setLayout(new BorderLayout());
        setPreferredSize(new Dimension(453,302));
        add(et, BorderLayout.CENTER);
    }
    
    /** init help panels and labels for dialog */
    private void initHelpPanels(){
        JPanel dsHelpPanel;
        JLabel dsHelpLabel;
        
        dsHelpPanel = new JPanel();
        dsHelpLabel = new JLabel();
        dsHelpPanel.setBackground(new Color(255, 255, 255));
        dsHelpPanel.setBorder(new LineBorder(new Color(204, 204, 204), 1, true));
        dsHelpLabel.setBackground(new Color(255, 255, 255));
        dsHelpLabel.setHorizontalAlignment(SwingConstants.CENTER);
        dsHelpLabel.setText( LangManager.getString( "ws_fdirect_msg_help" ) );
        dsHelpPanel.add(dsHelpLabel);
        
        add(dsHelpPanel,BorderLayout.NORTH);
    }
    
    /**
     * Creates the folder model for the given criterion, titled with the localized weights label,
     * and adds it as the table model's folder.
     */
    private void createF2(Criterion critEntry ) {
        ArrayList<String> colNames = new ArrayList<String>();
        ArrayList colObjects = new ArrayList();
        colNames.add( LangManager.getString( "ws_fdirect_label_criterion" ) );
        colObjects.add(null);
        colNames.add( LangManager.getString( "ws_fdirect_label_weight" ) );
        colObjects.add(null);
        
        cpfm  = new CriterionPerformanceFolderModel( LangManager.getString( "ws_fdirect_label_ch_weights" ), critEntry );
        etm.addFolder( cpfm );
    }
    
}
