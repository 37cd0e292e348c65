/*
 * Ranks or defuzzifies the fuzzy numbers in an id-keyed map. For ranking, each number is wrapped
 * in a RatedObject2 named by its id, and one of eleven approaches is run through the ranking class
 * it belongs to. The rank and characteristic are then read back from those same objects.
 * Defuzzification maps each number to a double with one of four methods.
 */
package com.talvalor.dsmlib4.helpers;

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
import java.util.HashMap;
import java.util.Iterator;

public class DSMFuzzyTools {
    /**
     * Codes for calculateFuzzyRanking: 1–3 use FinalRankingFirstClass, 4–6 FinalRankingSecondClass
     * and 7–11 FinalRankingThirdClass.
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
     * Codes for calculateDefuzzification; any other value adds no entries.
     */
    public static final int DF_APPROACH_MEDIAN = 1;
    public static final int DF_APPROACH_CENTER_OF_MASS = 2;
    public static final int DF_APPROACH_SMALLEST_OF_MAX = 3;
    public static final int DF_APPROACH_LARGEST_OF_MAX = 4;

    /**
     * Returns, for each input id, a HashMap holding "rank" and "charact". An empty input gives an
     * empty result. With an unknown approach no ranker runs, but each id still gets an entry built
     * from the unranked objects.
     */
    public static HashMap<Long, Object> calculateFuzzyRanking(HashMap<Long, FuzzyNumber> fns, int approach) {
        HashMap<Long, Object> rez = new HashMap<Long, Object>();

        ArrayList<RatedObject2> arr = new ArrayList<RatedObject2>();

        Iterator<Long> it = fns.keySet().iterator();
        while (it.hasNext()) {
            Long fnId = it.next();
            FuzzyNumber fn = fns.get(fnId);
            // The id is stored as a decimal string and parsed back with Long.parseLong when
            // results are collected, so names must stay numeric.
            arr.add(new RatedObject2(Long.toString(fnId), fn));
        }

        // The switch below sets at most one of these three; the null checks that follow depend on
        // that.
        FinalRankingFirstClass frfc = null;
        FinalRankingSecondClass frsc = null;
        FinalRankingThirdClass frtc = null;

        switch (approach) {
            case FR_APPROACH_CHANG:
                frfc = new FinalRankingFirstClass(arr, new ChangApproach());
                break;
            case FR_APPROACH_YAGER1:
                frfc = new FinalRankingFirstClass(arr, new Yager1Approach());
                break;
            case FR_APPROACH_YAGER3:
                frfc = new FinalRankingFirstClass(arr, new Yager3Approach());
                break;

            // Second- and third-class approaches also take the list in their constructor, so they
            // see the same objects the ranker ranks.
            case FR_APPROACH_CHEN:
                frsc = new FinalRankingSecondClass(arr, new ChenApproach(arr));
                break;
            case FR_APPROACH_JAIN:
                frsc = new FinalRankingSecondClass(arr, new JainApproach(arr));
                break;
            case FR_APPROACH_KIMPARK:
                frsc = new FinalRankingSecondClass(arr, new KimParkApproach(arr));
                break;

            case FR_APPROACH_BOGDAN_BOGDAN:
                frtc = new FinalRankingThirdClass(arr, new BogdanBogdanApproach(arr));
                break;
            case FR_APPROACH_BOGDAN_BOGDAN_MOD:
                frtc = new FinalRankingThirdClass(arr, new BogdanBogdanApproachMod(arr));
                break;
            case FR_APPROACH_DUBOID_PRADE:
                frtc = new FinalRankingThirdClass(arr, new DuboidPradeApproach(arr));
                break;
            case FR_APPROACH_SAADE_SCHWARZ:
                frtc = new FinalRankingThirdClass(arr, new SaadeSchwarzApproach(arr));
                break;
            case FR_APPROACH_SQUARE:
                frtc = new FinalRankingThirdClass(arr, new SquareMethod(arr));
                break;
        }

        // Ranks are read from the RatedObject2 elements of arr afterwards, so this call must come
        // before the result loop.
        if (frfc != null) {
            frfc.setSimpleRankes();
        }
        if (frsc != null) {
            frsc.setSimpleRankes();
        }
        if (frtc != null) {
            frtc.setSimpleRankes();
        }

        for (int i = 0; i < arr.size(); i++) {
            RatedObject2 ro = arr.get(i);
            HashMap<String, Object> rro = new HashMap<String, Object>();
            rro.put("rank", ro.getSimpleRank());

            // Third-class rankings report the pairwise characteristic, and all others the double
            // one. That is why the value is stored as Object and its type depends on the approach.
            Object charact = null;
            if (frtc != null) {
                charact = ro.getPairwiseCharact();
            } else {
                charact = ro.getDoubleCharact();
            }

            rro.put("charact", charact);
            // Input keys are unique and each name comes from one of them, so no entry is
            // overwritten.
            rez.put(Long.parseLong(ro.getName()), rro);
        }
        return rez;
    }

    /**
     * Each id is mapped to the double returned by the selected method. For example, with
     * DF_APPROACH_MEDIAN every value comes from defuzzifyMedian.
     */
    public static HashMap<Long, Double> calculateDefuzzification(HashMap<Long, FuzzyNumber> fns, int approach) {
        HashMap<Long, Double> rez = new HashMap<Long, Double>();

        Iterator<Long> it = fns.keySet().iterator();
        while (it.hasNext()) {
            Long fnId = it.next();
            FuzzyNumber fn = fns.get(fnId);

            switch (approach) {
                case DF_APPROACH_MEDIAN:
                    rez.put(fnId, fn.defuzzifyMedian());
                    break;
                case DF_APPROACH_CENTER_OF_MASS:
                    // The DF_APPROACH_CENTER_OF_MASS code calls defuzzifyCenterOfMax.
                    rez.put(fnId, fn.defuzzifyCenterOfMax());
                    break;
                case DF_APPROACH_SMALLEST_OF_MAX:
                    rez.put(fnId, fn.defuzzifySmallestOfMaximum());
                    break;
                case DF_APPROACH_LARGEST_OF_MAX:
                    rez.put(fnId, fn.defuzzifyLargestOfMaximum());
                    break;
            }

        }

        return rez;
    }
}
