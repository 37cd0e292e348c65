package com.talvalor.dsmlib4.methods;

import com.talvalor.dsmlib4.DSMAlternative;
import com.talvalor.dsmlib4.DSMCategory;
import com.talvalor.dsmlib4.DSMCriterion;
import com.talvalor.dsmlib4.DSMModel;
import com.talvalor.dsmlib4.helpers.DSMPrefFunc;
import com.talvalor.dsmlib4.helpers.DSMScale;
import com.talvalor.dsmlib4.values.DSMDouble;
import com.talvalor.dsmlib4.values.IDSMValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Implementation of FLOWSORT method
 * 
 * DSM method: FLOWSORT
 *
 */
@Root(name="dsm-flowsort")
public class DSMFlowSort extends DSMMethod {
    
    /**
     * Structure for storing final result of FLOWSORT, i.e. total flux for each alternative
     */
    private HashMap<Long,Double> totFlux;
    
    /**
     * Storing category number for each alternative i.e. sorting F -> C
     */
    private HashMap<Long, Long> sorting;
    
    /**
     *
     * @param model Reference to the DSM model
     */
    DSMFlowSort(
            @Element(name = "model") DSMModel model,
            @Attribute(name = "id") long id,
            @Attribute(name = "title", required = false) String title,
            @Attribute(name = "description", required = false) String description)
    {
        super(model, id, title, description);
    }

    /**
     *
     * @param model Reference to the DSM model
     */
    DSMFlowSort(DSMModel model, long id) {
        this(model, id, null, null);
    }
   
    /**
     * Returns 4 when the categories cannot act as one ordered chain of touching profiles on every
     * leaf criterion. Otherwise it returns the base check for DSMDouble values. calculate depends
     * on every rule checked here.
     */
    @Override
    public int canCalculate() {
    	ArrayList<DSMCategory> cats = model.getCategories();
    	ArrayList<DSMCriterion> crits = model.getLeafCriteria();
        // Without categories there are no limiting profiles to sort against.
        if (cats.isEmpty()) {
            return 4;
        }
        
        // The is_centroid model parameter (default false) decides whether each category needs one
        // centroid score or both a left and a right score.
        boolean isCentroid = model.getModelParams().getBoolean("is_centroid", false);
        
        //check sorting for equality
        ArrayList<DSMCategory> firstSorting = null;
        for (DSMCriterion crit : crits) {
            //crit ratings should be defined for all categories
            for (int i = 0; i < cats.size(); i++) {
            	DSMCategory cat = cats.get(i);
                // && binds tighter than ||, so each mode tests only its own scores. Every leaf
                // criterion must score every category before sortCategories can unbox them.
                if (isCentroid && model.getCatScoreCentroid(crit, cat) == null ||
                        !isCentroid && (model.getCatScoreLeft(crit, cat) == null || model.getCatScoreRight(crit, cat) == null)) {
                    return 4;
                }
            }
            
            ArrayList<DSMCategory> tmpSorting1;
            if (isCentroid) {
                //centroid interval
                tmpSorting1 = sortCategories(crit, 1L);
            } else {
                // In non-centroid mode, ordering by profile type 2 and by type 3 must agree.
                // Otherwise two category intervals would cross on this criterion.
                tmpSorting1 = sortCategories(crit, 2L);
                
                //check control frontiers for equality
                ArrayList<DSMCategory> tmpSorting2 = sortCategories(crit, 3L);
                if (!isSortingsEqual(tmpSorting1, tmpSorting2)) {
                    return 4;
                }
            }
            
            // All criteria must give the same category order, because calculate takes the order
            // from the first leaf criterion only.
            if (firstSorting == null) {
                firstSorting = tmpSorting1;
            } else {
                //sorting has been already defined
                if (!isSortingsEqual(firstSorting, tmpSorting1)) {
                    return 4;
                }
            }
            
            //check right and left ends
            if (!isCentroid) {
                // Neighbouring categories must touch exactly: the right score of one must equal
                // the left score of the next. The exact double comparison rejects any gap or
                // overlap, however small.
                for (int i = 0; i < firstSorting.size(); i++) {
                    if (i != firstSorting.size() - 1) {
                        if (model.getCatScoreRight(crit, firstSorting.get(i)).getDval().doubleValue() != model.getCatScoreLeft(crit, firstSorting.get(i + 1)).getDval().doubleValue()) {
                            return 4;
                        }
                    }
                }
            }
        }
        
        // The final value-type check is left to the base class.
        return super.canCalculate(DSMDouble.class);
    }
    
