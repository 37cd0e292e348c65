package org.melrinex.jrandom;

import java.text.DecimalFormat;

public class JRandom {

    // random types in Random
    public static final int UNIFORM = 0;
    public static final int GAUSS = 1;
    public static final int LOGNORMAL = 2;
    public static final int TRIANGULAR = 3;
    public static final int DELTA = 4;
    public static final int HISTOGRAM = 5;

    public static final int DEFSIZE = 200; // default table size
    public static final int N200 = 200;      // const for size with uniform step
// Operation
    public static final double OPEPS = 1.e-4; // default accuracy of convolution operation
    public static final double MINOPEPS=1.e-6; // minimum epsilon for operation
    public static final double MAXOPEPS=1.e-1; // maximum epsilon for operation

    public int n; // size of distriution table
    public int SetFlag; // processing flag: 0-not set, 1-set
    public boolean deltaFlag; // flag for distribution delta

    public boolean setFlag; // external set label, default false
    public double left;
    public double right;
    public double h;       // step of table
    public double average; // average
    public double dispersion;
    public double mode; //mode
    public double[] fun;// values of function[n] (sdf, cdf separatelly)
    public double[] den;// values of density[n+1]
    public String sleft;//common boundary for output
    public String sright;
    public String str_h;
    public String saverage;
    public String sdispersion;
    public String smode;

    /**
     * sqrt(2) / (2 * sqrt(pi)) equals 1 / sqrt(2 * pi), about 0.3989.
     */
    public static final double SQPI = 0.5 * Math.sqrt(2.0) / Math.sqrt(Math.PI); // 1/sqrt(2*pi)

    /**
     * A delta is recreated from its point. Otherwise tables and bounds are copied, and count()
     * recomputes h, mode and moments.
     */
    public static JRandom cloneDistr(JRandom orig) {
        if (orig == null) {
            return null;
        }
        if (orig.deltaFlag) {
            return createDelta(orig.left);
        }
        JRandom res = new JRandom(orig.n);
        System.arraycopy(orig.fun, 0, res.fun, 0, orig.fun.length);
        System.arraycopy(orig.den, 0, res.den, 0, orig.den.length);

        res.left = orig.left;
        res.right = orig.right;
        res.count();
        return res;
    }

    public static JRandom createDelta(double val) {
        return new JRandom(DELTA, val);
    }

    /**
     * Create Uniform distribution on range [left, right]
     *
     * @param left left
     * @param right right
     *
     * @return JRandom
     */
    public static JRandom createUniformLR(double left, double right) {
        return new JRandom(UNIFORM, left, right);
    }

    /**
     * Create Uniform distribution with average and sigma
     *
     * @param aver average
     * @param sig sigma
     *
     * @return JRandom
     */
    public static JRandom createUniformAS(double aver, double sig) {
        return new JRandom(UNIFORM, N200, aver, sig, 0.0);
    }

    /**
     * Create Normal distribution with average and sigma
     *
     * @param aver average
     * @param sig sigma
     *
     * @return JRandom
     */
    public static JRandom createNormalAS(double aver, double sig) {
        return new JRandom(GAUSS, N200, aver, sig, 0.0);
    }

    /**
     * Create Normal distribution on range [left, right] with average and sigma
     * @param left left
     * @param right right
     * @param aver average
     * @param sig sigma
     *
     * @return JRandom
     */
    public static JRandom createNormalLR(double left, double right, double aver, double sig) {
        return new JRandom(GAUSS, left, right, aver, sig);
    }

    /**
     * Create Lognormal distribution with average and sigma
     *
     * @param aver average
     * @param sig sigma
     *
     * @return JRandom
     */
    public static JRandom createLognormalAS(double aver, double sig) {
        return new JRandom(LOGNORMAL, N200, aver, sig, 0.0);
    }

    /**
     * Create Lognormal distribution on range [left, right] with average, sigma
     *
     * @param left left
     * @param right right
     * @param aver average
     * @param sig sigma
     *
     * @return JRandom
     */
    public static JRandom createLognormalLR(double left, double right, double aver, double sig) {
        return new JRandom(LOGNORMAL, left, right, aver, sig, N200);
    }

    /**
     * Create Triangular distribution on range [left, right] with mode
     *
     * @param left left
     * @param right right
     * @param middle mode
     *
     * @return JRandom
     */
    public static JRandom createTriangular(double left, double right, double middle) {
        return new JRandom(TRIANGULAR, left, right, middle);
    }

    /**
     * Create distribution from histogram
     *
     * @param x bin boundaries
     * @param dens bin densities
     *
     * @return JRandom
     */
    public static JRandom createFromHistogram(double x[], double dens[]) {

        int m = N200;
        // x holds the bin boundaries, one more than dens, and must be ascending; any other shape
        // returns null.
        if (x.length < 2 || dens.length < 1 || x.length != (dens.length + 1)) {
            return null;
        }

        JRandom res = new JRandom(m);
        res.left = x[0];
        res.right = x[x.length - 1];
        res.h = (res.right - res.left) / m;

        //prepare JRandom as Histogram
        double norm = 0.0;
        for (int i = 0; i < dens.length; i++) {
            norm += (x[i + 1] - x[i]) * dens[i];
        }
        if (norm <= 0.0) {
            return null; // all frequencies <= 0
        }
//reset new norm if need
        if (Math.abs(norm - 1.0) > MINOPEPS) {
            norm = 1. / norm;
            for (int i = 0; i < dens.length; i++) {
                dens[i] *= norm;
            }
        }
        norm = 0.0; // repeat normalisation after round
        double[] funx = new double[dens.length];
        for (int i = 0; i < dens.length; i++) {
            funx[i] = norm; // sdf
            norm += (x[i + 1] - x[i]) * dens[i];
        }
        // prepare density's table
        for (int i = 0; i < m; i++) {
            double px;
            px = res.left + (0.5 + i) * res.h;
            res.den[i] = getHistDens(px, x, dens);
        }
        res.count();// standard make fun[] and output moments
        return res;
    }

    /**
     * Bins are half-open [args[i], args[i+1]), so a point exactly on the last boundary returns 0.
     */
    public static double getHistDens(double x, double args[], double dens[]) {
        if (x < args[0]) {
            return 0.;
        }
        if (x > args[args.length - 1]) {
            return 0.;
        }
        for (int i = 1; i < args.length; i++) {
            if (x < args[i]) {
                return dens[i - 1];
            }
        }
        return 0.;
    }

    /**
     * Add two distribution
     *
     * @param fir first distribution
     * @param sec second distribution
     *
     * @return JRandom
     */
    public static JRandom makeAdd(JRandom fir, JRandom sec) {
        JRandom res = new JRandom(N200);
        res.add(fir, sec);
        return res;
    }

    /**
     * Multiply two distribution
     *
     * @param fir first distribution
     * @param sec second distribution
     *
     * @return JRandom
     */
    public static JRandom makeMult(JRandom fir, JRandom sec) {
        JRandom res = new JRandom(N200);
        res.mult(fir, sec);
        return res;
    }

    /**
     * Default constructor
     */
    public JRandom() {

        fun = new double[DEFSIZE];
        if (fun == null) {
            SetFlag = 0;
            return;
        }
        den = new double[DEFSIZE + 1];
        if (den == null) {
            SetFlag = 0;
            return;
        }
        n = DEFSIZE;
        SetFlag = 1;
        deltaFlag = false;
    }

    /**
     * size constructor
     *
     * @param m size
     */
    public JRandom(int m) {

        // A size of zero or less leaves no tables and sets SetFlag to 0; count() then returns -1
        // and fdens() returns 0.
        if (m > 0) {
            fun = new double[m];
            if (fun == null) {
                SetFlag = 0;
                return;
            }
            den = new double[m + 1];
            if (den == null) {
                SetFlag = 0;
                return;
            }
            n = m;
            SetFlag = 1;
        } else {
            SetFlag = 0;
        }

        deltaFlag = false;
    }

    /**
     * Constructor for symmetric interval types (Uniform, Normal)
     *
     * @param ft type of distribution
     * @param l left
     * @param r right
     */
    public JRandom(int ft, double l, double r) {

        if (ft == DELTA) {
            delta(l);
            return;
        }
        fun = new double[DEFSIZE];
        if (fun == null) {
            SetFlag = 0;
            return;
        }
        den = new double[DEFSIZE + 1];
        if (den == null) {
            SetFlag = 0;
            return;
        }
        n = DEFSIZE;
        SetFlag = 1;
        makeRandom1(ft, l, r, 0., 1.);
        deltaFlag = false;
    }

    /**
     * Constructor with two parameters
     *
     * @param ft type of distribution
     * @param l left
     * @param r right
     * @param a parameter
     */
    public JRandom(int ft, double l, double r, double a) {

        if (ft == DELTA) {
            delta(l);
            return;
        }
        fun = new double[DEFSIZE];
        if (fun == null) {
            SetFlag = 0;
            return;
        }
        den = new double[DEFSIZE + 1];
        if (den == null) {
            SetFlag = 0;
            return;
        }
        n = DEFSIZE;
        SetFlag = 1;
        makeRandom1(ft, l, r, a, 1.);
        deltaFlag = false;
    }

