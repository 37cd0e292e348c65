package com.selredex.sdss.mcda.facade.dummy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the spatial alternatives (map features) of the web SDSS server. The standalone
 * program has no map: WebDSMConnector hands null for it, and HelperSDSS checks for null before any use.
 * With no map every alternative holds no features.
 */
public class SpAltsManager {

	/**
	 * The arguments are ignored and nothing is added, so the result is always false.
	 */
	public boolean addFidsToMfAlternative(Object mapController, int alternativeId) throws Exception {
		return false;
	}

	/**
	 * @return alternative id -> (layer -> feature attributes)
	 */
	public Map<Integer, LinkedHashMap<String, ArrayList>> getMapSpAlts() {
		// A new empty map on every call, so no alternative ever has layers or features.
		return new HashMap<>();
	}

	/**
	 * Nothing is ever removed, so the result is always false.
	 */
	public boolean deleteLayerFromAlternative(int alternativeId, String layerId) {
		return false;
	}

	public Integer[] getCompatibleMfAlternativesId() {
		// Empty rather than null, so callers can loop over it without a null check.
		return new Integer[0];
	}

	public String[] getAlternativeLayerFids(int alternativeId, String layerId) {
		// Empty rather than null, whatever the alternative or layer.
		return new String[0];
	}

	/**
	 * @return the aggregated attribute value of the features, null when there are none
	 */
	public Double getAttrValuesAggregation(Object mapController, String layerId, String attrName, String[] fids, int funcType) {
		return null;
	}
}
