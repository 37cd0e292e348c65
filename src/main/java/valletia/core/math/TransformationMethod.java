/*
 * Maps a function over fuzzy arguments by evaluating it on crisp endpoint combinations of their
 * alpha cuts. The levels of all arguments, plus any extra levels the function asks for, are cut.
 * Each argument's bounds are laid out in a grid of 2^n columns, and the function runs on every
 * column at each level. The per-level min and max, kept nested, become the result's cuts.
 */
package valletia.core.math;

import valletia.core.AlphaCut;
import valletia.core.ArrayUtils;
import valletia.core.FuzzyNumber;
import valletia.core.PiecewiseFuzzyNumber;

import java.util.Arrays;
import java.util.Vector;

public class TransformationMethod
{
	public static final PiecewiseFuzzyNumber calculate(FuzzyNumber[] fns, MathFunction f, int dl)
	{
		if(dl < 2) dl = 2;
		
		PiecewiseFuzzyNumber[] args = FuzzyNumberUtils.convertToPiecewise(fns);
		
		double[] alp = FuzzyNumberUtils.getDecompositionLevels(args, dl);
		
		// Extra levels are merged in before cutting, so every argument is cut at them too.
		alp = getAdditionalLevelsFromFunction(alp, f);
		
		dl = alp.length;

		AlphaCut[][] acs = FuzzyNumberUtils.getAlphaCutsForEachArgument(args, alp);
		
		int n = args.length;
		// There is one column per left/right choice for each argument, so three arguments give 8
		// columns.
		double d = Math.pow(2.0, n);
		int nc = new Double(d).intValue();
		
		double args_arr[][][] = new double[n][dl][nc];
		
		for(int i=0;i<n;i++)
		{
			PiecewiseFuzzyNumber pfn = args[i];
			
			args_arr[i] = getInputArraysForArgument(pfn, i, n, acs[i], dl);
		}
		
		// Rows follow the levels in alp, and columns follow the endpoint combinations.
		double[][] res_arrs = calculateCrispModel(args_arr, f, dl, nc);
		
		
		
		AlphaCut res[] = getOutputIntervals(res_arrs, alp);
		
		PiecewiseFuzzyNumber result = FuzzyNumberUtils.getFuzzyNumberFromAlphaCuts(res, alp);
		return result;
	}
	
	private static final double[] getAdditionalLevelsFromFunction(double[] alp, MathFunction f) 
	{
		double[] addLevels = f.getAdditionalLevels();
		
		if(addLevels.length > 0)
		{
			Vector<Double> vec = new Vector<Double>();
			for(int i=0;i<alp.length;i++)
			{
				vec.add(alp[i]);
			}
			
			for(double y : addLevels)
			{
				// Duplicates are dropped by value, and then the merged list is sorted ascending.
				if(!vec.contains(y)) vec.add(y);
			}
			
			double[] ret = new double[vec.size()];
			for(int i=0;i<vec.size();i++)
			{
				ret[i] = vec.get(i);
			}

			Arrays.sort(ret);
			
			return ret;			
		}
		else return alp;
	}
	
	// Lays out the cut bounds so that, across all arguments, every column is one
	// combination of left/right endpoints (blocks of 2^(n-argNum-1) repeated 2^argNum times).
	private static final double[][] getInputArraysForArgument(PiecewiseFuzzyNumber arg, int argNum, int n, AlphaCut[] acs, int dl)
	{
		double d = Math.pow(2.0, argNum);
		int p2 = new Double(d).intValue();

		double d2 = Math.pow(2.0, n-argNum-1);
		int p3 = new Double(d2).intValue();
		
		// With n=2, argument 0 gets L,L,R,R and argument 1 gets L,R,L,R, so the columns pair
		// (L,L),(L,R),(R,L),(R,R).
		int nc = p2*2*p3;
		
		double arr[][] = new double[dl][nc];

		for(int i = 0;i<dl;i++)
		{
			double _arr[] = new double[nc];
			
			for(int k=0;k<p2;k++)
			{
				double t = acs[i].getLeft();
				
				for(int j=0;j<p3;j++)
				{
					_arr[k*(p3 + p3) + j] = t;
				}
				
				t = acs[i].getRight();
				for(int j=0;j<p3;j++)
				{
					_arr[k*(p3 + p3) + p3 + j] = t;
				}
			}
			
			arr[i] = _arr;
		}
		
		return arr;
	}
	
	private static final double[][] calculateCrispModel(double[][][] args_arr, MathFunction f, int dl, int nc)
	{
		int n = args_arr.length;
		
		double[] fu_args = new double[n];

		double rez_arr[][] = new double[dl][nc];

		for(int i = 0;i<dl;i++)
		{
			double _arr[] = new double[nc];

			for(int z=0;z<nc;z++)
			{

				for(int j=0;j<n;j++)
				{
					
					// Column z of every argument forms one crisp input, and the same array is
					// refilled before each call to f.
					fu_args[j] = args_arr[j][i][z];
				}
				
				_arr[z] = f.calculate(fu_args);
			}
			
			rez_arr[i] = _arr;
		}
		
		return rez_arr;
	}
	
	// Walks from the top level down, widening the bounds so the output cuts stay nested.
	private static final AlphaCut[] getOutputIntervals(double[][] res_arrs, double[] alp)
	{
		int dl = alp.length;
		
		AlphaCut ret[] = new AlphaCut[dl];
		
		// The last row is taken as the top cut and labelled level 1.0, whatever its value in alp.
		double x0 = ArrayUtils.min(res_arrs[dl-1]);
		double x1 = ArrayUtils.max(res_arrs[dl-1]);
		
		ret[dl-1] = new AlphaCut(x0, x1, 1.0);
		
		for(int i=dl - 2;i>=0;i--)
		{
			double x2 = ArrayUtils.min(res_arrs[i]);
			if(x2 < x0) x0 = x2;
			
			double x3 = ArrayUtils.max(res_arrs[i]);
			if(x3 > x1) x1 = x3;
			
			ret[i] = new AlphaCut(x0, x1, alp[i]);
		}
		
		return ret;
	}	
}