    /**
     * Constructor with three parameters
     *
     * @param ft type of distribution
     * @param l left
     * @param r right
     * @param a parameter
     * @param s parameter
     */
    public JRandom(int ft, double l, double r, double a, double s) {

        // For DELTA the point is a, not l.
        if (ft == DELTA) {
            delta(a);
            return;
        }
        fun = new double[DEFSIZE];
        if (fun == null) {
            SetFlag = 0;
            return;
        }
        den = new double[DEFSIZE + 1];
        if (den == null) {
            SetFlag = 0;
            return;
        }
        n = DEFSIZE;
        SetFlag = 1;
        makeRandom1(ft, l, r, a, s);
        deltaFlag = false;
    }

    /**
     * Constructor with four parameters
     *
     * @param ft type of distribution
     * @param l left
     * @param r right
     * @param a  parameter
     * @param s  parameter
     * @param m  size
     */
    public JRandom(int ft, double l, double r, double a, double s, int m) {

        if (ft == DELTA) {
            delta(a);
            return;
        }
        if (m > 0) {
            fun = new double[m];
            if (fun == null) {
                SetFlag = 0;
                return;
            }
            den = new double[m + 1];
            if (den == null) {
                SetFlag = 0;
                return;
            }
            n = m;
            SetFlag = 1;
            makeRandom1(ft, l, r, a, s);
        } else {
            SetFlag = 0;
        }
        deltaFlag = false;

    }

    /**
     * Builds from an average a and a sigma s with a support half-width of 4 sigma. src is the
     * lower shift for lognormal and the left bound for triangular.
     */
    public JRandom(int ft, int m, double a, double s, double src) {

        if (ft == DELTA) {
            delta(a);
            return;
        }
        if (m > 0) {
            fun = new double[m];
            if (fun == null) {
                SetFlag = 0;
                return;
            }
            den = new double[m + 1];
            if (den == null) {
                SetFlag = 0;
                return;
            }
            n = m;
            SetFlag = 1;
            makeRandom2(ft, a, s, src, 4.0);
        } else {
            SetFlag = 0;
        }
        deltaFlag = false;

    }

    /**
     * Same as the constructor above, but with eps clamped to [2, 4].
     */
    public JRandom(int ft, int m, double a, double s, double src, double eps) {

        if (ft == DELTA) {
            delta(a);
            return;
        }
        if (eps < 2.) {
            eps = 2.0;
        } else if (eps > 4.) {
            eps = 4.0;
        }
        if (m > 0) {
            fun = new double[m];
            if (fun == null) {
                SetFlag = 0;
                return;
            }
            den = new double[m + 1];
            if (den == null) {
                SetFlag = 0;
                return;
            }
            n = m;
            SetFlag = 1;
            makeRandom2(ft, a, s, src, eps);
        } else {
            SetFlag = 0;
        }
        deltaFlag = false;

    }

    /**
     * Builds from an sdf table ar of at least m values on [l, r].
     */
    public JRandom(int m, double l, double r, double ar[]) {

        if (m > 0) {
            fun = new double[m];
            if (fun == null) {
                SetFlag = 0;
                return;
            }
            den = new double[m + 1];
            if (den == null) {
                SetFlag = 0;
                return;
            }
            n = m;
            SetFlag = 1;
            makeRandom(l, r, ar);
        } else {
            SetFlag = 0;
        }
        deltaFlag = false;

    }

    public JRandom(int ft, double val) {

        if (ft != DELTA) {
            SetFlag = 0;
            deltaFlag = false;
        }
        delta(val);
    }

    public int delta(double x) {
        left = right = x;
        deltaFlag = true;
        h = 0;
        average = x;
        mode = x;
        dispersion = 0;
        return 0;
    }

    public double aver() {
        return average;
    }

    public double disp() {
        return dispersion;
    }

    public double getleft() {
        return left;
    }

    public double getright() {
        return right;
    }

    public double geth() {
        return h;
    }

    public double getmode() {
        return mode;
    }

    /**
     * res must hold at least n values; -1 is returned when no table is set.
     */
    public int getfunc(double res[]) {

        if (SetFlag == 0) {
            return -1;
        }
        for (int i = 0; i < n; i++) {
            res[i] = fun[i];
        }
        return 0;
    }

    public int dim() {
        return n;
    }

    public int getFlag() {
        return SetFlag;
    }

    public static String uniranformat(double x) {
        double y = x >= 0 ? x : -x;
        String res;

        // Magnitudes between 0.01 and 1000, and those below 1e-20, print plainly with up to three
        // decimals; all others print in scientific form with up to four, so 0.005 gives "5E-03".
        // Separators follow the default locale.
        if ((y > 0.01 && y < 1.e3) || y < 1.e-20) {
            DecimalFormat df = new DecimalFormat("###0.###");
            res = df.format(x);
        } else {
            DecimalFormat df = new DecimalFormat("0.####E00");
            res = df.format(x);
        }
        return res;
    }

    public void randformat() {
        sleft = uniranformat(left);
        sright = uniranformat(right);
        str_h = uniranformat(h);
        saverage = uniranformat(average);
        sdispersion = uniranformat(dispersion);
        smode = uniranformat(mode);
    }

    /**
     * make fun[] and output moments for existing density's table
     *
     * @return status
     */
    public int count() {

        // Rebuilds fun[] and the moments from den[]. Cell i is centred at left + (i + 0.5) * h,
        // and fun[i] is the sdf at that centre. Returns 0 at once for a delta and -1 when no table
        // is set.
        int i, num;
        double nx, dx, px, py, chsum, mx2;
        if (deltaFlag) {
            return 0;
        }
        if (SetFlag == 0) {
            return -1;
        }
        mx2 = 0.0;
        // Moments are integrated on a finer grid of twice the table size, at least N200 points; n
        // = 200 gives 400 points, n = 50 gives 200.
        num = 2 * n;
        if (num < N200) {
            num = N200;
        }
        dx = (right - left) / num;
        // h must be recomputed before fdens() is called below, because callers change left or
        // right without touching h.
        h = (right - left) / n;
//reset new norm if need
        chsum = 0;
        for (i = 0; i < n; i++) {
            chsum += den[i];
        }
        // Edge cells get only a quarter weight, so this area equals the area fdens() traces:
        // half-cell ramps at both ends and trapezoids between centres.
        chsum -= 0.25 * (den[0] + den[n - 1]); // week edge effect
        chsum *= h;
        // A table whose area is zero or less is left unscaled, and fun[] then does not reach 1.
        if (chsum > 0) {
            chsum = 1. / chsum; // new norma
            for (i = 0; i < n; i++) {
                den[i] *= chsum;// norm = 1
            }
        }
        // fun[0] is the area of the left ramp up to the first centre, and each step adds the
        // trapezoid between neighbouring centres. After normalisation, fun[n-1] + 0.25 * den[n-1]
        // * h equals 1.
        fun[0] = 0.25 * den[0] * h;
        for (i = 0; i < n - 1; i++) {
            fun[i + 1] = fun[i] + 0.5 * h * (den[i] + den[i + 1]);
        }
        average = 0.0;
        px = left;
        // Left-rectangle rule from left with step dx; the dispersion is E[x^2] - E[x]^2.
        for (i = 0; i < num; i++) { // iteration with step dx
            nx = px * fdens(px);
            average += nx;
            mx2 += px * nx;
            px += dx;
        }
        average *= dx;
        mx2 *= dx;
        dispersion = mx2 - average * average;
        // step 3 - mode based on density on the nodes
        nx = den[0];
        num = 0;
        for (i = 1; i < n; i++) {
            // The strict comparison keeps the first cell on ties, and the mode is reported at that
            // cell's centre.
            if (nx < (py = den[i])) {
                nx = py;
                num = i;
            }
        }
        mode = left + (num + 0.5) * h;
        return 0;
    }

    /**
     * make random with Uniform distribution
     *
     * @return flag Success or Failure
     */
    int uniform() {
        double norm, del;

        if (n == 0) {
            return 0; // Error
        }
        // fun[i] is the sdf at the centre of cell i; n = 4 gives 0.125, 0.375, 0.625 and 0.875.
        // Moments are set in closed form, and count() is not called.
        norm = 1. / n;
        del = 1. / (right - left); // dencity
        h = (right - left) * norm; // step of table
        average = 0.5 * (right + left);
        dispersion = (right - left) * (right - left) / 12.;
        mode = average;
        for (int i = 0; i < n; i++) {
            fun[i] = (i + 0.5) * norm;
            den[i] = del;
        }
        return 1; // Success
    }

