package com.talvalor.dsmlib4.utils;

/**
 * Helpers for square pairwise-comparison matrices. Each method assumes the matrix is n×n with n
 * equal to the vector length.
 */
public class LAUtils {
	
	/**
	 * Возвращает максимальное собственное число, собственный вектор будет записан в x.
	 * Значения x на входе не имеют значения.
	 */
	public static double maxEigen(double[] x, double[][] m) {
		int n = x.length;
		int N = 10;
		double aeps = 1.e-6;
		int k;
		// Ten power-iteration steps run unconditionally before any convergence check. An all-zero
		// x stays zero, and the quotients below become 0/0 = NaN.
		for (k = 0; k < N; k++) {
			mult(x, m);
			normvec(x);
		}
		k = 0;
		double[] y = new double[n];
		for (int i = 0; i < n; i++)
			y[i] = x[i];
		mult(y, m);
		// Rayleigh quotient x·Mx / x·x, the eigenvalue estimate for the current x.
		double lprev = scalarpro(x, y) / scalarpro(x, x);
		mult(x, m);
		normvec(x);
		for (int i = 0; i < n; i++)
			y[i] = x[i];
		mult(y, m);
		double lambda = scalarpro(x, y) / scalarpro(x, x);
		// Stops when the estimate changes by at most 1e-6, or after 2N = 20 more steps even if it
		// has not converged.
		while (k < 2 * N && Math.abs(lambda - lprev) > aeps) {
			lprev = lambda;
			mult(x, m);
			normvec(x);
			for (int i = 0; i < n; i++)
				y[i] = x[i];
			mult(y, m);
			lambda = scalarpro(x, y) / scalarpro(x, x);
			k++;
		}
		for (int i = 0; i < n; i++)
			y[i] = x[i];
		mult(y, m);
		lambda = scalarpro(x, y) / scalarpro(x, x);
		// The returned vector is M·x scaled to sum 1, so it reads as weights. The scaling happens
		// only if the sum is positive.
		unitnorm(y);
		for (int i = 0; i < n; i++)
			x[i] = y[i];
		return lambda;
	}

    public static void unitnorm(double[] x) {
        int n = x.length;
        double s = 0;
        for (int i = 0; i < n; i++) {
            s += x[i];
        }
        // A vector whose sum is zero or negative is left unchanged.
        if (s > 0) {
            for(int i = 0; i < n; i++)
                x[i] /= s;
        }

    }
    
	// Нормировка вектора x
	public static void normvec(double[] x)
	{
		int n = x.length;
		int i ;
		double s = 0;
		for(i = 0; i < n; i++)
			s += (x[i]*x[i]);
		s = Math.sqrt(s);
		if (s > 0) {
			// Flips the sign so the first component is positive. This keeps successive iterates
			// pointing the same way. If x[0] is 0, no flip happens.
			if (x[0] < 0) s = -s;
			for (i = 0; i < n; i++)
				x[i] /= s;
		}
	}


	// Скалярное произведение
	public static double scalarpro(double[] x, double[] y)
	{
		// Length is taken from x. y must be at least as long.
		int n = x.length;
		int i ;
		double res = 0;
		for(i = 0; i < n; i++)
			res += x[i] * y[i];
		return res;
	}
	
	// a * x = s
	public static void mult(double[] x, double[][] a) {
		int n = x.length;
		// Results go to a temporary array because every row still reads the original x. Writing in
		// place would corrupt later rows.
		double[] s = new double[n];
		for(int i = 0; i < n; i++) {
	        double y = 0;
	        for (int j = 0; j < n; j++) {
	            y += a[i][j] * x[j];
	        }
	        s[i] = y;
		}
		for (int i = 0; i < n; i++)
			x[i] = s[i];
	}

	/**
	 * Вычисление индекса согласованности
	 */
	public static double coindex(double[][] a) {
	    double res = 0;
		int n = a.length;
		// With fewer than two items this returns 1.0, not 0.
		if (n < 2) return 1.0;
        double[] x = new double[n];
        for (int i = 0; i < n; i++)
            x[i] = 1.0;
        res = LAUtils.maxEigen(x, a);
        // (λmax − n)/(n − 1). For example, a perfectly consistent 3×3 matrix has λmax = 3, giving
        // 0.
        return (res - n) / (n - 1);
	}

