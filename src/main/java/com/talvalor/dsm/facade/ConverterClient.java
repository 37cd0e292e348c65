/*
 * Converts model values to and from string-keyed maps. A "type" key selects random (1), fuzzy (2)
 * or plain double values, and typed helpers read and write keys prefixed "rv_" and "fv_".
 * inTransfer and outTransfer dispatch on that type to the helpers, and every method is static.
 */
package com.talvalor.dsm.facade;

import com.talvalor.dsm.facade.base.DSMDouble;
import com.talvalor.dsm.facade.base.DSMFuzzy;
import com.talvalor.dsm.facade.base.DSMRandom;
import com.talvalor.dsm.facade.base.DSMValue;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;

public class ConverterClient {
	
	// --- DSMValue -> Map
	public static HashMap<String,Object> inTransfer(DSMValue t) {
	    // A null value yields an empty map with no "type" key, which outTransfer turns back into
	    // null.
	    HashMap<String,Object> rez = new HashMap<String,Object>();
	    if (t != null) {
	        int type = t.getType();
	        rez.put("type", type);
	        switch (type) {
	            case 1 : // RV
	                rez.putAll(outRandom((DSMRandom)t));
	              break;
	            case 2 : // FV
	                rez.putAll(outFuzzy((DSMFuzzy)t));
	              break;
	            // Any type other than 1 or 2 is cast to DSMDouble and stored under "dv".
	            default:  // double or other
	                rez.put("dv", ((DSMDouble)t).getDValue());
	        } // end switch
	    }
	    return rez;
	}
	
	// --- Map -> DSMValue
	public static DSMValue outTransfer(HashMap<String,Object> rez) {
	    DSMValue t = null;
	    if ((rez != null) && rez.containsKey("type")) {
	        // The type must be stored as an Integer, since the cast does not convert other number
	        // types.
	        int type = (Integer) rez.get("type");
	        switch (type) {
	            case 1 : // RV
	                t = inRandom(rez);
	              break;
	            case 2 : // FV
	                t = inFuzzy(rez);
	              break;
	            default: // DV
	                t = new DSMDouble((Double) rez.get("dv"));
	        } // end switch
	    }
	    return t;
	}
	
	public static Double outTransferGetDouble(HashMap<String,Object> rez) {
	    Double t = null;
	    // This reads the "dvalue" key, not "dv". It returns null when the map is null or lacks
	    // that key.
	    if ((rez != null) && rez.containsKey("dvalue")) {
	        t = (Double) rez.get("dvalue");
	    }
	    return t;
	}
	
	// =================================================================== //
	
	// Map -> DSMRandom (Model)
	public static DSMRandom inRandom(HashMap<String,Object> rez) {
	    DSMRandom rn = new DSMRandom();
	
	    // data
	    int type = -1;
	    // Without "rv_type", the type stays -1 and the shape parameters are left unset, but
	    // "rv_hist" is still read.
	    if (rez.containsKey("rv_type")) {
	        type = (Integer) rez.get("rv_type");
	        double left = (Double) rez.get("rv_left");
	        boolean isLR = (Boolean) rez.get("rv_is_lr");
	        double right = (Double) rez.get("rv_right");
	        double average = (Double) rez.get("rv_average");
	        double stdDev = (Double) rez.get("rv_stddev");
	        double middle = (Double) rez.get("rv_middle");
	        rn.setLeftRight(isLR);
	        rn.setParameters(left, right, average, stdDev, middle);
	    }
	    double[] rArr = (double[]) rez.get("rv_hist");
	    rn.setProbFuncType(type);
	    
	    // conf. interval
	    Double rConfL = (Double) rez.get("rv_conf_l");
	    Double rConfR = (Double) rez.get("rv_conf_r");
	    if ((rConfL != null) && (rConfR != null)) {
	        rn.setConfInterval(rConfL, rConfR);
	    }
	
	    // hist; type 4 or a short array is treated as a single value
	    if ((type == 4) || (rArr.length < 6)) {
	        type = 4;
	        rn.setProbFuncType(type);
	        rn.setProperties(rArr[0], rArr[0], rArr[0], 0d, rArr[0]);
	    } else {
	        rn.setProperties(rArr[0], rArr[1], rArr[2], rArr[3], rArr[4]);
	        double[] hArr = new double[rArr.length - 5];
	        System.arraycopy(rArr, 5, hArr, 0, rArr.length - 5);
	        rn.setHist(hArr);
	    }
	        
	    return rn;
	}
	public static HashMap<String,Object> outRandom(DSMRandom rv) {
	    // Only the type and shape parameters are written; there are no "rv_hist" or interval keys.
	    HashMap<String,Object> rez = new HashMap<String,Object>();
	    
	    // data
	    rez.put("rv_type", rv.getProbFuncType());
	    rez.put("rv_is_lr", rv.isLeftRight());
	    rez.put("rv_left", rv.getLeft());
	    rez.put("rv_right", rv.getRight());
	    rez.put("rv_average", rv.getAverage());
	    rez.put("rv_stddev", rv.getStdDev());
	    rez.put("rv_middle", rv.getMiddle());
	
	    return rez;
	}
	
	// Map -> DSMFuzzy (Model)
	public static DSMFuzzy inFuzzy(HashMap<String,Object> rez) {
	    DSMFuzzy fv = null;
	    // Returns null unless both "fv_type" and "fv_points" exist. "fv_avg" may be absent, in
	    // which case a null avg goes to the constructor.
	    if (rez.containsKey("fv_type") && rez.containsKey("fv_points")) {
	        int type = (Integer) rez.get("fv_type");
	        Double avg = (Double) rez.get("fv_avg");
	        ArrayList<Point2D> points = (ArrayList<Point2D>) rez.get("fv_points");
	        
	        fv = new DSMFuzzy(points, type, avg);
	    }
	    return fv;
	}
	
	public static HashMap<String,Object> outFuzzy(DSMFuzzy fv) {
	    HashMap<String,Object> rez = new HashMap<String,Object>();
	    // No "fv_avg" is written, so inFuzzy on this map passes a null avg.
	    rez.put("fv_type", fv.getMemFuncType());
	    rez.put("fv_points", fv.getPoints());
	    return rez;
	}

}
