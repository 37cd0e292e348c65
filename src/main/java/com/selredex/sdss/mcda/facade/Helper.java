/*
 * Holds the integer codes shared with ConverterServer and its callers, and runs ranking and
 * defuzzification over a DSMFmavt's fuzzy results. calculateFuzzyRanking wraps each result in a
 * RatedObject2 named by its id. The final-ranking class of the chosen approach assigns simple
 * ranks, and one sub-map per id is written into the caller's map. calculateDefuzzification writes
 * one crisp number per id into the caller's map. sortByValue returns map entries ordered by value,
 * largest first.
 */
package com.selredex.sdss.mcda.facade;

import com.talvalor.dsmlib4.methods.DSMFmavt;
import com.talvalor.dsmlib4.values.DSMFuzzy;

import valletia.core.FuzzyNumber;

import welvatix.core.RatedObject2;
import welvatix.methods.firstclass.ChangApproach;
import welvatix.methods.firstclass.FinalRankingFirstClass;
import welvatix.methods.firstclass.Yager1Approach;
import welvatix.methods.firstclass.Yager3Approach;
import welvatix.methods.secondclass.ChenApproach;
import welvatix.methods.secondclass.FinalRankingSecondClass;
import welvatix.methods.secondclass.JainApproach;
import welvatix.methods.secondclass.KimParkApproach;
import welvatix.methods.thirdclass.BogdanBogdanApproach;
import welvatix.methods.thirdclass.BogdanBogdanApproachMod;
import welvatix.methods.thirdclass.DuboidPradeApproach;
import welvatix.methods.thirdclass.FinalRankingThirdClass;
import welvatix.methods.thirdclass.SaadeSchwarzApproach;
import welvatix.methods.thirdclass.SquareMethod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Helper {
	/**
	 * Used when the model has no "alpha" parameter.
	 */
	public static final double DEFAULT_ALPHA = 0.025;
	public static final int RND_COMPRESSION = 50;
	public static final int WW_LINEAR_TICKS = 10;
	public static final int WW_NONLINEAR_TICKS = 10;
	
	/**
	 * Codes stored under the "type" key by ConverterServer.
	 */
	public static final int DSM_DOUBLE = 0;
	public static final int DSM_RANDOM = 1;
	public static final int DSM_FUZZY = 2;

	/**
	 * Codes stored under "fv_type"; inFuzzy treats any code outside 0 to 2 as piecewise.
	 */
	public static final int FUZZY_SINGLETON = 0;
	public static final int FUZZY_TRIANGULAR = 1;
	public static final int FUZZY_TRAPEZOIDAL = 2;
	public static final int FUZZY_PIECEWISE = 3;

	public static final int VF_LINEAR = 0;
	public static final int VF_EXPONENTIAL = 1;
	public static final int VF_PIECEWISE = 2;
	
	public static final int PF_USHAPE = 3;
	public static final int PF_VSHAPE = 4;
	public static final int PF_LEVEL = 5;
	public static final int PF_LINEAR = 6;
	public static final int PF_GAUSSIAN = 7;
	public static final int PF_USUAL = 8;

	/**
	 * Selectors for calculateFuzzyRanking; each picks one approach, grouped by first, second or
	 * third class.
	 */
	public static final int FR_APPROACH_CHANG = 1;
	public static final int FR_APPROACH_YAGER1 = 2;
	public static final int FR_APPROACH_YAGER3 = 3;
	public static final int FR_APPROACH_CHEN = 4;
	public static final int FR_APPROACH_JAIN = 5;
	public static final int FR_APPROACH_KIMPARK = 6;
	public static final int FR_APPROACH_BOGDAN_BOGDAN = 7;
	public static final int FR_APPROACH_BOGDAN_BOGDAN_MOD = 8;
	public static final int FR_APPROACH_DUBOID_PRADE = 9;
	public static final int FR_APPROACH_SAADE_SCHWARZ = 10;
	public static final int FR_APPROACH_SQUARE = 11;

	/**
	 * Selectors for calculateDefuzzification.
	 */
	public static final int DF_APPROACH_MEDIAN = 1;
	public static final int DF_APPROACH_CENTER_OF_MAX = 2;
	public static final int DF_APPROACH_SMALLEST_OF_MAX = 3;
	public static final int DF_APPROACH_LARGEST_OF_MAX = 4;
	
	/**
	 * Results are written into hm under each id string, with "rank" and "charact" entries, instead
	 * of being returned.
	 */
	public static void calculateFuzzyRanking(DSMFmavt fmavt, int approach, HashMap hm) {
		HashMap<Long,DSMFuzzy> fuzzyResults = fmavt.getFuzzyResults();
		FinalRankingFirstClass firstclass = null;
		FinalRankingSecondClass secondclass = null;
		FinalRankingThirdClass thirdclass = null;
		
		ArrayList<RatedObject2> ratedobjs = new ArrayList<RatedObject2>();

		FuzzyNumber fn;

		// List order follows the HashMap key iteration order, and the ids become the rated
		// objects' names.
		for( Long id : fuzzyResults.keySet() ) {
			fn = fuzzyResults.get(id).getFuzzy();

			ratedobjs.add(new RatedObject2(id.toString(), fn));
		}

		// At most one holder is set. First-class approaches are built without the list, while
		// second- and third-class ones receive it. An unknown code sets none, so no ranks are
		// assigned, but entries are still written.
		switch( approach ) {
			case Helper.FR_APPROACH_YAGER1: firstclass = new FinalRankingFirstClass(ratedobjs, new Yager1Approach());
											break;
			case Helper.FR_APPROACH_SQUARE: thirdclass = new FinalRankingThirdClass(ratedobjs, new SquareMethod(ratedobjs));
									        break;
			case Helper.FR_APPROACH_CHEN: secondclass = new FinalRankingSecondClass(ratedobjs, new ChenApproach(ratedobjs));
										  break;
			case Helper.FR_APPROACH_JAIN: secondclass = new FinalRankingSecondClass(ratedobjs, new JainApproach(ratedobjs));
										  break;
			case Helper.FR_APPROACH_YAGER3: firstclass = new FinalRankingFirstClass(ratedobjs, new Yager3Approach());
										    break;
			case Helper.FR_APPROACH_CHANG: firstclass = new FinalRankingFirstClass(ratedobjs, new ChangApproach());
										   break;
			case Helper.FR_APPROACH_BOGDAN_BOGDAN: thirdclass = new FinalRankingThirdClass(ratedobjs, new BogdanBogdanApproach(ratedobjs));
										           break;
			case Helper.FR_APPROACH_DUBOID_PRADE: thirdclass = new FinalRankingThirdClass(ratedobjs, new DuboidPradeApproach(ratedobjs));
										          break;
			case Helper.FR_APPROACH_BOGDAN_BOGDAN_MOD: thirdclass = new FinalRankingThirdClass(ratedobjs, new BogdanBogdanApproachMod(ratedobjs));
											    	   break;
			case Helper.FR_APPROACH_SAADE_SCHWARZ: thirdclass = new FinalRankingThirdClass(ratedobjs, new SaadeSchwarzApproach(ratedobjs));
				    	   								break;
			case Helper.FR_APPROACH_KIMPARK: secondclass = new FinalRankingSecondClass(ratedobjs, new KimParkApproach(ratedobjs));
										     break;
		}

		if( firstclass != null )
			firstclass.setSimpleRankes();

		if( secondclass != null )
			secondclass.setSimpleRankes();

		if( thirdclass != null )
			thirdclass.setSimpleRankes();

		RatedObject2 ro;
		HashMap _hm;
		Object charact;

		for( int i = 0; i < ratedobjs.size(); i++ ) {
			ro = ratedobjs.get(i);
			_hm = new HashMap();

			_hm.put("rank", ro.getSimpleRank());

			// Third-class approaches supply a pairwise characteristic and the others a double one,
			// so the type of "charact" depends on the approach class.
			if( thirdclass != null )
				charact = ro.getPairwiseCharact();
			else
				charact = ro.getDoubleCharact();

			_hm.put("charact", charact);

			hm.put(ro.getName(), _hm);
		}
	}

	/**
	 * Each id string maps to one defuzzified value; an unknown approach code writes nothing into
	 * hm.
	 */
	public static void calculateDefuzzification(DSMFmavt fmavt, int approach, HashMap hm) {
		HashMap<Long,DSMFuzzy> fuzzyResults = fmavt.getFuzzyResults();

		FuzzyNumber fn;

		for( Long id : fuzzyResults.keySet() ) {
			fn = fuzzyResults.get(id).getFuzzy();

			switch( approach ) {
				case Helper.DF_APPROACH_MEDIAN: hm.put(id.toString(), fn.defuzzifyMedian());
												break;
				case Helper.DF_APPROACH_CENTER_OF_MAX: hm.put(id.toString(), fn.defuzzifyCenterOfMax());
													   break;
				case Helper.DF_APPROACH_SMALLEST_OF_MAX: hm.put(id.toString(), fn.defuzzifySmallestOfMaximum());
														break;
				case Helper.DF_APPROACH_LARGEST_OF_MAX: hm.put(id.toString(), fn.defuzzifyLargestOfMaximum());
													   break;
			}
		}
	}

	// sorts entries by value in descending order
	static class ByValue implements Comparator<Map.Entry> {
	    /**
	     * Comparing e2 to e1 reverses natural order, so values 3, 7 and 5 sort as 7, 5, 3. The
	     * values must be mutually Comparable or a ClassCastException is thrown.
	     */
	    public int compare(Map.Entry e1, Map.Entry e2) {
	        return ((Comparable) e2.getValue()).compareTo(e1.getValue());
	    }
	}
	
	/**
	 * Returns Map.Entry objects, not bare values; a null map gives an empty list.
	 */
	public static List sortByValue(Map map) {
		if (map == null )
			return new ArrayList();
		
		List list = new ArrayList(map.entrySet());
		
	    Collections.sort(list, new ByValue());
	    
	    return list;
	}

}
