package com.talvalor.dsm.ui.weighting;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.ui.components.perftable.et.ExtendableTableModel;
import com.talvalor.dsm.ui.components.perftable.structure.dsExtendableTable;
import com.talvalor.dsm.ui.components.perftable.uimodels.CriterionInfoFolderModel;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * Tab that shows the criterion's properties in a single folder of an extendable table.
 */
public class RandomScalePanel extends JPanel {

	// Main Model
	private Criterion criterion;

	// Extendable table
	private dsExtendableTable et;

	// ExtendableTable model
	private ExtendableTableModel etm;

	// ExtendableTable folder models
	protected CriterionInfoFolderModel cifm = null;

    public RandomScalePanel(Criterion cr)
    {
    	super();
    	criterion = cr;
    	
		et = new dsExtendableTable();		
		etm = new ExtendableTableModel();				
		// The table model is filled and set on the table before the table is added to the layout.
		createInfoFolder();
		
		setLayout(new BorderLayout());
		add(et, BorderLayout.CENTER);
	}

	// Creation of folders in extendable table
	private void createInfoFolder()
	{
		// We have only one folder to be added
		// First we create infoFolder model

		ArrayList<String> colNames = new ArrayList<String>();
		ArrayList colObjects = new ArrayList();

		colNames.add(LangManager.getString("ws_uf_label_prop"));
		colObjects.add(null);

		colNames.add(LangManager.getString("ws_uf_label_value"));
		colObjects.add(criterion);

		// The folder is titled from the language strings and shows the properties of this
		// criterion.
		cifm = new CriterionInfoFolderModel(LangManager.getString("ws_uf_label_crit_props"), criterion);
		etm.addFolder(cifm);

		// Set table model to extendable table
		et.setModel(etm);
	}
}
