package com.talvalor.dsm.ui.components.perftable.uimodels;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.ui.components.perftable.et.ExtendableTableModel;
import com.talvalor.dsm.utils.LangManager;

/**
 * A TreeETModel creates an instance of ExtendableTableModel and fills it
 * with folder data, which corresponds to selected tree node.
 */
public class TreeETModel extends ExtendableTableModel {

//------------------------------------------------------------------------------

   // CriterionPerformanceFolderModel for the model.
   private CriterionPerformanceFolderModel cpfm = null;
   // TreeInfoFolderModel for the model.
   private TreeInfoFolderModel tifm = null;



//------------------------------------------------------------------------------

   /**
    * Constructor.
    *
    *
    * @param  treeEntry  Criterion Object, from whose children we take our model data.
    */
   public TreeETModel(Criterion treeEntry) {
      // With a null entry no folders are created and both fields stay null; clear() checks for
      // that case.
      if (treeEntry != null) {
         // Folders are added in this order, so the info folder comes before the performance
         // folder.
         createF1(treeEntry);
         createF2(treeEntry);
      }
   }



//------------------------------------------------------------------------------

   /*
    * Creates Tree info folder model.
    *
    * TreeInfoFolderModel is the simplest model - shows
    * the name and description of the tree entry.
    */
   private void createF1(Criterion treeEntry) {
      // Create first folder - TreeInfo folder.
      tifm = new TreeInfoFolderModel(LangManager.getString("uimodels_title_tree_props"), treeEntry);
      addFolder(tifm);
   }



//------------------------------------------------------------------------------

   /*
    * Creates Criterion Performance Folder Model.
    *
    * This model presents priority and local weight information
    * for tree node children.
    */
   private void createF2(Criterion treeEntry) {
      // Create second folder - Performance folder for selected tree entry.
      cpfm = new CriterionPerformanceFolderModel(LangManager.getString("uimodels_title_children_weights"), treeEntry);
      addFolder(cpfm);
   }



//------------------------------------------------------------------------------

   /**
    * Unregisters folder listeners from model.
    */
   public void clear() {
      // The null checks cover a model built from a null tree entry, where neither folder exists.
      if (cpfm != null) {
         cpfm.clear();
      }
      if (tifm != null) {
         tifm.clear();
      }
   }
}
