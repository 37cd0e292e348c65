package com.talvalor.dsmlib4.helpers;

import com.talvalor.dsmlib4.DSMCriterion;
import com.talvalor.dsmlib4.DSMModel;
import com.talvalor.dsmlib4.IDSMEntity;
import com.talvalor.dsmlib4.methods.DSMMethod;
import com.talvalor.dsmlib4.utils.LAUtils;
import com.talvalor.dsmlib4.values.DSMDouble;
import com.talvalor.dsmlib4.values.DSMFuzzy;
import com.talvalor.dsmlib4.values.DSMRandom;
import com.talvalor.dsmlib4.values.IDSMValue;

import valletia.core.FuzzyNumber;
import valletia.core.SingletonFuzzyNumber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.melrinex.jrandom.JRandom;

/**
 * Functional operations for processing weights of criteria.
 * Supports weight normalization, checking weight values and converting weights between weighting procedures
 * and value types.
 */
public class DSMProcFactory {

    /**
     * Calculation weights for components criteria children.
     * This function is wrapper to {@link #calcWeights(DSMModel, ArrayList, long, int)}
     * @param model DSMModel in which function is processed
     * @param crits components which weights are calculated
     * @param procType weighting procedure used for weight calculation
     * @return HashMap with Ids of the criteria as keys and weights of the criteria as values
     */
    public static HashMap<Long, IDSMValue> calcWeights(DSMModel model, ArrayList<DSMCriterion> crits, int procType) {
        return calcWeights(model, crits, model.getCurrentMethod().getId(), procType);
    }

    /**
     * @see #calcWeights(DSMModel, ArrayList, int)
     */
    private static HashMap<Long, IDSMValue> calcWeights(DSMModel model, ArrayList<DSMCriterion> crits, long methodId, int procType) {
        // Procedure codes: 1 direct, 2 ranking, 3 rating, 4 pairwise, 5 swing. Rating and swing
        // are normalized the same way as direct. An unknown code returns null, not an empty map.
        switch (procType) {
            case 1: // direct
                return calcDirect(model, crits, methodId, procType);
            case 2: // ranking
                return calcRanking(model, crits, methodId);
            case 3: // rating
                return calcDirect(model, crits, methodId, procType);
            case 4: // pairwise
                return calcPairwise(model, crits, methodId);
            case 5: // swing
                return calcDirect(model, crits, methodId, procType);
        }
        return null;
    }

    /**
     * Scales the weights to sum to 1, counting only criteria that have a weight; the rest are left
     * out of both the sum and the result. Example: 2, 3, 5 give 0.2, 0.3, 0.5. Random and fuzzy
     * weights use their getDval in the sum and are scaled by the same 1/sum.
     */
    private static HashMap<Long, IDSMValue> calcDirect(DSMModel model, ArrayList<DSMCriterion> crits, long methodId, int procType) {
        HashMap<Long, IDSMValue> norm = new HashMap<Long, IDSMValue>();
        if (crits != null) {
            int n = crits.size();
            DSMCriterion c = null;
            IDSMValue w = null;
            JRandom rn = null;
            FuzzyNumber fn = null;
            IDSMValue nr = null;
            double sum = 0;
            for (int i = 0; i < n; i++) {
                c = crits.get(i);
                w = model.getWeight(c, methodId, procType);
                if (w != null) {
                    sum += w.getDval();
                }
            }
            for (int i = 0; i < n; i++) {
                c = crits.get(i);
                w = model.getWeight(c, methodId, procType);
                if (w != null) {
                    if (w instanceof DSMRandom) {
                        // The dilation is applied to the result of cloneDistr, not to the
                        // distribution held by the stored weight.
                        rn = JRandom.cloneDistr(((DSMRandom) w).getJran());
                        rn.dilat(1 / sum);
                        nr = new DSMRandom(rn);
                    } else if (w instanceof DSMFuzzy) {
                        fn = ((DSMFuzzy) w).getFuzzy();
                        nr = new DSMFuzzy(fn.mul(new SingletonFuzzyNumber(1.0 / sum)));
                    } else {
                        nr = new DSMDouble(w.getDval() / sum);
                    }
                    norm.put(c.getId(), nr);
                }

            }
        }
        return norm;
    }

