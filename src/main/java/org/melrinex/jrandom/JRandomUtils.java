package org.melrinex.jrandom;

import org.melrinex.jrandom.varia.IValueFunction;

public class JRandomUtils {

    public JRandomUtils() {
    }

    /**
     * Distribution of f(X) for a monotone (increasing or decreasing) function f.
     * As in kadd/kmult, the quantiles of src are mapped through f; the density of
     * the image is then read from the quantile table cell by cell.
     *
     * @param f value function
     * @param src distribution of X, is not changed
     *
     * @return new distribution of f(X)
     */
    public JRandom createJRandomValueFunc(IValueFunction f, JRandom src) {
        // A delta distribution maps to the delta at f(left).
        if (src.deltaFlag) {
            return JRandom.createDelta(f.valueFunc(src.left));
        }
        double fl = f.valueFunc(src.left);
        double fr = f.valueFunc(src.right);
        // Equal images of both bounds give a delta at that value.
        if (fl == fr) {
            return JRandom.createDelta(fl);
        }
        // Only the images of the bounds decide the direction. For a decreasing f the quantile is
        // read at 1 - y, so prx still ascends.
        boolean increasing = fl < fr;
        int n = src.n;
        double hy = 1. / n;
        // prx[i] - quantile of f(X) for probability (i + 0.5) / n
        double[] prx = new double[n];
        for (int i = 0; i < n; i++) {
            // Cell-centre probabilities. For example, n = 4 gives 0.125, 0.375, 0.625 and 0.875.
            double y = (i + 0.5) * hy;
            prx[i] = f.valueFunc(src.findx(increasing ? y : 1. - y));
        }
        JRandom res = new JRandom(n);
        res.left = Math.min(fl, fr);
        res.right = Math.max(fl, fr);
        res.h = (res.right - res.left) / n;
        // den[i] - share of f(X) in the i-th cell by the sdf read from the quantile table
        double prev = 0.;
        int j = -1; // last quantile not above x
        for (int i = 0; i < n; i++) {
            double x = res.left + (i + 1) * res.h;
            // prx ascends and x grows with i, so j only moves forward. The whole scan takes O(n)
            // steps.
            while (j + 1 < n && prx[j + 1] <= x) {
                j++;
            }
            // linear interpolation between neighbour quantiles, (left, 0) and (right, 1) at the ends
            double x0 = j < 0 ? res.left : prx[j];
            double y0 = j < 0 ? 0. : (j + 0.5) * hy;
            double x1 = j + 1 < n ? prx[j + 1] : res.right;
            double y1 = j + 1 < n ? (j + 1.5) * hy : 1.;
            // The last cell is forced to 1 so that the full mass is placed. Equal neighbour
            // quantiles (x1 == x0) jump straight to y1.
            double sdf = i == n - 1 ? 1. : x1 > x0 ? y0 + (y1 - y0) * (x - x0) / (x1 - x0) : y1;
            // count() takes 3/4 of an edge cell, the outer half falling to 0 at the bound
            res.den[i] = (sdf - prev) / (i == 0 || i == n - 1 ? 0.75 * res.h : res.h);
            prev = sdf;
        }
        // normalize, make sdf table and moments
        res.count();
        return res;
    }
}
