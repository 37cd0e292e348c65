package com.talvalor.dsm.ui.panels.probabilityfunction;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.base.DSMDouble;
import com.talvalor.dsm.facade.base.DSMRandom;
import com.talvalor.dsm.ui.panels.base.FunctionPanel;
import com.talvalor.dsm.ui.panels.base.OptionPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * Contains left and right panels with function of probability plotting and options.
 */
@SuppressWarnings("serial")
public class ProbabilityFunctionPanel extends JPanel {
    /** Model's criterion. */
    private Criterion cr;
    /** Model's alternative. */
    private Alternative alt;
    /** Model's random value. */
    private DSMRandom val = null;
    /** Options panel. */
    private OptionPanel rightPanel;
    /** Function of probability plotting panel. */
    private FunctionPanel leftPanel;
    /** Split pane holding rightPanel and leftPanel. */
    private JSplitPane splitPanel;

    /**
     * Constructor.
     * @param rate model's criterion.
     * @param isModelWeight "true" means that the criterion's weight in the model is shown (view only).
     * @param isWeightNorm "true" means that the criterion's normalized weight is shown (view only).
     */
    public ProbabilityFunctionPanel(Criterion rate, boolean isModelWeight, boolean isWeightNorm) {
        // Only the weight branch below creates and stores a default; the model-weight and
        // normalized views edit nothing, so they take whatever the criterion returns.
        cr = rate;
        if (isModelWeight) {
            val = (DSMRandom) rate.getWeightInModel();
        } else {
            if (isWeightNorm) {
                val = (DSMRandom) rate.getWeightNorm();
            } else {
                val = (DSMRandom) rate.getWeight();
                if (val == null) {
                    // A criterion with no weight yet gets a default random value, so the panel
                    // always has a non-null value to edit.
                    val = new DSMRandom(0, 0.2, 0.3, 0.0, 0.0, 0);
                    rate.setWeight(val);
                    // Reads the weight back from the criterion so that val is the object the
                    // criterion holds, not the local one.
                    val = (DSMRandom) rate.getWeight();
                }
            }
        }
        initComponent(isModelWeight || isWeightNorm);
    }

    /**
     * Constructor.
     * @param rate model's criterion
     * @param alt model's alternative
     * @param isNorm "true" means that the normalized score is shown (view only).
     */
    public ProbabilityFunctionPanel(Criterion rate, Alternative alt, boolean isNorm) {
        cr = rate;
        this.alt = alt;

        if (isNorm) {
            // The normalized score is derived from the stored score through calcValueFunc and is
            // shown view only, so nothing is written back.
            val = (DSMRandom) rate.calcValueFunc(rate.getScore(alt.getId()));
        } else {
            val = (DSMRandom) rate.getScore(alt.getId());
            if (val == null) {
                // An existing plain double score is carried over as the new random value's
                // average; with no usable double a default-constructed value is used.
                DSMDouble dbl = rate.getScoreDouble(alt.getId());
                if ((dbl != null) && (dbl.getDValue() != null)) {
                    val = new DSMRandom(4, 0.0, 0.0, dbl.getDValue().doubleValue(), 0.0, 0);
                } else {
                    val = new DSMRandom();
                }
                rate.setScore(alt.getId(), val);
                // Reads the score back so later edits act on the object the criterion holds.
                val = (DSMRandom) rate.getScore(alt.getId());
            }
        }
        initComponent(isNorm);
    }

    /**
     * Initializes component.
     * @param isViewOnly "true" means that options can't be changed
     */
    private void initComponent(boolean isViewOnly) {
        setLayout(new BorderLayout());
        setPreferredSize(new Dimension(1000, 600));
        splitPanel = new JSplitPane();
        splitPanel.setOneTouchExpandable(true);
        rightPanel = new OptionPanel(cr, val, isViewOnly);
        // Only editable panels register as observer, so view-only panels never get optionChanged
        // calls.
        if (!isViewOnly) {
            rightPanel.addOptinalObsever(this);
        }
        // The plot data must be built before FunctionPanel is created, because it is passed to the
        // constructor.
        double[] preparedHist = prepareHist();
        if (val.getHist() != null) {
            if (val.getProbFuncType() == Helper.PROB_DELTA) {
                leftPanel = new FunctionPanel(preparedHist, val.getProbFuncType());
            } else {
                // Non-delta functions with a histogram also pass the confidence interval bounds
                // and the PropLeft and PropRight values.
                leftPanel = new FunctionPanel(preparedHist, val.getConfidenceInerval()[0], val.getConfidenceInerval()[1],
                        val.getPropLeft(), val.getPropRight(), val.getProbFuncType());
            }
        } else {
            if (val.getProbFuncType() == Helper.PROB_DELTA) {
                leftPanel = new FunctionPanel(preparedHist, val.getProbFuncType());
            } else {
                leftPanel = new FunctionPanel(preparedHist, val.getProbFuncType());
            }
        }
        // Adds panels to the splitter
        splitPanel.setRightComponent(rightPanel);
        splitPanel.setLeftComponent(leftPanel);
        this.add(splitPanel, BorderLayout.CENTER);
    }

