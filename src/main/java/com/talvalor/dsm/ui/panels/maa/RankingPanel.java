/*
 * Builds a ranking view from the shared Model singleton: the user enters one weight per rank
 * position in a table, and each alternative gets an index equal to the weighted sum of its MAA
 * probabilities. The constructor fills names, colors and weights before initComponents, so both
 * sub-panels can read them. The Calculate button runs setWeights, which stores the table values in
 * the model, redraws the chart or help message, and rebuilds the table from the stored weights.
 */
package com.talvalor.dsm.ui.panels.maa;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.ui.dialogs.editor.ChartPanel;
import com.talvalor.dsm.ui.panels.scoring.table.DataTableCell;
import com.talvalor.dsm.ui.panels.maa.table.MAARankingTable;
import com.talvalor.dsm.ui.panels.maa.table.MAARankingTableModel;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;

public class RankingPanel extends JPanel	{
    private Model dsModel = Model.getInstance();
    /**
     * The order of this list fixes the index used for names, colors, weights and each
     * alternative's probability array.
     */
    private ArrayList<Alternative> alts = dsModel.getAlternatives();
    private String[] names; // ALT names for display
    private Color[] colors; // их цвятове за графичното отображение
    private ArrayList<Double> weights; // текущите вектори на тежести
    private JPanel jGraphPanel; // панел за рейтингово представяне, съдържащ и графиката и полезна информация;
    private JPanel jTablePanel; // панела за таблицата
    private MAARankingTable rankTable; // таблицата с тежестите
    
	/**
	 * Стандартен конструктор. Извлича необходимаата информация от {@link Model}.
	 */
	public RankingPanel()	{
		int n = alts.size();
		names = new String[n];
		colors = new Color[n];
		HashMap<Long, Color> rcolors = dsModel.getParamColors();
		
		for (int i=0; i<n; i++)	{
			Alternative alt = alts.get(i);
			names[i] = alt.getName();
			// Colors are looked up by alternative id, so an id missing from the map leaves a null
			// color.
			colors[i] = rcolors.get(alt.getId());
		}
		
		// инициализиране на тежестите; при липса се задават нулеви и се записват в модела,
		// при различна бройка от тази на алтернативите се допълват с нули
		weights = dsModel.getMAAWeights();
		
		// With no stored weights, n zeros are created and written back to the model, so later
		// reads of the model see the same list.
		if (weights == null)	{
			weights = new ArrayList<Double>();
			for (int i=0; i<n; i++)	{ weights.add(0.0); }
			dsModel.setMAAWeights(weights);
		}	else if (weights.size() != alts.size()) {
			// Padding or truncation happens only in this panel's copy, and the model keeps its own
			// list until setWeights runs. For example, stored [0.5] with n = 3 becomes [0.5, 0.0,
			// 0.0] here.
			ArrayList<Double> wo = dsModel.getMAAWeights();
			weights = new ArrayList<Double>();
			for (int i=0; i<n; i++)	{ if (i < wo.size()){ weights.add(wo.get(i)); } else { weights.add(0.0); } }
		}//end if
		
		initComponents();
	}
	
	/**
	 * Вътрешен метод, описващ инициализацията на компонентите.
	 */

	private void initComponents()	{
		setLayout(new BorderLayout());
		
		jGraphPanel = new JPanel();
		jGraphPanel.setLayout(new BorderLayout());
		jTablePanel = new JPanel();
		jTablePanel.setLayout(new BorderLayout());
		jTablePanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		initTablePanel();
		initChartPanel();
		
		add(jTablePanel, BorderLayout.NORTH);
		add(jGraphPanel, BorderLayout.CENTER);
	}
	
