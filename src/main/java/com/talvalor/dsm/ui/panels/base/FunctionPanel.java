/*
 * Plots a probability distribution, given as an array of breakpoints, both as a density f(x) and
 * as a cumulative function F(x); two checkboxes decide which plots are visible. A CardLayout holds
 * three cards: "fd" with both plots stacked, "d" and "f". Each card has its own sandboxes and
 * grids, so the data is rendered four times. initComponent builds the checkboxes and containers,
 * then calls initSandBox, initGrids, initTitles and changeDisplayedFucntion in that order.
 * setParameters swaps in new data and calls initGrids again, which recomputes every axis range and
 * re-renders every grid.
 */
package com.talvalor.dsm.ui.panels.base;

import com.talvalor.dsm.ui.components.function.probability.HistogramModel;
import com.talvalor.dsm.ui.components.function.probability.HistogramModelRenderer;
import com.talvalor.dsm.utils.LangManager;
import com.talvalor.dsm.utils.vLegend;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.elvorio.viz.core.vSandBox;
import org.elvorio.viz.grid.vGrid;
import org.elvorio.viz.patterns.vRelativeBoundsPattern;

/**
 * Class FunctionPanel represents tool
 * for showing function for probability.
 */
public class FunctionPanel extends JPanel {

    /**
     * Breakpoints: hist[0] and the last element bound the horizontal range, and consecutive gaps
     * are bin widths. At least one value is required. With type 4 and more than one value, at
     * least three are needed, since hist[2] is read.
     */
    private double[] hist;
    /**
     * NaN means no confidence bounds; the models receive them only when both are numbers.
     */
    private double lConf = Double.NaN;
    private double rConf = Double.NaN;
    /**
     * Only used for types other than 4, where the range is widened to cover the first and last
     * breakpoint.
     */
    private double left = 0;
    private double right = 0;
    /**
     * Type 4 takes its range from hist[0] to hist[2], and the six-argument setParameters drops
     * confidence bounds for it.
     */
    private int type = 4;
    private vSandBox vsandboxD;
    private vSandBox vsandboxF;
    /**
     * Second density/function pair for the combined card: an AWT component has one parent, so the
     * sandboxes shown alone cannot also sit in gridFDPanel.
     */
    private vSandBox vsandboxD_ForFD;
    private vSandBox vsandboxF_ForFD;
    private JCheckBox jcheckboxD;
    private JCheckBox jcheckboxF;
    private vGrid gridD;
    private vGrid gridF;
    private vGrid gridD_ForFD;
    private vGrid gridF_ForFD;
    private JPanel gridPanel;
    private JPanel gridFDPanel;
    private JPanel gridFPanel;
    private JPanel gridDPanel;
    private vLegend legendD;
    private vLegend legendF;
    private vLegend legendF_ForFD;
    private vLegend legendD_ForFD;

    /**
     * left and right stay 0 here, so for a type other than 4 the range always includes 0: hist {2,
     * 5} gives 0 to 5.
     */
    public FunctionPanel(double[] hist, int type) {
        this.hist = hist;
        this.type = type;
        initComponent();
    }

    /**
     * Argument order here is lConf, rConf, left, right, while the six-argument setParameters takes
     * left, right, lConf, rConf.
     */
    public FunctionPanel(double[] hist, double lConf, double rConf, double left, double right, int type) {
        this.hist = hist;
        this.lConf = lConf;
        this.rConf = rConf;
        this.type = type;
        this.left = left;
        this.right = right;
        initComponent();
    }

