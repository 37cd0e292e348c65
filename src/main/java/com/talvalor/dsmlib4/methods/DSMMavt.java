/*
 * Ranks alternatives by a weighted sum: each leaf criterion's plain numeric score is mapped
 * through the value function, multiplied by the leaf's overall weight and summed. Overall weights
 * come from the inherited calcWeightsSAW, which multiplies each node's normalized child weights
 * down the criteria tree through sawWeightsMult. calculate returns null unless canCalculate
 * reports 1; otherwise it returns a map from alternative id to total.
 */
package com.talvalor.dsmlib4.methods;

import com.talvalor.dsmlib4.DSMAlternative;
import com.talvalor.dsmlib4.DSMCriterion;
import com.talvalor.dsmlib4.DSMModel;
import com.talvalor.dsmlib4.helpers.DSMScale;
import com.talvalor.dsmlib4.helpers.DSMValueFunc;
import com.talvalor.dsmlib4.values.DSMDouble;
import com.talvalor.dsmlib4.values.IDSMValue;

import java.util.ArrayList;
import java.util.HashMap;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Multi Attribute Value Theory (MAVT)
 */
@Root(name="dsm-mavt")
public class DSMMavt extends DSMMethod {

    DSMMavt(@Element(name = "model") DSMModel model, @Attribute(name = "id") long id,
            @Attribute(name = "title", required = false) String title, @Attribute(name = "description", required = false) String description) {

        super(model, id, title, description);
    }

    DSMMavt(DSMModel model, long id) {
        this(model, id, null, null);
    }

    @Override
    public int getMethodType() {
        // Matches case 1 in DSMMethodFactory.
        return 1;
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
        return new int[] { 5, 1, 2, 3, 4 };
    }

    @Override
    protected IDSMValue sawWeightsMult(IDSMValue curWeight, IDSMValue parentWeight) {
        // A missing weight at either level is passed on as null rather than multiplied.
        if (curWeight == null || parentWeight == null)
            return null;
        return new DSMDouble(((DSMDouble)curWeight).getDval() * ((DSMDouble)parentWeight).getDval());
    }

    @Override
    public HashMap<Long,Double> calculate() {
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
            // Bounds depend only on the criterion, so they are computed once per leaf and reused
            // for every alternative.
            boundsMap.put(c.getId(), DSMScale.calcScaleBounds(model, c, DSMDouble.class));
        }
        double[] bounds = null;

        for (int i = 0; i < na; i++) {
            double sum = 0;
            a = alts.get(i);
            for (int j = 0; j < nc; j++) {
                c = leafs.get(j);
                bounds = (double[]) boundsMap.get(c.getId());
                // dvf maps the raw score onto a value using the criterion's parameters, its two
                // scale bounds and its positive flag.
                double score = DSMValueFunc.dvf(model.getScore(c, a, DSMDouble.class).getDval(), 
                        model.getCriterionParams(c), bounds[0], bounds[1], model.getCriterionIsPositive(c));
                // For example, weights 0.7 and 0.3 with values 0.2 and 1.0 give 0.7*0.2 + 0.3*1.0
                // = 0.44.
                sum += ((DSMDouble)w.get(c.getId())).getDval() * score;
            }
            rez.put(a.getId(), sum);
        }
        return rez;
    }
}
