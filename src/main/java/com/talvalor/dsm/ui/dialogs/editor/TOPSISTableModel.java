/*
 * Builds a two-folder results table for the TOPSIS method from the Model. The first folder has one
 * column per leaf criterion and rows with its ideal and anti-ideal point scores. The second folder
 * has one row per alternative id returned by getBestIds, kept in that order, showing the distances
 * to best and worst and the similarity index. The constructor must load the criteria before
 * building the first folder, because both its columns and its rows come from that list. All
 * numbers are formatted with the Model's accuracy pattern.
 */
package com.talvalor.dsm.ui.dialogs.editor;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.ui.components.perftable.elements.FixedElement;
import com.talvalor.dsm.ui.components.perftable.elements.HeaderElement;
import com.talvalor.dsm.ui.components.perftable.elements.NumberElement;
import com.talvalor.dsm.ui.components.perftable.elements.StringElement;
import com.talvalor.dsm.ui.components.perftable.et.ExtendableTableModel;
import com.talvalor.dsm.ui.components.perftable.et.FolderModel;
import com.talvalor.dsm.utils.LangManager;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class TOPSISTableModel extends ExtendableTableModel
{
	/**
	 * Replaced in initParameters by the Model's leaf criteria; the initial empty list is only in
	 * place before that call.
	 */
	private ArrayList<Criterion> criteria = new ArrayList<Criterion>();
	private Model dsModel=null;
		
	public TOPSISTableModel()
	{
		initParameters();
		createIdealPointsFolder();
		createDistancesFolder();		
	}
	
	private void initParameters()
	{
		dsModel=Model.getInstance();		
		criteria=dsModel.getLeafCriteria();
	}
	
	private void createIdealPointsFolder()
	{
		DecimalFormat df=new DecimalFormat(Model.getInstance().getParamAccuracyPattern());
		
		ArrayList<String> colNames=new ArrayList<String>();
		ArrayList colObjects=new ArrayList();
		
		// Column 0 is the row-label column with no backing object, and columns 1 to n map to the
		// criteria in list order.
		colNames.add("");
		colObjects.add(null);
		for(int i=0; i<criteria.size();i++)
		{
			colNames.add(criteria.get(i).getName());
			colObjects.add(criteria.get(i));
		}
		
		// A single array with one slot per criterion plus the label slot (4 slots for 3 criteria)
		// is refilled for each of the three rows.
		Object[] row=new Object[criteria.size()+1];
		
		FolderModel fm=addFolder(null,LangManager.getString("m_topsis_label_ips"));
		fm.addColumns(colNames, colObjects);
		
		// The first row repeats the criterion names as header cells above the score rows.
		row[0]=new HeaderElement("");		
		for(int i=1;i<criteria.size()+1;i++)
		{
			row[i]=new HeaderElement(criteria.get(i-1).getName());
		}
		
		fm.addRow(null, row);
		
		//ideal
		row[0]=new FixedElement(" "+LangManager.getString("m_topsis_label_bip"));
		
		for(int j=1;j<criteria.size()+1;j++)
		{
			Criterion cr=criteria.get(j-1);
			double bestValue=cr.getIdealPointScore();
			// Scores are added as formatted text, so 0.12345 with a pattern such as 0.00 shows as
			// 0.12.
			String text=df.format(bestValue);			
			StringElement strEl = new StringElement(text,false);
			row[j]=strEl;
		}				
		fm.addRow(null, row);

		//anti ideal
		row[0]=new FixedElement(" "+LangManager.getString("m_topsis_label_wip"));
		
		for(int j=1;j<criteria.size()+1;j++)
		{
			Criterion cr=criteria.get(j-1);
			double bestValue=cr.getAntiIdealPointScore();
			String text=df.format(bestValue);			
			StringElement strEl = new StringElement(text,false);
			row[j]=strEl;
		}				
		fm.addRow(null, row);
	}
	
	private void createDistancesFolder()
	{
		ArrayList<String> colNames=new ArrayList<String>();
		ArrayList colObjects=new ArrayList();
		
		colNames.add("");
		colObjects.add(null);
		
		colNames.add(LangManager.getString("m_topsis_label_dtb"));
		colObjects.add(null);
		
		colNames.add(LangManager.getString("m_topsis_label_dtw"));
		colObjects.add(null);
		
		colNames.add(LangManager.getString("m_topsis_label_si"));
		colObjects.add(null);
		
		// Four fixed columns: the label, the distance to best, the distance to worst and the
		// similarity index.
		Object[] row=new Object[4];
		
		FolderModel fm=addFolder(null,LangManager.getString("m_topsis_label_dist"));
		fm.addColumns(colNames, colObjects);
		
		row[0]=new HeaderElement("");
		row[1]=new HeaderElement(LangManager.getString("m_topsis_label_dtb"));
		row[2]=new HeaderElement(LangManager.getString("m_topsis_label_dtw"));
		row[3]=new HeaderElement(LangManager.getString("m_topsis_label_si"));
		
		fm.addRow(null, row);
		
		// The row order follows this id list; an empty list leaves only the header row in the
		// folder.
		ArrayList<Long> alts=dsModel.getBestIds();

		int count=alts.size();
		
		ArrayList<Alternative> alternatives = new ArrayList<Alternative>();
		
		DecimalFormat df=new DecimalFormat(dsModel.getParamAccuracyPattern());
		
		Alternative alt=null;
		
		for(int i=0;i<count;i++)
		{
			// Each id is resolved to its Alternative, which supplies the row values and is passed
			// to addRow as the row's object.
			alt=dsModel.getAlternativeById(alts.get(i));
			alternatives.add(alt);
			
			row[0]=new FixedElement(" "+alt.getName());
			row[1]=new NumberElement(alt.getBestAltDistanceRoot(),df,false);
			row[2]=new NumberElement(alt.getWorstAltDistanceRoot(),df,false);
			row[3]=new NumberElement(alt.getSimilarityIndex(),df,false);
			
			fm.addRow(alt, row);
		}
	}
}