    /**
     * Changes random parameters according to user input.
     * @param tp probability function type
     * @param av average
     * @param l left
     * @param mid median
     * @param r right
     * @param stddev standard deviation
     * @param isLR interval
     * @param alph alpha value
     */
    public void optionChanged(int tp, double av, double l, double mid, double r, double stddev, boolean isLR, double alph) {
        // Order matters: parameters are set, saved to the criterion, then read back, so the plot
        // and the options show what the criterion holds.
        val.setParameters(l, r, av, stddev, mid);
        val.setProbFuncType(tp);
        val.setLeftRight(isLR);
        saveRandom(val);

        if (alt == null) {
            val = (DSMRandom) cr.getWeight();
        } else {
            val = (DSMRandom) cr.getScore(alt.getId());
        }

        // Delta functions have no interval, so only the data and the type are passed.
        if (val.getProbFuncType() != Helper.PROB_DELTA) {
            leftPanel.setParameters(prepareHist(), val.getPropLeft(), val.getPropRight(),
                    val.getConfidenceInerval()[0], val.getConfidenceInerval()[1], val.getProbFuncType());
        } else {
            leftPanel.setParameters(prepareHist(), val.getProbFuncType());
        }

        // refresh values in the right panel
        double[] ci = val.getConfidenceInerval();
        // The alpha value is always passed as 0.0 here; the alph argument is not used.
        rightPanel.setParameters(av, l, mid, r, stddev, tp,
                val.getPropAverage(), val.getPropDispersion(), val.getPropLeft(), val.getPropMedian(),
                val.getPropRight(), val.isLeftRight(), 0.0,
                ci[0], ci[1], cr.getLeftBound(), cr.getRightBound());
        // Moving the divider by one and back makes the split pane lay out both sides again, so the
        // redrawn plot shows; the final location is unchanged.
        int loction = splitPanel.getDividerLocation();
        splitPanel.setDividerLocation(loction + 1);
        splitPanel.setDividerLocation(loction);
    }

    /**
     * Returns current random value.
     * @return current random value
     */
    public DSMRandom getRandom() {
        return val;
    }

    /**
     * Saves random value.
     * @param rnd random value
     */
    public void saveRandom (DSMRandom rnd) {
        // A null alternative means this panel edits the criterion's weight; otherwise it edits
        // that alternative's score.
        if (alt == null) {
            cr.setWeight(rnd);
        } else {
            cr.setScore(alt.getId(), rnd);
        }
    }

    /**
     * Prepares data for function panel.
     * @return data
     */
    private double[] prepareHist() {
        // With a histogram, a delta function is drawn as three points: scale minimum, average,
        // scale maximum.
        if (val.getHist() != null) {
            if (val.getProbFuncType() == Helper.PROB_DELTA) {
                double[] hist = new double[3];
                hist[0] = cr.getScaleMin();
                hist[1] = val.getAverage();
                hist[2] = cr.getScaleMax();
                return hist;
            } else {
                double[] hist = val.getHist();
                // The histogram is framed by PropLeft and PropRight; a 5-entry histogram gives 7
                // entries.
                double[] histWithRight = new double[hist.length + 2];
                histWithRight[0] = val.getPropLeft();
                for (int i = 0; i < hist.length; i++) {
                    histWithRight[i + 1] = hist[i];
                }
                histWithRight[hist.length + 1] = val.getPropRight();
                return histWithRight;
            }
        } else {
            if (val.getProbFuncType() == Helper.PROB_DELTA) {
                double[] hist = new double[3];
                hist[1] = val.getPropAverage();
                // With no histogram, a delta function is drawn at the average with a 10% margin:
                // an average of 2.0 gives [1.8, 2.0, 2.2].
                if (Math.abs(hist[1]) > 1e-5) {
                    hist[0] = 0.9 * hist[1];
                    hist[2] = 1.1 * hist[1];
                } else {
                    // An average within 1e-5 of zero would make all three points nearly equal, so
                    // a fixed range of 0 to 1 is used.
                    hist[0] = 0.0;
                    hist[2] = 1.0;
                }
                return hist;
            } else {
                // Without a histogram, other function types get a single entry of 1.
                double[] hist = new double[1];
                hist[0] = 1;
                return hist;
            }
        }
    }
}
