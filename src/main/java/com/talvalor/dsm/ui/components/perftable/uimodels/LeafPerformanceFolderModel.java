/*
 * Shows each alternative's performance on one criterion and keeps the rows in step with the shared
 * model through five listeners registered in the constructor. The column layout is fixed at
 * construction: the topsysOrPromthee flag drops the score column, and method types 5 to 8 add a
 * base column. initModel writes a header row and then one row per alternative, each built by
 * formAlternativeRow, which picks cell elements by the criterion's kind. Alternative events patch
 * single rows, and criterion events rebuild or empty the table. clear must be called to unregister
 * the listeners.
 */
package com.talvalor.dsm.ui.components.perftable.uimodels;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.events.AlternativeAddedEvent;
import com.talvalor.dsm.facade.events.AlternativeAddedListener;
import com.talvalor.dsm.facade.events.AlternativeChangedEvent;
import com.talvalor.dsm.facade.events.AlternativeChangedListener;
import com.talvalor.dsm.facade.events.AlternativeRemovedEvent;
import com.talvalor.dsm.facade.events.AlternativeRemovedListener;
import com.talvalor.dsm.facade.events.CriterionChangedEvent;
import com.talvalor.dsm.facade.events.CriterionChangedListener;
import com.talvalor.dsm.facade.events.CriterionRemovedEvent;
import com.talvalor.dsm.facade.events.CriterionRemovedListener;
import com.talvalor.dsm.ui.components.perftable.elements.FixedElement;
import com.talvalor.dsm.ui.components.perftable.elements.HeaderElement;
import com.talvalor.dsm.ui.components.perftable.elements.NumberElement;
import com.talvalor.dsm.ui.components.perftable.elements.TableElement;
import com.talvalor.dsm.ui.components.perftable.structure.dsFolderModel;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsAlternativeFuzzyScoreElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsAlternativeNumberScoreElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsAlternativeRandomScoreElement;
import com.talvalor.dsm.utils.LangManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * A LeafPerformanceFolderModel implements concrete dsFolderModel
 * showing alternative performances for a single criterion.
 *
 * For different methods different columns are shown.
 */
