package com.talvalor.dsm.ui.components.perftable.uimodels;

import com.talvalor.dsm.facade.Category;
import com.talvalor.dsm.ui.components.perftable.et.ExtendableTableModel;
import com.talvalor.dsm.utils.LangManager;

/**
 * Extendable table model for category's properties table. Category's properties
 * table consists of folders:
 * <ul>
 * <li>'Category information folder' contains information of dsCategory
 * </ul>
 * 
 */
public class CategoryETModel extends ExtendableTableModel {
    /**
     * Category's info subpane folder.
     */
    protected CategoryInfoFolderModel cifm = null;

    /**
     * Creates ET Model from specified category. If the category is null, no
     * folder is created.
     * 
     * @param altEntry dsCategory entry.
     */
    public CategoryETModel(Category altEntry) {
        // With a null category no folder is created, and cifm stays null.
        if (altEntry != null) {
            createF1(altEntry);
        }
    }

    /**
     * Creates category's info subpane folder.
     * 
     * @param altEntry dsCategory entry.
     */
    private void createF1(Category altEntry) {
        cifm = new CategoryInfoFolderModel(LangManager
            .getString("uimodels_title_cat_props"), altEntry);
        addFolder(cifm);
    }


    /**
     * Releases all model's holded resources and references. Should be called
     * each time when this model is not used anymore.
     * 
     */
    public void clear() {
        // The info folder unregisters its category listeners from the shared Model. Until then the
        // Model keeps a reference to it.
        cifm.clear();
    }
}
