/*
 * Computes numeric helpers for fuzzy numbers: a distance made by combining two numbers with
 * SubFunction through TransformationMethod and integrating the result with TrapezoidIntegral, the
 * right and left ends of a number's support read per concrete type, and the larger of two doubles.
 * The methods share no state and need no call order.
 */
package welvatix.utils;

import valletia.core.FuzzyNumber;
import valletia.core.PiecewiseFuzzyNumber;
import valletia.core.Point;
import valletia.core.SingletonFuzzyNumber;
import valletia.core.TrapezoidalFuzzyNumber;
import valletia.core.TriangularFuzzyNumber;
import valletia.core.math.SubFunction;
import valletia.core.math.TransformationMethod;

import welvatix.exception.InvalidInputException;
import welvatix.utils.integral.TrapezoidIntegral;

import java.util.Vector;

public class MathHelpUtils {

    /**Finds hemming distance between two fuzzy sets.
     *
     * Formula is
     * hemming distance= integral( SUB (fs1, fs2))
     * 
     * NOTE: TrapezoidIntegral is used to perform awaited operation!
     *
     * @param fn1 the first input fuzzy number
     * @param fn2 the second input fuzzy number
     * @return d Single hemming distance (Double), or -200 if the input is invalid
     */
    public static double getHemingDistance(FuzzyNumber fn1, FuzzyNumber fn2) {
        try {
            double result = 0;
            FuzzyNumber[] inputArgs = new FuzzyNumber[]{fn1, fn2};
            SubFunction fsub = new SubFunction();
            FuzzyNumber sub_fn = TransformationMethod.calculate(inputArgs, fsub, 10);
            TrapezoidIntegral rec = new TrapezoidIntegral();
            result = rec.getFuzzyIntegral(sub_fn);
            return result;
        } catch (InvalidInputException ex) {
            // -200 is returned as a marker value instead of passing on InvalidInputException, so
            // callers must check for it before using the result as a distance.
            return -200;
        }
    }

    /**
     * Returns the value for a singleton, the right bottom for triangular and trapezoidal numbers,
     * and otherwise the x of the last point; any other subtype that is not a PiecewiseFuzzyNumber
     * throws ClassCastException at the cast.
     */
    public static double getSup(FuzzyNumber fn1) {
        if (fn1 instanceof SingletonFuzzyNumber) {
            SingletonFuzzyNumber sfn = (SingletonFuzzyNumber) fn1;
            return sfn.getTop();
        } else if (fn1 instanceof TriangularFuzzyNumber) {
            TriangularFuzzyNumber tfn = (TriangularFuzzyNumber) fn1;
            return tfn.getRightbottom();
        } else if (fn1 instanceof TrapezoidalFuzzyNumber) {
            TrapezoidalFuzzyNumber tfn = (TrapezoidalFuzzyNumber) fn1;
            return tfn.getRightbottom();
        } else {
            PiecewiseFuzzyNumber pfn = (PiecewiseFuzzyNumber) fn1;
            Vector<Point> pnts = pfn.getPoints();
            return pnts.get(pnts.size() - 1).x;
        }
    }

    /**
     * Works like getSup, but takes the left bottom and, for piecewise numbers, the first point's
     * x.
     */
    public static double getInf(FuzzyNumber fn1) {
        if (fn1 instanceof SingletonFuzzyNumber) {
            SingletonFuzzyNumber sfn = (SingletonFuzzyNumber) fn1;
            return sfn.getTop();
        } else if (fn1 instanceof TriangularFuzzyNumber) {
            TriangularFuzzyNumber tfn = (TriangularFuzzyNumber) fn1;
            return tfn.getLeftbottom();
        } else if (fn1 instanceof TrapezoidalFuzzyNumber) {
            TrapezoidalFuzzyNumber tfn = (TrapezoidalFuzzyNumber) fn1;
            return tfn.getLeftbottom();
        } else {
            PiecewiseFuzzyNumber pfn = (PiecewiseFuzzyNumber) fn1;
            Vector<Point> pnts = pfn.getPoints();
            return pnts.get(0).x;
        }
    }

    /**
     * Equal arguments or a NaN yield arg2, e.g. getMaxDouble(NaN, 1) returns 1.
     */
    public static double getMaxDouble(double arg1, double arg2) {
        if (arg1 > arg2) {
            return arg1;
        }
        return arg2;
    }
}
