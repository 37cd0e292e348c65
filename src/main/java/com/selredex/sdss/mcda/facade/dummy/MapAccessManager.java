package com.selredex.sdss.mcda.facade.dummy;

/**
 * Stand-in for the map access of the web SDSS server. The standalone program has no map:
 * WebDSMConnector hands null for it, and HelperSDSS checks for null before any use.
 */
public class MapAccessManager {

	/**
	 * @return the map controller; there is no map here
	 */
	public Object getMapController() {
		// Every call returns null, so each caller has to test for null before using the
		// controller.
		return null;
	}
}