    /**
     * make random with Triangular distribution
     *
     * @return flag Success or Failure
     */
    int triangular(double middle) {

        // A middle outside [left, right] is clamped to the nearer bound, and the side that
        // vanishes keeps a zero norm. The peak density is 2 / (right - left), and count()
        // renormalises numerically afterwards.
        double fm, mlnorm = 0.0, mrnorm = 0.0, x, rlr;
        int i;

        if (n == 0) {
            return 0; // Error
        }
        rlr = 1. / (right - left); //common coef
        fm = (middle - left) * rlr; // fun(mode)
        h = (right - left) / n;
        if (middle <= left) {
            middle = left;
            mrnorm = 2. * rlr / (right - middle); // right norm
        } else if (middle >= right) {
            middle = right;
            mlnorm = 2. * rlr / (middle - left); // left norm
        } else {
            mrnorm = 2. * rlr / (right - middle); // right norm
            mlnorm = 2. * rlr / (middle - left); // left norm
        }
        // fun
        x = left + 0.5 * h;
        for (i = 0; i < n; i++) {
            if (x < middle) {//left part
                fun[i] = (x - left) * (x - left) * rlr / (middle - left);
            } else {//right part
                // Closed-form sdf of the right part; fm is the sdf at the mode, (middle - left) /
                // (right - left).
                fun[i] = fm + (x - middle) * (2. * right - x - middle) * rlr / (right - middle);
            }
            x += h; //step of table
        }
        // density
        x = left + 0.5 * h;
        for (i = 0; i < n; i++) {
            if (x < middle) {
                den[i] = mlnorm * (x - left); //left part
            } else {
                den[i] = mrnorm * (right - x); //right part
            }
            x += h;
        }
        count(); // finish - moments calc and interclass corr.
        return 1; // Success
    }

    /**
     * make random with Normal distribution
     *
     * @return flag Success or Failure
     */
    int gauss(double av, double sig) {
        // The support is cut to at most four sigma on each side of av, and N rescales the
        // truncated mass so fun[] runs from 0 at left to 1 at right. For example, av = 0, sig = 1
        // and range [-10, 10] become [-4, 4], and n = 200 gives h = 0.04. sig must be positive.
        double N, L, norm, x, argx;
        int i;

        if (n == 0) {
            return 0; // Error
        }
        if (left < av - 4. * sig) {
            left = av - 4. * sig;
        }
        if (right > av + 4. * sig) {
            right = av + 4. * sig;
        }

        h = (right - left) / n;
        x = left + 0.5 * h;
        L = erfdist((left - av) / sig);
        N = 1. / (erfdist((right - av) / sig) - L);
        norm = N * SQPI / sig;
        // fun
        for (i = 0; i < n; i++) {
            argx = (x - av) / sig;
            fun[i] = N * (erfdist(argx) - L);
            x += h; //step of table
        }
        // density
        x = left + 0.5 * h;
        for (i = 0; i < n; i++) {
            argx = (x - av) / sig;
            den[i] = norm * Math.exp(-0.5 * argx * argx);
            x += h;
        }
        count(); // finish - moments calc and interclass corr.
        return 1; // Success
    }

    /**
     * make random with Lognormal distribution
     *
     * @return flag Success or Failure
     */
    int lognormal(double av, double sig) {
        // av acts as the median, since log(x / av) is standardised by sig. The support is cut to
        // av * exp(-4 sig) .. av * exp(4 sig), and left must be positive for the logarithm.
        double N, L, norm, x, px, argx;
        int i;

        if (n == 0) {
            return 0; // Error
        }
        px = av * Math.exp(-4. * sig);
        if (left < px) {
            left = px;
        }
        px = av * Math.exp(4. * sig);
        if (right > px) {
            right = px;
        }

        h = (right - left) / n;
        x = left + 0.5 * h;
        L = erfdist(Math.log(left / av) / sig);
        N = 1. / (erfdist(Math.log(right / av) / sig) - L);
        norm = N * SQPI / sig;
        // fun
        for (i = 0; i < n; i++) {
            argx = Math.log(x / av) / sig;
            fun[i] = N * (erfdist(argx) - L);
            x += h; //step of table
        }
        // density
        x = left + 0.5 * h;
        for (i = 0; i < n; i++) {
            argx = Math.log(x / av) / sig;
            // The extra division by x is the Jacobian of the log transform.
            den[i] = norm * Math.exp(-0.5 * argx * argx) / x;
            x += h;
        }
        count(); // finish - moments calc and interclass corr.
        return 1; // Success
    }

    /**
     * Rebuilds fun[] from quantile nodes: prx[i] is the x whose sdf is (i + 0.5) / n, and prx must
     * be increasing. At each cell centre, a quadratic through the three nearest nodes gives the
     * sdf, clamped to [0, 1].
     */
    void makefun(double[] prx) {
        double hy = 1. / n;
        double y = 0.5 * hy;
        double x = left + 0.5 * h;
        double[] py = new double[3];
        double[] px = new double[3];
        int j;
        for (int i = 0; i < n; i++) {
            j = quick_sort(n, x, prx);
            // Below the second node, the curve runs through (left, 0) and the first two nodes. y
            // keeps its starting value 0.5 / n here.
            if (j <= 0) {
                py[0] = 0.;
                py[1] = y;
                py[2] = y + hy;
                px[0] = left;
                px[1] = prx[0];
                px[2] = prx[1];
            } else if (j >= n - 2) {
                py[0] = (n - 1.5) * hy;
                py[1] = 1. - 0.5 * hy;
                py[2] = 1.;
                px[0] = prx[n - 2];
                px[1] = prx[n - 1];
                px[2] = right;
            } else {
                py[0] = (j - 0.5) * hy;
                py[1] = (j + 0.5) * hy;
                py[2] = (j + 1.5) * hy;
                px[0] = prx[j - 1];
                px[1] = prx[j];
                px[2] = prx[j + 1];
            }
            double y0 = Lagrange(x, px, py);
            if (y0 < 0) {
                y0 = 0.;
            } else if (y0 > 1.) {
                y0 = 1.;
            }
            fun[i] = y0;
            x += h;
        }
    }

    /**
     * Set one- and two- parameter random(s) on range [l, r]
     *
     * @param ft type of distribution
     * @param l left
     * @param r right
     */
    void makeRandom1(int ft, double l, double r) {
        makeRandom1(ft, l, r, 0., 1.);
    }

    /**
     * Set one- and two- parameter random(s) on range [l, r]
     *
     * @param ft type of distribution
     * @param l left
     * @param r right
     * @param a parameter
     */
    void makeRandom1(int ft, double l, double r, double a) {
        makeRandom1(ft, l, r, a, 1.);
    }

    /**
     * Set one- and two- parameter random(s) on range [l, r]
     *
     * @param ft type of distribution
     * @param l left
     * @param r right
     * @param a parameter
     * @param s parameter
     */
    void makeRandom1(int ft, double l, double r, double a, double s) {

        // For DELTA the point is l, and the other parameters are ignored.
        if (ft == DELTA) {
            delta(l);
            return;
        }
        if (SetFlag == 0) {
            return; // Can'not set random
        }
        // Bounds may come in either order; they are stored so that left <= right.
        if (l < r) {
            left = l;
            right = r;
        } else {
            right = l;
            left = r;
        }
        switch (ft) {
            case GAUSS:
                gauss(a, s);
                break;
            case LOGNORMAL:
                // Lognormal needs a positive left bound for log(left / av), so zero or negative
                // bounds are raised to 1e-10.
                if (left <= 0.) {
                    left = 1.e-10;
                }
                lognormal(a, s);
                break;
            case TRIANGULAR:
                triangular(a);
                break;
            // Any type other than GAUSS, LOGNORMAL, TRIANGULAR or DELTA is built as uniform on
            // [left, right], and a and s are ignored.
            default:
                uniform();
                break;
        }
    }

    /**
     * Set one- 2- and tree-parametr random distributions with fixed support
     *
     * @param ft type of distribution
     * @param a parameter
     * @param s parameter
     * @param src source
     */
    void makeRandom2(int ft, double a, double s, double src) {
        makeRandom2(ft, a, s, src, 4.);
    }

    /**
     * Set one- 2- and tree-parametr random distributions with fixed support
     *
     * @param ft type of distribution
     * @param a parameter
     * @param s parameter
     * @param src source
     * @param eps parameter
     */
    void makeRandom2(int ft, double a, double s, double src, double eps) {

        // Builds the table from an average a and a sigma s. eps is the support half-width in sigma
        // units and is clamped to [2, 4].
        double pr, pr1, ppr;

        if (ft == DELTA) {
            delta(a);
            return;
        }
        if (eps < 2.) {
            eps = 2.0;
        } else if (eps > 4.) {
            eps = 4.0;
        }
        if (SetFlag == 0) {
            return; // Can'not set random
        }
        switch (ft) {
            case GAUSS:
                pr = eps * s;
                left = a - pr;
                right = a + pr;
                gauss(a, s);
                break;
            case LOGNORMAL:
                // The shift src must lie below the average; otherwise the table is marked unset.
                if (src >= a) {
                    SetFlag = 0;
                    return;
                }
                // Converts the mean and sigma of the shifted variable into the median and
                // log-sigma that lognormal() expects, with pr = 1 + (s / (a - src))^2. For
                // example, a = 2, s = 1 and src = 1 give pr = 2, a median of 1 / sqrt(2), about
                // 0.707, and a log-sigma of sqrt(ln 2), about 0.833.
                pr = s / (a - src);
                pr = 1. + pr * pr;
                a = (a - src) / Math.sqrt(pr);
                s = Math.sqrt(Math.log(pr));
                left = a * Math.exp(-eps * s);
                right = a * Math.exp(eps * s);
                lognormal(a, s);
                // The table is built for the unshifted variable and then moved by src. shift()
                // changes only bounds and moments, and fun[] and den[] stay valid relative to
                // left.
                shift(src);
                break;
            case TRIANGULAR:
                left = src;
                // With left fixed at src, this bracket is (right - mode)^2 for a triangle with
                // mean a and variance s^2. The mean (left + mode + right) / 3 = a fixes mode +
                // right = 3a - src.
                ppr = 3. * (8. * s * s - a * a - src * src + 2. * a * src);// d/4
                if (ppr > 0.) {
                    ppr = 0.5 * Math.sqrt(ppr); // sqrt(d)/2
                    pr = 0.5 * (3. * a - src); // recalc mode
                    right = pr + ppr;
                    pr = pr - ppr; // new mode
                    triangular(pr);
                } else {
                    pr1 = s * Math.sqrt(3.);
                    left = a - pr1;
                    right = a + pr1;
                    uniform();
                }
                break;
            default:
                // A half-width of s * sqrt(3) gives variance (2 s sqrt(3))^2 / 12 = s^2; s = 1
                // gives [a - 1.732, a + 1.732].
                pr1 = s * Math.sqrt(3.);
                left = a - pr1;
                right = a + pr1;
                uniform();
        }
    }

