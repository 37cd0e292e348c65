package com.talvalor.dsm.ui.panels.maa;

import com.talvalor.dsm.ui.components.pseudo3dplot.model.Pseudo3dAxisX;
import com.talvalor.dsm.ui.components.pseudo3dplot.model.Pseudo3dAxisY;
import com.talvalor.dsm.ui.components.pseudo3dplot.model.Pseudo3dPlotModel;
import com.talvalor.dsm.ui.components.pseudo3dplot.model.Pseudo3dSeries;
import com.talvalor.dsm.ui.components.pseudo3dplot.ui.Pseudo3dPlot;
import com.talvalor.dsm.ui.panels.maa.table.MAAResProbTable;
import com.talvalor.dsm.ui.panels.maa.table.MAAResProbTableModel;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Panel that shows a square probability matrix as a pseudo-3D chart, with an optional table of the
 * same values above it.
 */
public class MAAPanel extends JPanel {
	private double[][] probs; //probsabilities
	private String[] rowNames; //names of table rows
	private String[] colNames; //names of table columns
	private Color[] colors; //series colors
	private Pseudo3dPlotModel model = null; //chart model
	private String titleX; //title of OX axis
	private String titleY; //title of OY axis
	private double maxY = 1; //maximum OY axis value
	private double minY = 0; //minimum OY axis value
	private boolean inverseX = false; //whether OX axis should be reversed
	private String titleTable = ""; //table title
	private String titleGraph; //chart title
	private boolean doesDisplayTable = true; //whether table should be shown

	/**
	 * PermutationMAA chart painting panel constructor. Initializes it's underlying objects.
	 * 
	 * @param probs	Probabilities that determine chart shape
	 * @param rowNames	Names of series
	 * @param colors	Colors of series
	 * @param inverseX	Whether OX axis should be reversed
	 * @param titleY	Title of OY axis
	 * @param titleTable	Title of table that represents probabilities.
	 * @param titleGraph	Title of chart that represents probabilities.
	 */
	public MAAPanel(	double[][] probs,
						String[] rowNames,
						Color[] colors,
						boolean inverseX,
						String titleY,
						String titleTable,
						String titleGraph){
		// The matrix is taken to be square, so the row count also gives the column count. Columns
		// are labelled "1" to "n"; for n = 3 that is "1", "2", "3".
		int n = rowNames.length;
		colNames = new String[n];
		for (int i=0; i<n; i++) colNames[i] = new Integer(i+1).toString();
		initVairables(   	probs, rowNames, colNames, colors, 
		        			LangManager.getString("pmaa_label_x"),	//рейтинг на местата
		        			titleY, inverseX, titleTable, titleGraph, true);
		initComponents();
	}

	/**
	 * PermutationMAA chart painting panel constructor. Initializes it's underlying objects.
	 * 
	 * @param probs	Probabilities that determine chart shape
	 * @param rowNames	Names of series
	 * @param colNames	Names of table columns
	 * @param colors	Colors of series
	 * @param titleX	Title of OX axis
	 * @param titleY	Title of OY axis
	 * @param inverseX	Whether OX axis should be reversed
	 * @param titleTable	Title of table that represents probabilities.
	 * @param titleGraph	Title of chart that represents probabilities.
	 */
	public MAAPanel(	double[][] probs, String[] rowNames, String[] colNames,
						Color[] colors,	String titleX, String titleY,
						boolean inverseX, String titleTable,
						String titleGraph){	
		initVairables(probs, rowNames, colNames, colors, titleX, titleY, inverseX, titleTable,
				      titleGraph, true);
		initComponents();
	}

	/**
	 * PermutationMAA chart painting panel constructor. Initializes it's underlying objects.
	 * 
	 * @param probs	Probabilities that determine chart shape
	 * @param rowNames	Names of series
	 * @param colNames	Names of table columns
	 * @param colors	Colors of series
	 * @param titleX	Title of OX axis
	 * @param titleY	Title of OY axis
	 * @param inverseX	Whether OX axis should be reversed
	 * @param titleTable	Title of table that represents probabilities.
	 * @param titleGraph	Title of chart that represents probabilities.
	 * @param doesDisplayTable	Whether table should be shown
	 */
	public MAAPanel(	double[][] probs, String[] rowNames, String[] colNames,
						Color[] colors, String titleX, String titleY, boolean inverseX,
						String titleTable, String titleGraph, boolean doesDisplayTable ){	
		initVairables(probs, rowNames, colNames, colors, titleX, titleY, inverseX, titleTable, titleGraph, doesDisplayTable);
		initComponents();
	}

	/**
	 * Initializes object variables.
	 * 
	 * @param probs	Probabilities that determine chart shape
	 * @param rowNames	Names of series
	 * @param colNames	Names of table columns
	 * @param colors	Colors of series
	 * @param titleX	Title of OX axis
	 * @param titleY	Title of OY axis
	 * @param inverseX	Whether OX axis should be reversed
	 * @param titleTable	Title of table that represents probabilities.
	 * @param titleGraph	Title of chart that represents probabilities.
	 * @param doesDisplayTable	Whether table should be shown
	 */
	
