/*
 * Shows fuzzy MAA results in two tabs: a chart of each alternative's probability row, and a
 * ranking panel. initData reads every alternative from the shared model into parallel name, colour
 * and probability arrays. initUI then hands these to MAAPanel. The constructor must call initData
 * before initUI; in the other order MAAPanel would receive null arrays.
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JTabbedPane;

/**
 * showing fuzzy MAA calculation results
 */
public class ResultsFuzzyMAADialog extends BaseDialog {

	private Model dsModel = Model.getInstance();
	// variables for panel
	private double[][] probs;
	/**
	 * probs, names and colors are filled by the same index i, in the order of
	 * dsModel.getAlternatives().
	 */
	private String[] names;
	private Color[] colors;
	private MAAPanel rezPanel;
	private RankingPanel rankPanel;

	/**
	 * Creates the fuzzy MAA results dialog
	 */
	public ResultsFuzzyMAADialog(Window parent, boolean modal) {
		super(parent, modal, true, true);
		setTitle(LangManager.getString("m_fmaa_title_results"));
		initData();
		initUI();
		centerOnScreen();
	}

	protected void initData() {
		// n sets both the number of rows and the width of each row, so the matrix is n by n.
		final int n = dsModel.getAlternativesCount();
		names = new String[n];
		colors = new Color[n];
		probs = new double[n][n];
		HashMap<Long, Color> rcolors = dsModel.getParamColors();
		ArrayList<Alternative> alts = dsModel.getAlternatives();
		Iterator<Alternative> it = alts.iterator();
		Alternative alt = null;
		for (int i = 0; it.hasNext(); i++) {
			alt = it.next();
			names[i] = alt.getName();
			// A null colour results when the map has no entry for this alternative's id.
			colors[i] = rcolors.get(alt.getId());
			double[] pr = alt.getMAAProbabilities();
			// Arrays.copyOf forces every row to length n: a longer array is cut off and a shorter
			// one is padded with 0.0. With n = 3, {0.6, 0.4} becomes {0.6, 0.4, 0.0}.
			probs[i] = Arrays.copyOf(pr, n);
		}
	}

	/**
	 * Initialize GUI
	 */
	@Override
	protected void initUI() {
		// pack() sizes the dialog from this 400 by 600 preferred size.
		setPreferredSize(new Dimension(400, 600));
		setLayout(new BorderLayout());
		JTabbedPane tabbedpane = new JTabbedPane();
		rezPanel = new MAAPanel(probs, names, colors, true,
				LangManager.getString("pmaa_label_y_fmaa"), LangManager.getString("m_fmaa_title_panel"), "");
		tabbedpane.addTab(LangManager.getString("m_fmaa_label_tab1"), rezPanel);
		// RankingPanel is built without arguments and receives none of the arrays from initData.
		rankPanel = new RankingPanel();
		tabbedpane.addTab(LangManager.getString("m_fmaa_label_tab2"), rankPanel);
		add(tabbedpane, BorderLayout.CENTER);
		pack();
	}

	/**
	 * Nothing to refresh; the arrays are filled once, at construction.
	 */
	@Override
	public void updateData() {
	}

	@Override
	protected boolean actionOkRoutine() {
		return true;
	}

	@Override
	protected boolean actionCancelRoutine() {
		return true;
	}
}