    /**
     * Set any distributions, defined by sdf table
     *
     * @param l left
     * @param r right
     * @param ar array of sdf values
     */
    void makeRandom(double l, double r, double ar[]) {

        if (SetFlag == 0) {
            return; // Can'not set random
        }
        if (l < r) {
            left = l;
            right = r;
        } else {
            right = l;
            left = r;
        }
        h = (right - left) / n;
        for (int i = 0; i < n; i++) {
            fun[i] = ar[i]; // sdf
        }
        // fun[0] is the sdf at the first centre, half a cell from left, hence the factor 2. For
        // example, n = 4, h = 0.25 and fun[0] = 0.125 give den[0] = 1.
        den[0] = 2.0 * fun[0] / h; // calc density
        for (int i = 0; i < n - 1; i++) {
            den[i + 1] = (fun[i + 1] - fun[i]) / h;
        }
        // den[n] holds the density at the right edge; count() uses only den[0..n-1].
        den[n] = 2.0 * (1.0 - fun[n - 1]) / h; // right density
        //output moments and make new fun after normalization
        count();
    }

    void clear() {
        SetFlag = 0;
    }

    /**
     * Linear interpolation of sdf
     *
     * @param x argument
     *
     * @return sdf(x)
     */
    public double interp(double x) {

        // With one cell or a delta there is no slope to use: the sdf jumps from 0 to 1, and the
        // point itself reports 0.5.
        if (n == 1 || deltaFlag) {

            if (x < left) {
                return 0.0;
            }
            if (x > right) {
                return 1.0;
            }
            return 0.5;
        }
        if (x <= left) {
            return 0.0;
        }
        if (x >= right) {
            return 1.0;
        }
        // For example, left = 0, right = 2 and n = 200 give h = 0.01; x = 0.015 gives dhi = 1.5,
        // hi = 1.0 and i = 1, so the result is fun[1].
        double dhi = (x - left) / h; // for limits: h = right-left;
        double hi = dhi - 0.5;

        // Before the first centre the sdf rises linearly from 0 at left to fun[0]. After the last
        // centre it rises to 1 at right.
        if (dhi <= 0.5) { // small part of distribution
            return 2. * fun[0] * dhi;
        }
        if (dhi >= n - 0.5) { // large part of distribution
            return 1. - 2. * (1. - fun[n - 1]) * (right - x) / h;
        }
        int i = (int) java.lang.Math.floor(hi);
        if (i < 0) {
            i = 0;
        }
        // The clamp keeps i + 1 inside the table when rounding puts hi at n - 1.
        if (i > n - 2) {
            i = n - 2;
        }
        return fun[i] + (fun[i + 1] - fun[i]) * (hi - i);
    }

    /**
     * Linear interpolation of density
     *
     * @param x argument
     *
     * @return density(x)
     */
    public double fdens(double x) {

        // Density is 0 outside the open interval (left, right) and on the bounds themselves. The
        // half cells at both ends are linear ramps from 0 up to den[0] and den[n-1], matching the
        // weights used in count().
        double norm, h2, xl;
        if (SetFlag == 0) {
            return 0.0;
        }
        if (x <= left || x >= right) {
            return 0.0;
        }
        norm = 1.0 / h;
        h2 = 0.5 * h;
        xl = x - left;
        int n1 = n - 1;
        if (xl <= h2) {// small part of distribution
            return 2. * norm * xl * den[0];
        }
        if (x >= right - h2) {// largep part of distribution
            return 2. * norm * (right - x) * den[n1];
        }
        //midle part of distribution
        xl -= h2;
        // j is the centre at or before x. The clamp keeps j + 1 <= n - 1, so den[n] is never read
        // here.
        int j = (int) (xl * norm);
        if (j < 0) {
            j = 0;
        } else if (j + 1 > n1) {
            j = n - 2;
        }
        return den[j] + norm * (den[j + 1] - den[j]) * (xl - j * h);
    }

    /**
     * Linear approximation of inverse sdf (q(x))
     *
     * @param s argument
     *
     * @return X = q(s)
     */
    public double findx(double s) {

        // Inverse of interp(): s <= 0 maps to left and s >= 1 maps to right. fun[] must be
        // non-decreasing for the search below.
        int i;
        int low = 0;
        int gap = n / 2;
        int high = n - 1;
        if (s <= 0) {
            return left;
        }
        if (s >= 1) {
            return right;
        }
        if (s <= fun[0]) {// small part of distribution
            if (fun[0] > 0) {
                // Inverts the left ramp of interp(), so s = fun[0] gives the first centre, left +
                // 0.5 * h.
                return left + 0.5 * h * s / fun[0]; // linear approximation of q(x) for left part
            } else {
                return left + 0.5 * h; // fun[0] = 0 !!!
            }
        }
        if (s >= fun[n - 1]) {// largep part of distribution
            if (fun[n - 1] < 1) {
                return right - 0.5 * h * (1. - s) / (1. - fun[n - 1]);
            } else {
                return right - 0.5 * h; // fun[n-1] = 1 !!!
            }
        }
        // binary search
        do {
            // The gap shrinks as (gap + 1) / 2, so it stays at least 1, and the loop ends once
            // high and low are adjacent.
            i = low + gap; /* Determine the probe position.      */

            if (s < fun[i]) {
                high = i;    /* In lower part of table             */
            } else if (s > fun[i]) {
                low = i;    /* In upper part of table             */
            } else {
                return left + (i + 0.5) * h;    /* Equal !!!          */
            }
            gap = (gap + 1) / 2;    /* Reset gap                          */
        } while (high > low + 1);
        /* Not equal -> low-th cell            */
        if (fun[high] > fun[low]) {
            //linear approximation of q(x) for midle part
            return left + h * (low + 0.5 + (s - fun[low]) / (fun[high] - fun[low]));
        }
        //linear approximation of q(x) for high part (fun[i] = fun[low])
        return left + h * (low + 0.5);
    }

// Operation

    /**
     * Add two distribution
     *
     * @param fir first distribution
     * @param sec second distribution
     *
     * @return status
     */
    public int add(JRandom fir, JRandom sec) {
        // uses standart operation's epsilon
        return add(fir, sec, OPEPS);
    }

