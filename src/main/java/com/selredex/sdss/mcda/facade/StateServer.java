/*
 * Turns a DSMModel into nested HashMaps, one per named branch, that describe its full state.
 * genFullState takes a Model, fetches its DSMModel and fills each branch through the matching gen*
 * builder. Each builder reads the model through its getters and keys entries by the ids of
 * methods, criteria, alternatives or categories. The init map keeps the same ids as arrays in
 * model order, which the id-keyed HashMaps do not preserve. genResults runs the current method's
 * calculate, and the class itself keeps no state, with hashMapToString and ObjectToString only
 * rendering maps as text.
 */
package com.selredex.sdss.mcda.facade;

import com.talvalor.dsmlib4.DSMAlternative;
import com.talvalor.dsmlib4.DSMCategory;
import com.talvalor.dsmlib4.DSMCriterion;
import com.talvalor.dsmlib4.DSMModel;
import com.talvalor.dsmlib4.helpers.DSMScale;
import com.talvalor.dsmlib4.methods.DSMFlowSort;
import com.talvalor.dsmlib4.methods.DSMFmaa;
import com.talvalor.dsmlib4.methods.DSMFmavt;
import com.talvalor.dsmlib4.methods.DSMMethod;
import com.talvalor.dsmlib4.methods.DSMPromaa;
import com.talvalor.dsmlib4.methods.DSMPromethee;
import com.talvalor.dsmlib4.methods.DSMTopsis;
import com.talvalor.dsmlib4.utils.Bundle;
import com.talvalor.dsmlib4.values.DSMDouble;
import com.talvalor.dsmlib4.values.DSMFuzzy;
import com.talvalor.dsmlib4.values.IDSMValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * сервер состояний
 */
public class StateServer
{

    /**
     * Branch names that serve as top-level keys of the map genFullState returns. The method,
     * criteria, alternative and category names are also reused as keys inside the init map.
     */
    public final static String BRANCH_FULL = "full";
    public final static String BRANCH_INIT_MAP = "init_map";
    public final static String BRANCH_MODEL_PARAMS = "model_params";

    public final static String BRANCH_PERF_TABLE = "perf_table";
    public final static String BRANCH_CAT_PERF_TABLE = "cat_perf_table";
    public final static String BRANCH_RESULTS = "results";

    public final static String BRANCH_METHODS = "methods";
    public final static String BRANCH_CRITERIA = "crits";
    public final static String BRANCH_ALTERNATIVES = "alts";
    public final static String BRANCH_CATEGORIES = "cats";

    public final static String BRANCH_CRITS_PARAMS = "crits_params";

    public final static String BRANCH_WEIGHTS = "weights";
    public final static String BRANCH_PAIRWISE_WEIGHTS = "pairwise_weights";
    public final static String BRANCH_PAIRWISE_SCORES = "pairwise_scores";

    /**
     * Генерация полного состояния модели
     */
    public static HashMap genFullState(Model mft)
    {
        // A null Model gives null rather than an empty map.
        if (mft == null)
        {
            return null;
        }
        HashMap rez = new HashMap();

        DSMModel dmodel = mft.getDSMModel();

        rez.put(BRANCH_INIT_MAP, genInitMap(dmodel));

        rez.put(BRANCH_METHODS, genMethods(dmodel));
        rez.put(BRANCH_CRITERIA, genCriteria(dmodel));
        rez.put(BRANCH_ALTERNATIVES, genAlternatives(dmodel));
        rez.put(BRANCH_CATEGORIES, genCategories(dmodel));

        rez.put(BRANCH_MODEL_PARAMS, genModelParams(dmodel));
        rez.put(BRANCH_CRITS_PARAMS, genCriteriaParams(dmodel));
        rez.put(BRANCH_WEIGHTS, genWeights(dmodel));
        rez.put(BRANCH_PERF_TABLE, genPerfTable(dmodel));
        rez.put(BRANCH_CAT_PERF_TABLE, genCatPerfTable(dmodel));

        // Building the results branch calls the current method's calculate each time a full state
        // is produced, rather than reading stored results.
        rez.put(BRANCH_RESULTS, genResults(dmodel));

        // The pairwise scores branch is null unless the current method has type 3 (AHP).
        rez.put(BRANCH_PAIRWISE_WEIGHTS, genPairwiseWeights(dmodel));
        rez.put(BRANCH_PAIRWISE_SCORES, genPairwiseScores(dmodel));

        // Prints the whole state to standard output through hashMapToString on every call.
        System.out.println("--//server//-- \n " + hashMapToString(rez, ""));

        return rez;
    }

