package welvatix.utils;

import valletia.core.AlphaCut;
import valletia.core.FuzzyNumber;
import valletia.core.PiecewiseFuzzyNumber;
import valletia.core.Point;
import valletia.core.exceptions.InvalidFuzzyNumberException;

import java.util.Arrays;
import java.util.Vector;

/**Contains static methods to help working with fuzzy numbers
 */
public class FuzzyNumberUtils {

    /** Converts input args to array of piecewise fuzzy numbers
     *
     * @param inputArgs
     * @return
     */
    public static final PiecewiseFuzzyNumber[] convertToPiecewise(FuzzyNumber[] inputArgs) {
        // The result has the same length and order as the input. Piecewise inputs are passed
        // through as the same object, and other types are converted. A null element throws a
        // NullPointerException on the conversion call.
        PiecewiseFuzzyNumber[] args = new PiecewiseFuzzyNumber[inputArgs.length];
        for (int i = 0; i < args.length; i++) {
            if (inputArgs[i] instanceof PiecewiseFuzzyNumber) {
                args[i] = (PiecewiseFuzzyNumber) inputArgs[i];
            } else {
                args[i] = inputArgs[i].convertToPiecewise();
            }
        }
        return args;
    }

    /** Returns decompisition levels to perform calculations.
     *
     * @param inputArgs
     * @param dl
     * @return
     */
    public static final double[] getDecompositionLevels(PiecewiseFuzzyNumber[] inputArgs, int dl) {
        /* Create sorted list of common decomposition levels*/
        java.util.Vector<Double> levels = new java.util.Vector<Double>();
        // Evenly spaced levels from 0 to 1 for dl of 2 or more, e.g. dl = 5 gives 0, 0.25, 0.5,
        // 0.75, 1. A dl of 0 adds nothing here.
        for (int j = 0; j < dl; j++) {
            levels.add(new Double(1.0 * j / (dl - 1)));
        }

        // Each breakpoint's membership level is added so that alpha-cuts are also taken exactly at
        // the kinks of every argument. Only exactly equal values are skipped as duplicates, so
        // nearly equal levels are both kept.
        for (int i = 0; i < inputArgs.length; i++) {
            PiecewiseFuzzyNumber arg = inputArgs[i];
            java.util.Vector<Point> points = arg.getPoints();
            for (int j = 0; j < points.size(); j++) {
                Point p = points.get(j);
                if (!levels.contains(p.y)) {
                    levels.add(p.y);
                }
            }
        }

        /* Now convert all points lists into arrays and sort */
        double[] levelsArray = new double[levels.size()];
        for (int i = 0; i < levels.size(); i++) {
            levelsArray[i] = levels.get(i).doubleValue();
        }
        // Point levels are appended after the grid, so sorting is needed to give an ascending
        // array, e.g. dl = 3 plus a point at 0.3 gives 0, 0.3, 0.5, 1.
        Arrays.sort(levelsArray);

        return levelsArray;
    }

    /** Returns decompisition levels to perform calculations.
     *
     * @param dl
     * @return
     */
    public static final double[] getDecompositionLevels(int dl) {
        /* Create sorted list of common decomposition levels*/
        double[] levels = new double[dl];
        // Same evenly spaced grid as above, without the argument breakpoints, e.g. dl = 3 gives 0,
        // 0.5, 1.
        for (int j = 0; j < dl; j++) {
            levels[j] = 1.0 * j / (dl - 1);
        }
        return levels;
    }

    /**
     * Gets array of alphacuts which fit the Zadeh principle
     * @param args - array of piecewise fuzzy numbers
     * @param levels - list of decomposition levels
     * @return
     */
    public static final AlphaCut[][] getAlphaCutsForEachArgument(PiecewiseFuzzyNumber[] args, double[] levels) {
        // The result is indexed [argument][level], and the column order follows the order of
        // levels.
        int argsCount = args.length;
        int dl = levels.length;
        AlphaCut[][] cuts;
        cuts = new AlphaCut[argsCount][dl];
        for (int i = 0; i < argsCount; i++) {
            AlphaCut[] argCuts = new AlphaCut[dl];
            for (int j = 0; j < dl; j++) {
                argCuts[j] = args[i].getAlphaCut(levels[j]);
            }
            cuts[i] = argCuts;
        }
        return cuts;
    }



