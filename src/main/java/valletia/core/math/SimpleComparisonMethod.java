/*
 * Gives a degree from 0 to 1 of how far the first fuzzy number lies above the second. Both numbers
 * are converted to piecewise form, cut at shared alpha levels, and the cut pairs are then compared
 * level by level.
 */
package valletia.core.math;

import valletia.core.AlphaCut;
import valletia.core.FuzzyNumber;
import valletia.core.PiecewiseFuzzyNumber;

public class SimpleComparisonMethod
{
	public static double  compare(FuzzyNumber fn1, FuzzyNumber fn2, int dl)
	{
		if(dl < 2) dl = 2;
		
		FuzzyNumber fns[] = {fn1, fn2};
		PiecewiseFuzzyNumber[] args = FuzzyNumberUtils.convertToPiecewise(fns);
		
		double[] alp = FuzzyNumberUtils.getDecompositionLevels(args, dl);		
		// The count is taken from the returned levels, not from the request.
		dl = alp.length;

		AlphaCut[][] acs = FuzzyNumberUtils.getAlphaCutsForEachArgument(args, alp);

		double alphaRes = getMembershipDegreeByAlphaCuts(acs[0], acs[1]);

		return alphaRes;
	}
	
	private static final double getMembershipDegreeByAlphaCuts(AlphaCut[] acs1, AlphaCut[] acs2)
	{
		// The cuts at index 0 settle the disjoint cases early: the first number wholly to the left
		// gives 0, and wholly to the right gives 1.
		if(acs1[0].getRight() < acs2[0].getLeft())
		{
			return 0;
		}
		if(acs1[0].getLeft() > acs2[0].getRight())
			return 1;
		
		int dl = acs1.length;
		
		double s1 = 0.0, s2 = 0.0;
		
		double a1 = 0.0, a2 = 0.0, b1 = 0.0, b2 = 0.0, a1_len = 0.0, a2_len = 0.0;
		
		double p = 0.0;
		
		// average of the per-level degrees, weighted by the product of both cut widths
		for(int i=0;i<dl;i++)
		{
			a1 = acs1[i].getLeft();
			a2 = acs1[i].getRight();
			
			b1 = acs2[i].getLeft();
			b2 = acs2[i].getRight();
			
			a1_len = a2 - a1;
			a2_len = b2 - b1;
			
			// For example, [1,3] against [2,4] gives (3-2)/(2+2) = 0.25. Two zero-width cuts give
			// 0/0 = NaN, which is set to 0 below.
			p = (a2-b1)/(b2-b1+a2-a1);

			if(p > 1) p = 1;

			if(p < 0 || Double.isNaN(p)) p = 0;
			
			s1 += a1_len*a2_len*p;
			s2 += a1_len*a2_len;
		}

		double t = s1/s2;
		return t;
	}
}