    /**
     * Rank 1 is the most important. Each weight is proportional to (highest rank + 1 - rank) and
     * then normalized. Example: ranks 1, 2, 3 give mx 4, sum 6, and weights 3/6, 2/6, 1/6. The
     * cast requires ranking weights to be DSMDouble, as checkRankingWeight demands.
     */
    private static HashMap<Long, IDSMValue> calcRanking(DSMModel model, ArrayList<DSMCriterion> crits, long methodId) {
        HashMap<Long, IDSMValue> norm = new HashMap<Long, IDSMValue>();
        if (crits != null) {
            int n = crits.size();
            DSMCriterion c = null;
            DSMDouble w = null;
            double mx = Double.MIN_VALUE;
            double sum = 0;
            int cnt = 0;
            for (int i = 0; i < n; i++) {
                c = crits.get(i);
                w = (DSMDouble) model.getWeight(c, methodId, 2);
                if (w != null) {
                    sum += w.getDval();
                    cnt++;
                    if (w.getDval() > mx) {
                        mx = w.getDval();
                    }
                }
            }
            // Adding one keeps the worst rank's weight above zero.
            mx++;
            // This equals the sum of (mx - rank) over the counted criteria, so the weights below
            // add up to 1.
            sum = cnt * mx - sum;
            for (int i = 0; i < n; i++) {
                c = crits.get(i);
                w = (DSMDouble) model.getWeight(c, methodId, 2);
                if (w != null) {
                    norm.put(c.getId(), new DSMDouble((mx - w.getDval()) / sum));
                }

            }
        }
        return norm;
    }

    /**
     * Builds a reciprocal matrix. A comparison is stored only under (lower id, higher id), the
     * mirrored cell is its reciprocal, and the diagonal is 1. The weights start at all ones and
     * are passed to LAUtils.maxEigen. The parent is taken from the first criterion, so crits are
     * expected to be children of one parent.
     */
    private static HashMap<Long, IDSMValue> calcPairwise(DSMModel model, ArrayList<DSMCriterion> crits, long methodId) {
        HashMap<Long, IDSMValue> norm = new HashMap<Long, IDSMValue>();
        int n = crits.size();

        long[] ids = new long[n];
        double[] weights = new double[n];
        double[][] pwMatrix = new double[n][n];
        if (n > 0) {
            DSMCriterion ct = model.getParentCriterion(crits.get(0));
            // This check returns an empty map if any pair lacks a comparison. It runs before the
            // loop, so getWeight(...).getDval() below never meets a missing pair.
            if (!canCalculatePairwise(model, ct, methodId, 4)) {
                return norm;
            }

            for (int i = 0; i < n; i++) {
                DSMCriterion ci = crits.get(i);
                weights[i] = 1;
                ids[i] = ci.getId();
                for (int j = 0; j < n; j++) {
                    DSMCriterion cj = crits.get(j);
                    if (ci.getId() == cj.getId()) {
                        pwMatrix[i][j] = 1;
                    } else if (ci.getId() < cj.getId()) {
                        pwMatrix[i][j] = model.getWeight(ci, cj, methodId).getDval();
                    } else if (ci.getId() > cj.getId()) {
                        pwMatrix[i][j] = 1.0 / model.getWeight(cj, ci, methodId).getDval();
                    }

                }
            }

            LAUtils.maxEigen(weights, pwMatrix);
            for (int i = 0; i < n; i++) {
                norm.put(ids[i], new DSMDouble(weights[i]));
            }
        }
        return norm;
    }

    /**
     * Checks correctness of weight's value for different weighting procedures.
     * @param weight instance of IDSMValue, value of weight is checked
     * @param ent1 entity to which weight is applied
     * @param ent2 entity compared with entity to which weight is applied
     * @param procType available weighting procedure type
     * @return true if correct, false otherwise
     */
    public static boolean checkWeight(IDSMValue weight, IDSMEntity ent1, IDSMEntity ent2, int procType) {
        switch (procType) {
            case 1: // direct
                return checkDirectWeight(weight);
            case 2: // ranking
                return checkRankingWeight(weight);
            case 3: // rating
                return checkRatingWeight(weight);
            case 4: // pairwise
                return checkPairwiseWeight(weight, ent1, ent2);
            case 5: // swing
                return checkSwingWeight(weight);
        }
        return false;
    }

