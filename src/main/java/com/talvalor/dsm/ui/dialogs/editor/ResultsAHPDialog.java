/*
 * Shows the result of an AHP calculation as a chart above a read-only text list of scores, one
 * line per alternative. The constructor builds the empty layout in initUI, centres the dialog,
 * then fillDialogWithData reads the best-ranked alternative ids from the shared Model singleton
 * and collects each alternative's name, colour and overall score. It writes the score lines into
 * the text pane and swaps the placeholder chart for one built from the same arrays.
 * fillDialogWithData must run after initUI, because it writes into panels that initUI creates.
 */
package com.talvalor.dsm.ui.dialogs.editor;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.utils.BaseDialog;
import com.talvalor.dsm.utils.LangManager;
import com.talvalor.dsm.utils.UIHelper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;

/**
 * showing AHP calculation results
 */
public class ResultsAHPDialog extends BaseDialog {

	/**
	 * Shared model singleton; every value this dialog shows is read from it once, during
	 * construction.
	 */
	private Model dsModel = Model.getInstance();

	private ChartPanel chartPanel;
	private JPanel jGraphPanel;
	private JPanel jPanel;
	private JLabel jResultsLabel;
	private JTextPane jResultsTextPane;
	private JScrollPane jResultsTextScrollPane;

	/**
	 * Creates the AHP results dialog
	 */
	public ResultsAHPDialog(Window parent, boolean modal) {
		super(parent, modal, true, true);
		setTitle(LangManager.getString("m_ahp_title_report"));
		// initUI has to come first: fillDialogWithData writes into jResultsTextPane and
		// jGraphPanel, which stay null until initUI creates them.
		initUI();
		centerOnScreen();
		fillDialogWithData();
	}

	/**
	 * Fill result fields with data
	 */
	private void fillDialogWithData() {
		// names, scores and colors are parallel arrays: index i in each describes the alternative
		// with id alts.get(i). An empty id list gives empty arrays, an empty text pane and a chart
		// with no data.
		ArrayList<Long> alts = dsModel.getBestIds();
		final int count = alts.size();
		String[] names = new String[count];
		double[] scores = new double[count];
		HashMap<Long, Color> rcolors = dsModel.getParamColors();
		Color[] colors = new Color[count];
		Alternative alt = null;
		for (int i = 0; i < alts.size(); i++) {
			alt = dsModel.getAlternativeById(alts.get(i));
			names[i] = alt.getName();
			// Colours are looked up by alternative id; an id with no entry in the map leaves null
			// in colors[i].
			colors[i] = rcolors.get(alt.getId());
			scores[i] = alt.getOverallScore();
		}
		StringBuilder text = new StringBuilder("");
		// Scores use the model's accuracy pattern, so a pattern of "0.00" prints 0.4567 as 0.46.
		DecimalFormat df = new DecimalFormat(Model.getInstance().getParamAccuracyPattern());
		// idx holds positions into scores, not the scores themselves. The loop walks it from the
		// last entry to the first, so names[idx[i]] and scores[idx[i]] stay paired while the order
		// is reversed. For example, idx {1, 0, 2} prints positions 2, 0, 1.
		Integer[] idx = UIHelper.sortArray(scores);
		for (int i = idx.length - 1; i >= 0; i--) {

			text.append(names[idx[i]]).append(" ").
					append(LangManager.getString("m_ahp_label_score"))
					.append(" = ").append(df.format(scores[idx[i]])).append("\n");
		}
		jResultsTextPane.setText(text.toString());
		// Drops the placeholder ChartPanel added in initUI before adding the data-backed one, so
		// the CENTER slot holds a single chart.
		jGraphPanel.removeAll();
		jGraphPanel.add(new ChartPanel(names, scores, colors), BorderLayout.CENTER);
	}

	/**
	 * initialize GUI
	 */
	@Override
	protected void initUI() {
		// The chart goes in the top of the vertical split and the results label and text in the
		// bottom. The split's 400 by 550 preferred size drives the size pack() gives the dialog.
		JSplitPane jSplitPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		jSplitPanel.setPreferredSize(new Dimension(400, 550));
		jGraphPanel = new JPanel();
		chartPanel = new ChartPanel();
		jPanel = new JPanel();
		jResultsLabel = new JLabel();
		jResultsTextScrollPane = new JScrollPane();
		jResultsTextPane = new JTextPane();

		// A CardLayout with the single card "card2" makes the split pane fill the content pane,
		// with a 10-pixel gap on every side.
		getContentPane().setLayout(new java.awt.CardLayout(10, 10));

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		jGraphPanel.setLayout(new java.awt.BorderLayout());

		jGraphPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
		jGraphPanel.setMaximumSize(new java.awt.Dimension(400, Integer.MAX_VALUE));
		jGraphPanel.setMinimumSize(new java.awt.Dimension(400, 200));
		jGraphPanel.setPreferredSize(new java.awt.Dimension(400, 400));
		chartPanel.setLayout(null);
		jGraphPanel.add(chartPanel, BorderLayout.CENTER);
		jSplitPanel.setTopComponent(jGraphPanel);
		jPanel.setLayout(new BorderLayout(0, 5));
		jPanel.setMinimumSize(new Dimension(400, 50));
		jPanel.setPreferredSize(new Dimension(400, 100));
		jResultsLabel.setText(LangManager.getString("m_ahp_label_results"));
		jPanel.add(jResultsLabel, BorderLayout.NORTH);
		jResultsTextPane.setEditable(false);
		jResultsTextScrollPane.setViewportView(jResultsTextPane);
		jPanel.add(jResultsTextScrollPane, BorderLayout.CENTER);

		jSplitPanel.setBottomComponent(jPanel);

		getContentPane().add(jSplitPanel, "card2");

		pack();

	}

	/**
	 * Nothing to refresh, since the data is read only at construction.
	 */
	@Override
	public void updateData() {
	}

	/**
	 * There is no input to validate or store, so OK and Cancel both report success.
	 */
	@Override
	protected boolean actionOkRoutine() {
		return true;
	}

	@Override
	protected boolean actionCancelRoutine() {
		return true;
	}
}
