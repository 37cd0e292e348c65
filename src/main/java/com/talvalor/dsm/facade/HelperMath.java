/*
 * Computes consistency measures for a square comparison matrix by power iteration. coratio calls
 * coindex, which seeds an all-ones vector and calls maxEigen. maxEigen runs mult, normvec and
 * scalarpro in a loop, then unitnorm, and overwrites the caller's vector with the eigenvector
 * estimate scaled so its entries sum to 1.
 */
package com.talvalor.dsm.facade;

public class HelperMath {

	public static double maxEigen(double[] x, double[][] m) {
		int n = x.length;
		int it;
		int N = 10;
		double aeps = 1.0E-6;

		// Ten warm-up steps of multiply then normalize, with no convergence check.
		for (it = 0; it < N; it++) {
			mult(x, m);
			normvec(x);
		}

		double[] y = new double[n];
		it = 0;

		for (int i = 0; i < n; i++) {
			y[i] = x[i];
		}

		mult(y, m);

		// The Rayleigh quotient x·Mx / x·x estimates the eigenvalue; y holds the product so x
		// stays the current iterate.
		double lprev = scalarpro(x, y) / scalarpro(x, x);
		double lambda;

		mult(x, m);
		normvec(x);

		for (int i = 0; i < n; i++) {
			y[i] = x[i];
		}

		mult(y, m);

		lambda = scalarpro(x, y) / scalarpro(x, x);

		// At most 20 further steps, stopping early once two successive estimates differ by no more
		// than 1e-6.
		while (it < 2 * N && Math.abs(lambda - lprev) > aeps) {
			lprev = lambda;

			mult(x, m);
			normvec(x);

			for (int i = 0; i < n; i++) {
				y[i] = x[i];
			}

			mult(y, m);

			lambda = scalarpro(x, y) / scalarpro(x, x);
			it++;
		}

		for (int i = 0; i < n; i++) {
			y[i] = x[i];
		}

		mult(y, m);

		lambda = scalarpro(x, y) / scalarpro(x, x);
		// The vector handed back through x is M·x scaled to sum 1, not the unit-length iterate.
		unitnorm(y);

		for (int i = 0; i < n; i++) {
			x[i] = y[i];
		}

		return lambda;
	}

	// Нормировка вектора х(vii=1).
	public static void unitnorm(double[] x) {
		int n = x.length;
		double s = 0;
		for (int i = 0; i < n; i++) {
			s += x[i];
		}

		// A zero or negative sum leaves the vector unscaled.
		if (s > 0) {
			for (int i = 0; i < n; i++) {
				x[i] = x[i] / s;
			}
		}

		return;
	}

	// Нормировка вектора (std=1).
	public static void normvec(double[] x) {
		int n = x.length;
		double s = 0;

		for (int i = 0; i < n; i++) {
			s += x[i] * x[i];
		}

		s = Math.sqrt(s);

		if (s > 0) {
			// Dividing by minus the length when x[0] is negative gives unit length with a
			// non-negative first entry, so the iterate's sign cannot flip between steps.
			if (x[0] < 0) {
				s = -s;
			}

			for (int i = 0; i < n; i++) {
				x[i] = x[i] / s;
			}
		}
	}

	// Скалярное произведение.
	public static double scalarpro(double[] x, double[] y) {
		int n = x.length;
		double res = 0;

		for (int i = 0; i < n; i++) {
			res += x[i] * y[i];
		}

		return res;
	}

	// Умножение матрицы на вектор.
	public static void mult(double[] x, double[][] a) {
		int n = x.length;
		double y;
		// Results go to a temporary array first so every row still reads the unchanged input; the
		// matrix must be at least n by n.
		double[] s = new double[n];

		for (int i = 0; i < n; i++) {
			y = 0;

			for (int j = 0; j < n; j++) {
				y += a[i][j] * x[j];
			}

			s[i] = y;
		}

		for (int i = 0; i < n; i++) {
			x[i] = s[i];
		}

		return;
	}

	// Коэффициент консистентности.
	public static double coindex(double[][] a) {
		double res = 0;
		int n = a.length;

		// An empty or 1×1 matrix is reported as 1.
		if (n < 2) {
			return 1;
		}

		double[] x = new double[n];

		for (int i = 0; i < n; ++i) {
			x[i] = 1;
		}

		res = maxEigen(x, a);

		// Example: a 3×3 matrix of all ones has largest eigenvalue 3, giving (3 − 3) / 2 = 0.
		return (res - n) / (n - 1);
	}

  	// Отношение согласованности.
  	public static double coratio(double[][] a) {
    	int n = a.length;
    	double r = 0;

    	// Fewer than three items gives 0 without computing an eigenvalue.
    	if (n < 3) {
      		return 0;
   	 	} else if (n >= 9) {
      		// Linear past 8 items: n = 10 gives 1.45 + 0.04 = 1.49.
      		r = 1.45 + 0.04 * (n - 9);
    	} else {
      		switch (n) {
      		case 3:
        		r = 0.52;

        		break;
      		case 4:
        		r = 0.89;

        		break;
      		case 5:
        		r = 1.11;

        		break;
      		case 6:
        		r = 1.25;

        		break;
      		case 7:
        		r = 1.35;

        		break;
      		case 8:
        		r = 1.4;

        		break;
      		}
    	}

    	// Negative ratios are clamped to 0.
    	return Math.max(0, coindex(a) / r);
  	}
	
}
