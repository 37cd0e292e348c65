/*
 * Table model that lists categories against criteria. Row 0 is a header row, each later row is one
 * category keyed by its Category object, and each column after the first belongs to one criterion.
 * The constructor builds the grid from the model singleton and registers for category and
 * criterion events; their handlers add, rebuild or remove the matching row or column. clear()
 * unregisters these listeners and must be called when the table is dropped, or the singleton keeps
 * holding and updating it.
 */
package com.talvalor.dsm.ui.components.perftable.structure;

import com.talvalor.dsm.facade.Category;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.events.CategoryAddedEvent;
import com.talvalor.dsm.facade.events.CategoryAddedListener;
import com.talvalor.dsm.facade.events.CategoryChangedEvent;
import com.talvalor.dsm.facade.events.CategoryChangedListener;
import com.talvalor.dsm.facade.events.CategoryRemovedEvent;
import com.talvalor.dsm.facade.events.CategoryRemovedListener;
import com.talvalor.dsm.facade.events.CriterionAddedEvent;
import com.talvalor.dsm.facade.events.CriterionAddedListener;
import com.talvalor.dsm.facade.events.CriterionChangedEvent;
import com.talvalor.dsm.facade.events.CriterionChangedListener;
import com.talvalor.dsm.facade.events.CriterionRemovedEvent;
import com.talvalor.dsm.facade.events.CriterionRemovedListener;
import com.talvalor.dsm.ui.components.perftable.elements.FixedElement;
import com.talvalor.dsm.ui.components.perftable.elements.HeaderElement;
import com.talvalor.dsm.ui.components.perftable.elements.TableElement;
import com.talvalor.dsm.ui.components.perftable.et.FolderModel;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCategoryNumberElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCriterionHeaderElement;
import com.talvalor.dsm.utils.CallableHelper;
import com.talvalor.dsm.utils.LangManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class dsStructureCategoryFolderModel extends FolderModel implements CategoryAddedListener, 
        CategoryChangedListener, CategoryRemovedListener, CriterionAddedListener, CriterionChangedListener, CriterionRemovedListener {

    /**
     * Shared singleton; all data and events come from it.
     */
    private Model dsModel = Model.getInstance();

    public dsStructureCategoryFolderModel(String title, List<String> colNames, List<Criterion> colObjects) {
        super(title , null);

        addColumns(colNames, colObjects);
        initCategoryFolderModel();
    }

    private void initCategoryFolderModel() {
        // Starts with no rows so the header row lands at row 0.
        setNumRows(0);

        dsModel.addCategoryAddedListener(this);
        dsModel.addCategoryChangedListener(this);
        dsModel.addCategoryRemovedListener(this);
        dsModel.addCriterionAddedListener(this);
        dsModel.addCriterionChangedListener(this);
        dsModel.addCriterionRemovedListener(this);

        // colObjects is indexed like the columns; index 0 pairs with the name column and is
        // skipped, so column i holds criterion i.
        List<Criterion> criteria = colObjects;
        Object[] row = new Object[getColumnCount()];
        row[0] = new HeaderElement(LangManager.getString("strtable_title_categories"));
        for (int i=1;i<criteria.size();i++) {
            row[i] = new dsCriterionHeaderElement(criteria.get(i), true);
        }
        // Null row object, so the header row never matches a category lookup by indexOf.
        addRow(null, row);

        ArrayList<Category> cats = dsModel.getCategories();
        for (int i=0;i<cats.size();i++) {
            row = formCategoryRow(cats.get(i));
            addRow(cats.get(i), row);
        }
    }

    private TableElement[] formCategoryRow(Category cat) {
        TableElement[] row = new TableElement[getColumnCount()];
        List<Criterion> criteria = colObjects;
        String altName = cat.getName();
        row[0] = new FixedElement(" " + altName);
        for (int i=1;i<criteria.size();i++) {
            Criterion criterion = (Criterion)criteria.get(i);
            
            row[i] = getCategoryScoreElement(cat, criterion);
        }
        return row;
    }
    
    private TableElement getCategoryScoreElement(Category cat, Criterion crit) {
        // Fuzzy and random criteria get a null cell, which FolderTable shows with JTable's default
        // renderer and editor.
        if (Helper.isFuzzy(crit)) return null;
        if (Helper.isRandom(crit)) return null;
        // Relative and other criteria get the same extended cell: not manually editable, editable,
        // with the extended part not editable. Only the non-relative branch also attaches a rating
        // callable from CallableHelper.
        if (Helper.isRelative(crit)) {
            dsCategoryNumberElement el = new dsCategoryNumberElement(cat, crit);
            el.setExtended(true);
            el.setManualEdit(false);
            el.setEditable(true);
            el.setExtendedEditable(false);
            return el;
        } else {
             
            HashMap callable = CallableHelper.getCategoryCallableForRate(null, crit);
            dsCategoryNumberElement el = new dsCategoryNumberElement(cat, crit);
            el.setExtended(true);
            el.setManualEdit(false);
            el.setEditable(true);
            el.setExtendedEditable(false);
            el.setCallable(callable);
            return el;
        }
    }
    private void addCriterion(Criterion crit) {
        // Only leaf criteria other than the root get a column.
        if (!crit.isLeaf() || crit.isRoot()) return;
        ArrayList colData = new ArrayList();
        // The header cell comes first so the column lines up with row 0, then one cell per
        // category in the model's category order.
        colData.add(new dsCriterionHeaderElement(crit, true));
        ArrayList<Category> cats = dsModel.getCategories();
        for (int i=0;i<cats.size();i++) {
            colData.add(getCategoryScoreElement(cats.get(i), crit));
        }
        addColumn(crit.getName(), crit, colData);
    }

    public void categoryAdded(CategoryAddedEvent e) {
        Category cat = (Category)e.getSource();
        Object[] row = formCategoryRow(cat);
        addRow(cat, row);
    }

    public void categoryChanged(CategoryChangedEvent e) {
        Category cat = (Category)e.getSource();
        // Unknown categories are ignored; a known one has its whole row rebuilt from its current
        // state.
        int index = rowObjects.indexOf(cat);
        if (index==-1) return;
        TableElement[] row = formCategoryRow(cat);
        ArrayList<TableElement> rowData = new ArrayList<TableElement>();
                Collections.addAll(rowData, row);
        setRow(index, rowData);
    }

    public void categoryRemoved(CategoryRemovedEvent e) {
        Category cat = (Category)e.getSource();
        removeRow(rowObjects.indexOf(cat));
    }

    public void criterionAdded(CriterionAddedEvent e) {
        Criterion crit = (Criterion)e.getSource();
        addCriterion(crit);
    }

    public void criterionRemoved(CriterionRemovedEvent e) {
        Criterion crit = (Criterion)e.getSource();
        int index = colObjects.indexOf(crit);
        removeColumn(index);
    }

    public void criterionChanged(CriterionChangedEvent e) {
        Criterion crit = (Criterion)e.getSource();
        int index = colObjects.indexOf(crit);
        // A criterion with no column may have just become a leaf, so it goes to addCriterion,
        // which still filters out non-leaves and the root.
        if (index==-1) {
            addCriterion(crit);
            return;
        }
        if (crit.isLeaf()) {
            ArrayList colData = new ArrayList();
            ArrayList<Category> cats = dsModel.getCategories();
            colData.add(new dsCriterionHeaderElement(crit, true));
            for (int i=0;i<cats.size();i++) {
                    colData.add(getCategoryScoreElement(cats.get(i), crit));
                }
            setColumn(index, colData);
        } else {
            removeColumn(index);
        }
    }
    
        public void clear() {
            dsModel.removeCategoryAddedListener(this);
        dsModel.removeCategoryChangedListener(this);
        dsModel.removeCategoryRemovedListener(this);
        dsModel.removeCriterionAddedListener(this);
        dsModel.removeCriterionChangedListener(this);
        dsModel.removeCriterionRemovedListener(this);

    }
        @Override
    public void fireTableCellUpdated(int row, int column) {
        super.fireTableCellUpdated(row, column);
        // Row 0 is the header row and is left out. An update in column 1 of a category row also
        // refreshes the whole row when there are more than two columns. With 4 columns, updating
        // cell (3,1) fires a cell event and then a row-3 event with column -1.
        if((row!=0)&&(column==1)&&(getColumnCount()>2)){
            super.fireTableRowsUpdated(row, row);
            }
    }
}