    /**
     * Holds only id arrays, under the same branch keys as the detailed maps. Each array follows
     * the order in which the model's list returns its members.
     */
    public static HashMap genInitMap(DSMModel dmodel)
    {
        HashMap rez = new HashMap();

        rez.put(BRANCH_METHODS, genInitMapMethods(dmodel));
        rez.put(BRANCH_CRITERIA, genInitMapCrits(dmodel));
        rez.put(BRANCH_ALTERNATIVES, genInitMapAlts(dmodel));
        rez.put(BRANCH_CATEGORIES, genInitMapCats(dmodel));

        return rez;
    }

    public static Long[] genInitMapMethods(DSMModel dmodel)
    {
        ArrayList methods = dmodel.getMethods();

        // One slot per method, so an empty method list gives an empty array, not null.
        Long[] rez = new Long[methods.size()];
        for (int i = 0; i < methods.size(); i++)
        {
            DSMMethod method = (DSMMethod) methods.get(i);
            rez[i] = method.getId();
        }
        return rez;
    }

    public static Long[] genInitMapCrits(DSMModel dmodel)
    {
        // Uses all criteria, inner nodes included, unlike the leaf-only tables built later.
        ArrayList criteria = dmodel.getAllCriteria();
        Long[] rez = new Long[criteria.size()];

        for (int i = 0; i < criteria.size(); i++)
        {
            DSMCriterion cr = (DSMCriterion) criteria.get(i);
            rez[i] = cr.getId();
        }
        return rez;
    }

    public static Long[] genInitMapAlts(DSMModel dmodel)
    {
        ArrayList alternatives = dmodel.getAlternatives();
        Long[] rez = new Long[alternatives.size()];

        for (int i = 0; i < alternatives.size(); i++)
        {
            DSMAlternative alt = (DSMAlternative) alternatives.get(i);
            rez[i] = alt.getId();
        }
        return rez;
    }

    public static Long[] genInitMapCats(DSMModel dmodel)
    {
        ArrayList categories = dmodel.getCategories();
        Long[] rez = new Long[categories.size()];

        for (int i = 0; i < categories.size(); i++)
        {
            DSMCategory cat = (DSMCategory) categories.get(i);
            rez[i] = cat.getId();
        }
        return rez;
    }

    public static HashMap genMethods(DSMModel dmodel)
    {
        HashMap rez = new HashMap();

        ArrayList methods = dmodel.getMethods();
        for (Object obj : methods)
        {
            DSMMethod method = (DSMMethod) obj;

            // Keyed by method id, so two methods with the same id would leave only the last one.
            rez.put(method.getId(), genMethod(method));

        }
        return rez;
    }

    public static HashMap genMethod(DSMMethod method)
    {
        HashMap rez = new HashMap();

        rez.put("id", method.getId());
        rez.put("title", method.getTitle());
        rez.put("description", method.getDescription());
        rez.put("type", method.getMethodType());

        return rez;
    }

    public static HashMap genCriteria(DSMModel dmodel)
    {
        HashMap rez = new HashMap();

        ArrayList criteria = dmodel.getAllCriteria();
        for (Object obj : criteria)
        {
            DSMCriterion criterion = (DSMCriterion) obj;

            // Every criterion, leaf or not, gets an entry. parent_id and is_leaf together let a
            // reader rebuild the tree.
            rez.put(criterion.getId(), genCriterion(dmodel, criterion));

        }
        return rez;
    }

