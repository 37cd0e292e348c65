/*
 * Shows TOPSIS results in a dialog split into a chart on the left and a results table on the
 * right. The constructor builds the Swing panels first and then gives the table its model. Next it
 * gathers the best alternatives from the shared Model singleton and places a chart of their
 * similarity indices into the left panel, which must already exist by then. Only after that step
 * is the list of leaf criteria known. That list fills two combo-box models with criterion names
 * when there are at least two criteria and at least one alternative.
 */
package com.talvalor.dsm.ui.dialogs.editor;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.ui.components.perftable.et.ExtendableTable;
import com.talvalor.dsm.utils.BaseDialog;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.DefaultComboBoxModel;

public class TopsisDialog extends BaseDialog {

    /**
     * Leaf criteria taken from Model in initGP; it stays null until then, so it may be read only
     * after initGP has run.
     */
    private ArrayList<Criterion> criteriaVector = null;
    /**
     * Criterion names for the horizontal and vertical choice; the vertical one starts on the
     * second criterion so the two selections differ.
     */
    private DefaultComboBoxModel xModel = new DefaultComboBoxModel();
    private DefaultComboBoxModel yModel = new DefaultComboBoxModel();

    public TopsisDialog(Window window, boolean modal) {
        super(window, modal, true, true);

        initUI();
        centerOnScreen();

        et1.setModel(new TOPSISTableModel());

        // Must follow initUI, because it adds the chart to jSPPanel created there, and must
        // precede the size check below, which reads criteriaVector.
        initGP();

        //init results control panel
        boolean isShowed = criteriaVector.size() >= 2 && Model.getInstance().getAlternativesCount() > 0;

        // Example: criteria Price, Speed and Weight give both models all three names, with Price
        // selected for x and Speed for y.
        if (isShowed) {
            for (int i = 0; i < criteriaVector.size(); i++) {
                String name = criteriaVector.get(i).getName();
                xModel.addElement(name);
                yModel.addElement(name);
            }
            if (criteriaVector.size() > 0) {
                xModel.setSelectedItem(criteriaVector.get(0).getName());
                yModel.setSelectedItem(criteriaVector.get(0).getName());
            }
            if (criteriaVector.size() > 1) {
                yModel.setSelectedItem(criteriaVector.get(1).getName());
            }
        }
    }

    private void initGP() {
        Model dsModel = Model.getInstance();

        criteriaVector = dsModel.getLeafCriteria();

        // Ids of the best alternatives; the three arrays below are filled in this same order, so
        // index i of names, weights and colors describes the same alternative.
        ArrayList<Long> alts = dsModel.getBestIds();
        int count = alts.size();

        String[] names = new String[count];
        double[] weights = new double[count];

        HashMap<Long, Color> rcolors = dsModel.getParamColors();
        Color[] colors = new Color[count];

        for (int i = 0; i < count; i++) {
            Long id = alts.get(i);
            Alternative alt = dsModel.getAlternativeById(id);
            names[i] = alt.getName();
            // The value charted for each alternative is its similarity index.
            weights[i] = alt.getSimilarityIndex();
            // Colors are looked up by alternative id; an id missing from the map leaves a null
            // entry in colors.
            colors[i] = rcolors.get(alt.getId());
        }

        jGraphPanel = new javax.swing.JPanel();
        jGraphPanel.setLayout(new BorderLayout());
        jGraphPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        // Height is held at 200 pixels while the width may grow.
        jGraphPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 200));
        jGraphPanel.setMinimumSize(new Dimension(400, 200));
        jGraphPanel.setPreferredSize(new Dimension(400, 200));

        jGraphPanel.removeAll();

        jGraphPanel.add(new ChartPanel(names, weights, colors,
                 LangManager.getString("m_topsis_title_chart")), BorderLayout.CENTER);

        jSPPanel.add(jGraphPanel, BorderLayout.CENTER);
    }

    @Override
    protected void initUI() {
        jPanel = new javax.swing.JPanel();
        jSplitPane = new javax.swing.JSplitPane();
        jScatterPlotPanel = new javax.swing.JPanel();
        jSPPanel = new javax.swing.JPanel();
        jSPControlsPanel = new javax.swing.JPanel();
        et1 = new ExtendableTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(LangManager.getString("m_topsis_title_results"));
        setMinimumSize(new java.awt.Dimension(600, 200));

        jPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 8, 5, 8));
        jPanel.setLayout(new java.awt.BorderLayout());

        // The divider starts 400 pixels from the left, and resize weight 0.6 gives the chart side
        // 60 percent of any extra width and the table 40 percent.
        jSplitPane.setDividerLocation(400);
        jSplitPane.setResizeWeight(0.6);
        jSplitPane.setMinimumSize(new java.awt.Dimension(500, 300));
        jSplitPane.setPreferredSize(new java.awt.Dimension(800, 300));

        jScatterPlotPanel.setLayout(new java.awt.BorderLayout());

        jSPPanel.setLayout(new java.awt.BorderLayout());
        // On the left side, jSPPanel in the center receives the chart from initGP, and
        // jSPControlsPanel along the bottom lays its contents out left to right.
        jScatterPlotPanel.add(jSPPanel, java.awt.BorderLayout.CENTER);

        jSPControlsPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        jScatterPlotPanel.add(jSPControlsPanel, java.awt.BorderLayout.SOUTH);

        jSplitPane.setLeftComponent(jScatterPlotPanel);

        et1.setLayout(null);
        jSplitPane.setRightComponent(et1);

        jPanel.add(jSplitPane, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Nothing is saved or restored, because the dialog only shows results; both routines just
     * return true.
     */
    @Override
    protected boolean actionOkRoutine() {
        return true;
    }

    @Override
    protected boolean actionCancelRoutine() {
        return true;
    }

    /**
     * No data is refreshed here; the contents are built once in the constructor.
     */
    @Override
    public void updateData() {
    }

    private javax.swing.JPanel jGraphPanel;
    private javax.swing.JPanel jPanel;
    private javax.swing.JPanel jScatterPlotPanel;
    private javax.swing.JPanel jSPControlsPanel;
    private javax.swing.JPanel jSPPanel;
    private javax.swing.JSplitPane jSplitPane;
    private ExtendableTable et1;
}