    /**
     * @see #checkWeight(IDSMValue, IDSMEntity, IDSMEntity, int)
     */
    private static boolean checkDirectWeight(IDSMValue weight) {
        return true;
    }

    /**
     * @see #checkWeight(IDSMValue, IDSMEntity, IDSMEntity, int)
     */
    private static boolean checkRankingWeight(IDSMValue weight) {
        if (!(weight instanceof DSMDouble)) {
            return false;
        }
        return true;
    }

    /**
     * @see #checkWeight(IDSMValue, IDSMEntity, IDSMEntity, int)
     */
    private static boolean checkRatingWeight(IDSMValue weight) {
        if (!(weight instanceof DSMDouble)) {
            return false;
        }
        double dVal = ((DSMDouble) weight).getDval();
        // Rating values must lie in 0..100, inclusive at both ends.
        if (dVal < 0 || dVal > 100) {
            return false;
        }
        return true;
    }

    /**
     * @see #checkWeight(IDSMValue, IDSMEntity, IDSMEntity, int)
     */
    private static boolean checkPairwiseWeight(IDSMValue weight, IDSMEntity ent1, IDSMEntity ent2) {
        if (!(weight instanceof DSMDouble)) {
            return false;
        }
        // Pairwise values are accepted only for ent1 id < ent2 id, which matches how calcPairwise
        // reads them. The range [0.1, 10] keeps each reciprocal inside the same range.
        if (ent1.getId() >= ent2.getId()) {
            return false;
        }
        double dVal = ((DSMDouble) weight).getDval();
        if (dVal < 0.1 || dVal > 10) {
            return false;
        }
        return true;
    }

    /**
     * @see #checkWeight(IDSMValue, IDSMEntity, IDSMEntity, int)
     */
    private static boolean checkSwingWeight(IDSMValue weight) {
        return true;
    }

    /**
     * Checks availability of calculation the weights for component children.
     * This function is wrapper to {@link #canCalculate(DSMModel, DSMCriterion, long, int)}
     * @param model DSMModel in which processing is performed
     * @param parent Parent criterion whose children weights can be or can't be calculated
     * @return true if weights can be calculated, false otherwise.
     */
    public static boolean canCalculate(DSMModel model, DSMCriterion parent) {
        int procType = model.getWeightingProc(parent);
        DSMMethod method = model.getCurrentMethod();
        if(method == null) return false;
        return canCalculate(model, parent, method.getId(), procType);
    }

    /**
     * @see #canCalculate(DSMModel, DSMCriterion)
     */
    public static boolean canCalculate(DSMModel model, DSMCriterion parent, long methodId, int procType) {
        switch (procType) {
            case 1: // direct
                return canCalculateDirect(model, parent, methodId, procType);
            case 2: // ranking
                return canCalculateDirect(model, parent, methodId, procType);
            case 3: // rating
                return canCalculateDirect(model, parent, methodId, procType);
            case 4: // pairwise
                return canCalculatePairwise(model, parent, methodId, procType);
            case 5: // swing
                return canCalculateDirect(model, parent, methodId, procType);
        }
        return false;
    }