    public static HashMap genCriterion(DSMModel dmodel, DSMCriterion criterion)
    {
        HashMap rez = new HashMap();

        rez.put("id", criterion.getId());
        rez.put("name", criterion.getName());
        rez.put("description", criterion.getDescription());
        rez.put("parent_id", criterion.getParentId());
        rez.put("is_leaf", dmodel.isLeaf(criterion));

        return rez;
    }

    public static HashMap genCriteriaParams(DSMModel dmodel)
    {
        HashMap rez = new HashMap();

        ArrayList criteria = dmodel.getAllCriteria();
        for (Object obj : criteria)
        {
            DSMCriterion criterion = (DSMCriterion) obj;

            // Keyed by criterion id like the other criterion branches, with every criterion
            // included.
            rez.put(criterion.getId(), genCriterionParams(dmodel, criterion));

        }
        return rez;
    }

    public static HashMap genModelParams(DSMModel dmodel)
    {
        // Starts from a copy of every model parameter. A parameter named current_method,
        // description or root_id is overwritten by the values put below.
        HashMap rez = genBundle(dmodel.getModelParams());

        DSMMethod currentMethod = dmodel.getCurrentMethod();
        // -1 marks that no current method is set.
        long currentMethodId = -1;
        if (currentMethod != null)
            currentMethodId = currentMethod.getId();

        rez.put("current_method", currentMethodId);
        rez.put("description", dmodel.getDescription());
        // Assumes the model always has a root criterion.
        rez.put("root_id", dmodel.getRoot().getId());

        return rez;

    }

    public static HashMap genWeights(DSMModel dmodel)
    {
        HashMap rez = new HashMap();

        // These maps stay empty when there is no current method, so the norm and model lookups
        // below give null for every criterion.
        HashMap normWeights = new HashMap();
        HashMap sawWeights = new HashMap();
        DSMMethod method = dmodel.getCurrentMethod();
        if (method != null)
        {
            normWeights = method.calcWeightsNormTree();
            sawWeights = method.calcWeightsSAW();
        }

        ArrayList criteria = dmodel.getAllCriteria();
        for (Object obj : criteria)
        {
            DSMCriterion criterion = (DSMCriterion) obj;

            HashMap rez_cr = new HashMap();
            // Each criterion gets three weights: its stored weight (base), the method's normalized
            // tree weight (norm) and its SAW weight (model). The last two are looked up by
            // criterion id and passed through ConverterServer.inTransfer even when absent.
            rez_cr.put("base", ConverterServer.inTransfer(dmodel, dmodel.getWeight(criterion)));
            rez_cr.put("norm", ConverterServer.inTransfer(dmodel, (IDSMValue) normWeights.get(criterion.getId())));
            rez_cr.put("model", ConverterServer.inTransfer(dmodel, (IDSMValue) sawWeights.get(criterion.getId())));

            rez.put(criterion.getId(), rez_cr);
        }

        return rez;
    }

    public static HashMap genPerfTable(DSMModel dmodel)
    {
        HashMap rez = new HashMap();

        DSMMethod method = dmodel.getCurrentMethod();

        // Rows are leaf criteria only and columns are all alternatives. The result maps criterion
        // id to a map of alternative id to cell.
        ArrayList criteria = dmodel.getLeafCriteria();
        ArrayList alternatives = dmodel.getAlternatives();

        for (Object criterion_obj : criteria)
        {
            DSMCriterion criterion = (DSMCriterion) criterion_obj;

            HashMap rez_cr = new HashMap();

            for (Object alternative_obj : alternatives)
            {
                DSMAlternative alternative = (DSMAlternative) alternative_obj;
                // The score is fetched in the current method's score type, or as DSMDouble when no
                // method is set. It is fetched again as DSMDouble so its plain double can be sent
                // with it; dval stays null when no double score exists.
                IDSMValue score = dmodel.getScore(criterion, alternative, method != null ? method.getScoreType() : DSMDouble.class);
                IDSMValue dscore;

                Double dval = null;
                dscore = dmodel.getScore(criterion, alternative, DSMDouble.class);
                if (dscore == null)
                {
                    dval = null;
                } else
                {
                    dval = dscore.getDval();
                }

                rez_cr.put(alternative.getId(), ConverterServer.inTransfer(dmodel, score, dval));
            }

            rez.put(criterion.getId(), rez_cr);
        }

        return rez;
    }

