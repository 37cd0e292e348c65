package com.talvalor.dsmlib4.methods;

import com.talvalor.dsmlib4.DSMAlternative;
import com.talvalor.dsmlib4.DSMCriterion;
import com.talvalor.dsmlib4.DSMModel;
import com.talvalor.dsmlib4.helpers.DSMScale;
import com.talvalor.dsmlib4.helpers.DSMValueFunc;
import com.talvalor.dsmlib4.values.DSMRandom;
import com.talvalor.dsmlib4.values.IDSMValue;

import java.util.ArrayList;
import java.util.HashMap;

import org.melrinex.jrandom.JRandom;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 
 * ProMAA method implementation: the probabilistic counterpart of FMAA
 * 
 * Utilities of the alternatives are random values (weighted sums of the utilities of random
 * scores with random weights); the result holds, for each alternative, the probability
 * of each place in the ranking.
 *
 */
@Root(name="dsm-promaa")
public class DSMPromaa extends DSMMethod {

    /**
     * Null until calculate() succeeds once. Each call replaces the whole map.
     */
    private HashMap<Long,double[]> pmat;

    /**
     * Create DSM method and loads given parameters
     *
     * @param model Reference to the DSM model
     */
    DSMPromaa(
            @Element(name = "model") DSMModel model,
            @Attribute(name = "id") long id,
            @Attribute(name = "title", required = false) String title,
            @Attribute(name = "description", required = false) String description
            )
    {
        super(model, id, title, description);
    }

    /**
     * Create DSM method
     *
     * @param model Reference to the DSM model
     */
    DSMPromaa(DSMModel model, long id) {
        this(model, id, null, null);
    }

    @Override
    public int getMethodType()
    {
        return 6;
    }

    @Override
    public Class getWeightType()
    {
        return DSMRandom.class;
    }

    @Override
    public Class getScoreType()
    {
        return DSMRandom.class;
    }

    @Override
    public int[] getWeightingProcs() {
        return new int[] {
            5,
            1
        };
    }

    @Override
    protected IDSMValue sawWeightsMult(IDSMValue curWeight, IDSMValue parentWeight) {
        // Returns null when the parent weight has no double value.
        Double factor = parentWeight.getDval();
        if (factor != null) {
            // dilat is applied to the result of cloneDistr, not to curWeight's own JRandom.
            JRandom r = JRandom.cloneDistr(((DSMRandom)curWeight).getJran());
            r.dilat(factor);
            return new DSMRandom(r);
        }
        return null;
    }

    @Override
    public HashMap<Long, Double> calculate()
    {
        // Returns null, and leaves pmat as it was, unless canCalculate() returns 1.
        if(canCalculate()!=1) return null;

        HashMap<Long,Double> rez = new HashMap<>();

        ArrayList<DSMCriterion> leafs = model.getLeafCriteria();
        ArrayList<DSMAlternative> alts = model.getAlternatives();

        HashMap<Long,IDSMValue> w = this.calcWeightsSAW();
        DSMCriterion c = null;
        DSMAlternative a = null;

        HashMap<Long, double[]> boundsMap = new HashMap<>();

        int na = alts.size();
        int nc = leafs.size();

        // Scale bounds depend only on the criterion, so they are computed once per leaf, not once
        // per alternative.
        for(int i = 0;i<nc;i++){
            c = leafs.get(i);
            boundsMap.put(c.getId(),DSMScale.calcScaleBounds(model, c, DSMRandom.class));
        }

        ArrayList<JRandom> eta = new ArrayList<>(na);
        double[] bounds = null;

        for(int i = 0;i<na;i++){
            a = alts.get(i);
            JRandom usum = null;
            for(int j=0;j<nc;j++){
                c = leafs.get(j);
                bounds = boundsMap.get(c.getId());
                DSMRandom dv = (DSMRandom)model.getScore(c, a, DSMRandom.class);
                DSMRandom udv = (DSMRandom)DSMValueFunc.calcValueFunc(dv, model.getCriterionParams(c),
                        bounds[0], bounds[1], model.getCriterionIsPositive(c));
                // One term per leaf criterion: the weight times the value-function utility of the
                // score. Terms are summed as random values, not as means.
                JRandom term = JRandom.makeMult(((DSMRandom)w.get(c.getId())).getJran(), udv.getJran());
                usum = (usum == null) ? term : JRandom.makeAdd(usum, term);
            }
            // eta keeps the order of alts. createMAA relies on that to match each utility with its
            // alternative.
            eta.add(usum);
            // The returned score of an alternative is the mean of its random utility. The full
            // distribution is used only for the place probabilities.
            rez.put(a.getId(), usum.aver());
        }

        createMAA(eta, alts);

        return rez;
    }

    /**
     * Get detailed info obtained with ProMAA method
     * Each map item contains Alternative ID and array, which
     * holds the probability of each position in the ranking
     * First array member corresponds to the top (first) position
     *
     * @return ProMAA
     */
    public HashMap<Long, double[]> getMAAResults()
    {
        return pmat;
    }

    // Probability that utility ej exceeds utility ei (ties count a half)
    private double probAbove(JRandom ej, JRandom ei)
    {
        JRandom d = new JRandom(JRandom.N200);
        d.sub(ej, ei);
        return 1.0 - d.interp(0);
    }

    private void createMAA(ArrayList<JRandom> eta, ArrayList<DSMAlternative> alist)
    {
        int na = eta.size();
        pmat = new HashMap<>();

        for(int i=0;i<na;i++){
            // res[k] - probability that exactly k alternatives rank above alternative i
            double[] res = new double[na];
            // Before any comparison, the alternative is certain to have no one above it.
            res[0] = 1;
            int cnt = 0;
            for(int j=0;j<na;j++){
                if(j==i) continue;
                double p = probAbove(eta.get(j), eta.get(i));
                cnt++;
                // Treats the pairwise comparisons as independent. k runs downward so res[k-1] is
                // still the previous step's value. For example, two rivals each above with p = 0.5
                // give res = [0.25, 0.5, 0.25]. res[k] is also the probability of place k+1.
                for(int k=cnt;k>0;k--)
                    res[k] = res[k]*(1-p) + res[k-1]*p;
                // Done after the loop, because res[1] needs the old res[0].
                res[0] *= 1-p;
            }
            pmat.put(alist.get(i).getId(), res);
        }
    }
}
