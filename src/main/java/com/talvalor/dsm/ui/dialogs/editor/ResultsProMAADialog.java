/*
 * Shows the MAA results in two tabs: a chart panel built from each alternative's probabilities,
 * names and colours, and a ranking panel. All of this data is read from the Model. The constructor
 * must call initData before initUI, because initUI passes the probs, names and colors arrays that
 * initData fills to the chart panel. OK and Cancel both close the dialog without changing
 * anything.
 */
package com.talvalor.dsm.ui.dialogs.editor;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.ui.panels.maa.MAAPanel;
import com.talvalor.dsm.ui.panels.maa.RankingPanel;
import com.talvalor.dsm.utils.BaseDialog;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JTabbedPane;

public class ResultsProMAADialog extends BaseDialog {
	
	private Model dsModel=Model.getInstance();

	/**
	 * Square matrix: row i holds the absolute probabilities of alternative i, with one column for
	 * each alternative.
	 */
	private double[][] probs;
	private String[] names;
	private Color[] colors;
	
	private MAAPanel rezPanel;
	private RankingPanel rankPanel;
	
	
	public ResultsProMAADialog(Window parent, boolean modal) {
		super(parent, modal, true, true);
		setTitle(LangManager.getString("m_promaa_title_results"));
		
		// This order is required: the arrays filled here are handed to MAAPanel in initUI, so
		// reversing the two calls would pass null arrays to the panel.
		initData();		
		initUI();
		
		centerOnScreen();		
	}
		
	protected void initData()
	{
		int altCount=0;
		altCount=dsModel.getAlternativesCount();
		
		names=new String[altCount];
		probs=new double[altCount][altCount];
		
		HashMap<Long,Color> rcolors=dsModel.getParamColors();
		colors=new Color[altCount];
		
		ArrayList<Alternative> alts=dsModel.getAlternatives();
		Iterator<Alternative> it=alts.iterator();
		Alternative alt=null;
		
		int i=0;
		while(it.hasNext())
		{
			alt=it.next();
			names[i]=alt.getName();
			// Colours are looked up by alternative id, and an id missing from the map leaves a
			// null colour at that index.
			colors[i]=rcolors.get(alt.getId());
			
			// Only the first altCount entries of this array are read, one for each alternative in
			// model order.
			double[] pr=alt.getMAAProbabilities();

			for(int j=0;j<altCount;j++)
			{
				// Math.abs maps a stored -0.25 to 0.25, so the chart gets only non-negative
				// values.
				probs[i][j]=Math.abs(pr[j]);
			}
			
			i++;
		}
	}
	
	
	protected void initUI()
	{
		setPreferredSize(new Dimension(400, 600));
		setLayout(new BorderLayout());
		
		JTabbedPane tabbedpane=new JTabbedPane();
		
		rezPanel=new MAAPanel(probs, names, colors, true, LangManager.getString("pmaa_label_y_promaa"),LangManager.getString("m_promaa_title_panel"),"");
		tabbedpane.addTab(LangManager.getString("m_promaa_label_tab1"), rezPanel);
		
		rankPanel=new RankingPanel();
		tabbedpane.addTab(LangManager.getString("m_promaa_label_tab2"), rankPanel);
		
		add(tabbedpane,BorderLayout.CENTER);
		
		pack();
	}
	
	/**
	 * Both routines return true because the dialog only displays results and has nothing to save
	 * or roll back.
	 */
	protected boolean actionOkRoutine() {
		return true;
	}

	protected boolean actionCancelRoutine() {
		return true;
	}

	public void updateData() {
	
	}
}
