package valletia.core.math;

import valletia.core.AlphaCut;
import valletia.core.FuzzyNumber;
import valletia.core.PiecewiseFuzzyNumber;
import valletia.core.Point;
import valletia.core.exceptions.InvalidFuzzyNumberException;

import java.util.Arrays;
import java.util.Vector;

/**
 * Helpers for working at alpha levels: conversion, level sets, cuts, and rebuilding from cuts.
 */
public class FuzzyNumberUtils {
	/**
	 * Converts array of fuzzy numbers to array of piecewise fuzzy numbers
	 */
	final static PiecewiseFuzzyNumber[] convertToPiecewise(
			FuzzyNumber[] inputArgs) {
		// Piecewise inputs are stored by reference, so the result shares those objects with
		// inputArgs.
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

	/**
	 * Get decomposition levels: dl evenly spaced levels plus the levels of
	 * all points of the input fuzzy numbers, sorted ascending
	 */
	final static double[] getDecompositionLevels(PiecewiseFuzzyNumber[] inputArgs, int dl) {
		// dl must be at least 2. With dl=1 the single level is 0/0, which is NaN, and with dl=0 no
		// even levels are added. For example, dl=3 gives 0, 0.5, 1, and a point at 0.25 then sorts
		// to 0, 0.25, 0.5, 1.
		Vector<Double> levels = new Vector<Double>();
		// collect all dl levels
		for (int j = 0; j < dl; j++) {
			levels.add(1.0 * j / (dl - 1));
		}
		// collect levels of all points from all input fuzzy numbers
		for (int i = 0; i < inputArgs.length; i++) {
			PiecewiseFuzzyNumber arg = inputArgs[i];
			Vector<Point> points = arg.getPoints();
			for (int j = 0; j < points.size(); j++) {
				Point p = points.get(j);
				// contains uses exact Double equality, so levels that differ only by rounding are
				// both kept.
				if (!levels.contains(p.y)) {
					levels.add(p.y);
				}
			}
		}
		// convert array from Vector<Double> to double[]
		double[] levelsArray = new double[levels.size()];
		for (int i = 0; i < levels.size(); i++) {
			levelsArray[i] = levels.get(i);
		}
		// sort array
		Arrays.sort(levelsArray);
		return levelsArray;
	}
	
	/**
	 * Get dl evenly spaced decomposition levels from 0 to 1
	 */
	final static double[] getDecompositionLevels(int dl) {
		// dl below 2 gives the same NaN or empty result as the overload above.
		double[] levels = new double[dl];
		// collect all dl levels
		for (int j = 0; j < dl; j++) {
			levels[j] = 1.0 * j / (dl - 1);
		}
		return levels;
	}

	/**
	 * Calculates alpha-cuts at levels alpha for each piecewise function in args.
	 * 
	 * @param args
	 *            array of piecewise fuzzy numbers
	 * @param levels
	 *            list of alpha levels
	 * @return alpha-cuts at levels represented by resultant array of alpha cut
	 *         intervals
	 */
	final static AlphaCut[][] getAlphaCutsForEachArgument(
			PiecewiseFuzzyNumber[] args, double[] levels) {
		int argsCount = args.length;
		int dl = levels.length;
		// cuts[i][j] is the cut of argument i at levels[j].
		AlphaCut[][] cuts = new AlphaCut[argsCount][dl];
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
	 * Creates piecewise function from alpha cuts at levels.
	 * <p>
	 * 
	 * @param intervals
	 *            alpha cuts (array of intervals)
	 * @param levels
	 *            array of alpha cuts levels, should be the same as
	 *            <i>intervals</i> size
	 * @return piecewise function without end points
	 */
	final static PiecewiseFuzzyNumber getFuzzyNumberFromAlphaCuts(
			AlphaCut[] intervals, double[] levels) {
		// intervals and levels are parallel arrays with levels ascending. Left ends go bottom-up,
		// then right ends top-down, so each level gives two points. For example, cuts [0,4] at 0
		// and [1,2] at 1 give (0,0), (1,1), (2,1), (4,0).
		int dl = levels.length;
		Vector<Point> points = new Vector<Point>();
		// construct ascending part
		for (int i = 0; i < dl; i++) {
			double left = intervals[i].getLeft();
			points.add(new Point(left, levels[i]));
		}
		// construct descending part
		for (int i = dl - 1; i >= 0; i--) {
			double right = intervals[i].getRight();
			points.add(new Point(right, levels[i]));
		}
		try {
			return new PiecewiseFuzzyNumber(points);
		} catch (InvalidFuzzyNumberException e) {
			throw new AssertionError(
					"PiecewiseFuzzyNumber.sum caught InvalidFuzzyNumberException what is unacceptable. Review source code.");
		}
	}
	
	/**
	 * Decompose fn into set of fuzzy numbers where inside every fuzzy number
	 * cutting horizontal line from 0 to 1 has one or more of the following
	 * features:
	 * <ul><li> intersecting the fuzzy number only once</li>
	 * <li> overlapping all or part of the fuzzy number</li>
	 * </ul>
	 * Splitting goes through alpha cuts at 0 and 1. <p>
	 * It assumes that alpha cuts from 0 to 1 define monotony of the
	 * function.
	 * @param arg fuzzy number
	 * @return array of fuzzy numbers inside them cutting horizontal line ranging from 0 to 1 has constant monotony
	 */
	final static PiecewiseFuzzyNumber[] splitIntoIntervalsOfConstantMonotony(
			PiecewiseFuzzyNumber arg) {
		// Splits into a rising piece, a flat core piece and a falling piece. Each closes with a
		// vertical edge at the core boundary. For trapezoid (0,2,4,8): (0,0),(2,1),(2,0); then
		// (2,0),(2,1),(4,1),(4,0); then (4,0),(4,1),(8,0).
		try {
			Vector<PiecewiseFuzzyNumber> intervals = new Vector<PiecewiseFuzzyNumber>();
			AlphaCut cut0 = arg.getAlphaCut(0);
			AlphaCut cut1 = arg.getAlphaCut(1);
			// low values
			Vector<Point> points = new Vector<Point>();
			points.add(new Point(cut0.getLeft(), 0));
			points.add(new Point(cut1.getLeft(), 1));
			points.add(new Point(cut1.getLeft(), 0));
			PiecewiseFuzzyNumber fn = new PiecewiseFuzzyNumber(points);
			intervals.add(fn);
			// top (if exists)
			if (cut1.getLeft() != cut1.getRight()) {
				points = new Vector<Point>();
				points.add(new Point(cut1.getLeft(), 0));
				points.add(new Point(cut1.getLeft(), 1));
				points.add(new Point(cut1.getRight(), 1));
				points.add(new Point(cut1.getRight(), 0));
				fn = new PiecewiseFuzzyNumber(points);
				intervals.add(fn);
			}
			// high values
			points = new Vector<Point>();
			points.add(new Point(cut1.getRight(), 0));
			points.add(new Point(cut1.getRight(), 1));
			points.add(new Point(cut0.getRight(), 0));
			fn = new PiecewiseFuzzyNumber(points);
			intervals.add(fn);
			// convert to PiecewiseFuzzyNumber[]
			PiecewiseFuzzyNumber[] result = new PiecewiseFuzzyNumber[intervals
					.size()];
			intervals.toArray(result);
			return result;
		} catch (InvalidFuzzyNumberException e) {
			throw new AssertionError(
					"FuzzyNumberUtils.splitIntoIntervalsOfConstantMonotony caught InvalidFuzzyNumberException what is unexpected. Check source code");
		}
	}
}