    public static HashMap genCatPerfTable(DSMModel dmodel)
    {
        HashMap rez = new HashMap();

        // Only leaf criteria appear, crossed with all categories. Each cell holds left, right and
        // center doubles, each null when the model lacks that category score.
        ArrayList criteria = dmodel.getLeafCriteria();
        ArrayList categories = dmodel.getCategories();

        for (Object criterion_obj : criteria)
        {
            DSMCriterion criterion = (DSMCriterion) criterion_obj;

            HashMap rez_cr = new HashMap();

            for (Object category_obj : categories)
            {
                DSMCategory category = (DSMCategory) category_obj;

                DSMDouble scoreL = dmodel.getCatScoreLeft(criterion, category);
                DSMDouble scoreR = dmodel.getCatScoreRight(criterion, category);
                DSMDouble scoreCentroid = dmodel.getCatScoreCentroid(criterion, category);

                HashMap rez_cat = new HashMap();

                Double vL = null;
                if (scoreL != null)
                {
                    vL = (scoreL).getDval();
                }

                Double vR = null;
                if (scoreR != null)
                {
                    vR = (scoreR).getDval();
                }

                Double vCenter = null;
                if (scoreCentroid != null)
                {
                    vCenter = (scoreCentroid).getDval();
                }

                rez_cat.put("left", vL);
                rez_cat.put("right", vR);
                rez_cat.put("center", vCenter);

                rez_cr.put(category.getId(), rez_cat);
            }

            rez.put(criterion.getId(), rez_cr);
        }

        return rez;
    }

    /**
     * Парные сравнения всех критериев с одинаковым родителем с учетом
     * дублирования ввода
     */
    public static HashMap genPairwiseWeights(DSMModel dmodel)
    {
        HashMap rez = new HashMap();

        // Every criterion gets an entry. The entry is null for a leaf or when its weighting
        // procedure is not 4. Otherwise it maps each child's id to that child's comparisons with
        // the children listed after it.
        ArrayList criteria = dmodel.getAllCriteria();
        HashMap rez_cr = null;
        for (Object obj : criteria)
        {
            DSMCriterion criterion = (DSMCriterion) obj;
            // Reset per criterion so a leaf or a non-4 criterion is stored as null, not as the
            // previous criterion's map.
            rez_cr = null;
            if (!dmodel.isLeaf(criterion))
            {
                if (dmodel.getWeightingProc(criterion) == 4)
                {
                    ArrayList children = dmodel.getChildren(criterion);
                    rez_cr = new HashMap();
                    int childSize = children.size();
                    for (int i = 0; i < childSize; i++)
                    {
                        DSMCriterion child1 = (DSMCriterion) children.get(i);
                        HashMap weights = new HashMap();
                        // Starting at i + 1 covers each unordered pair once and skips
                        // self-comparison. For example, children A, B, C give A: {B, C}, B: {C},
                        // C: {} (an empty map).
                        for (int j = i + 1; j < childSize; j++)
                        {
                            DSMCriterion child2 = (DSMCriterion) children.get(j);

                            // The stored weight for the pair is cast to DSMDouble, and a missing
                            // one is sent as null.
                            DSMDouble weight = (DSMDouble) dmodel.getWeight(child1, child2);

                            Double dval = null;
                            if (weight != null)
                            {
                                dval = ((DSMDouble) weight).getDval();
                            }

                            weights.put(child2.getId(), dval);
                        }
                        rez_cr.put(child1.getId(), weights);
                    }
                }
            }
            rez.put(criterion.getId(), rez_cr);

        }

        return rez;

    }

