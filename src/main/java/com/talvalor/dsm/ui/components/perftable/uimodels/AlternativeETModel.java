package com.talvalor.dsm.ui.components.perftable.uimodels;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.ui.components.perftable.et.ExtendableTableModel;
import com.talvalor.dsm.utils.LangManager;

import java.awt.Frame;

/**
 * Extendable table model for alternative's properties table. Alternative's properties table
 * consists of folders:
 * <ul>
 * <li>'Alternative information folder' contains information of dsAlternative
 * <li>'Alternative scores table'
 * </ul>
 * 
 */
public class AlternativeETModel extends ExtendableTableModel {

	/**
	 * Alternative's info subpane folder.
	 */
	protected AlternativeInfoFolderModel aifm = null;

	/**
	 * Alternative's performance data folder.
	 */
	protected AlternativePerformanceFolderModel apfm = null;

	/**
	 * Parent frame
	 */
	private Frame parentFrame = null;

	/**
	 * Creates ET Model from specified alternative. If the alternative is null,
	 * no folders are created.
	 * 
	 * @param altEntry dsAlternative entry.
	 */
	public AlternativeETModel(Alternative altEntry) {
		this(altEntry, null);
	}

	/**
	 * The frame is stored first. Folders are built only for a non-null alternative, so a null
	 * entry leaves an empty model with both folder fields still null.
	 */
	public AlternativeETModel(Alternative altEntry, Frame parentFrame) {
		this.parentFrame = parentFrame;
		if (altEntry != null) {
			// The info folder is added before the performance folder, and this order is the order
			// of the folders in the table.
			createF1(altEntry);
			createF2(altEntry);
		}
	}

	/**
	 * Creates alternative's info subpane folder.
	 * 
	 * @param altEntry dsAlternative entry.
	 */
	private void createF1(Alternative altEntry) {
		aifm = new AlternativeInfoFolderModel(LangManager
				.getString("uimodels_title_alt_props"), altEntry);
		addFolder(aifm);
	}

	/**
	 * Creates alternative's performance subpane folder.
	 * 
	 * @param altEntry dsAlternative entry.
	 */
	private void createF2(Alternative altEntry) {
		apfm = new AlternativePerformanceFolderModel(LangManager
				.getString("uimodels_title_crit_perfs_scores"), altEntry);
		addFolder(apfm);
	}

	/**
	 * Releases all model's holded resources and references. Should be called
	 * each time when this model is not used anymore.
	 * 
	 */
	public void clear() {
		// Each folder unregisters its own listeners from the shared Model. Until this runs, the
		// Model keeps references to both folders and keeps sending them events.
		aifm.clear();
		apfm.clear();
	}

}