    /**
     * Add two distribution
     *
     * @param fir first distribution
     * @param sec second distribution
     * @param epsi operation's epsilon
     *
     * @return status
     */
    public int add(JRandom fir, JRandom sec, double epsi) {

        // Use int distribution step h. epsi - support epsilon
        int num;
        // The density of the sum is the integral of sec(y) * fir(z - y) over y. It is evaluated at
        // each cell centre z with num left-rectangle steps.
        int j;
        double y0, sum, y1, hy, ynorm;
        double z; // big argument
        boolean bleft = false;
        boolean bright = false;

        // processing of cases with delta-functions
        if (fir.deltaFlag && sec.deltaFlag) { // s,t are two delta-functions
            return delta(fir.average + sec.average);
        }
        if (fir.deltaFlag) { // s is delta-function
            if (sec.SetFlag == 0) {
                return -1;
            }// uncorrect s
            // A delta operand only shifts the other distribution. assign() copies only when both
            // tables are set and have the same size.
            assign(sec); // use standart procedure
            shift(fir.average);
            return 0;
        }
        if (sec.deltaFlag) { // t is delta-function
            if (fir.SetFlag == 0) {
                return -1;
            }// uncorrect t
            assign(fir); // use standart procedure
            shift(sec.average);
            return 0;
        }

        // usual random's or histograms
        if (fir.SetFlag == 0 || sec.SetFlag == 0) {
            return -1; //uncorrect distributions
        }
        // epsi is clamped to [1e-6, 0.1].
        if (epsi > MAXOPEPS) {
            epsi = MAXOPEPS;
        } else if (epsi < MINOPEPS) {
            epsi = MINOPEPS;
        }
        // step of integration
        num = sec.n;
        // Each cell gets at least N200 integration steps, and more when sec has a finer table.
        if (num < N200) {
            num = N200;
        }
        ynorm = 1. / num;// norm for integration step
        // limits of image
        left = sec.left + fir.left;
        // For example, fir on [0, 1] and sec on [0, 2] give [0, 3], and n = 200 then gives h =
        // 0.015.
        right = sec.right + fir.right;
        h = (right - left) / n; // step of result distribution

        z = left + 0.5 * h; // central point of first column
        for (j = 0; j < n; j++) {
            // y is limited to where sec's support overlaps z minus fir's support, so both
            // densities can be nonzero across the whole sweep.
            y0 = z - fir.right;
            if (y0 < sec.left) {
                y0 = sec.left;
            }
            y1 = z - fir.left;
            if (y1 > sec.right) {
                y1 = sec.right;
            }
            hy = ynorm * (y1 - y0);
            sum = 0.0;
            double y = y0;
            for (int i = 0; i < num; i++) {
                sum += sec.fdens(y) * fir.fdens(z - y);
                y += hy;
            }
            sum *= hy;
            den[j] = sum;
            z += h; //next
        }
        count();
        //check left and right bounds
        j = 0;
        double y;
        // After the first pass, a bound moves inward to the epsi or 1 - epsi quantile only when
        // that moves it by more than two cells. The table is then rebuilt on the narrower support.
        y0 = findx(epsi);
        if (y0 > left + h + h) {//test new bound for left
            bleft = true;
        }
        y1 = findx(1. - epsi);
        if (y1 + 2. * h < right) {//test new bound for right
            j = 1;
            bright = true;
        }
//reset left and right bound if need
        if (bleft || bright) {
            if (bleft) {
                left = y0;
            }
            if (bright) {
                right = y1;
            }
            // new count() in dencity's table for new boundaries
            h = (right - left) / n;

            z = left + 0.5 * h; // central point of first column
            for (j = 0; j < n; j++) {
                y0 = z - fir.right;
                if (y0 < sec.left) {
                    y0 = sec.left;
                }
                y1 = z - fir.left;
                if (y1 > sec.right) {
                    y1 = sec.right;
                }
                hy = ynorm * (y1 - y0);
                sum = 0.0;
                y = y0;
                for (int i = 0; i < num; i++) {
                    sum += sec.fdens(y) * fir.fdens(z - y);
                    y += hy;
                }
                sum *= hy;
                den[j] = sum;
                z += h; //next
            }
            count();
        }
        return 0;
    }

    /**
     * Subtract two distribution
     *
     * @param fir first distribution
     * @param sec second distribution
     *
     * @return status
     */
    public int sub(JRandom fir, JRandom sec) {
        // uses standart operation's epsilon
        return sub(fir, sec, OPEPS);
    }

    /**
     * Subtract two distribution
     *
     * @param fir first distribution
     * @param sec second distribution
     * @param epsi operation's epsilon
     *
     * @return status
     */
    public int sub(JRandom fir, JRandom sec, double epsi) {

        // The density of fir - sec is the integral of sec(y) * fir(z + y) over y.
        int num;
        int j;
//processing of cases with delta functions
        if (fir.deltaFlag && sec.deltaFlag) { // s,t are two delta-functions
            return delta(fir.average - sec.average);
        }
        double y0, sum, y1, hy, ynorm;
        double z; // big argument
        double chsum; // contorl sum for edges

        if (fir.deltaFlag) { // s is delta-function
            if (sec.SetFlag == 0) {
                return -1;
            }// uncorrect s
            assign(sec); // use standart procedure
            // With a delta minuend, the result is sec mirrored and then shifted by the delta's
            // value.
            minus();// -t(x)
            shift(fir.average);// -t(x) - s(delta)
            return 0;
        }
        if (sec.deltaFlag) { // t is delta-function
            if (fir.SetFlag == 0) {
                return -1;
            }// uncorrect t
            int res = assign(fir);
            shift(-sec.average);// s(x) - t(delta)
            return res;
        }
// usual random's or histograms
        if (fir.SetFlag == 0 || sec.SetFlag == 0) {
            return -1; //uncorrect distributions
        }
        if (epsi > MAXOPEPS) {
            epsi = MAXOPEPS;
        } else if (epsi < MINOPEPS) {
            epsi = MINOPEPS;
        }
        // step of integration
        num = sec.n;
        if (num < N200) {
            num = N200;
        }
        ynorm = 1. / num;// norm for integration step
        // limits of image
        left = fir.left - sec.right;
        right = fir.right - sec.left;
        chsum = 0.;
        double chleft = left;
//-----------------------------------  left part ----------------------------------------
        double chright = right;
        h = (right - left) / n; // step of result distribution
        z = left + 0.5 * h; // central point of first column

        j = 0;
        // Scans cells inward from the left edge, adding half of each cell's h-weighted density,
        // until epsi is reached or every cell has been visited.
        do { // find left bound
            y0 = fir.left - z;
            if (y0 < sec.left) {
                y0 = sec.left;
            }
            y1 = fir.right - z;
            if (y1 > sec.right) {
                y1 = sec.right;
            }
            hy = ynorm * (y1 - y0);

            sum = 0.0;
            double y = y0;
            for (int i = 0; i < num; i++) {
                sum += sec.fdens(y) * fir.fdens(z + y);
                y += hy;
            }
            sum *= hy;
            den[j] = sum;
            chsum += 0.5 * h * den[j];
            z += h; //next
            ++j;//count up
        } while (j < n && chsum < epsi);
        // The new bound sits two cells before the point where the scan stopped, and moves only if
        // more than two cells were scanned. The right side follows the same rule.
        if (j > 2) {
            chleft = z - 2.0 * h; // next = left bound
        }
        if (chleft < left) {
            chleft = left;
        }

//-----------------------------------  right part ---------------------------------------
        z = right - 0.5 * h; // central point of last column
        chsum = 0.;
        j = 0;// count cells

        do {// find right bound
            y0 = fir.left - z;
            if (y0 < sec.left) {
                y0 = sec.left;
            }
            y1 = fir.right - z;
            if (y1 > sec.right) {
                y1 = sec.right;
            }
            hy = ynorm * (y1 - y0);

            sum = 0.0;
            double y = y0;
            for (int i = 0; i < num; i++) {
                sum += sec.fdens(y) * fir.fdens(z + y);
                y += hy;
            }
            sum *= hy;
            den[n - 1 - j] = sum;
            chsum += 0.5 * h * den[n - 1 - j];
            z -= h;//next
            ++j;//count up
        } while (j < n && chsum < epsi);
        if (j > 2) {
            chright = z + 2.0 * h; // next = right bound
        }
        if (chright > right) {
            chright = right;
        }

        ///////////////////// full distribution and corect limits
        // reset limits
        left = chleft;
        right = chright;

        // new step over all n cells
        h = (right - left) / n;
        z = left + 0.5 * h; // new central point of first column

        for (j = 0; j < n; j++) {
            y0 = fir.left - z;
            if (y0 < sec.left) {
                y0 = sec.left;
            }
            y1 = fir.right - z;
            if (y1 > sec.right) {
                y1 = sec.right;
            }
            hy = ynorm * (y1 - y0);
            sum = 0.0;
            double y = y0;
            for (int i = 0; i < num; i++) {
                sum += sec.fdens(y) * fir.fdens(z + y);
                y += hy;
            }
            sum *= hy;
            den[j] = sum;
            z += h; //next
        }
        count(); // standard out boundaries
        return 0;
    }

    /**
     * Multiply two distribution
     *
     * @param fir first distribution
     * @param sec second distribution
     *
     * @return status
     */
    public int mult(JRandom fir, JRandom sec) {
        return mult(fir, sec, OPEPS);
    }