	private void initVairables(	double[][] probs, String[] rowNames, String[] colNames, Color[] colors,
								String titleX, String titleY, boolean inverseX, String titleTable,
								String titleGraph, boolean doesDisplayTable) {
		this.probs = probs;
		this.rowNames = rowNames;
		this.colNames = colNames;
		this.colors = colors;
		this.titleX = titleX;
		this.titleY = titleY;
		this.inverseX = inverseX;
		this.titleTable = titleTable;
		this.titleGraph = titleGraph;
		this.doesDisplayTable = doesDisplayTable;
	}

	/**
	 * Initializes components. Should be called after {@link #initVairables}
	 */
	protected void initComponents() {
		// The plot must be built before the table, because initTable links the table to the model
		// that initPlot creates. Reversing the order leaves that model null.
		setLayout(new BorderLayout());
		Pseudo3dPlot plot = initPlot();
		
		
		if (doesDisplayTable) {
			JPanel jPanelRank = new JPanel();
			jPanelRank.setLayout(new BorderLayout());
			
			JLabel jRankLabel = new JLabel(titleTable);
			jRankLabel.setHorizontalAlignment(SwingConstants.CENTER);
			jPanelRank.add(jRankLabel, BorderLayout.CENTER);
	
			JPanel jPanel= new JPanel();
			jPanel.setLayout(new BorderLayout());
			jPanel.add(jPanelRank, BorderLayout.NORTH);

			MAAResProbTable tbl = initTable();
			jPanel.add(tbl, BorderLayout.CENTER);
			add(jPanel, BorderLayout.NORTH);
		}
		add(plot, BorderLayout.CENTER);
	}

	/**
	 * Initializes chart.
	 * @return	{@link Pseudo3dPlot} instance.
	 */
	private Pseudo3dPlot initPlot() {
		Pseudo3dAxisX axisX = new Pseudo3dAxisX(titleX);
		// probs.length is used as both the series count and the point count, so rowNames, colors
		// and colNames must each have at least that many entries.
		int n = probs.length;
		
		// Labels are reversed exactly as the series values are reversed below, so each label stays
		// above its own value.
		if (inverseX) { for (int i=n-1; i>-1; i--) axisX.add(colNames[i]); }
		else { for (int i=0; i<n; i++) axisX.add(colNames[i]); }
		
		// The OY range comes from minY and maxY, which nothing here changes, so it is always 0 to
		// 1.
		Pseudo3dAxisY axisY = new Pseudo3dAxisY(minY, maxY, titleY);
		ArrayList<Pseudo3dSeries> seriesVec = new ArrayList<Pseudo3dSeries>();
		
		for (int i=0; i<n; i++) {
			Pseudo3dSeries series = new Pseudo3dSeries(rowNames[i], colors[i]);
			if (inverseX) {
				for (int j=n-1; j>-1; j--) series.add(probs[i][j]);
			} else {
				for (int j=0; j<n; j++) series.add(probs[i][j]);
			}
			
			seriesVec.add(series);
		}
		
		model = new Pseudo3dPlotModel(axisX, axisY, seriesVec);
		model.setTitle(titleGraph);
		// Values are shown with two decimals; 0.456 appears as 0.46.
		Pseudo3dPlot plot = new Pseudo3dPlot(model, new DecimalFormat("0.00"));
		return plot;
	}

	/**
	 * Initializes probabilities representation table.
	 * @return	{@link MAAResProbTable} instance.
	 */
	private MAAResProbTable initTable() {
		// The size is taken from rowNames here but from probs in initPlot, so both must be the
		// same length.
		int n = rowNames.length;
		String[] nms = new String[n];
		double[][] prbs = new double[n][n];
		
		int k=0;
		
		// Column names follow the same order as the chart axis, so table and chart columns match.
		if (inverseX) {
			for (int i=n-1; i>-1; i--) {
				nms[k] = colNames[i];
				k++;
			}
		} else {
			for (int i=0; i<n; i++) {
				nms[k] = colNames[i];
				k++;
			}
		}
		
		// When reversed, each row is copied backwards, so [a, b, c] becomes [c, b, a]. Otherwise
		// the row array is shared with probs rather than copied.
		for (int i=0; i<n; i++) {
			double[] tmp = probs[i];
			double tmp2 = probs[i][0];
			if (inverseX) {
				for (int j=0; j<n; j++) { prbs[i][j] = tmp[n-(j+1)]; }
				prbs[i][n-1] = tmp2;
			} else {
				prbs[i] = tmp;
			}
		}
		
		MAAResProbTable tbl = new MAAResProbTable( new MAAResProbTableModel( prbs, nms, rowNames ));
		// Links the table to the chart model built in initPlot.
		tbl.setGraphListener(model);
		return tbl;
	}

}
