/*
 * Scores alternatives by fuzzy additive value aggregation: each fuzzy score passes through its
 * criterion's value function over scale bounds computed once per leaf criterion, is multiplied by
 * the fuzzy SAW weight, and the products are summed over leaf criteria. calculate returns the
 * center-of-max defuzzification of each sum and keeps the fuzzy sum itself in fuzzyRez for
 * getFuzzyResults. sawWeightsMult scales a fuzzy weight by the crisp value of its parent weight.
 */
package com.talvalor.dsmlib4.methods;

import com.talvalor.dsmlib4.DSMAlternative;
import com.talvalor.dsmlib4.DSMCriterion;
import com.talvalor.dsmlib4.DSMModel;
import com.talvalor.dsmlib4.helpers.DSMScale;
import com.talvalor.dsmlib4.helpers.DSMValueFunc;
import com.talvalor.dsmlib4.values.DSMFuzzy;
import com.talvalor.dsmlib4.values.IDSMValue;

import valletia.core.FuzzyNumber;
import valletia.core.SingletonFuzzyNumber;

import java.util.ArrayList;
import java.util.HashMap;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 *
 * FMAVT method implementation
 * 
 * DSM method: FMAVT
 *
 */
@Root(name="dsm-fmavt")
public class DSMFmavt extends DSMMethod {

    /**
     * Alternative id to fuzzy weighted sum from the last calculate that passed canCalculate; null
     * before that, and a later rejected call leaves the earlier map in place.
     */
    private HashMap<Long, DSMFuzzy> fuzzyRez = null;

    /**
     * Create DSM method and loads given parameters
     *
     * @param model Reference to the DSM model
     */
    DSMFmavt(
            @Element(name = "model") DSMModel model,
            @Attribute(name = "id") long id,
            @Attribute(name = "title", required = false) String title,
            @Attribute(name = "description", required = false) String description
            ) {
        super(model, id, title, description);
    }

    /**
     * Create DSM method
     *
     * @param model Reference to the DSM model
     */
    DSMFmavt(DSMModel model, long id) {
        this(model, id, null, null);
    }

    @Override
    public int getMethodType() {
        return 7;
    }

    @Override
    public Class getWeightType() {
        return DSMFuzzy.class;
    }

    @Override
    public Class getScoreType() {
        return DSMFuzzy.class;
    }

    @Override
    public int[] getWeightingProcs() {
        return new int[]{
                    1,
                    5
                };
    }

    @Override
    protected IDSMValue sawWeightsMult(IDSMValue curWeight, IDSMValue parentWeight) {
        // The parent weight counts only through its crisp value, as a singleton fuzzy factor; if
        // it has none, null is returned instead of a weight.
        Double factor = parentWeight.getDval();
        if (factor != null) {
            FuzzyNumber r = ((DSMFuzzy) curWeight).getFuzzy().mul(new SingletonFuzzyNumber(factor));
            return new DSMFuzzy(r);
        }
        return null;
    }

    @Override
    public HashMap<Long, Double> calculate() {
        // Any code other than 1 from canCalculate means the model is not ready, and nothing is
        // computed.
        if (canCalculate() != 1) {
            return null;
        }

        HashMap<Long, Double> rez = new HashMap<>();

        ArrayList<DSMCriterion> leafs = model.getLeafCriteria();
        ArrayList<DSMAlternative> alts = model.getAlternatives();

        HashMap<Long, IDSMValue> w = this.calcWeightsSAW();
        DSMCriterion c = null;
        DSMAlternative a = null;

        HashMap<Long, double[]> boundsMap = new HashMap<>();

        int na = alts.size();
        int nc = leafs.size();

        // Bounds are computed once per leaf criterion and reused for every alternative.
        for (int i = 0; i < nc; i++) {
            c = leafs.get(i);
            boundsMap.put(c.getId(), DSMScale.calcScaleBounds(model, c, DSMFuzzy.class));
        }


        double[] bounds = null;
        FuzzyNumber wei = null;

        DSMFuzzy vdv = null;
        fuzzyRez = new HashMap<>();
        for (int i = 0; i < na; i++) {
            a = alts.get(i);
            // The first leaf criterion seeds fsum, because fuzzy addition needs a starting value;
            // this requires at least one leaf criterion, and the loop below adds the rest.
            c = leafs.get(0);
            bounds = boundsMap.get(c.getId());

            wei = ((DSMFuzzy) w.get(c.getId())).getFuzzy();

            DSMFuzzy dv = (DSMFuzzy) this.model.getScore(c, a, DSMFuzzy.class);
            vdv = (DSMFuzzy) DSMValueFunc.calcValueFunc(
                    dv,
                    this.model.getCriterionParams(c),
                    bounds[0],
                    bounds[1],
                    model.getCriterionIsPositive(c));

            FuzzyNumber fsum = wei.mul(vdv.getFuzzy());

            for (int j = 1; j < nc; j++) {
                c = leafs.get(j);
                bounds = boundsMap.get(c.getId());
                wei = ((DSMFuzzy) w.get(c.getId())).getFuzzy();
                dv = (DSMFuzzy) this.model.getScore(c, a, DSMFuzzy.class);
                vdv = (DSMFuzzy) DSMValueFunc.calcValueFunc(
                        dv,
                        this.model.getCriterionParams(c),
                        bounds[0],
                        bounds[1],
                        model.getCriterionIsPositive(c));
                fsum = fsum.sum(vdv.getFuzzy().mul(wei));
            }

            // The crisp ranking score is the center of max of the fuzzy sum; the full fuzzy number
            // is stored under the same id.
            double sum = fsum.defuzzifyCenterOfMax();

            rez.put(a.getId(), sum);
            fuzzyRez.put(a.getId(), new DSMFuzzy(fsum));
        }

        return rez;

    }

    /**
     * Get detailed info obtained with FMAVT method
     *
     * @return FMAVT
     */
    public HashMap<Long, DSMFuzzy> getFuzzyResults() {
        return fuzzyRez;
    }
}
