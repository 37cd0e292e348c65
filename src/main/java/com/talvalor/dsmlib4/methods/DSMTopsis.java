package com.talvalor.dsmlib4.methods;

import com.talvalor.dsmlib4.DSMAlternative;
import com.talvalor.dsmlib4.DSMCriterion;
import com.talvalor.dsmlib4.DSMModel;
import com.talvalor.dsmlib4.values.DSMDouble;
import com.talvalor.dsmlib4.values.IDSMValue;

import java.util.ArrayList;
import java.util.HashMap;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Technique for Order Preference by Similarity to Ideal Solution (TOPSIS)
 *
 * Scores are vector-normalised per leaf criterion and weighted, the ideal and anti-ideal points
 * are the best and worst weighted normalised scores, and the result of an alternative is its
 * similarity index S-/(S+ + S-), with S+ and S- the Euclidean distances to these points.
 */
@Root(name = "dsm-topsis")
public class DSMTopsis extends DSMMethod {

    /** ideal point, leaf criterion id -> weighted normalised score */
    private HashMap<Long, Double> idealPlus = null;

    /** anti-ideal point, leaf criterion id -> weighted normalised score */
    private HashMap<Long, Double> idealMinus = null;

    /** distance to the ideal point, alternative id -> distance */
    private HashMap<Long, Double> sPlus = null;

    /** distance to the anti-ideal point, alternative id -> distance */
    private HashMap<Long, Double> sMinus = null;

    DSMTopsis(@Element(name = "model") DSMModel model, @Attribute(name = "id") long id,
              @Attribute(name = "title", required = false) String title, @Attribute(name = "description", required = false) String description) {
        super(model, id, title, description);
    }

    DSMTopsis(DSMModel model, long id) {
        this(model, id, null, null);
    }

    @Override
    public int getMethodType() {
        return 2;
    }

    @Override
    public Class getWeightType() {
        return DSMDouble.class;
    }

    @Override
    public Class getScoreType() {
        return DSMDouble.class;
    }

    @Override
    public int[] getWeightingProcs() {
        return new int[] { 1, 2, 3, 4 };
    }

    @Override
    protected IDSMValue sawWeightsMult(IDSMValue curWeight, IDSMValue parentWeight) {
        if (curWeight == null || parentWeight == null)
            return null;
        return new DSMDouble(((DSMDouble)curWeight).getDval() * ((DSMDouble)parentWeight).getDval());
    }

    @Override
    public HashMap<Long, Double> calculate() {
        // Returns null unless canCalculate() reports 1. In that case the ideal points and
        // distances keep the maps of the last successful run, or null.
        if (canCalculate() != 1)
            return null;

        HashMap<Long, Double> rez = new HashMap<Long, Double>();
        ArrayList<DSMCriterion> leafs = model.getLeafCriteria();
        ArrayList<DSMAlternative> alts = model.getAlternatives();
        HashMap<Long, IDSMValue> w = calcWeightsSAW();

        int na = alts.size();
        int nc = leafs.size();

        // weighted normalised scores v[i][j]
        double[][] v = new double[na][nc];
        idealPlus = new HashMap<Long, Double>();
        idealMinus = new HashMap<Long, Double>();
        double[] best = new double[nc];
        double[] worst = new double[nc];

        for (int j = 0; j < nc; j++) {
            DSMCriterion c = leafs.get(j);
            double norm = 0;
            for (int i = 0; i < na; i++) {
                // The first pass stores raw scores in v. The second pass overwrites them with
                // weighted normalised values.
                double x = model.getScore(c, alts.get(i), DSMDouble.class).getDval();
                v[i][j] = x;
                norm += x * x;
            }
            // norm is the Euclidean length of the criterion's score column. For example, scores 3
            // and 4 give norm 5, and with wj = 0.5 the values become 0.3 and 0.4.
            norm = Math.sqrt(norm);
            double wj = ((DSMDouble)w.get(c.getId())).getDval();
            // -Double.MAX_VALUE is the lowest finite double. Double.MIN_VALUE is positive and
            // would be wrong as a start value here.
            double mx = -Double.MAX_VALUE;
            double mn = Double.MAX_VALUE;
            for (int i = 0; i < na; i++) {
                // A column of all zeros gets norm 0. Every value then becomes 0, so the criterion
                // adds nothing to either distance.
                v[i][j] = (norm > 0) ? wj * v[i][j] / norm : 0;
                mx = Math.max(mx, v[i][j]);
                mn = Math.min(mn, v[i][j]);
            }
            // for a cost criterion the ideal is the smallest value
            boolean isPositive = model.getCriterionIsPositive(c);
            best[j] = isPositive ? mx : mn;
            worst[j] = isPositive ? mn : mx;
            idealPlus.put(c.getId(), best[j]);
            idealMinus.put(c.getId(), worst[j]);
        }

        sPlus = new HashMap<Long, Double>();
        sMinus = new HashMap<Long, Double>();
        // dp and dm are Euclidean distances over all leaf criteria to the ideal and anti-ideal
        // points.
        for (int i = 0; i < na; i++) {
            double dp = 0;
            double dm = 0;
            for (int j = 0; j < nc; j++) {
                dp += (v[i][j] - best[j]) * (v[i][j] - best[j]);
                dm += (v[i][j] - worst[j]) * (v[i][j] - worst[j]);
            }
            dp = Math.sqrt(dp);
            dm = Math.sqrt(dm);
            long aid = alts.get(i).getId();
            sPlus.put(aid, dp);
            sMinus.put(aid, dm);
            // The result lies in [0, 1] and is 1 at the ideal point. For example, dp = 0.1 and dm
            // = 0.3 give 0.75. When both distances are 0 (every alternative equal on every
            // criterion), the result is 0.
            rez.put(aid, (dp + dm > 0) ? dm / (dp + dm) : 0.0);
        }
        return rez;
    }

    /**
     * @return ideal point: leaf criterion id -> best weighted normalised score
     */
    public HashMap<Long, Double> getIdealPointPlus() {
        // Null until calculate() first runs through.
        return idealPlus;
    }

    /**
     * @return anti-ideal point: leaf criterion id -> worst weighted normalised score
     */
    public HashMap<Long, Double> getIdealPointMinus() {
        return idealMinus;
    }

    /**
     * @return alternative id -> distance to the ideal point
     */
    public HashMap<Long, Double> getSPlus() {
        return sPlus;
    }

    /**
     * @return alternative id -> distance to the anti-ideal point
     */
    public HashMap<Long, Double> getSMinus() {
        return sMinus;
    }
}
