package com.talvalor.dsmlib4.methods;

import com.talvalor.dsmlib4.DSMAlternative;
import com.talvalor.dsmlib4.DSMCriterion;
import com.talvalor.dsmlib4.DSMModel;
import com.talvalor.dsmlib4.helpers.DSMPrefFunc;
import com.talvalor.dsmlib4.helpers.DSMScale;
import com.talvalor.dsmlib4.utils.Bundle;
import com.talvalor.dsmlib4.values.DSMDouble;
import com.talvalor.dsmlib4.values.IDSMValue;

import java.util.ArrayList;
import java.util.HashMap;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * PROMETHEE I/II
 *
 * The preference of a over b is the weighted sum of the preference functions of the
 * leaf criteria; the positive and negative flows (PROMETHEE I) are the mean preferences
 * of an alternative over the others and of the others over it, the result is the net flow
 * (PROMETHEE II).
 */
@Root(name = "dsm-promethee")
public class DSMPromethee extends DSMMethod {

    /** positive (leaving) flow, alternative id -> flow */
    private HashMap<Long, Double> posFlux = null;

    /** negative (entering) flow, alternative id -> flow */
    private HashMap<Long, Double> negFlux = null;

    DSMPromethee(@Element(name = "model") DSMModel model, @Attribute(name = "id") long id,
                 @Attribute(name = "title", required = false) String title, @Attribute(name = "description", required = false) String description) {
        super(model, id, title, description);
    }

    DSMPromethee(DSMModel model, long id) {
        this(model, id, null, null);
    }

    @Override
    public int getMethodType() {
        return 4;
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
        // Returns null unless canCalculate() reports 1. In that case posFlux and negFlux are not
        // reset and keep the maps of the last successful run, or null.
        if (canCalculate() != 1)
            return null;

        HashMap<Long, Double> rez = new HashMap<Long, Double>();
        ArrayList<DSMCriterion> leafs = model.getLeafCriteria();
        ArrayList<DSMAlternative> alts = model.getAlternatives();
        HashMap<Long, IDSMValue> w = calcWeightsSAW();

        int na = alts.size();
        int nc = leafs.size();

        // pi[a][b] - aggregated preference of a over b
        double[][] pi = new double[na][na];
        // pi accumulates over all leaf criteria. The diagonal pi[a][a] is never written, so it
        // stays 0.
        for (int j = 0; j < nc; j++) {
            DSMCriterion c = leafs.get(j);
            double wj = ((DSMDouble)w.get(c.getId())).getDval();
            Bundle params = model.getCriterionParams(c);
            double maxDiff = DSMScale.calcMaxDifference(model, c);
            boolean isPositive = model.getCriterionIsPositive(c);
            double[] x = new double[na];
            for (int a = 0; a < na; a++)
                x[a] = model.getScore(c, alts.get(a), DSMDouble.class).getDval();
            // For a criterion that is not positive the difference is reversed, so the lower score
            // is the one preferred.
            for (int a = 0; a < na; a++)
                for (int b = 0; b < na; b++)
                    if (a != b)
                        pi[a][b] += wj * DSMPrefFunc.calcPrefFunc(isPositive ? x[a] - x[b] : x[b] - x[a], params, maxDiff, true);
        }

        posFlux = new HashMap<Long, Double>();
        negFlux = new HashMap<Long, Double>();
        // Dividing by na - 1 turns the sums into means over the other alternatives. For example,
        // with 3 alternatives norm is 0.5. With 0 or 1 alternative every flow is 0 instead of a
        // division by zero.
        double norm = (na > 1) ? 1.0 / (na - 1) : 0;
        for (int a = 0; a < na; a++) {
            double fp = 0;
            double fm = 0;
            for (int b = 0; b < na; b++) {
                // The zero diagonal means the a == b term adds nothing, so the loop needs no a !=
                // b test.
                fp += pi[a][b];
                fm += pi[b][a];
            }
            long aid = alts.get(a).getId();
            posFlux.put(aid, fp * norm);
            negFlux.put(aid, fm * norm);
            // Net flow is the positive flow minus the negative flow. Over all alternatives the net
            // flows add up to 0, because each pi[a][b] is counted once with each sign.
            rez.put(aid, (fp - fm) * norm);
        }
        return rez;
    }

    /**
     * @return alternative id -> positive flow
     */
    public HashMap<Long, Double> getPosFlux() {
        return posFlux;
    }

    /**
     * @return alternative id -> negative flow
     */
    public HashMap<Long, Double> getNegFlux() {
        return negFlux;
    }
}