    public static HashMap genPairwiseScores(DSMModel dmodel)
    {
        HashMap rez = new HashMap();

        // For any method other than type 3, or with no method, the whole branch is null.
        DSMMethod method = dmodel.getCurrentMethod();
        // только для AHP
        if (method != null && method.getMethodType() == 3)
        {
            //значения только по листьям
            ArrayList criteria = dmodel.getLeafCriteria();
            ArrayList alternatives = dmodel.getAlternatives();
            HashMap rez_cr = null;
            for (Object obj : criteria)
            {
                DSMCriterion criterion = (DSMCriterion) obj;
                rez_cr = new HashMap();
                int alternativeSize = alternatives.size();
                for (int i = 0; i < alternativeSize; i++)
                {
                    DSMAlternative alt1 = (DSMAlternative) alternatives.get(i);
                    HashMap scores = new HashMap();
                    // Unlike pairwise weights, j starts at i, so each alternative's comparison
                    // with itself is included. For example, alternatives X, Y give X: {X, Y}, Y:
                    // {Y}, and missing scores become null.
                    for (int j = i; j < alternativeSize; j++)
                    {
                        DSMAlternative alt2 = (DSMAlternative) alternatives.get(j);
                        DSMDouble score = (DSMDouble) dmodel.getScore(criterion, alt1, alt2, DSMDouble.class);

                        Double dval = null;
                        if (score != null)
                        {
                            dval = score.getDval();
                        }

                        scores.put(alt2.getId(), dval);
                    }
                    rez_cr.put(alt1.getId(), scores);
                }
                rez.put(criterion.getId(), rez_cr);
            }
        } else
        {
            return null;
        }
        return rez;
    }

    public static HashMap genCriterionParams(DSMModel dmodel, DSMCriterion criterion)
    {

        // Bundle values are copied first, then the keys put below overwrite any bundle entries of
        // the same name.
        Bundle criterionParams = dmodel.getCriterionParams(criterion);

        HashMap rez = genBundle(criterionParams);
        rez.put("is_local", dmodel.getCriterionIsLocal(criterion));
        rez.put("is_positive", dmodel.getCriterionIsPositive(criterion));
        rez.put("units", dmodel.getCriterionUnits(criterion));
        rez.put("scale_min", dmodel.getCriterionScaleMin(criterion));
        rez.put("scale_max", dmodel.getCriterionScaleMax(criterion));

        // These defaults apply when the bundle lacks a key: vf_type 1, vf_exp_k 0.0, pf_type 5,
        // pf_percents true, pf_p 75.0, pf_q 25.0.
        rez.put("vf_type", criterionParams.getInt("vf_type", 1));
        rez.put("vf_exp_k", criterionParams.getDouble("vf_exp_k", 0.0));

        // A missing point list is sent as a new empty list, never as null.
        ArrayList vf_pw_points = (ArrayList) criterionParams.get("vf_pw_points");
        if (vf_pw_points == null)
        {
            vf_pw_points = new ArrayList();
        }
        rez.put("vf_pw_points", vf_pw_points);

        rez.put("pf_type", criterionParams.getInt("pf_type", 5));

        rez.put("pf_percents", criterionParams.getBoolean("pf_percents", true));
        rez.put("pf_p", criterionParams.getDouble("pf_p", 75.0));
        rez.put("pf_q", criterionParams.getDouble("pf_q", 25.0));

        DSMMethod currentMethod = dmodel.getCurrentMethod();
        // The bounds depend on the current method's score type. With no method, or when
        // calcScaleBounds returns null, they default to 0.0 and 1.0.
        double[] scaleBounds = currentMethod == null ? null : DSMScale.calcScaleBounds(dmodel, criterion, currentMethod.getScoreType());
        if (scaleBounds == null)
        {
            scaleBounds = new double[]
            {
                0.0, 1.0
            };
        }
        rez.put("scale_bound_l", scaleBounds[0]);
        rez.put("scale_bound_r", scaleBounds[1]);

        // This is the same weighting value that genPairwiseWeights compares with 4.
        int weighting = dmodel.getWeightingProc(criterion);

        rez.put("weighting", weighting);

        return rez;
    }

    public static HashMap genAlternatives(DSMModel dmodel)
    {
        HashMap rez = new HashMap();

        ArrayList alternatives = dmodel.getAlternatives();
        for (Object obj : alternatives)
        {
            DSMAlternative alternative = (DSMAlternative) obj;

            // Keyed by alternative id, so the map holds no order; order lives in the init map's
            // alternative array.
            rez.put(alternative.getId(), genAlternative(alternative));

        }

        return rez;
    }