	/**
	 * Вътрешен метод, описващ инициализацията на панела за таблицата.
	 */
	private void initTablePanel()	{
		rankTable = new MAARankingTable(new MAARankingTableModel(weights));
		rankTable.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        JButton calculate = new JButton(LangManager.getString("pmaa_bt_calculate"));
    	calculate.addActionListener(new ActionListener()	{
			public void actionPerformed(ActionEvent e) { setWeights(); }
		});
        buttonPanel.add(calculate);
        
		JPanel jTablePanelTop = new JPanel();
		jTablePanelTop.setLayout(new BorderLayout());
		
		JPanel RankHelpPanel = new JPanel();
		JLabel RankHelpLabel = new JLabel();
		RankHelpPanel.setBackground(new Color(255, 255, 255));
		RankHelpPanel.setBorder(new LineBorder(new Color(204, 204, 204), 1,
			true));
		RankHelpLabel.setBackground(new Color(255, 255, 255));
		RankHelpLabel.setHorizontalAlignment(SwingConstants.CENTER);
		RankHelpLabel.setText(LangManager.getString("pmaa_msg_help"));
		RankHelpPanel.add(RankHelpLabel);
		
		jTablePanelTop.add(RankHelpPanel, BorderLayout.NORTH);
		jTablePanelTop.add(rankTable, BorderLayout.CENTER);
        
		jTablePanel.add(jTablePanelTop, BorderLayout.CENTER);
        jTablePanel.add(buttonPanel, BorderLayout.SOUTH);
	}
	
	/**
	 * Вътрешен метод, описващ инициализацията на панела за графиката
	 */
	private void initChartPanel()	{
		int n = alts.size();
		double[] calculatedIndexes = new double[n];
		// изчисляване на индексите
		Alternative alt = null;
		double[] pr = null;
		boolean isValid = false;
		
		// Each alternative's index is the sum of pr[j] * weights[j] over the first n positions.
		// Its probability array must therefore hold at least n values. For example, pr = [0.7,
		// 0.3] with weights [1, 0] gives 0.7.
		for (int i=0; i<n; i++)	{
			calculatedIndexes[i] = 0;
			alt = alts.get(i);
			pr = alt.getMAAProbabilities();
			
			for (int j=0; j<n; j++)	{
				calculatedIndexes[i] += pr[j] * weights.get(j);
			}// for j
			
			// The chart is drawn only if at least one index is positive. All-zero default weights
			// therefore show the help message instead.
			isValid = isValid || calculatedIndexes[i] > 0; 
		}// for i
		
		// Clearing first lets a recalculation replace the previous chart or message instead of
		// stacking a second one.
		jGraphPanel.removeAll();
		
		if (isValid) {
			jGraphPanel.add(new ChartPanel(names, calculatedIndexes, colors, LangManager.getString("pmaa_title_chart")), BorderLayout.CENTER);
		} else {
			JPanel RankHelpPanel = new JPanel();
			JLabel RankHelpLabel = new JLabel();
			RankHelpPanel.setBackground(new Color(255, 255, 255));
			RankHelpPanel.setBorder(new LineBorder(new Color(204, 204, 204), 1,
				true));
			RankHelpLabel.setBackground(new Color(255, 255, 255));
			RankHelpLabel.setHorizontalAlignment(SwingConstants.CENTER);
			RankHelpLabel.setVerticalAlignment(SwingConstants.CENTER);
			RankHelpLabel.setText(LangManager.getString("pmaa_msg_help"));
			RankHelpPanel.add(RankHelpLabel);
			jGraphPanel.add(RankHelpPanel, BorderLayout.CENTER);
		}
		jGraphPanel.repaint();
	}
	
	/**
	 * <html>Метод, служещ за сетване на текущите тежести. Взима информацията от таблицата с тежестите {@link RankingPanel#rankTable}</html>
	 */
	
	private void setWeights()	{
     	int sz = rankTable.getRowCount();
      	ArrayList<Double> newWeights = new ArrayList<Double>();
      	// Values come from column 1, starting at row 1, so row 0 is never read. Each cell value
      	// must be a Double, or the cast throws ClassCastException. The next chart pass reads n
      	// weights, so the table needs at least n + 1 rows.
      	for (int i = 1; i < sz; i++)	{
        	DataTableCell cell = (DataTableCell) rankTable.getModel().getValueAt(i, 1);
        	double val = ((Double)cell.getValue()).doubleValue();
        	
        	newWeights.add(val);
   		}//for i
      	
      	dsModel.setMAAWeights(newWeights);
      	// Re-reading from the model makes this panel use the same list the model holds.
      	weights = dsModel.getMAAWeights();
      	
      	initChartPanel();
	    // The table model is rebuilt from the stored weights after the chart is redrawn.
	    rankTable.setModel(new MAARankingTableModel(weights));
	}
	
}
