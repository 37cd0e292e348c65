/*
 * Presents the scale settings of one criterion as a two-column property/value table: units, local
 * or global scale, minimum, maximum, and minimize or maximize direction. initModel builds six rows
 * with the header in row 0. When the criterion changes, only the value column is rebuilt through
 * the same helper methods, so the row order in initModel and criterionChanged must match. Which
 * cells appear, and whether they are editable, depends on the criterion's kind and the current
 * method type. The two criterion listeners added in the constructor stay until clear, which
 * criterionRemoved calls itself.
 */
package com.talvalor.dsm.ui.components.perftable.uimodels;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.events.CriterionChangedEvent;
import com.talvalor.dsm.facade.events.CriterionChangedListener;
import com.talvalor.dsm.facade.events.CriterionRemovedEvent;
import com.talvalor.dsm.facade.events.CriterionRemovedListener;
import com.talvalor.dsm.ui.components.perftable.elements.FixedElement;
import com.talvalor.dsm.ui.components.perftable.elements.HeaderElement;
import com.talvalor.dsm.ui.components.perftable.elements.TableElement;
import com.talvalor.dsm.ui.components.perftable.structure.dsFolderModel;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCriterionRateGLElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCriterionRateMMElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCriterionRateMinMaxElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCriterionUnitElement;
import com.talvalor.dsm.utils.LangManager;

import java.util.ArrayList;

/**
 * A ScaleFolderModel implements concrete dsFolderModel for
 * criterion scale description.
 */