    /**
     * @see #canCalculate(DSMModel, DSMCriterion, long, int)
     */
    private static boolean canCalculateDirect(DSMModel model, DSMCriterion parent, long methodId, int procType) {
        if (model.isLeaf(parent)) {
            return false;
        }
        ArrayList<DSMCriterion> children = model.getChildren(parent);
        if (children==null || children.isEmpty()) {
            return false;
        }
        DSMCriterion crit;
        for (Iterator<DSMCriterion> it = children.iterator(); it.hasNext();) {
            crit = it.next();
            if (model.getWeight(crit, methodId, procType) == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * @see #canCalculate(DSMModel, DSMCriterion, long, int)
     */
    private static boolean canCalculatePairwise(DSMModel model, DSMCriterion parent, long methodId, int procType) {
        if (model.isLeaf(parent)) {
            return false;
        }
        ArrayList<DSMCriterion> children = model.getChildren(parent);
        if (children==null || children.isEmpty()) {
            return false;
        }
        int n=children.size();
        DSMCriterion crit1;
        DSMCriterion crit2;
        for (int i=0; i<n; i++) {
            crit1=children.get(i);
            for (int j=i+1; j<n; j++) {
                crit2=children.get(j);
                // Only pairs with different ids are checked. The lookup order follows the
                // lower-id-first storage rule.
                if (((crit1.getId() < crit2.getId()) && (model.getWeight(crit1, crit2, methodId) == null))
                || ((crit1.getId() > crit2.getId()) && (model.getWeight(crit2, crit1, methodId) == null))){
                    return false;
                }

            }
        }
        return true;
    }

    /**
     * Applies weights for children of defined criterion, calculated by the diffirent procedure and align weight type.
     * @param model DSMModel in which function is processed
     * @param parent Affected criterion
     * @param methodId id of the method
     * @return true if weighting group is applied, false otherwise
     */
    public static boolean applyWeightGroup(DSMModel model, DSMCriterion parent, long methodId) {
        // Converts the children's weights from the procedure of method methodId into the current
        // method's procedure and weight type. A leaf parent returns false before anything is
        // written. Apart from a matching ranking or swing, source weights are recomputed through
        // calcWeights first.
        System.out.println("--------=========== applyWeightGroup");
        DSMMethod methTo = model.getCurrentMethod();
        DSMMethod methFrom = model.getMethod(methodId);

        int procTypeTo = model.getWeightingProc(parent);
        int procTypeFrom = model.getWeightingProc(parent, methodId);

        if (model.isLeaf(parent)) {
            return false;
        }

        switch (procTypeTo) {
            case 1: // direct
                System.out.println("--------=========== to direct");
                switch (procTypeFrom) {
                    default:
                        return weightGroupCopyNorm(model, parent, methFrom.getId(), procTypeFrom, methTo.getWeightType());
                }
            case 2: // ranking
                System.out.println("--------=========== to ranking");
                switch (procTypeFrom) {
                    case 2: // ranking
                        return weightGroupCopy(model, parent, methFrom.getId(), procTypeFrom, methTo.getWeightType());
                    default:
                        return weightGroupToRanking(model, parent, methFrom.getId(), procTypeFrom);
                }
            case 3: // rating
                System.out.println("--------=========== to rating: " + methFrom.getId() + " " + procTypeFrom);
                switch (procTypeFrom) {
                    default:
                        return weightGroupToRating(model, parent, methFrom.getId(), procTypeFrom, 100, methTo.getWeightType());
                }
            case 4: // pairwise
                System.out.println("--------=========== to pairwise");
                switch (procTypeFrom) {
                    default:
                        // Only existing pairwise comparisons of the source method are copied,
                        // whatever procTypeFrom is, and they are not converted to the new weight
                        // type.
                        return weightGroupCopyPairwise(model, parent, methFrom.getId());
                }
            case 5: // swing
                System.out.println("--------=========== to swing");
                switch (procTypeFrom) {
                    case 5: // swing
                        return weightGroupCopy(model, parent, methFrom.getId(), procTypeFrom, methTo.getWeightType());
                    default:
                        // Swing uses scale 1 and rating uses scale 100; in both, the largest
                        // weight gets the full scale.
                        return weightGroupToRating(model, parent, methFrom.getId(), procTypeFrom, 1, methTo.getWeightType());
                }
        }

        return false;
    }

    /**
     * Helper for convert weight of various calculation procedures to ranking weighting: the largest weight gets rank 1.
     * @see #applyWeightGroup(DSMModel, DSMCriterion, long)
     */
    private static boolean weightGroupToRanking(DSMModel model, DSMCriterion parent, long methodId, int weightProcFrom) {
        ArrayList<DSMCriterion> children = model.getChildren(parent);
        HashMap<Long, IDSMValue> weights = calcWeights(model, children, methodId, weightProcFrom);
        for (int i = 0; i < children.size(); i++) {
            double v = weights.get(children.get(i).getId()).getDval();
            int rank = 1;
            for (int j = 0; j < children.size(); j++) {
                double w = weights.get(children.get(j).getId()).getDval();
                if (w > v || (w == v && j < i)) {
                    rank++;
                }
            }
            model.setWeight(children.get(i), new DSMDouble(rank));
        }
        return true;
    }

    /**
     * Helper for convert weight of various calculation procedures to rating weighting (scale 100)
     * or swing weighting (scale 1): the largest weight gets the scale.
     * @see #applyWeightGroup(DSMModel, DSMCriterion, long)
     */
    private static boolean weightGroupToRating(DSMModel model, DSMCriterion parent, long methodId, int weightProcFrom, double scale, Class newWeightType) {
        ArrayList<DSMCriterion> children = model.getChildren(parent);
        HashMap<Long, IDSMValue> weights = calcWeights(model, children, methodId, weightProcFrom);
        Iterator<IDSMValue> it;
        IDSMValue v;
        Double max = Double.MIN_VALUE;
        for (it = weights.values().iterator(); it.hasNext();) {
            v = it.next();
            if (v.getDval() > max) {
                max = v.getDval();
            }

        }
        for (DSMCriterion crit : children) {
            v = weights.get(crit.getId());
            // Example: weights 0.2, 0.3, 0.5 at scale 100 become 40, 60, 100.
            model.setWeight(crit, convertWeightValue(new DSMDouble(v.getDval() / max * scale), newWeightType));
        }
        return true;
    }

    /**
     * Helper for convert weight of various calculation procedures to direct weighting.
     * @see #applyWeightGroup(DSMModel, DSMCriterion, long)
     */
    private static boolean weightGroupCopyNorm(DSMModel model, DSMCriterion parent, long methodId, int weightProc, Class newWeightType) {
        ArrayList<DSMCriterion> children = model.getChildren(parent);
        // Values are normalized by the source procedure before copying. For direct, ranking,
        // rating and swing sources the copied weights therefore sum to 1.
        HashMap<Long, IDSMValue> weights = calcWeights(model, children, methodId, weightProc);
        IDSMValue value;
        for (DSMCriterion crit : children) {
            value = weights.get(crit.getId());
            model.setWeight(crit, convertWeightValue(value, newWeightType));
        }
        return true;
    }

    /**
     * Helper for convert weight of various calculation procedures to common weighting.
     * @see #applyWeightGroup(DSMModel, DSMCriterion, long)
     */
    private static boolean weightGroupCopy(DSMModel model, DSMCriterion parent, long methodId, int weightProc, Class newWeightType) {
        ArrayList<DSMCriterion> children = model.getChildren(parent);
        IDSMValue value;
        for (DSMCriterion crit : children) {
            // Raw values are copied without normalization. This is used only when source and
            // target procedure are the same.
            value = model.getWeight(crit, methodId, weightProc);
            model.setWeight(crit, convertWeightValue(value, newWeightType));
        }
        return true;
    }

    /**
     * Helper for convert weight of various calculation procedures to pairwise comparison weighting.
     * @see #applyWeightGroup(DSMModel, DSMCriterion, long)
     */
    private static boolean weightGroupCopyPairwise(DSMModel model, DSMCriterion parent, long methodId) {
        ArrayList<DSMCriterion> children = model.getChildren(parent);
        IDSMValue value;
        int n = children.size();
        DSMCriterion crit1;
        DSMCriterion crit2;
        for (int i = 0; i < n; i++) {
            crit1 = children.get(i);
            for (int j = i + 1; j < n; j++) {
                crit2 = children.get(j);
                if (crit1.getId() < crit2.getId()) {
                    value = model.getWeight(crit1, crit2, methodId);
                    model.setWeight(crit1, crit2, value);
                }
            }
        }
        return true;
    }

    /**
     * Helper for convert weight value to new procedure calculation.
     * @param value old value
     * @param newValueType the new type of value
     * @return converted value
     */
    private static IDSMValue convertWeightValue(IDSMValue value, Class newValueType) {
        // A value that is already of the target type is returned unchanged. Otherwise only its
        // getDval survives, as a delta distribution, a singleton fuzzy number or a double, so any
        // spread is lost.
        if (newValueType.isInstance(value)) {
            return value;
        }
        if (newValueType.equals(DSMRandom.class)) {
            return new DSMRandom(JRandom.createDelta(value.getDval()));
        }
        if (newValueType.equals(DSMFuzzy.class)) {
            return new DSMFuzzy(new SingletonFuzzyNumber(value.getDval()));
        }
        return new DSMDouble(value.getDval());
    }
}