public class LeafPerformanceFolderModel extends dsFolderModel implements
        AlternativeAddedListener, AlternativeChangedListener,
        AlternativeRemovedListener, CriterionChangedListener,
        CriterionRemovedListener {

//------------------------------------------------------------------------------

   // true/false indicator is model used as sub-model in TOPSYS or PROMTHEE l/g/s.
   private boolean topsysOrPromthee = false;
   // System model.
   private Model model = Model.getInstance();


//------------------------------------------------------------------------------

   /**
    * Constructor.
    *
    * @param  title  Folder title.
    * @param  folderObject  criterion, whose alternatives performances are shown and manipulated.
    * @param  topsysOrPromthee  Whether this model is used in Topsys or Promthee method.
    */
   public LeafPerformanceFolderModel(String title, Criterion folderObject,
                                     boolean topsysOrPromthee) {

      // super binds the criterion as the folder object, which getFolderObject casts back to
      // Criterion.
      super(title, folderObject);
      this.setSurrendersFocusOnKeystroke(true);
      // Stored before initModel, which reads the field so that header and data rows follow the
      // same layout as the columns.
      this.topsysOrPromthee = topsysOrPromthee;

      model = Model.getInstance();

      addColumn(LangManager.getString("uimodels_label_alternative"), (Object) null);
      addColumn(LangManager.getString("uimodels_label_current"), (Object) null);
      if (!topsysOrPromthee) {
         addColumn(LangManager.getString("uimodels_label_score"), (Object) null);
      }

      // For example, topsysOrPromthee false with method 6 gives four columns (alternative,
      // current, score, base), and true with method 2 gives two.
      int method = model.getCurrentMethodType();
      if (method == 5 || method == 6 ||
          method == 7 || method == 8) {
         addColumn(LangManager.getString("uimodels_label_base"), (Object) null);
      }

      // Register with model in order to get notified about changes.
      Model.getInstance().addAlternativeAddedListener(this);
      Model.getInstance().addAlternativeChangedListener(this);
      Model.getInstance().addAlternativeRemovedListener(this);
      Model.getInstance().addCriterionChangedListener(this);
      Model.getInstance().addCriterionRemovedListener(this);
      // The listeners added above stay registered until clear is called; criterionRemoved calls it
      // itself.
      initModel();
   }

//------------------------------------------------------------------------------

   /**
    * Fill model data.
    */
   private void initModel() {
      // Dropping all rows first lets initModel serve both the first fill and the full rebuild in
      // criterionChanged.
      setRowCount(0);
      Object[] row = new Object[getColumnCount()];
      row[0] = new HeaderElement(getColumnName(0));
      row[1] = new HeaderElement(getColumnName(1));

      // index is the slot after the optional score column, so the base header lands at 2 or 3.
      int index = 2;
      if (!topsysOrPromthee) {
         row[2] = new HeaderElement(getColumnName(2));
         index = 3;
      }

      int method = model.getCurrentMethodType();
      // The method type is read again here and may differ from construction. If the base column
      // was never created, its header is skipped instead of written past the array. If the column
      // exists but the method has left 5 to 8, that cell stays null.
      if (getColumnCount() > index &&
          (method == 5 || method == 6 ||
          method == 7 || method == 8)) {

         row[index] = new HeaderElement(getColumnName(index));
      }
      // Header row has no user object.
      addRow(null, row);

      Model dsModel = Model.getInstance();
      // Each data row follows the header in the model's alternative order.
      for (Iterator it = dsModel.getAlternatives().iterator(); it.hasNext(); ) {
         Alternative altEntry = (Alternative)it.next();
         row = formAlternativeRow(altEntry);
         // Alternative row is bound to its alternative.
         addRow(altEntry, row);
      }
   }


//------------------------------------------------------------------------------

   /*
    * Forms a model row array for specified alternative.
    */
   private TableElement[] formAlternativeRow(Alternative alt) {
      int method = model.getCurrentMethodType();
      // Row width follows the current column count, so it matches whatever columns the constructor
      // created.
      TableElement[] row = new TableElement[getColumnCount()];
      String altName = alt.getName();
      row[0] = new FixedElement(" " + altName);
      row[1] = getAlternativeScoreElement(alt);

      int index = 2;
      if (!topsysOrPromthee) {
         // The score element is copied from the current element, so row[1] must be of the class
         // getAlternativeWeightScoreElement expects for this criterion's kind.
         row[2] = getAlternativeWeightScoreElement(row[1]);
         index = 3;
      }

      // Same column-count and method check as the header row in initModel, so header and data rows
      // place the base cell alike.
      if (getColumnCount() > index &&
         (method == 5 || method == 6 ||
          method == 7 || method == 8)) {

         row[index] = getAlternativeOrdinalScoreElement(alt);
      }
      return row;
   }


//------------------------------------------------------------------------------

   /*
    * Returns an Element corresponding to the specified criterion type to
    * enter scores for this alternative.
    */
   private TableElement getAlternativeScoreElement(Alternative alt) {
      // Kinds are tested in the order ordinal, relative, random, fuzzy, and the first match wins.
      // Ordinal cells are editable unless the criterion is a map criterion, relative cells are
      // read-only, and random and fuzzy cells are editable.
      Criterion crit = getFolderObject();

      if (Helper.isOrdinal(crit)) {
         dsAlternativeNumberScoreElement el =
            new dsAlternativeNumberScoreElement(crit,alt);
         if (crit.isMapCriterion()) {
            el.setEditable(false);
         }
         else {
            el.setEditable(true);
         }
         return el;
      }
      else if (Helper.isRelative(crit)) {
         dsAlternativeNumberScoreElement el =
            new dsAlternativeNumberScoreElement(crit,alt);
         el.setExtended(false);
         el.setEditable(false);
         return el;
      }
      else if (Helper.isRandom(crit)) {
         dsAlternativeRandomScoreElement el =
            new dsAlternativeRandomScoreElement(crit, alt, false);
         el.setEditable(true);
         el.setExtended(false);
         return el;
      }
      else if (Helper.isFuzzy(crit)) {
         dsAlternativeFuzzyScoreElement el =
            new dsAlternativeFuzzyScoreElement(crit, alt, false);
         el.setEditable(true);
         el.setExtended(false);
         return el;
      }
      // A criterion of none of these kinds gets a plain NumberElement holding -200 in place of a
      // score element.
      return new NumberElement(Integer.valueOf(-200));
   }



//------------------------------------------------------------------------------

   /**
    * Returns an Element corresponding to the specified criterion type to
    * enter distance to weight for this alternative.
    */
   private TableElement getAlternativeWeightScoreElement(TableElement pare) {
      // pare must come from getAlternativeScoreElement for the same criterion. Each branch casts
      // it to the class that method returns for that kind, so the kind tests in the two methods
      // must agree.
      Criterion crit = getFolderObject();

      if (Helper.isOrdinal(crit)) {
         dsAlternativeNumberScoreElement el =
            new dsAlternativeNumberScoreElement((dsAlternativeNumberScoreElement)pare);
         el.setValue(crit);
         el.setEditable(false);
         return el;
      }
      else if (Helper.isRelative(crit)) {
         dsAlternativeNumberScoreElement el =
            new dsAlternativeNumberScoreElement((dsAlternativeNumberScoreElement)pare);
         el.setValue(crit);
         el.setExtended(false);
         el.setEditable(false);
         return el;
      }
      if (Helper.isFuzzy(crit)) {
         dsAlternativeFuzzyScoreElement el =
            new dsAlternativeFuzzyScoreElement((dsAlternativeFuzzyScoreElement)pare);
         el.setValue(crit);
         el.setExtended(false);
         el.setEditable(true);
         return el;
      }
      else if (Helper.isRandom(crit)) {
         dsAlternativeRandomScoreElement el =
            new dsAlternativeRandomScoreElement((dsAlternativeRandomScoreElement)pare);
         el.setEditable(true);
         el.setExtended(false);
         return el;
      }
      // This fallback matches the one in getAlternativeScoreElement, so a criterion of none of
      // these kinds fills both columns with plain number elements.
      return new NumberElement(Integer.valueOf(-200));
   }



//------------------------------------------------------------------------------

   /*
    * Returns an Element corresponding to the specified criterion type to
    * enter ordinal performance value for this alternative.
    */
   private TableElement getAlternativeOrdinalScoreElement(Alternative alt) {
      Criterion crit = getFolderObject();
      // The base cell is always a fresh, read-only number score element, whatever the criterion's
      // kind.
      dsAlternativeNumberScoreElement el =
         new dsAlternativeNumberScoreElement(crit,alt);
      el.setEditable(false);
      return el;
   }


//------------------------------------------------------------------------------
    
   /**
    * Model must unregister itself from model.
    */
   public void clear() {
      // Removes all five listeners added in the constructor; the rows themselves are left in
      // place.
      Model dsModel = Model.getInstance();
      dsModel.removeCriterionChangedListener(this);
      dsModel.removeCriterionRemovedListener(this);
      dsModel.removeAlternativeChangedListener(this);
      dsModel.removeAlternativeAddedListener(this);
      dsModel.removeAlternativeRemovedListener(this);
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
    * AlternativeAddedListener implementation.
    *
    * Adds data to model.
    */
   public void alternativeAdded(AlternativeAddedEvent e) {
      Alternative alt = e.getSource();
      // The new row is appended after the existing rows and bound to the alternative, so later
      // change and removal events can find it through rowObjects.
      Object[] row = formAlternativeRow(alt);

      Model.getInstance().getAlternatives().indexOf(alt);
      addRow(alt, row);
   }



//------------------------------------------------------------------------------

   /**
    * AlternativeChangedListener implementation.
    *
    * Updates model data.
    */
   public void alternativeChanged(AlternativeChangedEvent e) {
      Alternative alt = e.getSource();
      // The header row's user object is null, so only alternative rows can match. An alternative
      // without a row is ignored.
      int index = rowObjects.indexOf(alt);
      if (index == -1) {
         return;
      }
      TableElement[] row =
         formAlternativeRow(alt);
      // setRow takes a list, so the element array is copied into one. Rebuilding the whole row
      // picks up a new name and fresh score elements.
      ArrayList rowData = new ArrayList();
      Collections.addAll(rowData, row);
      setRow(index, rowData);
   }



//------------------------------------------------------------------------------

   /**
    * AlternativeRemovedListener implementation.
    *
    * Updates model data.
    */
   public void alternativeRemoved(AlternativeRemovedEvent e) {
      Alternative alt = e.getSource();
      // The row is located by its bound alternative in rowObjects.
      removeRow(rowObjects.indexOf(alt));
   }



//------------------------------------------------------------------------------

   /**
     * CriterionChangedListener implementation.
     *
     * Updates model data.
     */
    public void criterionChanged(CriterionChangedEvent e) {
      Criterion crit = e.getSource();
      // Events for other criteria are ignored.
      if (crit.equals(getFolderObject())) {
         // Rebuild model.
         initModel();
         // A structure change is fired, not a data change, because initModel replaced every row,
         // including the header.
         fireTableStructureChanged();
      }
   }



//------------------------------------------------------------------------------

   /**
    * CriterionRemovedListener implementation.
    *
    * Updates model data.
    */
   public void criterionRemoved(CriterionRemovedEvent e) {
      Criterion crit = e.getSource();
      // Once its criterion is gone, the table shows nothing and stops reacting to model events.
      if (crit.equals(getFolderObject())) {
         // Clear data from model.
         setRowCount(0);
         clear();
      }
   }
}