    /**
     * Transforms array of pears (lower bound,upper bound) of a type alpha cuts
     * into a piecewise fuzzy number
     * @param intervals - intervals array
     * @return
     */
    public static final PiecewiseFuzzyNumber getFuzzyNumberFromAlphaCuts(AlphaCut[] intervals, double[] levels) {
        int dl = levels.length;
        java.util.Vector<Point> points = new java.util.Vector<Point>();
        // Left bounds go up through the levels and right bounds come back down, so the points
        // trace the outline from left to right. This needs ascending levels and at least
        // levels.length cuts. E.g. levels 0, 1 with cuts [1,3] and [2,2] give (1,0), (2,1), (2,1),
        // (3,0).
        for (int i = 0; i < dl; i++) {
            double left = intervals[i].getLeft();
            points.add(new Point(left, levels[i]));
        }
        for (int i = dl - 1; i >= 0; i--) {
            double right = intervals[i].getRight();
            points.add(new Point(right, levels[i]));
        }
        /* Now create piecewise fuzzy number from given points */
        try {
            // The points come from alpha-cuts and are expected to form a valid number, so the
            // checked exception is turned into an AssertionError rather than passed to callers.
            return new PiecewiseFuzzyNumber(points);
        } catch (InvalidFuzzyNumberException e) {
            throw new AssertionError("PiecewiseFuzzyNumber.sum caught InvalidFuzzyNumberException what is unacceptable. Review source code.");
        }
    }
    //--------------------------------------------------------------------------
    /** Splits one piecewise fuzzy number into multiple piecewise fuzzy numbers
     * that have intervals of constant monotony: the left part (up to the
     * left bound of the core), the core itself (only when it is not a single
     * point) and the right part (from the right bound of the core).
     *
     * @param arg fuzzy number that might or might not have intervals of constant
     * monotony inside
     * @return non-null array that consists of piecewise fuzzy numbers that
     * have intervals of constant monotony.
     */
    public static final PiecewiseFuzzyNumber[] splitIntoIntervalsOfConstantMonotony(PiecewiseFuzzyNumber arg) {
        try {
            java.util.Vector<PiecewiseFuzzyNumber> intervals = new java.util.Vector<PiecewiseFuzzyNumber>();

            // The level 0 cut gives the support bounds and the level 1 cut gives the core bounds.
            AlphaCut cut0 = arg.getAlphaCut(0);
            AlphaCut cut1 = arg.getAlphaCut(1);
            java.util.Vector<Point> points = new java.util.Vector<Point>();

            //---			
            // Create leftmost part
            //---
            points.add(new Point(cut0.getLeft(), 0));
            // The left part rises from the support's left end to the core's left end, then drops
            // straight back to 0 there, so it is only non-decreasing.
            points.add(new Point(cut1.getLeft(), 1));
            points.add(new Point(cut1.getLeft(), 0));
            PiecewiseFuzzyNumber fn = new PiecewiseFuzzyNumber(points);
            intervals.add(fn);


            //---
            // Create central part
            //---
            if (cut1.getLeft() != cut1.getRight()) {
                points = new java.util.Vector<Point>();
                points.add(new Point(cut1.getLeft(), 0));
                points.add(new Point(cut1.getLeft(), 1));
                points.add(new Point(cut1.getRight(), 1));
                points.add(new Point(cut1.getRight(), 0));
                fn = new PiecewiseFuzzyNumber(points);
                intervals.add(fn);
            }

            //---
            // Create rightmost part
            //---

            points = new java.util.Vector<Point>();
            // The right part rises straight up at the core's right end, then falls to the
            // support's right end, so it is only non-increasing.
            points.add(new Point(cut1.getRight(), 0));
            points.add(new Point(cut1.getRight(), 1));
            points.add(new Point(cut0.getRight(), 0));
            fn = new PiecewiseFuzzyNumber(points);
            intervals.add(fn);

            // There are always 2 or 3 parts, in the order left, core, right.
            PiecewiseFuzzyNumber[] result = new PiecewiseFuzzyNumber[intervals.size()];
            intervals.toArray(result);
            return result;
        } catch (InvalidFuzzyNumberException e) {
            throw new AssertionError("FuzzyNumberUtils.splitIntoIntervalsOfConstantMonotony caught InvalidFuzzyNumberException what is unexpected. Check source code");
        }
    }
	
}// end of class FuzzyNumberUtils