    /**
     * Multiply two distribution
     *
     * @param fir first distribution
     * @param sec second distribution
     * @param epsi operation's epsilon
     *
     * @return status
     */
    public int mult(JRandom fir, JRandom sec, double epsi) {

        // The density of the product is the integral of sec(y) * fir(z / y) / y over y.
        int i, num;
        int j;
        double y0, sum, y1, hy, ynorm;
        double z; // big argument
        boolean bleft = false;
        boolean bright = false;

//processing of cases with delta functions
        if (fir.deltaFlag && sec.deltaFlag) { // s,t are two delta-functions
            return delta(fir.average * sec.average);
        }
        if (fir.deltaFlag) { // s is delta function
            if (sec.SetFlag == 0) {
                return -1;
            }// uncorrect s
            assign(sec); // use standart procedure
            dilat(fir.average);// t(x) * s(delta)
            return 0;
        }
        if (sec.deltaFlag) { // t is delta function
            if (fir.SetFlag == 0) {
                return -1;
            }// uncorrect t
            assign(fir); // use standart procedure
            dilat(sec.average);
            return 0;
        }
// usual random's or histograms
        if (fir.SetFlag == 0 || sec.SetFlag == 0) {
            return -1; //uncorrect distributions
        }
        if (epsi > MAXOPEPS) {
            epsi = MAXOPEPS;
        } else if (epsi < MINOPEPS) {
            epsi = MINOPEPS;
        }
        // step of integration
        num = sec.n;
        if (num < N200) {
            num = N200;
        }
        ynorm = 1. / num;// norm for integration step
        // limits of image
        left = fir.left * sec.left;
        right = fir.right * sec.right;
        h = (right - left) / n; // h for resul distribtion
        z = left + 0.5 * h; // central point of first column
        for (j = 0; j < n; j++) {
            // With a positive fir.left, the y range narrows to z / fir.right .. z / fir.left;
            // otherwise the whole of sec's support is swept.
            if (fir.left > 0.) {
                y0 = z / fir.right;
                if (y0 < sec.left) {
                    y0 = sec.left;
                }
                y1 = z / fir.left;
                if (y1 > sec.right) {
                    y1 = sec.right;
                }
            } else {
                y0 = sec.left;
                y1 = sec.right;
            }
            hy = ynorm * (y1 - y0);
            sum = 0.0;
            double y = y0;
            for (i = 0; i < num; i++) {
                // y = 0 is skipped so the division stays finite.
                if (y != 0.) {
                    sum += sec.fdens(y) * fir.fdens(z / y) / y;
                }
                y += hy;
            }
            sum *= hy;
            den[j] = sum;
            z += h; //next
        }
        count();
        //check left and right bounds
        j = 0;
        double y;
        y0 = findx(epsi);
        if (y0 > left + h + h) {//test new bound for left
            bleft = true;
        }
        y1 = findx(1. - epsi);
        if (y1 + 2. * h < right) {//test new bound for right
            j = 1;
            bright = true;
        }
//reset left and right bound if need
        if (bleft || bright) {
            if (bleft) {
                left = y0;
            }
            if (bright) {
                right = y1;
            }

            h = (right - left) / n; // h for resul distribtion
            z = left + 0.5 * h; // central point of first column
            for (j = 0; j < n; j++) {
                if (fir.left > 0.) {
                    y0 = z / fir.right;
                    if (y0 < sec.left) {
                        y0 = sec.left;
                    }
                    y1 = z / fir.left;
                    if (y1 > sec.right) {
                        y1 = sec.right;
                    }
                } else {
                    y0 = sec.left;
                    y1 = sec.right;
                }
                hy = ynorm * (y1 - y0);
                sum = 0.0;
                y = y0;
                for (i = 0; i < num; i++) {
                    if (y != 0.) {
                        sum += sec.fdens(y) * fir.fdens(z / y) / y;
                    }
                    y += hy;
                }
                sum *= hy;
                den[j] = sum;
                z += h; //next
            }
            count();
        }
        return 0;
    }

    /**
     * Divide two distribution
     *
     * @param fir first distribution
     * @param sec second distribution
     *
     * @return status
     */
    public int divide(JRandom fir, JRandom sec) {
        return divide(fir, sec, OPEPS);
    }

    /**
     * Divide two distribution
     *
     * @param fir first distribution
     * @param sec second distribution
     * @param epsi operation's epsilon
     *
     * @return status
     */
    public int divide(JRandom fir, JRandom sec, double epsi) {
        // The density of the quotient is the integral of sec(y) * fir(z * y) * y over y.
        int i, num;
        int j;
        boolean bleft = false;
        boolean bright = false;

//processing of cases with delta functions
        if (fir.deltaFlag && sec.deltaFlag) { // s,t are two delta-functions
            return delta(fir.average / sec.average);
        }
        double y0, sum, y1, hy, ynorm;
        double z; // big argument

        if (fir.deltaFlag) { // s is delta-function s.t.
            if (sec.SetFlag == 0) {
                return -1;
            }// uncorrect s
            assign(sec); // use standart procedure
            // With a delta numerator, sec is inverted and then scaled by the numerator's value.
            inverse(); // '1/t(x)
            dilat(fir.average);// a*(1/t(x))
            return 0;
        }
        if (sec.deltaFlag) { // t is delta-function s.t.
            if (fir.SetFlag == 0) {
                return -1;
            }// uncorrect t
            assign(fir); // use standart procedure
            dilat(1. / sec.average);// s(x) * 1/a
            return 0;
        }
// usual random's or histograms
        if (fir.SetFlag == 0 || sec.SetFlag == 0) {
            return -1; //uncorrect distributions
        }
        if (epsi > MAXOPEPS) {
            epsi = MAXOPEPS;
        } else if (epsi < MINOPEPS) {
            epsi = MINOPEPS;
        }
        // step of integration
        num = sec.n;
        if (num < N200) {
            num = N200;
        }
        ynorm = 1. / num;// norm for integration step
        // limits of image
        left = fir.left / sec.right;
        y0 = sec.left;
        // sec.left is floored at 1e-8 to keep the right bound finite. For example, fir on [1, 2]
        // and sec on [0.5, 1] give [1, 4].
        if (y0 < 1.e-8) {
            y0 = 1.e-8;
        }
        right = fir.right / y0;
        h = (right - left) / n; // h for resul distribution

        z = left + 0.5 * h; // central point of first column
        for (j = 0; j < n; j++) {
            if (z > 0.) {
                y0 = fir.left / z;
                if (y0 < sec.left) {
                    y0 = sec.left;
                }
                y1 = fir.right / z;
                if (y1 > sec.right) {
                    y1 = sec.right;
                }
            } else {
                y0 = sec.left;
                y1 = sec.right;
            }
            hy = ynorm * (y1 - y0);
            sum = 0.0;
            double y = y0;
            for (i = 0; i < num; i++) {
                sum += sec.fdens(y) * fir.fdens(z * y) * y;
                y += hy;
            }
            sum *= hy;
            den[j] = sum;
            z += h; //next
        }
        count();
        //check left and right bounds
        j = 0;
        double y;
        y0 = findx(epsi);
        if (y0 > left + h + h) {//test new bound for left
            bleft = true;
        }
        y1 = findx(1. - epsi);
        if (y1 + 2. * h < right) {//test new bound for right
            j = 1;
            bright = true;
        }
//reset left and right bound if need
        if (bleft || bright) {
            if (bleft) {
                left = y0;
            }
            if (bright) {
                right = y1;
            }
            // reset step of table

            h = (right - left) / n; // h for result distribution
            z = left + 0.5 * h; // central point of first column
            for (j = 0; j < n; j++) {
                if (z > 0.) {
                    y0 = fir.left / z;
                    if (y0 < sec.left) {
                        y0 = sec.left;
                    }
                    y1 = fir.right / z;
                    if (y1 > sec.right) {
                        y1 = sec.right;
                    }
                } else {
                    y0 = sec.left;
                    y1 = sec.right;
                }
                hy = ynorm * (y1 - y0);
                sum = 0.0;
                y = y0;
                for (i = 0; i < num; i++) {
                    sum += sec.fdens(y) * fir.fdens(z * y) * y;
                    y += hy;
                }
                sum *= hy;
                den[j] = sum;
                z += h; //next
            }

            count(); // make procedure output moments and interclass corr.
        }
        return 0;
    }

    /**
     * Quadratic approximation of s(x)+t(x)
     *
     * @param fir first distribution
     * @param sec second distribution
     *
     * @return status
     */
    public int kadd(JRandom fir, JRandom sec) {

        // Adds the two quantile functions at the same levels (i + 0.5) / n and rebuilds fun[] with
        // makefun(). This gives the sum when both variables move in the same rank order.
        double[] prx;
        double y, hy;
        prx = new double[n];
        if (prx == null) {
            return -1;
        }
        // approximation of table to left and right
        // approximation can to jump if likes node of table
        hy = 1. / n;
        y = 0.5 * hy;
        // make limits of image
        left = fir.left + sec.left;
        right = fir.right + sec.right;
        // remake step of table
        h = (right - left) / n;
        for (int i = 0; i < n; i++) {
            prx[i] = fir.findx(y) + sec.findx(y);
            y += hy;
        }
        //make fun by quadratic approximation of modified prx
        makefun(prx);
        // count and correct by interclass coefficients
        count();
        return 0;
    }

    /**
     * Quadratic approximation of s(x)*t(x)
     *
     * @param fir first distribution
     * @param sec second distribution
     *
     * @return status
     */
    public int kmult(JRandom fir, JRandom sec) {
        // Multiplies quantiles at equal levels; the products must come out increasing for
        // makefun().
        double[] prx;
        double y, hy;
        prx = new double[n];
        if (prx == null) {
            return -1;
        }
        hy = 1. / n; // step by index of table
        y = 0.5 * hy;
        // make limits of image
        left = fir.left * sec.left;
        right = fir.right * sec.right;
        // remake step of table
        h = (right - left) / n;
        for (int i = 0; i < n; i++) {
            prx[i] = fir.findx(y) * sec.findx(y); // z - coord jperesecheni
            y += hy;
        }
        //make fun by quadratic approximation of modified prx
        makefun(prx);
        // count and correct by interclass coefficients
        count();
        return 0;
    }

    //********************************************************

    /**
     * Change distribution by x = -x
     *
     * @return status
     */
    public int minus() {
        if (deltaFlag) {
            average = -average;
            left = right = average;
            mode = left;
            return 0;
        }
        if (SetFlag == 0) {
            return -1; // isn'ready atr set
        }

        double[] tem = new double[n + 1]; // temp array of dencity
        if (tem == null) {
            return -1;
        }

        average = -average;
        double p = -right;
        right = -left;
        left = p;
        int i;
        for (i = 0; i < n; i++) {
            tem[i] = den[n - i - 1]; // dencity are reversed !!!
        }
        for (i = 0; i < n; i++) {
            den[i] = tem[i]; // back to dencity
        }
        count(); // finish
        return 0; // succes
    }

