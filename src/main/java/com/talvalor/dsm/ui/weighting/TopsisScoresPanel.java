/*
 * Builds a panel that shows an editable performance-score table for a single criterion, below a
 * help banner. The constructor first lays out the banner, then creates the table and its model,
 * lets createF2 add a folder to the model, and only then attaches the model to the table. The
 * owning dialog calls commitResults so that any cell still being edited is stored before the
 * dialog acts on the data.
 */
package com.talvalor.dsm.ui.weighting;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.ui.components.perftable.et.ExtendableTableModel;
import com.talvalor.dsm.ui.components.perftable.et.FolderPanel;
import com.talvalor.dsm.ui.components.perftable.structure.dsExtendableTable;
import com.talvalor.dsm.ui.components.perftable.uimodels.LeafPerformanceFolderModel;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.CellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * Panel to edit TOPSIS scores of a criterion
 * 
 */
public class TopsisScoresPanel extends JPanel {

	private Criterion cr = null;
	private dsExtendableTable et = null;
    private ExtendableTableModel etm = null;
    
    private LeafPerformanceFolderModel lpfm = null;
	
    /** Creates new form TopsisScoresPanel */
    public TopsisScoresPanel(Criterion criteria) {
    	super();
    	cr = criteria;
    	
    	setLayout(new BorderLayout());
        setPreferredSize(new Dimension(455, 300));
        
        initHelpPanels();
        
        et = new dsExtendableTable();
        etm = new ExtendableTableModel();
        
        createF2(criteria);
        // setModel comes after createF2, so the table receives a model that already holds its
        // folder.
        et.setModel(etm);
        
        add(et, BorderLayout.CENTER);
    }
    
    /**
     * Init help panels
     */
    private void initHelpPanels() {
        JPanel dsHelpPanel = new JPanel();
        JLabel dsHelpLabel = new JLabel();

        dsHelpPanel.setBackground(new java.awt.Color(255, 255, 255));
        dsHelpPanel.setBorder(new LineBorder(new java.awt.Color(204, 204, 204), 1, true));
        dsHelpLabel.setBackground(new Color(255, 255, 255));
        dsHelpLabel.setHorizontalAlignment(SwingConstants.CENTER);
        dsHelpLabel.setText(LangManager.getString("ws_ip_msg_help"));
        
        dsHelpPanel.add(dsHelpLabel);
        
        add(dsHelpPanel, BorderLayout.NORTH);
    }

    
    /* Commit results */
    public void commitResults() {
    	ArrayList<FolderPanel> fps = et.getFolderPanels();
    	
    	// Each folder panel has its own table, and at most one editor in each may be active, so
    	// every folder is checked.
    	for (int i = 0; i < fps.size(); i++) {
    		// JTable returns a cell editor only while a cell is being edited; stopCellEditing asks
    		// that editor to write its value back into the table.
    		CellEditor editor = fps.get(i).getTable().getCellEditor();
    		if (editor != null) {
    			editor.stopCellEditing();
    		}
    	}
    }
    
	private void createF2(Criterion critEntry) {
		// Only leaf criteria get a folder; for any other criterion the model is left without
		// folders.
		if (critEntry.isLeaf()) {
			lpfm = new LeafPerformanceFolderModel(
					LangManager.getString("ws_ip_label_alt_perf_scores"), critEntry, true);
			etm.addFolder(lpfm);
			lpfm.setAutoCommit(true);
		}
	}
	
}
