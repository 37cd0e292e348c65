/*
 * Ranks alternatives by a weighted sum in which each leaf criterion's score is a random value,
 * passed through the criterion's value function and reduced to its average. calculate first checks
 * canCalculate. It then takes the overall leaf weights from the inherited calcWeightsSAW, which
 * calls sawWeightsMult at each level of the criteria tree. Scale bounds are computed once per leaf
 * before any alternative is scored, and the result maps each alternative id to its sum.
 */
package com.talvalor.dsmlib4.methods;

import com.talvalor.dsmlib4.DSMAlternative;
import com.talvalor.dsmlib4.DSMCriterion;
import com.talvalor.dsmlib4.DSMModel;
import com.talvalor.dsmlib4.helpers.DSMScale;
import com.talvalor.dsmlib4.helpers.DSMValueFunc;
import com.talvalor.dsmlib4.values.DSMDouble;
import com.talvalor.dsmlib4.values.DSMRandom;
import com.talvalor.dsmlib4.values.IDSMValue;

import java.util.ArrayList;
import java.util.HashMap;

import org.melrinex.jrandom.JRandom;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Multi Attribute Utility Theory (MAUT)
 *
 */
@Root(name = "dsm-mavt")
public class DSMMaut extends DSMMethod {
    /**
     * The annotated parameters let the XML framework rebuild the method from its model element and
     * its id, title and description attributes; title and description may be absent.
     */
    DSMMaut(@Element(name = "model") DSMModel model, @Attribute(name = "id") long id,
            @Attribute(name = "title", required = false) String title, @Attribute(name = "description", required = false) String description) {
        super(model, id, title, description);
    }

    DSMMaut(DSMModel model, long id) {
        this(model, id, null, null);
    }

    @Override
    public int getMethodType() {
        // Matches case 5 in DSMMethodFactory, which creates this class.
        return 5;
    }

    @Override
    public Class getWeightType() {
        return DSMDouble.class;
    }

    @Override
    public Class getScoreType() {
        return DSMRandom.class;
    }

    @Override
    public int[] getWeightingProcs() {
        return new int[] { 5, 1, 2, 3, 4 };
    }

    @Override
    protected IDSMValue sawWeightsMult(IDSMValue curWeight, IDSMValue parentWeight) {
        // A child's normalized weight times its parent's overall weight, e.g. 0.5 under a parent
        // of 0.4 gives 0.2.
        return new DSMDouble(((DSMDouble)curWeight).getDval() * ((DSMDouble)parentWeight).getDval());
    }

    @Override
    public HashMap<Long, Double> calculate() {
        // Any result other than 1 means leaves, alternatives, a DSMRandom score or a parent's
        // weights are missing, so no ranking is produced.
        if (canCalculate() != 1)
            return null;
        HashMap<Long, Double> rez = new HashMap<Long, Double>();

        ArrayList<DSMCriterion> leafs = model.getLeafCriteria();
        ArrayList<DSMAlternative> alts = model.getAlternatives();
        HashMap<Long, IDSMValue> w = calcWeightsSAW();

        DSMCriterion c = null;
        DSMAlternative a = null;

        HashMap<Long, double[]> boundsMap = new HashMap<Long, double[]>();

        int na = alts.size();
        int nc = leafs.size();

        for (int i = 0; i < nc; i++) {
            c = leafs.get(i);
            boundsMap.put(c.getId(), DSMScale.calcScaleBounds(model, c, DSMRandom.class));
        }
        double[] bounds = null;
        JRandom uti = null; 
        DSMRandom udv = null;

        for (int i = 0; i < na; i++) {
            a = alts.get(i);
            double sum = 0;
            for (int j = 0; j < nc; j++) {
                c = leafs.get(j);
                bounds = (double[]) boundsMap.get(c.getId());
                DSMRandom dv = (DSMRandom)model.getScore(c, a, DSMRandom.class);
                udv = (DSMRandom)DSMValueFunc.calcValueFunc(dv, model.getCriterionParams(c),
                        bounds[0], bounds[1], model.getCriterionIsPositive(c));

                uti = udv.getJran();
                double dw = w.get(c.getId()).getDval();
                // The random utility is averaged before weighting: with weights 0.6 and 0.4 and
                // averages 0.5 and 1.0 the alternative scores 0.7.
                sum += dw * uti.aver();
            }
            rez.put(a.getId(), sum);
        }
        return rez;
    }
}
