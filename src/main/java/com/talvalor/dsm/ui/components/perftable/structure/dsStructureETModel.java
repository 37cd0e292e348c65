/*
 * Assembles the structure table model from three folders, criteria, performance matrix and
 * categories, added in that order. Each folder gets the same column layout, taken from a snapshot
 * of the Model's leaf criteria: first a column with an empty name and a null object, then one
 * column per criterion. clear tears the folders down, letting each one detach its own listeners
 * before it is removed.
 */
package com.talvalor.dsm.ui.components.perftable.structure;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.ui.components.perftable.et.ExtendableTableModel;
import com.talvalor.dsm.utils.LangManager;

import java.util.ArrayList;

public class dsStructureETModel extends ExtendableTableModel {

    private dsStructureCriterionFolderModel scfm           = null;
    private dsStructureMatrixFolderModel smfm              = null;
    private dsStructureCategoryFolderModel sCatFolderModel = null;

    /**
     * Passed on to the criterion folder, where it decides whether plain numeric weights are
     * extended.
     */
    private boolean isBottomUp = false;

    /**
     * Snapshot of the leaf criteria taken once at construction; later criterion changes reach the
     * criterion folder through its own listeners, not through this list.
     */
    private java.util.ArrayList<Criterion> criteriaVector = new java.util.ArrayList<Criterion>();

    public dsStructureETModel(boolean isBottomUp) {
        // initParameters must run first, because the folder loaders read isBottomUp and
        // criteriaVector.
        initParameters(isBottomUp);
        initTableModel();
    }

    private void initParameters(boolean isBottomUp) {
        this.isBottomUp = isBottomUp;
        this.criteriaVector.clear();
        this.criteriaVector.addAll(Model.getInstance().getLeafCriteria());
    }

    private void initTableModel() {
        loadCriterionFolderModel();
        loadMatrixFolderModel();
        loadCategoryFolderModel();
    }

    private void loadCriterionFolderModel() {
        ArrayList<String>    colNames   = new ArrayList<String>();
        ArrayList<Criterion> colObjects = new ArrayList<Criterion>();

        // The leading empty name and null object form column 0, which the folder fills with its
        // row labels; for example, leaf criteria A and B give the names "", "A", "B".
        colNames.add("");
        colObjects.add(null);
        for (int i = 0; i < criteriaVector.size(); i++) {
            colNames.add(criteriaVector.get(i).getName());
            colObjects.add(criteriaVector.get(i));
        }
        this.scfm = new dsStructureCriterionFolderModel(LangManager.getString("strtable_title_criteria"), colNames, colObjects, isBottomUp);
        addFolder(scfm);
    }

    public void clear() {
        // The null checks cover folders that were never created; each folder's clear runs before
        // the folder is removed.
        if (scfm != null) {
            scfm.clear();
            this.removeFolder(scfm);
        }
        if (smfm != null) {
            smfm.clear();
            this.removeFolder(smfm);
        }
        if (sCatFolderModel != null) {
            sCatFolderModel.clear();
            this.removeFolder(sCatFolderModel);
        }
    }

    private void loadMatrixFolderModel() {
        ArrayList<String>    colNames   = new ArrayList<String>();
        ArrayList            colObjects = new ArrayList();

        colNames.add("");
        colObjects.add(null);
        for (int i = 0; i < criteriaVector.size(); i++) {
            colNames.add(criteriaVector.get(i).getName());
            colObjects.add(criteriaVector.get(i));
        }
        this.smfm = new dsStructureMatrixFolderModel(LangManager.getString("strtable_title_perf_table"), colNames, colObjects);
        this.addFolder(smfm);
    }

    private void loadCategoryFolderModel() {
        ArrayList<String>    colNames   = new ArrayList<String>();
        ArrayList            colObjects = new ArrayList();

        colNames.add("");
        colObjects.add(null);
        for (int i = 0; i < criteriaVector.size(); i++) {
            colNames.add(criteriaVector.get(i).getName());
            colObjects.add(criteriaVector.get(i));
        }
        this.sCatFolderModel = new dsStructureCategoryFolderModel(LangManager.getString("strtable_title_cat_table"), colNames, colObjects);
        this.addFolder(sCatFolderModel);
    }

    // Accessor methods

    public dsStructureCriterionFolderModel getCriterionFolderModel() {
        return scfm;
    }

    public dsStructureMatrixFolderModel getMatrixFolderModel() {
        return smfm;
    }

    public dsStructureCategoryFolderModel getCategoryFolderModel() {
        return sCatFolderModel;
    }

}