    /**
     * Returns true if sorting1 and sorting2 are the same
     *
     * @param sort1
     * @param sort2
     */
    private boolean isSortingsEqual(ArrayList<DSMCategory> sort1, ArrayList<DSMCategory> sort2) {
        // Null lists or lists of different length never count as equal. Otherwise categories are
        // compared position by position by id.
        if (sort1 == null || sort2 == null || sort1.size() != sort2.size()) {
            return false;
        }
        
        for (int i = 0; i < sort1.size(); i++) {
            if (sort1.get(i).getId() != sort2.get(i).getId()) {
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * Returns sorting as map <AltId, CategoryId>
     * @return sorting
     */
    public HashMap<Long, Long> getSorting() {
        return sorting;
    }

    @Override
    public int getMethodType() {
        return 9;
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
        return new DSMDouble(((DSMDouble)curWeight).getDval() * ((DSMDouble)parentWeight).getDval());
    }

    @Override
    public HashMap<Long, Double> calculate() {
        // On failure, totFlux and sorting keep whatever an earlier run left in them.
        if (canCalculate() != 1) return null;
        totFlux = new HashMap<>();
        
        //algorithm class variables
        boolean isCentroid = model.getModelParams().getBoolean("is_centroid", Boolean.FALSE);
        sorting = new HashMap<>();
        ArrayList<DSMAlternative> alts = model.getAlternatives();
        ArrayList<DSMCriterion> crits = model.getLeafCriteria();
        
        HashMap<Long, IDSMValue> weights = calcWeightsSAW();
        
        //sorted categories
        ArrayList<DSMCategory> cats;
        
        // canCalculate has already ensured that every criterion gives this same order.
        if (isCentroid) {
            cats = sortCategories(crits.get(0), 1L);
        } else {
            cats = sortCategories(crits.get(0), 3L);
        }
        
        // cpt is the matrix describing category limiting profiles used by Flowsort.
        // It has (number of categories +1) rows and (number of criteria)
        // columns;
        // the additional row corresponds to the best possible category. 
        // The values represent category limiting profiles on a criterion-by-criterion basis, 
        // for use by the Flowsort method.
        
        int profCount = cats.size()+1;
        // One row per category lower limit plus one for the upper limit of the last category. For
        // example, 3 categories give 4 profile rows.
        double [][] cpt = new double [profCount][crits.size()];
        
        //save bounds each criterion to avoid redundant calculating 
        HashMap<Long, double[]> critBounds = new HashMap<>();
        
        for (int i = 0; i < cats.size(); i++) {
            DSMCategory cat = cats.get(i);
            for (int j = 0; j < crits.size(); j++) {
                DSMCriterion cr = crits.get(j);
                // Scale bounds are cached by criterion id, so each criterion's bounds are computed
                // once rather than once per category.
                double[] bounds = critBounds.get(cr.getId());
                if (bounds == null) {
                    bounds = DSMScale.calcScaleBounds(model, cr, DSMDouble.class);
                    critBounds.put(cr.getId(), bounds);
                }
                // Row i holds the type 2 limit of sorted category i. Only the last category also
                // fills row i+1 with its type 3 limit. In non-centroid mode this is enough,
                // because canCalculate made each right limit equal the next left limit.
                cpt[i][j] = getCategoryLimitProfile(cats, bounds, cr, cat, 2L);
                if (i == cats.size() - 1) {
                    cpt[i + 1][j] = getCategoryLimitProfile(cats, bounds, cr, cat, 3L);
                }
            }

        }
        
        //temp vars
        double sp = 0;
        double sm = 0;
        
        // rt holds the category limiting profiles in its first profCount rows,
        // and the performances of the alternative being sorted in its last row.
        // It has one column per criterion.
        double [][] rt = new double [profCount+1][crits.size()];
        // The row arrays are shared with cpt, not copied. Only row profCount is ever written, so
        // the profile rows stay intact.
        for (int i = 0; i<profCount; i++)
                rt[i]=cpt[i]; // just copy the rows of cpt into the first rows of rt. 
         
        // evaluate all alternatives in the sorted set
        for (int kk = 0; kk < alts.size(); kk++) {
            for (int j=0;j<crits.size();j++){
                // The last row is overwritten for each alternative, so nothing carries over
                // between alternatives.
                rt[profCount][j] = model.getScore(crits.get(j), alts.get(kk), DSMDouble.class).getDval();
            }
            
            double[] totFFlux    = new double[profCount+1];
            
            // ffp and ffm, n x n matrices where n is the number of profiles plus 1 
            // (representing the alternative to be sorted) containing the 
            // strengths of the relations between nodes:
            // ffp[i][j] = strength of relation [i S j]
            // ffm[i][j] = strength of relation [j S i]
            double[][] ffp       = new double[profCount+1][profCount+1];
            double[][] ffm       = new double[profCount+1][profCount+1];        
            
            // we need to normalise (and we choose rather to re-normalise) criteria 
            // scores that can vary from one evaluated pair of alternatives to another.
            
            double[] mxdelta = new double[crits.size()];
            
            // calculating lambda (mxdelta) which is defined as
            // the maximum difference over any pair of nodes.
            for (int i=0 ; i<profCount+1 ; i++)
                    for (int j=0 ; j<profCount+1 ; j++){
                            // Lambda is the largest absolute difference on each criterion among
                            // all profiles and the current alternative. It is recomputed per
                            // alternative because that row changes. For example, profiles 2, 5, 8
                            // and an alternative at 10 give 8.
                            if (i!=j){                                    
                                    for (int k=0 ; k<crits.size() ; k++){
                                            double diff=rt[i][k]-rt[j][k];
                                            if (diff>mxdelta[k]) mxdelta[k]=diff;
                                            if (-diff>mxdelta[k]) mxdelta[k]=-diff;
                                    }
                            }
                    }


            // calculate relations' strength - ffp and ffm - between each two nodes 
            // according to PROMETHEE method.

            for (int i = 0; i < profCount + 1; i++)
            {
                for (int j = 0; j < profCount + 1; j++)
                {
                    double pab = 0;
                    double pba = 0;

                    // pab is the weighted preference of node i over j. pba uses the negated
                    // difference for j over i. Pairs with i == j are included.
                    for (int k = 0; k < crits.size(); k++)
                    {
                        DSMCriterion cr = crits.get(k);
                        double diff = rt[i][k] - rt[j][k];

                        double tmp = DSMPrefFunc.calcPrefFunc(diff, model.getCriterionParams(cr), mxdelta[k], model.getCriterionIsPositive(cr));
                        pab += ((DSMDouble)weights.get(cr.getId())).getDval() * tmp;

                        tmp = DSMPrefFunc.calcPrefFunc(-diff,
                                model.getCriterionParams(cr),
                                mxdelta[k],
                                model.getCriterionIsPositive(cr));
                        pba += ((DSMDouble)weights.get(cr.getId())).getDval() * tmp;
                    }

                    ffp[i][j] = pab;
                    ffm[i][j] = pba;
                }
            }


            // Compute the positive/negative/total flow that each node has on the whole:
            // sum each row and divide it by profCount.
            double xfnorm = 1.0/profCount;
            // The divisor is profCount, one less than the node count. For example, 3 categories
            // give 5 nodes and divide by 4.
            for (int i = 0; i < profCount + 1; i++){
                sp = 0;
                sm = 0;
                for (int j = 0; j < profCount +1; j++){                    
                    sp += ffp[i][j];
                    sm += ffm[i][j];
                }

                sp *= xfnorm;
                sm *= xfnorm;
                totFFlux[i] = sp - sm;
            }


            // An alternative whose net flow lies between the flows of profiles i-1 and i goes to
            // sorted category i-1. Both ends are inclusive and later i overwrites earlier ones, so
            // a flow equal to a shared limit lands in the higher index.
            DSMAlternative alt = alts.get(kk);

            //if the total flow of the action lies between the flows of two 
            // neighbouring profiles then the action is sorted to the category they bound. 
            for (int i = 1; i < profCount; i++)     
                if (totFFlux[profCount] >= totFFlux[i-1] && totFFlux[profCount] <= totFFlux[i])
                    sorting.put(alt.getId(), cats.get(i-1).getId());
            
            // A flow outside every profile pair leaves the alternative without a sorting entry,
            // but its flow is still recorded here.
            totFlux.put(alt.getId(), totFFlux[profCount]);
        }

        return totFlux;
    }
    
    
    private ArrayList<DSMCategory> sortCategories(
            final DSMCriterion crit,
            final long profType
            ) {
    	// Sorts a copy, so the model's own category list keeps its order.
    	ArrayList<DSMCategory> cats = new ArrayList<>(model.getCategories());
        final boolean isPositive = model.getCriterionIsPositive(crit);
        Comparator<DSMCategory> c = new Comparator<DSMCategory>() {

            @Override
            public int compare(DSMCategory cat1, DSMCategory cat2) {
                // Scores are unboxed without null checks; canCalculate verifies them before any
                // call.
                DSMDouble cat1Score = model.getCatScore(crit, cat1, profType);
                DSMDouble cat2Score = model.getCatScore(crit, cat2, profType);
                // doubleValue() compares values; == on two Double objects would compare
                // references.
                if (cat1Score.getDval().doubleValue() == cat2Score.getDval().doubleValue()) {
                    return 0;
                } else if (cat1Score.getDval() < cat2Score.getDval()) {
                    return -1;
                } else {
                    return 1;
                }
            }
        };
        
        // Collections.sort is stable, so categories with equal scores keep their model order.
        Collections.sort(cats, c);
        // For a criterion that is not positive, the order runs from the highest score down.
        if (!isPositive) {
            Collections.reverse(cats);
        }
        return cats;
    }
    
    
    /**
     * Returns the type 2 or type 3 limit of cat on one criterion. Non-centroid models use the
     * stored score. Centroid models derive limits from neighbouring centroids and the scale
     * bounds.
     */
    private double getCategoryLimitProfile(
            ArrayList<DSMCategory> sortedCats,
            double [] bounds,
            DSMCriterion crit,
            DSMCategory cat,
            long profType) {
        boolean isCentroid = model.getModelParams().getBoolean("is_centroid", false);
        if (isCentroid) {
            // indexOf finds the category by equals, so cat must come from sortedCats or be equal
            // to an entry in it.
            int index = sortedCats.indexOf(cat);
            DSMDouble center = model.getCatScoreCentroid(crit, cat);
            // The first category's lower limit is bounds[0], unless its centroid lies at or below
            // bounds[0]. In that case the right limit is mirrored around the centroid. For
            // example, centroid 2 and right limit 4 give 0.
            if (profType == 2L && index == 0) {
                if (bounds[0] >= model.getCatScoreCentroid(crit, cat).getDval()) {
                    double right = getCategoryLimitProfile(sortedCats, bounds, crit, cat, 3L);
                    return center.getDval() - (right - center.getDval());
                } else {
                    return bounds[0];
                }
            } else if (profType == 3L && index == sortedCats.size() - 1) {
                // The last category's upper limit mirrors the same way against bounds[1]. For
                // example, centroid 8 and left limit 6 give 10.
                if (bounds[1] <= model.getCatScoreCentroid(crit, cat).getDval()) {
                    double left = getCategoryLimitProfile(sortedCats, bounds, crit, cat, 2L);
                    return center.getDval() + (center.getDval() - left);
                } else {
                    return bounds[1];
                }
            } else {
                //left limit lies midway between neighbouring centroids
                DSMDouble center2 = null;
                // For example, neighbouring centroids 3 and 7 give a limit of 5.
                if (profType == 2L) {
                    center2 = model.getCatScoreCentroid(crit, sortedCats.get(index - 1));
                } else if (profType == 3L) {
                    center2 = model.getCatScoreCentroid(crit, sortedCats.get(index + 1));
                } else {
                    // Any other profile type yields 0.
                    return 0;
                }
                return (center.getDval() + center2.getDval()) / 2;
            }
        } else {
            // Non-centroid limits are the stored category scores of the requested type.
            return model.getCatScore(crit, cat, profType).getDval();
        }
    }
    
}
