/*
 * Builds a read-only, three-column table that shows, for each alternative in the shared model,
 * whether another alternative dominates it, equals it, or neither. The constructor adds the
 * columns and fills every row once from Helper.calcDomination. The class registers no model
 * listeners. Each data row is tinted by its domination state and carries no user object.
 */
package com.talvalor.dsm.ui.components.perftable.uimodels;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.ui.components.perftable.elements.FixedElement;
import com.talvalor.dsm.ui.components.perftable.structure.dsFolderModel;
import com.talvalor.dsm.ui.components.perftable.structure.elements.DominationElement;
import com.talvalor.dsm.utils.LangManager;

import java.awt.Color;
import java.util.ArrayList;

/**
 * A DominationFolderModel implements concrete dsFolderModel for
 * Domination matrix display.
 */
public class DominationFolderModel extends dsFolderModel {

//------------------------------------------------------------------------------

   // System model.
   private Model model;



//------------------------------------------------------------------------------

   /**
    * Constructor.
    *
    *
    * @param  title  Folder title.
    */
   public DominationFolderModel(String title) {
      super(title, null);
      this.setSurrendersFocusOnKeystroke(true);

      // The model must be set before initModel runs, because initModel reads the alternatives from
      // it.
      model = Model.getInstance();

      // The columns are row number, alternative name and domination message, so every row built in
      // initModel needs exactly three cells.
      addColumn("", (Object) null);
      addColumn(" " + LangManager.getString("uimodels_label_name"), (Object) null);
      addColumn(" " + LangManager.getString("uimodels_label_domination"), (Object) null);
      initModel();
   }



//------------------------------------------------------------------------------

   /**
    * Fill model data.
    */
   private void initModel() {
      ArrayList alts = model.getAlternatives();
      // With no alternatives, not even the header row is added, so the table stays empty.
      if (alts.isEmpty()) {
         return;
      }

      Object[] row = new Object[3];
      row[0] = new FixedElement("");
      row[1] = new FixedElement(" " + LangManager.getString("uimodels_label_name"));
      row[2] = new FixedElement(" " + LangManager.getString("uimodels_label_domination"));
      // Header row has no user object.
      addRow(null, row);

      // dominance[i] is read for each index of alts, so the array must be at least as long as the
      // alternatives list.
      int[] dominance = Helper.calcDomination();
      Color dominationColor = new Color(255, 214, 214);
      Color nonDominationColor = new Color(214, 214, 255);
      Color equalColor = new Color(210, 135, 255);

      for (int i = 0; i < alts.size(); i++) {
         Color domColor;
         StringBuffer msg;

         // 0 - not dominated, >0 - dominated by (dom - 1), <0 - equal to (-dom - 1).
         int dom = dominance[i];
         // The offset of one keeps zero free for "not dominated". For example, dom = 3 names
         // alts.get(2) as the dominator, and dom = -1 names alts.get(0) as an equal.
         if (dom == 0) {
            domColor = nonDominationColor;
            msg = new StringBuffer(LangManager.getString("uimodels_label_dom_non"));
         }
         else if (dom > 0) {
            domColor = dominationColor;
            msg = new StringBuffer(LangManager.getString("uimodels_label_dom_by") + " ");
            msg.append(((Alternative)alts.get(dom - 1)).getName());
         }
         else {
            domColor = equalColor;
            msg = new StringBuffer(LangManager.getString("uimodels_label_dom_eq") + " ");
            msg.append(((Alternative)alts.get(-dom - 1)).getName());

         }

         row = new Object[3];

         // Row numbers are one-based, so the alternative at index 0 shows as 1. All three cells
         // share the state colour and cannot be edited.
         row[0] = new DominationElement(Integer.toString(i + 1));
         ((DominationElement)row[0]).setEditable(false);
         ((DominationElement)row[0]).setBgColor(domColor);

         row[1] = new DominationElement(((Alternative)alts.get(i)).getName());
         ((DominationElement)row[1]).setEditable(false);
         ((DominationElement)row[1]).setBgColor(domColor);

         row[2] = new DominationElement(msg.toString());
         ((DominationElement)row[2]).setEditable(false);
         ((DominationElement)row[2]).setBgColor(domColor);

         // Data rows, like the header row, are bound to no user object.
         addRow(null, row);
      }
   }



}
