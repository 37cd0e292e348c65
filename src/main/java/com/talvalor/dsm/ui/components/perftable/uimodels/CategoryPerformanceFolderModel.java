package com.talvalor.dsm.ui.components.perftable.uimodels;

import com.talvalor.dsm.facade.Category;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.events.CriterionChangedEvent;
import com.talvalor.dsm.facade.events.CriterionChangedListener;
import com.talvalor.dsm.ui.components.perftable.elements.FixedElement;
import com.talvalor.dsm.ui.components.perftable.elements.HeaderElement;
import com.talvalor.dsm.ui.components.perftable.elements.TableElement;
import com.talvalor.dsm.ui.components.perftable.structure.dsFolderModel;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCategoryNumberElement;
import com.talvalor.dsm.utils.LangManager;

import java.util.ArrayList;

/**
 * Category's performance table folder.
 * 
 */
public class CategoryPerformanceFolderModel extends dsFolderModel implements
    CriterionChangedListener {
    private Model model = Model.getInstance();

    /**
     * This flag is read again from model.isCentroid() on every rebuild. It chooses between a
     * single centroid column and separate left and right columns.
     */
    private boolean centroidProfile = false;

    /**
     * Creates category's performance table folder model.
     * 
     * @param id Folder ID.
     * @param title Folder title.
     * @param folderObject Criterion.
     */
    public CategoryPerformanceFolderModel(String id, String title,
        Criterion folderObject) {
        super(title, folderObject);
        setSurrendersFocusOnKeystroke(true);
        model = Model.getInstance();
        // This listens to every criterion change, not only changes to the folder's criterion, and
        // each event rebuilds the whole folder.
        model.addCriterionChangedListener(this);
        initCritModel();
    }

    /**
     * Initializes the folder's model.
     * 
     */
    private void initCritModel() {
        // Rows and columns are both cleared because the centroid setting may have changed since
        // the last build. With centroid there are 2 columns (category, centroid). Without it there
        // are 3 (category, left, right).
        setRowCount(0);
        setColumnCount(0);
        centroidProfile = model.isCentroid();
        addColumn(LangManager.getString("uimodels_label_category"), (Object) null);
        if (centroidProfile) {
            addColumn(LangManager.getString("uimodels_label_cat_cent"), (Object) null);
        } else {
            addColumn(LangManager.getString("uimodels_label_cat_lft"), (Object) null);
            addColumn(LangManager.getString("uimodels_label_cat_rgh"), (Object) null);
        }
        Object row[] = new Object[getColumnCount()];
        // header
        for(int i=0; i<row.length; i++){
          row[i] = new HeaderElement(getColumnName(i));
        }
        
        addRow(null, row);
        ArrayList<Category> cats = model.getCategories();
        for (int i = 0; i < cats.size(); i++) {
            Category cat = cats.get(i);
            if (i == (model.getCategoriesCount() - 1)) {
                row = formCategoryRow(cat);
            } else {
                row = formCategoryRow(cat);
            }
            // Each category row uses its category as the row object, in the order getCategories
            // returns them.
            addRow(cat, row);
        }
    }

    /**
     * Forms the score row for specified category.
     * 
     * @param cat Category.
     * @return cat's row.
     */
    private TableElement[] formCategoryRow(Category cat) {
        TableElement[] row = new TableElement[getColumnCount()];
        String altName = cat.getName();
        row[0] = new FixedElement(" " + altName);
        // Type 0 fills the single centroid column. Types 1 and 2 fill the left and right columns,
        // in that order.
        if (centroidProfile) {
            row[1] = getCategoryScoreElement(cat, 0);
        } else {
            row[1] = getCategoryScoreElement(cat, 1);
            row[2] = getCategoryScoreElement(cat, 2);
        }
        return row;
    }

    /**
     * Returns category score element for given category and profile type.
     * 
     * @param cat Category.
     * @param type Profile type.
     * 
     * @return dsCategoryNumberElement.
     */
    private TableElement getCategoryScoreElement(Category cat, int type) {
        Criterion crit = getFolderObject();
        dsCategoryNumberElement el = new dsCategoryNumberElement(cat, crit);
        el.setType(type);
        el.setExtended(false);
        return el;
    }

    /**
     * Should be called, when the model is not needed, releases listeners and
     * other references.
     * 
     */
    public void clear() {
        model.removeCriterionChangedListener(this);
    }

    /**
     * Gets folder object of this folder model.
     * 
     * @return Criterion.
     */
    public Criterion getFolderObject() {
        return (Criterion) super.getFolderObject();
    }

    public void criterionChanged(CriterionChangedEvent e) {
        // The folder is rebuilt completely whichever criterion changed, so any cell state held in
        // the old elements is lost.
        initCritModel();
    }
}
