/*
 * Builds a read-only table of PROMETHEE flows for the alternatives whose ids Model.getBestIds
 * returns, in that order. A single folder holds one column per alternative plus a leading label
 * column. It has a header row of names and then rows for positive, negative and net flow. With
 * three alternatives the folder has four columns and four rows.
 */
package com.talvalor.dsm.ui.dialogs.editor;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.ui.components.perftable.elements.HeaderElement;
import com.talvalor.dsm.ui.components.perftable.elements.NumberElement;
import com.talvalor.dsm.ui.components.perftable.et.ExtendableTableModel;
import com.talvalor.dsm.ui.components.perftable.et.FolderModel;
import com.talvalor.dsm.utils.LangManager;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PROMETHEETableModel extends ExtendableTableModel
{
  private ArrayList<Alternative> alternatives = new ArrayList<Alternative>();
  private Model dsModel = null;

  public PROMETHEETableModel()
  {
    super();
    initParameters();
    createFlowsFolder();
  }

  /**
   * Resolves each id from getBestIds to its Alternative. The resulting list fixes the column order
   * used by createFlowsFolder.
   */
  private void initParameters()
  {
    // Initialising model
    dsModel = Model.getInstance();
    ArrayList<Long> alts = dsModel.getBestIds();
    int count = alts.size();
    alternatives = new ArrayList<Alternative>();
    for (int i = 0; i < count; i++)
    {
      Alternative alt = dsModel.getAlternativeById(alts.get(i).longValue());
      alternatives.add(alt);
    }
  }

  /**
   * The label column comes first, with an empty name and a null column object. Each alternative
   * column is keyed by its Alternative. The single row array is refilled and passed to addRow four
   * times, with slot 0 holding the row label and slots 1..n holding one value per alternative.
   */
  private void createFlowsFolder()
  {
    ArrayList<String> colNames = new ArrayList<String>();
    ArrayList colObjects = new ArrayList();
    colNames.add("");
    colObjects.add(null);
    for (int i = 0; i < alternatives.size(); i++)
    {
      Alternative alt = alternatives.get(i);
      colNames.add(alt.getName());
      colObjects.add(alt);
    }
    Object[] row = new Object[alternatives.size() + 1];
    FolderModel fm =
        (FolderModel) addFolder(null, LangManager.getString("m_promethee_label_flows"));
    fm.addColumns(colNames, colObjects);
    row[0] = new HeaderElement("");
    for (int i = 0; i < alternatives.size(); i++)
    {
      row[i + 1] = new HeaderElement(alternatives.get(i).getName());
    }
    fm.addRow(null, row);
    // PF
    row[0] = new HeaderElement(LangManager.getString("m_promethee_label_posflow"));
    // One DecimalFormat, built from the Model's accuracy pattern, is shared by every number cell
    // in the three flow rows.
    DecimalFormat df = new DecimalFormat(dsModel.getParamAccuracyPattern());
    for (int i = 0; i < alternatives.size(); i++)
    {
      Alternative alt = alternatives.get(i);
      double pf = alt.getPositiveFlow();
      NumberElement ne = new NumberElement(pf);
      ne.setDecimalFormat(df);
      // Flow values are computed results, so every number cell is made non-editable.
      ne.setEditable(false);
      row[i + 1] = ne;
    }
    fm.addRow(null, row);
    // NF
    row[0] = new HeaderElement(LangManager.getString("m_promethee_label_negflow"));
    for (int i = 0; i < alternatives.size(); i++)
    {
      Alternative alt = alternatives.get(i);
      double nf = alt.getNegativeFlow();
      NumberElement ne = new NumberElement(nf);
      ne.setDecimalFormat(df);
      ne.setEditable(false);
      row[i + 1] = ne;
    }
    fm.addRow(null, row);
    // Net flow
    row[0] = new HeaderElement(LangManager.getString("m_promethee_label_netflow"));
    for (int i = 0; i < alternatives.size(); i++)
    {
      Alternative alt = alternatives.get(i);
      double nf = alt.getNetFlow();
      NumberElement ne = new NumberElement(nf);
      ne.setDecimalFormat(df);
      ne.setEditable(false);
      row[i + 1] = ne;
    }
    fm.addRow(null, row);
  }


}// end of class
