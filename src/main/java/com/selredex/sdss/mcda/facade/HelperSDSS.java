/*
 * Static helpers that connect spatial alternatives with a decision model. The alternative helpers
 * pass a map controller or alternative id to SpAltsManager and turn null managers, missing data or
 * exceptions into false, null or empty results. syncSpatialPerfTable calls
 * syncSpatialPerfTableForCriterion for each leaf criterion of the model. That method aggregates
 * attribute values over each alternative's layer features and writes each result as the
 * alternative's score.
 */
package com.selredex.sdss.mcda.facade;

import com.talvalor.dsmlib4.DSMAlternative;
import com.talvalor.dsmlib4.DSMCriterion;
import com.talvalor.dsmlib4.DSMModel;
import com.talvalor.dsmlib4.utils.Bundle;
import com.talvalor.dsmlib4.values.DSMDouble;
import com.selredex.sdss.mcda.facade.dummy.MapAccessManager;
import com.selredex.sdss.mcda.facade.dummy.SpAltsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

public class HelperSDSS {
    public final static String SESSION_MODEL = "dsModel";
    public final static String SESSION_SP_ALTS = "spAlts";


    /**
     * Adds the features currently selected in the map controller to the given alternative. Returns
     * false when there is no map access manager, and also when the call throws, since the
     * exception is only printed.
     */
    public static boolean alternativeAddSelectedFeatures(MapAccessManager mapAccessManager, SpAltsManager spAltsManager, int alternativeId) {
        if (mapAccessManager == null) return false;

        boolean res = false;
        try {
            res = spAltsManager.addFidsToMfAlternative(mapAccessManager.getMapController(), alternativeId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * Copies each attribute of the alternative into a new HashMap. Each value must be an
     * ArrayList, or the cast throws. The result is empty, not null, when there is no map access
     * manager or the alternative has no attributes.
     */
    public static HashMap alternativeGetProperties(MapAccessManager mapAccessManager, SpAltsManager spAltsManager, int alternativeId) {
        HashMap res = new HashMap();

        if (mapAccessManager == null) return res;

        // The alternative's attributes are kept as a LinkedHashMap. Copying them into a HashMap
        // does not keep their order.
        LinkedHashMap lmAttrs = (LinkedHashMap) spAltsManager.getMapSpAlts().get(alternativeId);
        if (lmAttrs == null) return res;
        if (lmAttrs.isEmpty()) return res;

        for (String key : (Set<String>) lmAttrs.keySet()) {
            res.put(key, (ArrayList) lmAttrs.get(key));
        }

        return res;
    }

    public static boolean alternativeDeleteFeatures(MapAccessManager mapAccessManager, SpAltsManager spAltsManager, int alternativeId, String layerId) {
        if (mapAccessManager == null) return false;

        boolean res = false;
        try {
            res = spAltsManager.deleteLayerFromAlternative(alternativeId, layerId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * A missing map access manager gives null, but a null id array gives an empty list, so callers
     * must handle both.
     */
    public static ArrayList alternativesGetComparable(MapAccessManager mapAccessManager, SpAltsManager spAltsManager) {
        if (mapAccessManager == null) return null;

        ArrayList res = new ArrayList();

        Integer[] aIds = spAltsManager.getCompatibleMfAlternativesId();
        if (aIds != null) {
            res.addAll(Arrays.asList(aIds));
        }

        return res;
    }


    public static void syncSpatialPerfTable(MapAccessManager mapAccessManager, SpAltsManager spAltsManager, DSMModel dsModel) {
        ArrayList<DSMCriterion> leafs = dsModel.getLeafCriteria();
        for (DSMCriterion lc : leafs) {
            syncSpatialPerfTableForCriterion(mapAccessManager, spAltsManager, dsModel, lc);
        }
    }

    /**
     * Criteria without is_map return before the map access manager is checked, so their scores are
     * left alone. Map criteria take one of two paths. Without m_alts, every alternative is scored
     * on the same layer and attribute. With m_alts, each alternative's own entry supplies them.
     */
    public static void syncSpatialPerfTableForCriterion(MapAccessManager mapAccessManager, SpAltsManager spAltsManager, DSMModel dsModel, DSMCriterion criterion) {
        if (dsModel == null || criterion == null) return;

        Bundle bundle = dsModel.getCriterionParams(criterion);
        boolean is_map = bundle.getBoolean("is_map", false);
        if (!is_map) return;

        if (mapAccessManager == null) return;

        String layerId = bundle.getString("layer_name", null); //Layer name is the layer ID!?!?!?
        String attrName = bundle.getString("attr_name", null);
        // Used on both paths to choose how values are aggregated. It is 0 when the parameter is
        // absent.
        int funcType = bundle.getInt("func_type", 0);

        HashMap mAlts = (HashMap) bundle.get("m_alts");

        ArrayList<DSMAlternative> aList = dsModel.getAlternatives();
        if (mAlts == null) {
            //If specific attr is specified use this
            for (DSMAlternative a : aList) {
                Double value = null;
                try {
                    String[] fids = spAltsManager.getAlternativeLayerFids((int)a.getId(), layerId);
                    System.out.println("============== syncSpatial - lid: "+layerId+" attr: "+attrName+" funcType: "+funcType);
                    value = spAltsManager.getAttrValuesAggregation(mapAccessManager.getMapController(), layerId, attrName, fids, funcType);
                    System.out.println("============== syncSpatial - value: "+value);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A failed or null aggregation stores a null score, which replaces any earlier
                // score for this alternative.
                if (value != null)
                    dsModel.setScore(criterion, a, new DSMDouble(value));
                else
                    dsModel.setScore(criterion, a, null);
            }
        } else {
            //If not specific attr is specified
            for (DSMAlternative a : aList) {
                // Entries are keyed by alternative id. Index 2 holds the attribute name and index
                // 3 the layer id. For example, an entry with "area" at 2 and "parcels" at 3
                // aggregates "area" over this alternative's features in "parcels". A missing entry
                // throws inside the try and leads to a null score.
                Object[] mAltAttr = (Object[]) mAlts.get(a.getId());
                Double value = null;
                try {
                    String lid = (String) mAltAttr[3];
                    String attr = (String) mAltAttr[2];
                    String[] fids = spAltsManager.getAlternativeLayerFids((int)a.getId(), lid);
                    System.out.println("============== syncSpatial - lid: "+lid+" attr: "+attr+" funcType: "+funcType);
                    value = spAltsManager.getAttrValuesAggregation(mapAccessManager.getMapController(), lid, attr, fids, funcType);
                    System.out.println("============== syncSpatial - value: "+value);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (value != null)
                    dsModel.setScore(criterion, a, new DSMDouble(value));
                else
                    dsModel.setScore(criterion, a, null);
            }

        }
    }
}