	/**
     * Метод добавляет строку и столбец в матрицу парных сравнений в позицию 'ai' 
     * и заполняет её единицами. 
     * Все граничные условия проверяются, 0 <= ai <= pwMatrix.length, иначе - null.
     * <p>
     * Если pwMatrix null, то считается, что это - начало построения матрицы.
     * Возвращается матрица 1x1 с единицей в угле.
     * <p/>
	 * @param ai индекс позиции, в которую надо вставить блок единиц
	 * @param pwMatrix исходная матрица
	 * @return исходная матрица, расширенная еще на один блок единиц
	 */
    public static double[][] insertNewRowCol(int ai, double[][] pwMatrix) {
        
        // предусматривается, что pwMatrix void для первой переменной
        if (pwMatrix == null) {
            double[][] tm = new double[1][1];
            tm[0][0] = 1.0;
            return tm;
        }
        
        int sz = pwMatrix.length;        
        if (ai < 0 || ai > sz) {
            return null;
        }
        
        // Builds a new matrix, and the input is not modified. Old index i maps to i + 1 when i >=
        // ai. For example, with sz = 2 and ai = 1, old (0,1) moves to (0,2).
        double[][] tm = new double[sz + 1][sz + 1];
        
        // копируем первые строки
        for (int i = 0; i < ai; i++) {
            for (int j = 0; j < ai; j++) {
                tm[i][j] = pwMatrix[i][j];
            }
            for (int j = ai; j < sz; j++) {
                tm[i][j + 1] = pwMatrix[i][j];
            }
        }
        
        // копируем последние строки
        for (int i = ai; i < sz; i++) {
            for (int j = 0; j < ai; j++) {
                tm[i + 1][j] = pwMatrix[i][j];
            }
            for (int j = ai; j < sz; j++) {
                tm[i + 1][j + 1] = pwMatrix[i][j];
            }
        }
        
        // вставляем единицы 
        for (int i = 0; i <= sz; i++) {
            // Fills all of row and column ai with 1, including the diagonal, so the new item
            // starts equal to every other.
            tm[ai][i] = 1.0;
            tm[i][ai] = 1.0;
        }
        
        return tm;
    }

    /**
     * Метод удаляет строку и столбец в матрице парных сравнений в позиции 'ai'. 
     * Все граничные условия проверяются, 0 <= ai < pwMatrix.length,
     * иначе - null.
     * <p>
     * Если pwMatrix null или содержит не более одной строки, возвращается null.
     * <p/>
     * @param ai индекс позиции, столбец по которой нужно удалить
     * @param pwMatrix исходная матрица
     * @return новая матрица без заданной строки и столбца
     */
    public static double[][] removeRowCol(int ai, double[][] pwMatrix) {
        
        double[][] tm = null;
        if (pwMatrix == null) {
            return null;
        }
        
        int sz = pwMatrix.length;
        if (sz <= 1) {
            return null;
        }
        
        if (ai < 0 || ai >= sz) {
            return null;
        }
        
        // Old index i + 1 maps to i when i >= ai. For example, with sz = 3 and ai = 1, old (2,2)
        // becomes (1,1) and old (0,2) becomes (0,1).
        tm = new double[sz - 1][sz - 1];

        // копируем верхний левый угол
        for (int i = 0; i < ai; i++) {
            for (int j = 0; j < ai; j++) {
                tm[i][j] = pwMatrix[i][j];
            }
        }

        // копируем верхний правый угол
        for (int i = 0; i < ai; i++) {
            for (int j = ai; j < sz - 1; j++) {
                tm[i][j] = pwMatrix[i][j + 1];
            }
        }

        // копируем нижний левый угол
        for (int i = ai; i < sz - 1; i++) {
            for (int j = 0; j < ai; j++) {
                tm[i][j] = pwMatrix[i + 1][j];
            }
        }

        // копируем нижний правый угол
        for (int i = ai; i < sz - 1; i++) {
            for (int j = ai; j < sz - 1; j++) {
                tm[i][j] = pwMatrix[i + 1][j + 1];
            }
        }

        return tm;
    }

}