public class ScaleFolderModel extends dsFolderModel implements
        CriterionChangedListener, CriterionRemovedListener {

//------------------------------------------------------------------------------
      
   /**
    * Constructor.
    *
    *
    * @param  title  Folder title.
    * @param  folderObject  criterion, whose properties are shown and manipulated.
    */
   public ScaleFolderModel(String title, Criterion folderObject) {
      super(title, folderObject);
      this.setSurrendersFocusOnKeystroke(true);

      // The columns must exist before initModel, which sizes its rows by getColumnCount.
      addColumn(LangManager.getString("uimodels_label_property"), (Object) null);
      addColumn(LangManager.getString("uimodels_label_value"), (Object) null);
      Model.getInstance().addCriterionChangedListener(this);
      Model.getInstance().addCriterionRemovedListener(this);

      initModel();
   }

//------------------------------------------------------------------------------

   /**
    * Fills model data.
    */
   private void initModel() {
      setRowCount(0);
      // Model is bound to criterion.
      Criterion crit = getFolderObject();
      // Six rows: the header plus five properties, each with its label in column 0 and its element
      // in column 1.
      Object[][] rows = new Object[6][getColumnCount()];
      // The first column holds the property labels.
      rows[0][0] = new HeaderElement(getColumnName(0));
      rows[1][0] = new FixedElement(
         " " + LangManager.getString("uimodels_label_scale_units"));
      rows[2][0] = new FixedElement(
         " " + LangManager.getString("uimodels_label_scale_loc_glob"));
      rows[3][0] = new FixedElement(
         " " + LangManager.getString("uimodels_label_scale_min"));
      rows[4][0] = new FixedElement(
         " " + LangManager.getString("uimodels_label_scale_max"));
      rows[5][0] = new FixedElement(
         " " + LangManager.getString("uimodels_label_scale_min_max"));
      // Second column, first element is a header.
      rows[0][1] = new HeaderElement(getColumnName(1));
      rows[1][1] = new dsCriterionUnitElement(crit);
      rows[2][1] = getLocalGlobalElement(crit);
      // false asks for the scale minimum, true for the maximum.
      rows[3][1] = getMinMaxElement(crit, false);
      rows[4][1] = getMinMaxElement(crit, true);
      rows[5][1] = getMinimizeMaximizeElement(crit);

      
      // Rows are added with nulls in user objects.
      // Elements in cells are not.
      Object[] objs = new Object[] {null, null, null, null, null, null};
      // objs needs one entry per row, six here.
      addRows(objs, rows);
   }


//------------------------------------------------------------------------------
 
   /*
    * Returns an Element corresponding to the specified criterion - whether it's,
    * local or global.
    */
   private TableElement getLocalGlobalElement(Criterion crit) {
      // Relative criteria get an empty cell under any method. Otherwise the cell is read-only for
      // method types 3, 9 and 2.
      int methodType = Model.getInstance().getCurrentMethod().getType();

      if (Helper.isRelative(crit)) {
         return new FixedElement("");
      }
      dsCriterionRateGLElement el = new dsCriterionRateGLElement(crit);
      if (methodType == 3 ||
          methodType == 9 ||
          methodType == 2) {
         el.setEditable(false);
      }
      return el;
   }


//------------------------------------------------------------------------------

   /*
    * Returns an Element corresponding to the specified criterion - minimum or
    * maximum in scale.
    */
   private TableElement getMinMaxElement(Criterion crit, boolean max) {
      // For method types 3, 9 and 2 the scale is treated as local whatever the criterion says. For
      // example, a criterion with a global scale under method 9 gets local = true.
      boolean local = crit.getScaleIsLocal();

      int methodType = Model.getInstance().getCurrentMethod().getType();
      if (methodType == 3 ||
          methodType == 9 ||
          methodType == 2) {

         local = true;
      }

      if (Helper.isRelative(crit)) {
         return new FixedElement("");
      }
      // The third argument is the negation of local, so it is true only for a global scale under a
      // method other than 3, 9 or 2.
      dsCriterionRateMinMaxElement el =
         new dsCriterionRateMinMaxElement(crit, max, !local);

      return el;
   }



//------------------------------------------------------------------------------

  /**
    * Returns an Element corresponding to the specified criterion - Minimize or
    * Maximize direction.
    */
   private TableElement getMinimizeMaximizeElement(Criterion crit) {

      // Relative criteria get the direction element only for pairwise rating and an empty cell
      // otherwise. Fuzzy, ordinal and random criteria always get it, and any other kind shows the
      // localized error label.
      if (Helper.isRelative(crit)) {
         if (crit.getRateType() == Helper.R_PAIRWISE) {
            dsCriterionRateMMElement el = new dsCriterionRateMMElement(crit);
            return el;
         }
         else {
            return new FixedElement("");
         }
      }
      else if(Helper.isFuzzy(crit) || Helper.isOrdinal(crit) ||
              Helper.isRandom(crit)) {
         dsCriterionRateMMElement el = new dsCriterionRateMMElement(crit);
         return el;
      }
      else {
         return new FixedElement(LangManager.getString("uimodels_label_error"));
      }
   }

//------------------------------------------------------------------------------

   /**
    * Good for casting to explicit type.
    */
   public Criterion getFolderObject() {
      // The constructor passes a Criterion to super, so the cast matches what this class stores.
      return (Criterion)super.getFolderObject();
   }



//------------------------------------------------------------------------------

   /**
    * Model must unregister itself from model.
    */
   public void clear() {
      // Undoes both registrations made in the constructor.
      Model.getInstance().removeCriterionChangedListener(this);
      Model.getInstance().removeCriterionRemovedListener(this);
   }


//------------------------------------------------------------------------------

   /**
    * CriterionChangedListener implementation.
    */
   public void criterionChanged(CriterionChangedEvent e) {
      Criterion crit = getFolderObject();
      if (e.getSource().equals(crit)) {
         // The list runs in the same order as rows 0 to 5 in initModel, header first, since
         // setColumn(1, data) writes it as column 1. The label column keeps its cells.
         ArrayList data = new ArrayList();
         data.add(new HeaderElement(getColumnName(1)));
         data.add(new dsCriterionUnitElement(crit));
         data.add(getLocalGlobalElement(crit));
         data.add(getMinMaxElement(crit, false));
         data.add(getMinMaxElement(crit, true));
         data.add(getMinimizeMaximizeElement(crit));
         setColumn(1, data);
      }
   }



//------------------------------------------------------------------------------

   /**
    * CriterionRemovedListener implementation.
    */
   public void criterionRemoved(CriterionRemovedEvent e) {
      // Only removal of this model's own criterion empties the table and unregisters both
      // listeners.
      if (!e.getSource().equals(getFolderObject())) return;
      setRowCount(0);
      clear();
   }
}
