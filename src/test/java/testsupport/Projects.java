package testsupport;

import com.selredex.sdss.mcda.facade.LocalServModel;
import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Category;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Method;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMDouble;
import com.talvalor.dsm.facade.base.DSMFuzzy;
import com.talvalor.dsm.facade.base.DSMRandom;
import com.talvalor.dsm.facade.base.DSMValue;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Projects built through the client facade in standalone mode, as the program builds them
 * (MainWindow.newProject: a new server model, then a new client model).
 */
public final class Projects {

    /** Scores of the complete project per leaf C1, C2, C3 (rows) and alternative A1, A2, A3. */
    public static final double[][] SCORES = {{9, 5, 1}, {8, 6, 2}, {7, 4, 3}};

    private Projects() {
    }

    /**
     * @return a new project whose only method, the current one, has the given type (1..9)
     */
    public static Model fresh(int methodType) {
        Helper.DEBUG = false;
        // The server model is reset before the client model is taken, in the order the program
        // uses.
        LocalServModel.getModel().init(null);
        Model model = Model.getInstance(true);
        // A new project's only method is MAVT. For any other type the new method is made current
        // before the first is deleted, so the current one is never removed.
        if (methodType != Helper.M_MAVT) {
            long first = model.getCurrentMethodId();
            Method meth = model.createMethod(methodType, "M" + methodType, null);
            model.setMethod(meth.getId());
            model.deleteMethod(first);
        }
        return model;
    }

    /**
     * A complete project that the method of the given type calculates: the root holds the group G
     * (leaves C1, C2) and the leaf C3; alternatives A1, A2, A3 scored {@link #SCORES} (A1 dominates
     * A2, which dominates A3); weights G 60, C3 40 and C1, C2 50 each (global 0.3, 0.3, 0.4).
     * Random scores are uniform on score -+0.5, fuzzy ones triangular on score -+1, pairwise ones
     * the ratios of the scores. FlowSort gets the categories Low [0, 5] and High [5, 10].
     */
    public static Model complete(int methodType) {
        Model model = fresh(methodType);
        Criterion root = model.getRoot();
        Criterion g = model.createCriterion(root, "G");
        Criterion c3 = model.createCriterion(root, "C3");
        Criterion[] leafs = {model.createCriterion(g, "C1"), model.createCriterion(g, "C2"), c3};
        Alternative[] alts = {model.createAlternative("A1"), model.createAlternative("A2"), model.createAlternative("A3")};

        // Global weights are 0.6 * 0.5 = 0.3 for C1 and C2, and 0.4 for C3.
        setWeights(root, methodType, new Criterion[] {g, c3}, new double[] {60, 40});
        setWeights(g, methodType, new Criterion[] {leafs[0], leafs[1]}, new double[] {50, 50});

        for (int j = 0; j < leafs.length; j++) {
            if (methodType == Helper.M_AHP) {
                // Only pairs a < b are stored. C1's A1:A2, for example, is 9 / 5 = 1.8.
                HashMap<Long, HashMap<Long, Double>> pw = new HashMap<>();
                for (int a = 0; a < alts.length; a++) {
                    pw.put(alts[a].getId(), new HashMap<Long, Double>());
                    for (int b = a + 1; b < alts.length; b++)
                        pw.get(alts[a].getId()).put(alts[b].getId(), SCORES[j][a] / SCORES[j][b]);
                }
                leafs[j].setPwScores(pw);
            } else {
                HashMap<Long, DSMValue> scores = new HashMap<>();
                for (int a = 0; a < alts.length; a++)
                    scores.put(alts[a].getId(), value(methodType, SCORES[j][a], false));
                leafs[j].setScores(scores);
            }
        }

        // Low and High share the bound 5.0.
        if (methodType == Helper.M_FLOW_SORT) {
            Category low = model.createCategory("Low");
            Category high = model.createCategory("High");
            for (Criterion c : leafs) {
                c.setCatScoreLeft(low, 0.0);
                c.setCatScoreRight(low, 5.0);
                c.setCatScoreLeft(high, 5.0);
                c.setCatScoreRight(high, 10.0);
            }
        }
        return model;
    }

    /**
     * Sets the weights of the children of parent in the form the method takes
     * (pairwise ratios for AHP, random deltas for ProMAA, fuzzy triangles for FMAVT and FMAA).
     */
    public static void setWeights(Criterion parent, int methodType, Criterion[] children, double[] weights) {
        // Only pairs i < k are stored, as weight ratios: weights 60 and 40 give 1.5.
        if (methodType == Helper.M_AHP) {
            HashMap<Long, HashMap<Long, Double>> pw = new HashMap<>();
            for (int i = 0; i < children.length; i++) {
                pw.put(children[i].getId(), new HashMap<Long, Double>());
                for (int k = i + 1; k < children.length; k++)
                    pw.get(children[i].getId()).put(children[k].getId(), weights[i] / weights[k]);
            }
            parent.setPwWeights(pw);
            return;
        }
        HashMap<Long, DSMValue> ws = new HashMap<>();
        for (int i = 0; i < children.length; i++)
            ws.put(children[i].getId(), value(methodType, weights[i], true));
        parent.setWeights(ws);
    }

    /**
     * @return x as the value type the method takes for a score or a weight
     */
    public static DSMValue value(int methodType, double x, boolean isWeight) {
        switch (methodType) {
            // MAUT takes plain weights but uniform scores on x - 0.5 to x + 0.5.
            case Helper.M_MAUT:
                return isWeight ? new DSMDouble(x) : uniform(x - 0.5, x + 0.5);
            case Helper.M_PROMAA:
                return isWeight ? delta(x) : uniform(x - 0.5, x + 0.5);
            case Helper.M_FMAVT:
            case Helper.M_FMAA:
                // Fuzzy half-widths are 5 for weights and 1 for scores: weight 50 gives the
                // triangle 45, 50, 55.
                double d = isWeight ? 5 : 1;
                return new DSMFuzzy(new ArrayList<Point2D>(Arrays.asList(new Point2D.Double(x - d, 0),
                        new Point2D.Double(x, 1), new Point2D.Double(x + d, 0))), Helper.MF_TRIANGLAR);
            default:
                return new DSMDouble(x);
        }
    }

    /** @return a random value uniform on [left, right] */
    public static DSMRandom uniform(double left, double right) {
        // The mean is the midpoint: 20 and 40 give 30.
        DSMRandom r = new DSMRandom(Helper.PROB_UNIFORM, left, right, (left + right) / 2, 0, 0);
        r.setLeftRight(true);
        return r;
    }

    /** Gives the alternatives their colours as MainView does when one is added or removed. */
    public static Model colors(Model model) {
        java.awt.Color[] cls = com.talvalor.dsm.utils.GraphRes.generateColors(model.getAlternativesCount());
        HashMap<Long, java.awt.Color> colors = new HashMap<>();
        // Colours are keyed by alternative id, in the order of the alternatives list.
        for (int i = 0; i < cls.length; i++) colors.put(model.getAlternatives().get(i).getId(), cls[i]);
        model.setParamColors(colors);
        return model;
    }

    /** @return a random value that is x for certain */
    public static DSMRandom delta(double x) {
        // Left, right and mean are all x.
        return new DSMRandom(Helper.PROB_DELTA, x, x, x, 0, 0);
    }
}