    //********************************************************
    public int inverse() {
        // The density of 1 / X is f(1 / z) / z^2. Only supports with left > 0 are handled; any
        // other support returns -1.
        if (deltaFlag) {
            average = 1. / average;
            mode = right = left = average;
            return 0;
        }
        if (left > 0.) {
            double[] tem = new double[n + 1];
            if (tem == null) {
                return -1;
            }
            double rn, ln, hn, z, rz;
            rn = 1.0 / left;
            ln = 1.0 / right;
            hn = (rn - ln) / n;
            z = ln + 0.5 * hn;
            int i;
            // The new density is gathered into tem while left, right and h still describe the old
            // table, because fdens() reads them.
            for (i = 0; i < n; i++) {
                rz = 1. / z;
                tem[i] = fdens(rz) * rz * rz; // density of result distribution
                z += hn;
            }

            // The support maps to [1 / right, 1 / left]; for example, [2, 4] becomes [0.25, 0.5].
            right = rn;
            left = ln;
            h = hn;

            for (i = 0; i < n; i++) {
                den[i] = tem[i]; // back to dencity
            }
            count(); // finish
            return 0; // success
        } else {
            return -1;
        }
    }

    //********************************************************
    // default epsilon
    public int inverse(JRandom src) {
        return inverse(src, OPEPS);
    }

    /**
     * Inverting src distribution
     *
     * @param src source distribution
     * @param epsi support epsilon
     *
     * @return status
     */
    public int inverse(JRandom src, double epsi) {
        if (src.left > 0.) {
            // The tables are resized to src's size when their lengths differ.
            n = src.n;
            if (fun == null || fun.length != n) {
                fun = new double[n];
                den = new double[n + 1];
            }
            double[] tem = new double[n + 1];
            if (tem == null) {
                return -1;
            }
            double rn, ln, hn, z, rz;
            rn = 1.0 / src.left;
            ln = 1.0 / src.right;
            hn = (rn - ln) / n;
            z = ln + 0.5 * hn;
            int i;
            for (i = 0; i < n; i++) {
                rz = 1. / z;
                tem[i] = src.fdens(rz) * rz * rz;
                z += hn;
            }
            // new bounds
            right = rn;
            left = ln;
            h = hn;
            // rewrite density
            for (i = 0; i < n; i++) {
                den[i] = tem[i]; // back to dencity
            }
            count(); // finish
            return 0; // success
        } else {
            return -1; // error
        }
    }

    //********************************************************
    // default epsilon
    public int minus(JRandom src) {
        return minus(src, OPEPS);
    }

    /**
     * Minus src distribution
     *
     * @param src source distribution
     * @param epsi support epsilon
     *
     * @return status
     */
    public int minus(JRandom src, double epsi) {
        if (SetFlag == 0) {
            return -1; // isn'ready atr set
        }
        // src.den is read with this table's n, so src.n must be at least n.
        average = -src.average;
        left = -src.right;
        right = -src.left;
        for (int i = 0; i < n; i++) {
            den[i] = src.den[n - i - 1]; // dencity are reversed !!!
        }
        count(); // finish
        return 0; // succes
    }

    //********************************************************
    // default epsilon
    public int exponent(JRandom src) {
        return exponent(src, OPEPS);
    }

    /**
     * Find distribution of exp(src)
     *
     * @param src source distribution
     * @param epsi support epsilon
     *
     * @return status
     */
    public int exponent(JRandom src, double epsi) {
        double y;
        if (SetFlag == 0 || src.SetFlag == 0) {
            return -1; // isn'ready to assign
        }
        // The density of exp(X) is f(ln y) / y, sampled at cell centres.
        left = Math.exp(src.left);
        right = Math.exp(src.right);
        h = (right - left) / n;
        for (int i = 0; i < n; i++) {
            y = left + (i + 0.5) * h;
            den[i] = src.fdens(Math.log(y)) / y;
        }
        count(); // finish
        return 0; // success
    }

    //********************************************************
    // default epsilon
    public int logarithm(JRandom src) {
        return logarithm(src, OPEPS);
    }

    /**
     * Find distribution of log(src)
     *
     * @param src source distribution
     * @param epsi support epsilon
     *
     * @return status
     */
    public int logarithm(JRandom src, double epsi) {
        double y;
        if (SetFlag == 0 || src.SetFlag == 0) {
            return -1; // isn'ready atr set
        }
        // The density of ln X is f(e^y) * e^y. src.left must be positive, since Math.log gives
        // -Infinity at 0 and NaN below it.
        left = Math.log(src.left);
        right = Math.log(src.right);
        h = (right - left) / n;
        for (int i = 0; i < n; i++) {
            y = Math.exp(left + (i + 0.5) * h);
            den[i] = src.fdens(y) * y;
        }
        count(); // finish
        return 0; // success
    }

    //********************************************************
    public void shift(double x) {
        // Only bounds and moments move; den[] and fun[] are relative to left and stay valid.
        left += x;
        right += x;
        average += x;
        mode += x;
    }

    //********************************************************
    public void dilat(double x) {
        // Scaling by x > 0 stretches the support and divides den[] by x, so the area stays 1,
        // while fun[] keeps its per-cell values. A negative factor mirrors first and then scales
        // by -x; zero leaves the table unchanged.
        if (x > 0) {
            double p = 1. / x;
            left *= x;
            right *= x;
            h *= x;
            average *= x;
            mode *= x;
            dispersion *= (x * x);
            for (int i = 0; i < n; i++) {
                den[i] *= p; // normalization
            }
        } else if (x < 0.) {
            minus();
            dilat(-x);
        }
    }

    //********************************************************
    public int assign(JRandom r) {
        // Sizes must match; otherwise -1 is returned and this object is unchanged.
        if (SetFlag == 0 || r.SetFlag == 0 || n != r.n) {
            return -1; // uncorrect distribution or dimension
        }
        left = r.left;
        right = r.right;
        dispersion = r.dispersion;
        average = r.average;
        h = r.h; //step of table
        int i;
        for (i = 0; i < n; i++) {
            fun[i] = r.fun[i]; // sdf
        }
        for (i = 0; i <= n; i++) {
            den[i] = r.den[i]; // density
        }
        // count() runs before deltaFlag is copied, so it sees this object's previous flag, and a
        // former delta skips the recomputation.
        count(); // interclass correction by copying r.
        deltaFlag = r.deltaFlag;
        return 0;
    }

    /**
     * fully copy source distribution to this
     *
     * @param src source distribution
     * @return status
     */
    public int copy(JRandom src) {
        // Unlike assign(), nothing is recomputed here: mode and moments are taken as stored in
        // src.
        if (SetFlag == 0 || src.SetFlag == 0 || n != src.n) {
            return -1; // uncorrect distribution or dimension
        }
        left = src.left;
        right = src.right;
        average = src.average;
        dispersion = src.dispersion;
        mode = src.mode;
        h = src.h; //step of table
        int i;
        for (i = 0; i < n; i++) {
            fun[i] = src.fun[i]; // sdf
        }
        for (i = 0; i <= n; i++) {
            den[i] = src.den[i]; // density
        }
        deltaFlag = src.deltaFlag;
        return 0; // no correction by copying src.
    }

    //**********************************************************
    // weighted mixture of sdf's
    public int Mixer(int num, JRandom[] rar, double wes[]) {

        // Builds the weighted sum of sdf values over the union of the supports. num must be at
        // least 1 and no larger than rar or wes. The weights are used as given, and only fun[] is
        // written.
        left = rar[0].getleft();
        right = rar[0].getright();
        double pp;
        int i;
        for (i = 1; i < num; i++) {
            if ((pp = rar[i].getleft()) < left) {
                left = pp;
            }
            if ((pp = rar[i].getright()) > right) {
                right = pp;
            }
        }
        h = (right - left) / n;

        pp = left + 0.5 * h;
        for (int j = 0; j < n; j++) {
            double sum = 0.0;
            for (i = 0; i < num; i++) {
                sum += (wes[i] * rar[i].interp(pp));
            }
            fun[j] = sum;
            pp += h;
        }
        return 0;
    }

    //
    // normal distribution function, using table erfval of (2/sqrt(2*pi))* integral(0, x)(exp(-t*t/2)dt)
    public static double erfdist(double x) {
        int i;
        double zx;
        int sign;

        // Beyond five standard units the result saturates to 0 or 1.
        if (x > 5.) {
            return 1.;
        }
        if (x < -5.) {
            return 0.;
        }
        if (x > 0.) {
            sign = 1;
        } else if (x < 0.) {
            sign = -1;
            x = -x;
        } else {
            return 0.5;
        }
        // The table step is 0.02, so i = floor(50 * x) and the fraction within the step is (x -
        // 0.02 * i) * 50. For example, x = 1.013 gives i = 50 and a fraction of 0.65.
        i = (int) (50. * x);
        if (i == 250) {
            i -= 1; // keep i + 1 inside the table
        }
        zx = erfval[i] + (x - i * 0.02) * 50. * (erfval[i + 1] - erfval[i]); // 0 < zx < 1
        // The table covers only x >= 0; negative arguments use symmetry, giving 0.5 * (1 - zx).
        if (sign == 1) {
            return 0.5 * (1. + zx);// 0 < zx < 1
        } else {
            return 0.5 * (1. - zx);// 0 < zx < 1
        }
    }

