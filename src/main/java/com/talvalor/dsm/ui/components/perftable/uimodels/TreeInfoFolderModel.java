package com.talvalor.dsm.ui.components.perftable.uimodels;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.events.CriterionChangedEvent;
import com.talvalor.dsm.facade.events.CriterionChangedListener;
import com.talvalor.dsm.ui.components.perftable.elements.FixedElement;
import com.talvalor.dsm.ui.components.perftable.structure.dsFolderModel;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCriterionDescriptionElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCriterionHeaderElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCriterionNameElement;
import com.talvalor.dsm.utils.LangManager;

/**
 * A TreeInfoFolderModel implements concrete dsFolderModel for
 * tree information display.
 *
 * This model is used in TreeETModel.
 */
public class TreeInfoFolderModel extends dsFolderModel implements
        CriterionChangedListener {

//------------------------------------------------------------------------------
      
   /**
    * Constructor.
    *
    *
    * @param  title  Folder title.
    * @param  crit  criterion, whose properties are shown and manipulated.
    */
   public TreeInfoFolderModel(String title, Criterion crit) {
      super(title, crit);
      this.setSurrendersFocusOnKeystroke(true);
      // The listener is registered before any rows exist; clear() is the only place that removes
      // it.
      Model.getInstance().addCriterionChangedListener(this);
      addColumn(LangManager.getString("uimodels_label_property"), (Object) null);
      addColumn(LangManager.getString("uimodels_label_value"), (Object) null);
      initModel();
   }



//------------------------------------------------------------------------------

   /**
    * Fills model data.
    */
   private void initModel() {
      // Clearing first means a second initModel call would not duplicate the three rows.
      setRowCount(0);
      Criterion tree = getFolderObject();

      Object[][] rows = new Object[3][getColumnCount()];
      // The first column holds the property labels.
      rows[0][0] = new FixedElement("");
      rows[1][0] = new FixedElement(" " + LangManager.getString("uimodels_label_name"));
      rows[2][0] = new FixedElement(" " + LangManager.getString("uimodels_label_description"));
      // Second column, first element is a header.
      rows[0][1] = new dsCriterionHeaderElement(tree);
      rows[1][1] = new dsCriterionNameElement(tree);
      rows[2][1] = new dsCriterionDescriptionElement(tree);
      // Rows are added with nulls in user objects.
      // Elements in cells are not.
      Object[] objs = new Object[] {null, null, null};
      addRows(objs, rows);
   }


//------------------------------------------------------------------------------
   
   /**
    * Good for casting to explicit type.
    */
   public Criterion getFolderObject() {
      return (Criterion)super.getFolderObject();
   }


//------------------------------------------------------------------------------
   
   /**
    * Model must unregister itself from model.
    */
   public void clear() {
      Model.getInstance().removeCriterionChangedListener(this);
   }


//------------------------------------------------------------------------------
   
   /**
    * CriterionChangedListener implementation.
    */
   public void criterionChanged(CriterionChangedEvent e) {
      Criterion crit = e.getSource();
      if (crit.equals(getFolderObject())) {
         // Rows are not rebuilt. The existing elements, created for this criterion, are only
         // refreshed by the data-changed event.
         fireTableDataChanged();
      }
   }
}
