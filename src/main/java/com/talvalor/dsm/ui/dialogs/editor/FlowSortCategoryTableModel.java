/*
 * Builds a table model that groups the model's best alternatives by category, with one folder per
 * category listing alternative names beside their formatted net flows. The constructor first pulls
 * the best alternative ids and the category list from the shared Model instance, then creates and
 * fills the folders, so initParameters must run before createFlowsFolder. Folders are kept in a
 * map keyed by category id, and that map is how each alternative row finds its folder.
 */
package com.talvalor.dsm.ui.dialogs.editor;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Category;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.ui.components.perftable.elements.HeaderElement;
import com.talvalor.dsm.ui.components.perftable.elements.StringElement;
import com.talvalor.dsm.ui.components.perftable.et.ExtendableTableModel;
import com.talvalor.dsm.ui.components.perftable.et.FolderModel;
import com.talvalor.dsm.utils.LangManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Flow Sort extended table model
 */
public class FlowSortCategoryTableModel extends ExtendableTableModel {
    private ArrayList<Alternative> alternatives = new ArrayList<Alternative>();
    private ArrayList<Category> categories;    
    private HashMap<Long, FolderModel> folders = new HashMap<Long, FolderModel>();
    private Model dsModel = null;

    public FlowSortCategoryTableModel() {
        super();
        initParameters();
        createFlowsFolder();
    }

    private void initParameters() {
        dsModel = Model.getInstance();
        //get alternatives information
        ArrayList<Long> alts = dsModel.getBestIds();
        int count = alts.size();
        // Ids are resolved in the order given by getBestIds, which is also the order the rows
        // appear in within each folder.
        for (int i = 0; i < count; i++) {
            Alternative alt = dsModel.getAlternativeById(alts.get(i));            
            alternatives.add(alt);
        }                

        categories = dsModel.getCategories();        
    }

    private void createFlowsFolder() {
        String acc = dsModel.getParamAccuracyPattern();
        // The digit pattern comes from the model's accuracy setting; with a pattern of 0.00, a net
        // flow of 0.4567 is shown as 0.46.
        DecimalFormat df = new java.text.DecimalFormat(acc);

        // create folder of categories
        for (int i = 0; i < categories.size(); i++) {
            Category cat = categories.get(i);
            FolderModel fm = addFolder(cat, cat.getName());
            fm.addColumn(LangManager.getString("m_flowsort_label_alternative"), (Object) null);
            fm.addColumn(LangManager.getString("m_flowsort_label_netflow"), (Object) null);
            // The first row repeats the column titles as header cells and carries a null row
            // object, unlike the alternative rows, which carry their Alternative.
            Object[] row = new Object[2];
            row[0] = new HeaderElement(LangManager.getString("m_flowsort_label_alternative"));
            row[1] = new HeaderElement(LangManager.getString("m_flowsort_label_netflow"));
            fm.addRow(null, row);

            folders.put(cat.getId(), fm);
        }

        // fill alternatives
        for (int i = 0; i < alternatives.size(); i++) {
            Alternative alt = alternatives.get(i);
            Object row[] = new Object[2];
            row[0] = new HeaderElement(alt.getName());
            row[1] = new StringElement(df.format(alt.getNetFlow()));
            ((StringElement) row[1]).setEditable(false);
            // The alternative's category id is the key into the folders map built above.
            FolderModel fm = folders.get(alt.getCategoryId());        
            fm.addRow(alt, row);
        }
    }
}
