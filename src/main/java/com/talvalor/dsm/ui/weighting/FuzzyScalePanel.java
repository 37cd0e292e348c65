/*
 * Panel wrapping an extendable table that has one folder, listing properties of the given
 * criterion under a localized title.
 */
package com.talvalor.dsm.ui.weighting;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.ui.components.perftable.et.ExtendableTableModel;
import com.talvalor.dsm.ui.components.perftable.structure.dsExtendableTable;
import com.talvalor.dsm.ui.components.perftable.uimodels.CriterionInfoFolderModel;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JPanel;

public class FuzzyScalePanel extends JPanel 
{
	private Criterion criterion;
	private dsExtendableTable et;
	private ExtendableTableModel etm;

	/**
	 * Protected so subclasses can reach the folder model; it stays null until the constructor
	 * calls createInfoFolder.
	 */
	protected CriterionInfoFolderModel cifm = null;
	
	
	public FuzzyScalePanel(Criterion criterion)
        {
            this.criterion = criterion;
            et = new dsExtendableTable();
            etm = new ExtendableTableModel();
            // The folder is created and the model attached to the table before the table is added
            // to this panel.
            createInfoFolder();
            setLayout(new BorderLayout());
            add(et, BorderLayout.CENTER);
	}

	private void createInfoFolder()
        {
            ArrayList<String> colNames = new ArrayList<String>();
            ArrayList colObjects = new ArrayList();

            colNames.add(LangManager.getString("ws_fvf_label_prop"));
            colObjects.add(null);

            colNames.add(LangManager.getString("ws_fvf_label_value"));
            colObjects.add(criterion);

            cifm = new CriterionInfoFolderModel(LangManager.getString("ws_fvf_label_crit_props"), criterion);
            etm.addFolder(cifm);

            et.setModel(etm);
	}        
}
