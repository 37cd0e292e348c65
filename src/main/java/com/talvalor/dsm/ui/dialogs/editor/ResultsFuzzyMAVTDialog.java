/*
 * Shows fuzzy MAVT results in a split pane. On the left, resultMemFuncPane draws each
 * alternative's overall fuzzy score, either as one tab per alternative or all together in a single
 * pane, chosen by a check box. On the right is a fuzzy ranking panel. The alternative count and
 * the arrays sized from it are fixed when the dialog is created, and initData fills them. initUI
 * has to run after initData because it builds the panes from those arrays. The check box only
 * switches a CardLayout between two views built in advance; nothing is rebuilt.
 */
package com.talvalor.dsm.ui.dialogs.editor;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMFuzzy;
import com.talvalor.dsm.ui.panels.frankingres.FRankingResPanel;
import com.talvalor.dsm.utils.BaseDialog;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;

/**
 * showing results of fuzzy MAVT calculations
 */
public class ResultsFuzzyMAVTDialog extends BaseDialog {

	private Model dsModel = Model.getInstance();
	// variables for panels
	int altCount = dsModel.getAlternativesCount();
	private String[] names = new String[altCount];
	/**
	 * Despite its name, weights holds each alternative's overall fuzzy score, filled in initData.
	 */
	private DSMFuzzy[] weights = new DSMFuzzy[altCount];
	private Color[] colors = new Color[altCount];

	private JPanel jMFPanel;
	private JPanel jMFPanelOne;
	private JTabbedPane jMFTabPanel;
	private JPanel jMFPanelMulty;
	private JScrollPane MFScrollPane;
	private JSplitPane jLVSplitPane;
	private JPanel jCheckPanelLeft;
	private JCheckBox jCheckBoxLeft;
	private JLabel jLabelLeft;
	private JPanel jSplitPanelLeft;
	private JPanel jSplitPanelRight;

	/**
	 * Creates the fuzzy MAVT results dialog
	 */
	public ResultsFuzzyMAVTDialog(Window parent, boolean modal) {
		super(parent, modal, true, true);
		setTitle(LangManager.getString("m_fmavt_title_results"));
		// initData must come before initUI, which reads names, weights and colors to build the
		// panes.
		initData();
		initUI();
		centerOnScreen();
	}

	protected void initData() {
		ArrayList<Alternative> alts = dsModel.getAlternatives();
		HashMap<Long, Color> rcolors = dsModel.getParamColors();
		Alternative alt = null;
		// Reads exactly altCount entries by position, so getAlternatives() must hold at least that
		// many; any further entries are not shown.
		for (int i = 0; i < altCount; i++) {
			alt = alts.get(i);
			names[i] = alt.getName();
			weights[i] = alt.getOverallFuzzyScore();
			colors[i] = rcolors.get(alt.getId());
		}
	}

	/**
	 * Initialize GUI
	 */
	@Override
	protected void initUI() {
		jLVSplitPane = new JSplitPane();
		jSplitPanelRight = new JPanel();
		jSplitPanelLeft = new JPanel();
		jMFPanel = new JPanel();
		jMFPanelOne = new JPanel();
		jMFPanelMulty = new JPanel();
		MFScrollPane = new JScrollPane();
		jCheckPanelLeft = new JPanel();
		jCheckBoxLeft = new JCheckBox();
		jLabelLeft = new JLabel();
		// A resize weight of 0.0 gives all extra width to the right component when the dialog
		// grows. The one-touch arrows let the user collapse either side.
		jLVSplitPane.setResizeWeight(0.0);
		jLVSplitPane.setOneTouchExpandable(true);

		getContentPane().setLayout(new BorderLayout());
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		Insets insets = getInsets();
		Border BorderForTextField = BorderFactory.createBevelBorder(0,
				new Color(172, 168, 153), new Color(113, 111, 100), Color.white,
				new Color(241, 239, 226));
		// Puts the dialog's current insets inside the bevel as padding for the check box strip.
		Border BorderForTextFieldInsets = BorderFactory.createEmptyBorder(insets.top, insets.bottom, insets.bottom, insets.right);
		Border BorderForTextFieldWithInsets = BorderFactory.createCompoundBorder(BorderForTextField, BorderForTextFieldInsets);

		jSplitPanelRight.setLayout(new BorderLayout());
		FRankingResPanel frankingPanel = new FRankingResPanel();
		jSplitPanelRight.add(frankingPanel, BorderLayout.CENTER);
		jLVSplitPane.setRightComponent(jSplitPanelRight);

		jSplitPanelLeft.setLayout(new BorderLayout());
		// This CardLayout holds the two prebuilt views under the names "one" and "multy". The
		// first one added, "one", shows until the check box is ticked.
		jMFPanel.setLayout(new CardLayout());
		jMFPanelOne.setLayout(new java.awt.BorderLayout());
		//Alternative panel
		jMFTabPanel = new JTabbedPane();
		for (int i = 0; i < altCount; i++) {
			// Each tab gets its own pane for alternative i, with the whole colors array plus the
			// index i.
			jMFTabPanel.addTab(names[i], new resultMemFuncPane(weights[i], names[i], colors, i, false));
		}
		jMFPanelOne.add(jMFTabPanel);
		jMFPanelMulty.setLayout(new java.awt.BorderLayout());
		// The combined view is one pane given all scores, names and colours at once.
		jMFPanelMulty.add(new resultMemFuncPane(weights, names, colors), BorderLayout.CENTER);
		jMFPanel.add("one", jMFPanelOne);
		jMFPanel.add("multy", jMFPanelMulty);
		MFScrollPane.setPreferredSize(new java.awt.Dimension(400, 600));
		MFScrollPane.setViewportView(jMFPanel);
		jCheckPanelLeft.setLayout(new FlowLayout(FlowLayout.LEFT));
		jCheckPanelLeft.setBorder(BorderForTextFieldWithInsets);
		jLabelLeft.setText("  " + LangManager.getString("m_fmavt_label_split"));
		jCheckPanelLeft.add(jCheckBoxLeft);
		jCheckPanelLeft.add(jLabelLeft);
		jSplitPanelLeft.add(jCheckPanelLeft, BorderLayout.NORTH);
		jSplitPanelLeft.add(MFScrollPane, BorderLayout.CENTER);
		jLVSplitPane.setLeftComponent(jSplitPanelLeft);

		// Toggling the check box runs OnCheckActionPerformedLeft, which chooses the visible card.
		jCheckBoxLeft.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				OnCheckActionPerformedLeft(evt);
			}
		});

		getContentPane().add(jLVSplitPane, BorderLayout.CENTER);

		pack();
	}

	/**
	 * Nothing to refresh; the data is captured at construction.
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

	//Check Action
	private void OnCheckActionPerformedLeft(java.awt.event.ActionEvent evt) {
		// The visible card follows the check box: ticked shows "multy" with all alternatives in
		// one pane, cleared returns to the per-alternative tabs. These names must match the ones
		// passed to jMFPanel.add.
		if (jCheckBoxLeft.isSelected()) {
			((CardLayout) jMFPanel.getLayout()).show(jMFPanel, "multy");
		} else {
			((CardLayout) jMFPanel.getLayout()).show(jMFPanel, "one");
		}
	}
}