    public static HashMap genAlternative(DSMAlternative alternative)
    {
        HashMap rez = new HashMap();
        rez.put("id", alternative.getId());
        rez.put("name", alternative.getName());
        rez.put("description", alternative.getDescription());
        return rez;
    }

    public static HashMap genCategories(DSMModel dmodel)
    {
        HashMap rez = new HashMap();

        ArrayList categories = dmodel.getCategories();
        for (Object obj : categories)
        {
            DSMCategory category = (DSMCategory) obj;
            // Keyed by category id, so the map holds no order; order lives in the init map's
            // category array.
            rez.put(category.getId(), genCategory(category));
        }
        return rez;
    }

    public static HashMap genCategory(DSMCategory category)
    {
        HashMap rez = new HashMap();
        rez.put("id", category.getId());
        rez.put("name", category.getName());
        rez.put("description", category.getDescription());
        return rez;
    }

    public static HashMap genBundle(Bundle bundle)
    {
        HashMap rez = new HashMap();

        // A null bundle yields an empty map. Otherwise every key is assumed to be a String, since
        // each is cast before use.
        if (bundle != null)
        {
            for (Object obj : bundle.keySet())
            {
                String key = (String) obj;
                Object val = bundle.get(key);
                rez.put(key, val);
            }
        }

        return rez;
    }

    /**
     * Генерация и упаковка в карту результатов расчетов
     */
    public static HashMap genResults(DSMModel dsmx)
    {
        HashMap rez = new HashMap();

        HashMap calcResults = new HashMap();

        // 3 is the code reported when there is no current method. Otherwise the code is whatever
        // canCalculate returns, and calculation runs only when that is 1.
        int errCode = 3;
        DSMMethod method = dsmx.getCurrentMethod();
        if (method != null)
        {
            errCode = method.canCalculate();
            if (errCode == 1)
            {
                // Only on this path does overall get values. For any other code, calcResults stays
                // an empty map, so overall and best are both empty.
                calcResults = method.calculate();
                // Extras are read after calculate from the method cast to its class by type. Type
                // 2 adds TOPSIS ideal points and distances, 4 adds PROMETHEE flows, 6 and 8 add
                // MAA results, 7 adds fuzzy results per alternative, and 9 adds the sorting. Other
                // types add nothing beyond overall.
                switch (method.getMethodType())
                {
                    case 2: // TOPSIS
                    {
                        DSMTopsis tpx = (DSMTopsis) method;

                        rez.put("p_aid", tpx.getIdealPointMinus());
                        rez.put("p_id", tpx.getIdealPointPlus());

                        rez.put("d_worst", tpx.getSMinus());
                        rez.put("d_best", tpx.getSPlus());

                        break;
                    }
                    case 4: // PROMETHEE
                    {
                        DSMPromethee pmx = (DSMPromethee) method;

                        rez.put("f_neg", pmx.getNegFlux());
                        rez.put("f_pos", pmx.getPosFlux());
                        break;
                    }

                    case 6: // PROMAA
                    {
                        rez.put("maa_prob", ((DSMPromaa) method).getMAAResults());
                        break;
                    }
                    case 7: // FMAVT
                    {
                        DSMFmavt fmavtx = (DSMFmavt) method;

                        HashMap fuzzyRez = new HashMap();

                        HashMap fuzzyResults = fmavtx.getFuzzyResults();

                        // Fuzzy results are keyed by Long alternative ids, and each DSMFuzzy is
                        // converted through ConverterServer.inTransfer.
                        for (Object keyObj : fuzzyResults.keySet())
                        {
                            Long alternativeId = (Long) keyObj;
                            DSMFuzzy fv = (DSMFuzzy) fuzzyResults.get(alternativeId);
                            fuzzyRez.put(alternativeId, ConverterServer.inTransfer(dsmx, fv));
                        }

                        rez.put("f_rez", fuzzyRez);

                        break;
                    }

                    case 8: // FMAA
                    {
                        rez.put("maa_prob", ((DSMFmaa) method).getMAAResults());
                        break;
                    }
                    case 9: // FLOWSORT
                    {
                        rez.put("c_sorting", ((DSMFlowSort) method).getSorting());
                        break;
                    }

                }
            }
        }

        // err_code is always present, so a reader can tell why overall is empty.
        rez.put("err_code", errCode);

        //общие результаты 
        rez.put("overall", calcResults);

        //ищем n лучших вариантов
        int bestN = dsmx.getModelParams().getInt("best_n", -1);
        // best_n defaults to -1, and any value of zero or below keeps every ranked alternative. A
        // positive value caps the list: 5 results with best_n 3 give the first 3 keys in the order
        // Helper.sortByValue returns.
        ArrayList best = new ArrayList();
        List overall = Helper.sortByValue(calcResults);
        int bestSize = overall.size();

        if (bestN > 0)
        {
            bestSize = Math.min(bestSize, bestN);
        }

        for (int i = 0; i < bestSize; i++)
        {
            Map.Entry entry = (Map.Entry) overall.get(i);
            best.add(entry.getKey());
        }
        rez.put("best", best);

        return rez;
    }