    /**
     * Indexed by erfdist() with step 0.02 in x; at x = 5, index 250 is read as i + 1.
     */
    static final double[] erfval = {0.0000000000, 0.0159566274, 0.0319068736, 0.0478443652,
        0.0637627439, 0.0796556744, 0.0955168519, 0.1113400094, 0.1271189255, 0.1428474315,
        0.1585194186, 0.1741288450, 0.1896697430, 0.2051362260, 0.2205224947, 0.2358228439,
        0.2510316690, 0.2661434716, 0.2811528659, 0.2960545843, 0.3108434826, 0.3255145457,
        0.3400628920, 0.3544837788, 0.3687726063, 0.3829249218, 0.3969364242, 0.4108029668,
        0.4245205615, 0.4380853814, 0.4514937637, 0.4647422122, 0.4778273997, 0.4907461697,
        0.5034955382, 0.5160726946, 0.5284750035, 0.5407000047, 0.5527454141, 0.5646091238,
        0.5762892018, 0.5877838918, 0.5990916124, 0.6102109564, 0.6211406893, 0.6318797482,
        0.6424272396, 0.6527824382, 0.6629447839, 0.6729138801, 0.6826894909, 0.6922715380,
        0.7016600981, 0.7108553994, 0.7198578186, 0.7286678768, 0.7372862366, 0.7457136976,
        0.7539511926, 0.7619997838, 0.7698606582, 0.7775351238, 0.7850246045, 0.7923306364,
        0.7994548627, 0.8063990294, 0.8131649806, 0.8197546537, 0.8261700747, 0.8324133537,
        0.8384866801, 0.8443923175, 0.8501325995, 0.8557099246, 0.8611267519, 0.8663855960,
        0.8714890229, 0.8764396451, 0.8812401173, 0.8858931320, 0.8904014151, 0.8947677216,
        0.8989948315, 0.9030855459, 0.9070426827, 0.9108690729, 0.9145675568, 0.9181409804,
        0.9215921918, 0.9249240377, 0.9281393602, 0.9312409935, 0.9342317610, 0.9371144724,
        0.9398919204, 0.9425668787, 0.9451420989, 0.9476203084, 0.9500042080, 0.9522964696,
        0.9544997344, 0.9566166107, 0.9586496725, 0.9606014574, 0.9624744654, 0.9642711571,
        0.9659939529, 0.9676452315, 0.9692273286, 0.9707425366, 0.9721931031, 0.9735812305,
        0.9749090753, 0.9761787473, 0.9773923096, 0.9785517781, 0.9796591207, 0.9807162582,
        0.9817250630, 0.9826873600, 0.9836049262, 0.9844794909, 0.9853127361, 0.9861062964,
        0.9868617597, 0.9875806673, 0.9882645145, 0.9889147510, 0.9895327816, 0.9901199664,
        0.9906776218, 0.9912070212, 0.9917093951, 0.9921859327, 0.9926377818, 0.9930660502,
        0.9934718062, 0.9938560793, 0.9942198616, 0.9945641079, 0.9948897371, 0.9951976328,
        0.9954886443, 0.9957635876, 0.9960232459, 0.9962683710, 0.9964996838, 0.9967178751,
        0.9969236072, 0.9971175137, 0.9973002015, 0.9974722507, 0.9976342160, 0.9977866276,
        0.9979299915, 0.9980647910, 0.9981914870, 0.9983105191, 0.9984223060, 0.9985272469,
        0.9986257215, 0.9987180914, 0.9988047003, 0.9988858752, 0.9989619264, 0.9990331490,
        0.9990998228, 0.9991622133, 0.9992205725, 0.9992751389, 0.9993261386, 0.9993737858,
        0.9994182829, 0.9994598217, 0.9994985833, 0.9995347389, 0.9995684503, 0.9995998700,
        0.9996291422, 0.9996564028, 0.9996817798, 0.9997053939, 0.9997273589, 0.9997477817,
        0.9997667629, 0.9997843974, 0.9998007741, 0.9998159766, 0.9998300835, 0.9998431684,
        0.9998553007, 0.9998665451, 0.9998769624, 0.9998866097, 0.9998955402, 0.9999038040,
        0.9999114477, 0.9999185150, 0.9999250469, 0.9999310813, 0.9999366541, 0.9999417984,
        0.9999465453, 0.9999509238, 0.9999549608, 0.9999586815, 0.9999621092, 0.9999652659,
        0.9999681717, 0.9999708455, 0.9999733049, 0.9999755661, 0.9999776444, 0.9999795536,
        0.9999813070, 0.9999829165, 0.9999843933, 0.9999857480, 0.9999869900, 0.9999881283,
        0.9999891711, 0.9999901261, 0.9999910003, 0.9999918002, 0.9999925318, 0.9999932007,
        0.9999938121, 0.9999943706, 0.9999948807, 0.9999953462, 0.9999957711, 0.9999961586,
        0.9999965119, 0.9999968338, 0.9999971272, 0.9999973943, 0.9999976374, 0.9999978587,
        0.9999980599, 0.9999982429, 0.9999984091, 0.9999985602, 0.9999986974, 0.9999988219,
        0.9999989348, 0.9999990373, 0.9999991302, 0.9999992144, 0.9999992907, 0.9999993598,
        0.9999994223};

    // ***************************** binary search function **************************************
// binary search of s in sorted x
// return: -1 for s < x[0]; n-1 for s >= x[n-1]; else s in [x[i], x[i+1]), i= 0,..n-2
    public static int quick_sort(int n, double s, double x[]) {

        // x must be sorted ascending, with n >= 1. For example, n = 8, x = 0..7 and s = 5.5 probe
        // indices 4, 6 and 5 and return 5.
        int i, gap;
        int low = 0;
        gap = n / 2;
        int high = n - 1;
        if (s < x[0]) {
            return -1;
        }
        if (s >= x[n - 1]) {
            return n - 1;
        }
        do { // in this area have node x=s
            i = low + gap; /* Determine the probe position.      */

            if (s < x[i]) {
                high = i;    /* In lower part of table             */
            } else {
                low = i;    /* In upper part of table             */
            }
            gap = (gap + 1) / 2;    /* Reset gap                          */
        } while (high > low + 1);
        return low;
    }

    /**
     * quick float sort
     *
     * @param n full size
     * @param s argument
     * @param x float array of values
     *
     * @return index or -1/n-1
     */
    public static int quick_sort(int n, float s, float x[]) {

        // Same rules as the double version: x sorted ascending and n >= 1.
        int i, gap;
        int low = 0;
        gap = n / 2;
        int high = n - 1;
        if (s < x[0]) {
            return -1;
        }
        if (s >= x[n - 1]) {
            return n - 1;
        }
        do { // in this area have node x=s
            i = low + gap; /* Determine the probe position.      */

            if (s < x[i]) {
                high = i;    /* In lower part of table             */
            } else {
                low = i;    /* In upper part of table             */
            }

            gap = (gap + 1) / 2;    /* Reset gap                          */
        } while (high > low + 1);
        return low;
    }

    // for 3 points    
    public static double Lagrange(double t, double x[], double y[]) {
        // The three x values must be distinct; equal values divide by zero.
        double result = y[0] * (t - x[1]) * (t - x[2]) / ((x[0] - x[1]) * (x[0] - x[2]));
        result += (y[1] * (t - x[0]) * (t - x[2]) / ((x[1] - x[0]) * (x[1] - x[2])));
        result += (y[2] * (t - x[0]) * (t - x[1]) / ((x[2] - x[0]) * (x[2] - x[1])));
        return result;
    }

    //****************** Axis *******************
    // Create x[] table for n axis ;  return n or -1 if error
    public static int make_axis(double begin, double end, double x[]) {
        // Picks a round step: the range is scaled by powers of ten into [1, 10], then a step of
        // 0.2, 0.25, 0.5, 1 or 2 units is chosen. For example, 0 .. 37 scales to 3.7 with factor
        // 10, giving step 5, ticks 0, 5, ..., 35 and a return of 8. x must have room for every
        // tick.
        int n = 0;
        double dx = end - begin;
        double cf = 1.;
        double dh;

        if (end <= begin) {
            return -1; //uncorrect table
        }
        if (dx > 10) {
            while (dx > 10) {
                dx *= 0.1;
                cf *= 10.;
            }
        } else if (dx < 1.) {
            while (dx < 1.) {
                dx *= 10.; //dx > 1 !!!
                cf *= 0.1;
            }
        }
        if (dx < 1.5) {
            dh = 0.2;
        } else if (dx < 2.) {
            dh = 0.25;
        } else if (dx < 4.) {
            dh = 0.5;
        } else if (dx < 8.) {
            dh = 1.;
        } else {
            dh = 2.;
        }
        dx = cf * dh; // axis step
        dh = dx * Math.ceil(begin / dx); // first axis value

        do {
            x[n] = dh;
            n += 1;
            dh += dx;
        } while (dh <= end);

        return n;
    }

}