    private void initComponent() {
        // Clears earlier children so running this again does not stack a second set of components.
        removeAll();

        setLayout(new BorderLayout());
        setPreferredSize(new Dimension(800, 600));
        setMinimumSize(new Dimension(800, 600));

        JPanel upPanel = new JPanel();
        upPanel.setLayout(new GridLayout(1, 2));
        JPanel upLPanel = new JPanel();
        upLPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        jcheckboxD = new JCheckBox();
        jcheckboxD.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                changeDisplayedFucntion();
            }
        });
        jcheckboxD.setSelected(true);
        upLPanel.add(jcheckboxD);
        upLPanel.add(new JLabel(LangManager.getString("prob_func_density")));

        JPanel upRPanel = new JPanel();
        upRPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        jcheckboxF = new JCheckBox();
        jcheckboxF.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                changeDisplayedFucntion();
            }
        });
        jcheckboxF.setSelected(true);
        upRPanel.add(jcheckboxF);
        upRPanel.add(new JLabel(LangManager.getString("prob_func_function")));

        upPanel.add(upLPanel);
        upPanel.add(upRPanel);

        gridPanel = new JPanel();
        gridPanel.setLayout(new CardLayout());

        gridFDPanel = new JPanel();
        gridFDPanel.setLayout(new GridLayout(2, 1, 10, 0));
        gridDPanel = new JPanel();
        gridDPanel.setLayout(new BorderLayout());
        gridFPanel = new JPanel();
        gridFPanel.setLayout(new BorderLayout());

        // initGrids needs the grids from initSandBox and the three card panels made above, and
        // initTitles adds legends to the sandboxes. changeDisplayedFucntion runs before the cards
        // are registered, so the first card added, "fd", is the one shown, which matches both
        // boxes starting selected.
        initSandBox();
        initGrids();
        initTitles();
        changeDisplayedFucntion();

        gridPanel.add("fd", gridFDPanel);
        gridPanel.add("d", gridDPanel);
        gridPanel.add("f", gridFPanel);

        add(gridPanel, BorderLayout.CENTER);
    }

    /**
     * Drops any confidence bounds and keeps the previous left and right.
     */
    public void setParameters(double[] hst, int type) {
        this.hist = hst;
        this.lConf = Double.NaN;
        this.rConf = Double.NaN;
        this.type = type;
        initGrids();
    }

    public void setParameters(double[] hst, double left, double right, double lConf, double rConf, int type) {
        this.hist = hst;
        this.type = type;
        this.left = left;
        this.right = right;
        // Confidence bounds survive only for types other than 4.
        if (type != 4) {
            this.lConf = lConf;
            this.rConf = rConf;
        } else {
            this.lConf = Double.NaN;
            this.rConf = Double.NaN;
        }
        initGrids();
    }

    /**
     * Cards are tried in a fixed priority: both boxes give "fd", then density alone, then function
     * alone.
     */
    private void changeDisplayedFucntion() {
        if (jcheckboxD.isSelected() && jcheckboxF.isSelected()) {
            ((CardLayout) gridPanel.getLayout()).show(gridPanel, "fd");
        } else if (jcheckboxD.isSelected()) {
            ((CardLayout) gridPanel.getLayout()).show(gridPanel, "d");
        } else if (jcheckboxF.isSelected()) {
            ((CardLayout) gridPanel.getLayout()).show(gridPanel, "f");
        } else {
            // at least one function is always shown
            jcheckboxF.setSelected(true);
            ((CardLayout) gridPanel.getLayout()).show(gridPanel, "f");
        }
    }

    /**
     * F(x) always runs from 0 to 1 vertically; only the horizontal range is derived. A single
     * breakpoint {0.5} gives -0.5, clamped to 0, up to 1.5. Type 4 spans hist[0] to hist[2], and
     * other types span left to right, widened to the breakpoints.
     */
    private void initProbabilityFunction() {
        double min, max;
        min = hist[0];
        max = hist[hist.length - 1];
        if (hist.length == 1) {
            min = hist[0] - 1;
            if (min < 0) {
                min = 0;
            }
            max = hist[0] + 1;
        } else {
            if (type == 4) {
                min = hist[0];
                max = hist[2];
            } else {
                min = left;
                max = right;
                if (min > hist[0]) {
                    min = hist[0];
                }
                if (max < hist[hist.length - 1]) {
                    max = hist[hist.length - 1];
                }
            }
        }
        // An infinite lower end falls back to one below hist[0], clamped at 0; an infinite upper
        // end falls back to one above the resolved minimum.
        if (Double.isInfinite(min)) {
            min = hist[0] - 1;
            if (min < 0) {
                min = 0;
            }
        }
        if (Double.isInfinite(max)) {
            max = min + 1;
        }
        gridF.clearGrid();
        gridF.getHAxis().setMinValue(min);
        gridF.getHAxis().setMaxValue(max);
        gridF.getVAxis().setMinValue(0);
        gridF.getVAxis().setMaxValue(1);
        // Each grid needs its own model and renderer, so this model is built again for gridF_ForFD
        // below.
        HistogramModel model = new HistogramModel(hist, min, max, 0, 1, false, type);
        if (!Double.isNaN(lConf) && !Double.isNaN(rConf)) {
            model.setConfs(lConf, rConf);
        }
        HistogramModelRenderer renderer = new HistogramModelRenderer(model, gridF);
        renderer.renderModel();
        
        gridF_ForFD.clearGrid();
        gridF_ForFD.getHAxis().setMinValue(min);
        gridF_ForFD.getHAxis().setMaxValue(max);
        gridF_ForFD.getVAxis().setMinValue(0);
        gridF_ForFD.getVAxis().setMaxValue(1);
        HistogramModel model_ForFD = new HistogramModel(hist, min, max, 0, 1, false, type);
        if (!Double.isNaN(lConf) && !Double.isNaN(rConf)) {
            model_ForFD.setConfs(lConf, rConf);
        }
        HistogramModelRenderer renderer_ForFD = new HistogramModelRenderer(model_ForFD, gridF_ForFD);
        renderer_ForFD.renderModel();
    }

    /**
     * The y bounds start inverted so the first bin height replaces both; a single breakpoint fixes
     * the vertical range at 0 to 1.
     */
    private void initProbabilityDensity() {
        double min = Double.POSITIVE_INFINITY;
        double max = Double.NEGATIVE_INFINITY;
        double ymin = Double.POSITIVE_INFINITY;
        double ymax = Double.NEGATIVE_INFINITY;
        if (hist.length == 1) {
            min = hist[0] - 1;
            if (min < 0) {
                min = 0;
            }
            max = hist[0] + 1;
            ymin = 0;
            ymax = 1;
        } else {
            if (type == 4) {
                min = hist[0];
                max = hist[2];
            } else {
                min = left;
                max = right;
                if (min > hist[0]) {
                    min = hist[0];
                }
                if (max < hist[hist.length - 1]) {
                    max = hist[hist.length - 1];
                }
            }
            
            // Each of the n-1 bins gets probability 1/(n-1), and its height is that share divided
            // by the bin width. hist {0, 1, 3} gives heights 0.5 and 0.25, so the vertical axis
            // runs from 0.25 to 0.5. Two equal neighbouring breakpoints make a zero width and an
            // infinite height, which the fallback below turns into ymin + 1.
            for(int i=0; i<hist.length-1; i++){
                double df = hist[i]+Math.abs(hist[i+1]-hist[i])/2;
                double diff = 1.0 / (1.0 * (hist.length-1));
                double dhist = diff/(hist[i+1] - hist[i]);
                if(ymin>dhist){
                    ymin=dhist;
                }
                if(ymax<dhist){
                    ymax=dhist;
                }
                
            }
        }

        Double dyminmax = ymax-ymin;
        
        // Nearly equal heights would leave a near-empty vertical axis, so the floor drops to 0:
        // hist {0, 1, 2} has both heights at 0.5 and gets 0 to 0.5.
        if(Math.abs(dyminmax)<0.1){
            ymin=0;
        }
        
        Double dminmax = max-min;
        
        // A horizontal range narrower than 0.001 is widened by one on each side, with the lower
        // end clamped at 0: type 4 with hist {2, 2, 2} gives 1 to 3.
        if(Math.abs(dminmax)<0.001){
            min-=1;
            if (min< 0) {
                min = 0;
            }
            max+=1;
        }
        // Infinite ends fall back to one unit around hist[0], with the lower end clamped at 0, and
        // an infinite top falls back to one above ymin.
        if (Double.isInfinite(min)) {
            min = hist[0] - 1;
            if (min < 0) {
                min = 0;
            }
        }
        if (Double.isInfinite(max)) {
            max = hist[0] + 1;
        }
        if (Double.isInfinite(ymin)) {
            ymin = 0;
        }
        if (Double.isInfinite(ymax)) {
            ymax = ymin + 1;
        }

        gridD.clearGrid();
        gridD.getHAxis().setMinValue(min);
        gridD.getHAxis().setMaxValue(max);
        gridD.getVAxis().setMinValue(ymin);
        gridD.getVAxis().setMaxValue(ymax);
        // The model gets the same ranges as the axes, so bars match the scale; gridD_ForFD below
        // gets an identical but separately built model and renderer.
        HistogramModel model = new HistogramModel(hist, min, max, ymin, ymax, true, type);
        if (!Double.isNaN(lConf) && !Double.isNaN(rConf)) {
            model.setConfs(lConf, rConf);
        }
        HistogramModelRenderer renderer = new HistogramModelRenderer(model, gridD);
        renderer.renderModel();
        
        
        gridD_ForFD.clearGrid();
        gridD_ForFD.getHAxis().setMinValue(min);
        gridD_ForFD.getHAxis().setMaxValue(max);
        gridD_ForFD.getVAxis().setMinValue(ymin);
        gridD_ForFD.getVAxis().setMaxValue(ymax);
        HistogramModel model_ForFD = new HistogramModel(hist, min, max, ymin, ymax, true, type);
        if (!Double.isNaN(lConf) && !Double.isNaN(rConf)) {
            model_ForFD.setConfs(lConf, rConf);
        }
        HistogramModelRenderer renderer_ForFD = new HistogramModelRenderer(model_ForFD, gridD_ForFD);
        renderer_ForFD.renderModel();
               
    }

    /**
     * Creates the four sandbox/grid pairs with identical settings, labelling x against f(x) for
     * density or F(x) for function.
     */
    private void initSandBox() {
        vsandboxD = new vSandBox(Color.LIGHT_GRAY);
        gridD = new vGrid(0, 0, 1, 1, false);
        gridD.setYLabel("f(x)");
        gridD.setXLabel("x");
        vRelativeBoundsPattern r1 = new vRelativeBoundsPattern(gridD);
        r1.setHProportion(1.0);
        r1.setWProportion(1.0);
        vsandboxD.add(gridD);

        vsandboxF = new vSandBox(Color.LIGHT_GRAY);
        gridF = new vGrid(0, 0, 1, 1, false);
        gridF.setYLabel("F(x)");
        gridF.setXLabel("x");
        vRelativeBoundsPattern r2 = new vRelativeBoundsPattern(gridF);
        r2.setHProportion(1.0);
        r2.setWProportion(1.0);
        vsandboxF.add(gridF);
        
        
        vsandboxD_ForFD = new vSandBox(Color.LIGHT_GRAY);
        gridD_ForFD = new vGrid(0, 0, 1, 1, false);
        gridD_ForFD.setYLabel("f(x)");
        gridD_ForFD.setXLabel("x");
        vRelativeBoundsPattern r3 = new vRelativeBoundsPattern(gridD_ForFD);
        r3.setHProportion(1.0);
        r3.setWProportion(1.0);
        vsandboxD_ForFD.add(gridD_ForFD);
        

        vsandboxF_ForFD = new vSandBox(Color.LIGHT_GRAY);
        gridF_ForFD = new vGrid(0, 0, 1, 1, false);
        gridF_ForFD.setYLabel("F(x)");
        gridF_ForFD.setXLabel("x");
        vRelativeBoundsPattern r4 = new vRelativeBoundsPattern(gridF_ForFD);
        r4.setHProportion(1.0);
        r4.setWProportion(1.0);
        vsandboxF_ForFD.add(gridF_ForFD);
    }

    /**
     * Renders density first, then function, then attaches the sandboxes. On a repeat call each
     * sandbox is already in its container, so Container.add removes it and appends it again;
     * re-adding D before F keeps density above function in the combined card.
     */
    private void initGrids() {
        initProbabilityDensity();
        initProbabilityFunction();
        gridFPanel.add(vsandboxF, BorderLayout.CENTER);
        gridDPanel.add(vsandboxD, BorderLayout.CENTER);
        gridFDPanel.add(vsandboxD_ForFD);
        gridFDPanel.add(vsandboxF_ForFD);

    }

    /**
     * Each sandbox gets its own single-name legend, which in title mode draws only the localized
     * text, with no border or dot.
     */
    private void initTitles() {
        legendD = new vLegend(LangManager.getString("prob_func_legend_density"));
        vRelativeBoundsPattern r1 = new vRelativeBoundsPattern(legendD);
        r1.setHProportion(1.0);
        r1.setWProportion(1.0);
        legendF = new vLegend(LangManager.getString("prob_func_legend_function"));
        vRelativeBoundsPattern r2 = new vRelativeBoundsPattern(legendF);
        r2.setHProportion(1.0);
        r2.setWProportion(1.0);
        
        legendD_ForFD = new vLegend(LangManager.getString("prob_func_legend_density"));
        vRelativeBoundsPattern r3 = new vRelativeBoundsPattern(legendD_ForFD);
        r3.setHProportion(1.0);
        r3.setWProportion(1.0);
        legendF_ForFD = new vLegend(LangManager.getString("prob_func_legend_function"));
        vRelativeBoundsPattern r4 = new vRelativeBoundsPattern(legendF_ForFD);
        r4.setHProportion(1.0);
        r4.setWProportion(1.0);
        
        vsandboxF.add(legendF);
        vsandboxD.add(legendD);
        
        vsandboxD_ForFD.add(legendD_ForFD);
        vsandboxF_ForFD.add(legendF_ForFD);
    }
}