    /**
     * Nested HashMaps are printed under their key with four more spaces of indent through
     * recursion. Other values go through ObjectToString, one line each.
     */
    private static String hashMapToString(HashMap map, String indent)
    {
        String res = "";
        Object key, value;
        for (Object obj : map.keySet())
        {
            key = obj;
            value = map.get(key);
            if (value instanceof HashMap)
            {
                res += key + " : \n" + hashMapToString((HashMap) value, indent + "    ");
            } else
            {
                res += indent + key + " : " + ObjectToString(value) + "\n";
            }
        }
        return res;
    }

    public static String ObjectToString(Object obj)
    {
        StringBuffer sb = new StringBuffer();
        // Object[][] must be tested before Object[], since a two-dimensional object array is also
        // an Object[] and would otherwise print its rows as plain objects.
        if (obj instanceof Object[][])
        {
            sb.append("[");
            Object[][] oo = (Object[][]) obj;
            for (int i = 0; i < oo.length; i++)
            {
                Object[] os = oo[i];
                sb.append("[");
                for (int j = 0; j < os.length; j++)
                {
                    sb.append(os[j]);
                    if (j + 1 < os.length)
                    {
                        sb.append(", ");
                    }
                }
                sb.append("]");
                // Rows are separated by a comma and a newline, and elements within a row by a
                // comma and a space.
                if (i + 1 < oo.length)
                {
                    sb.append(",\n");
                }
            }
            sb.append("]");
        } else if (obj instanceof Object[])
        {
            sb.append("[");
            Object[] oo = (Object[]) obj;
            for (int i = 0; i < oo.length; i++)
            {
                sb.append(oo[i]);

                if (i + 1 < oo.length)
                {
                    sb.append(", ");
                }
            }
            sb.append("]");
        } else if (obj instanceof double[][])
        {
            sb.append("[");
            double[][] oo = (double[][]) obj;
            for (int i = 0; i < oo.length; i++)
            {
                double[] os = oo[i];
                sb.append("[");
                for (int j = 0; j < os.length; j++)
                {
                    sb.append(os[j]);
                    if (j + 1 < os.length)
                    {
                        sb.append(", ");
                    }
                }
                sb.append("]");
                if (i + 1 < oo.length)
                {
                    sb.append(",\n");
                }
            }
            sb.append("]");
        } else if (obj instanceof double[])
        {
            sb.append("[");
            double[] oo = (double[]) obj;
            for (int i = 0; i < oo.length; i++)
            {
                sb.append(oo[i]);

                if (i + 1 < oo.length)
                {
                    sb.append(", ");
                }
            }
            sb.append("]");
        } else
        {
            // Any other value, null included, goes to StringBuffer.append, which writes null as
            // the text null.
            sb.append(obj);
        }
        return sb.toString();
    }
}
