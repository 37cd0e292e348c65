/*
 * Shows a category's name and description as a two-column folder (property label, value) with a
 * header row, rebuilt in the value column when the Model reports that category changed and emptied
 * when it is removed. The constructor adds both columns before initModel, because initModel sizes
 * its row arrays from the column count. The category listeners registered in the constructor stay
 * active until clear removes them.
 */
package com.talvalor.dsm.ui.components.perftable.uimodels;

import com.talvalor.dsm.facade.Category;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.events.CategoryChangedEvent;
import com.talvalor.dsm.facade.events.CategoryChangedListener;
import com.talvalor.dsm.facade.events.CategoryRemovedEvent;
import com.talvalor.dsm.facade.events.CategoryRemovedListener;
import com.talvalor.dsm.ui.components.perftable.elements.FixedElement;
import com.talvalor.dsm.ui.components.perftable.structure.dsFolderModel;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCategoryDescriptionElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCategoryNameElement;
import com.talvalor.dsm.utils.LangManager;

import java.util.ArrayList;

/**
 * Listens only for category events and acts only on those whose source equals this folder's
 * category.
 */
public class CategoryInfoFolderModel extends dsFolderModel implements
    CategoryChangedListener, CategoryRemovedListener {
    /**
     * Creates a category's info folder model for specified category.
     * 
     * @param title Folder title.
     * @param folderObject Folder object.
     */
    public CategoryInfoFolderModel(String title, Category folderObject) {
        super(title, folderObject);
        setSurrendersFocusOnKeystroke(true);
        addColumn(LangManager.getString("uimodels_label_property"), (Object) null);
        addColumn(LangManager.getString("uimodels_label_value"), (Object) null);
        Model.getInstance().addCategoryChangedListener(this);
        Model.getInstance().addCategoryRemovedListener(this);
        initModel();
    }

    /**
     * Initializes the folder's model.
     * 
     */
    private void initModel() {
        setRowCount(0);
        Category cat = getFolderObject();
        // Three rows of two cells: header, name and description; column 0 holds fixed labels and
        // column 1 the category-bound elements.
        Object[][] rows = new Object[3][getColumnCount()];
        // header
        rows[0][0] = new FixedElement(getColumnName(0));
        rows[1][0] = new FixedElement(" " + LangManager.getString("uimodels_label_name"));
        rows[2][0] = new FixedElement(" " + LangManager.getString("uimodels_label_description"));
        rows[0][1] = new FixedElement(getColumnName(1));
        rows[1][1] = new dsCategoryNameElement(cat);
        rows[2][1] = new dsCategoryDescriptionElement(cat);
        // No row objects are attached, since these rows are addressed by position only.
        Object[] objs = { null, null, null };
        addRows(objs, rows);
    }


    /**
     * Should be called, when the model is not needed, releases listeners and
     * other references.
     * 
     */
    public void clear() {
        Model.getInstance().removeCategoryChangedListener(this);
        Model.getInstance().removeCategoryRemovedListener(this);
    }

    /**
     * Gets the dsCategory being represented as the folder object for this
     * folder model.
     * 
     * @return dsCategory.
     */
    public Category getFolderObject() {
        return (Category) super.getFolderObject();
    }

    public void categoryChanged(CategoryChangedEvent e) {
        Category cat = e.getSource();
        if (cat.equals(getFolderObject())) {
            // Built in the same row order as initModel (header, name, description) so setColumn
            // replaces each value cell in place.
            ArrayList colData = new ArrayList();
            colData.add(new FixedElement(getColumnName(1)));
            colData.add(new dsCategoryNameElement(cat));
            colData.add(new dsCategoryDescriptionElement(cat));
            setColumn(1, colData);
        }
    }

    public void categoryRemoved(CategoryRemovedEvent e) {
        Category cat = e.getSource();
        if (cat.equals(getFolderObject())) {
            // Clears every row, header included, so the folder shows nothing once its category is
            // gone.
            setRowCount(0);
        }
    }

}
