/*
 * Holds a crisp value as a fuzzy number: arithmetic with another singleton stays crisp, while
 * arithmetic with any other fuzzy number converts this to a one-point piecewise number and
 * delegates to it. All four defuzzifications return the value itself.
 */
package valletia.core;

import valletia.core.exceptions.InvalidFuzzyNumberException;

import java.util.Vector;

/**
 * Crisp value as a fuzzy number: membership 1 at the value only.
 */
public class SingletonFuzzyNumber extends FuzzyNumber {
	protected double top = 0;

	public SingletonFuzzyNumber(double top) {
		this.top = top;
	}

	public double getTop() {
		return top;
	}

	public FuzzyNumber sum(FuzzyNumber fn) {
		if (fn instanceof SingletonFuzzyNumber) {
			return new SingletonFuzzyNumber(top + ((SingletonFuzzyNumber) fn).getTop());
		} else {
			// Converted first, so the piecewise arithmetic handles the mixed case.
			return this.convertToPiecewise().sum(fn);
		}
	}

	public FuzzyNumber sub(FuzzyNumber fn) {
		if (fn instanceof SingletonFuzzyNumber) {
			return new SingletonFuzzyNumber(top - ((SingletonFuzzyNumber) fn).getTop());
		} else {
			// This stays the left operand, so the result is top minus fn, not the reverse.
			return this.convertToPiecewise().sub(fn);
		}
	}

	public FuzzyNumber mul(FuzzyNumber fn) {
		if (fn instanceof SingletonFuzzyNumber) {
			return new SingletonFuzzyNumber(top * ((SingletonFuzzyNumber) fn).getTop());
		} else {
			return this.convertToPiecewise().mul(fn);
		}
	}

	/**
	 * @return piecewise fuzzy number of the single point (top, 1)
	 */
	public PiecewiseFuzzyNumber convertToPiecewise() {
		Vector<Point> points = new Vector<Point>();
		points.add(new Point(top, 1));
		// A single point is not empty and has no order to break, so the constructor cannot throw
		// here; the catch only satisfies the checked exception.
		try {
			return new PiecewiseFuzzyNumber(points);
		} catch (InvalidFuzzyNumberException e) {
			throw new AssertionError("SingletonFuzzyNumber.convertToPiecewise caught InvalidFuzzyNumberException what is unacceptable. Review source code.");
		}
	}

	public double defuzzifyMedian() {
		return top;
	}

	public double defuzzifyCenterOfMax() {
		return top;
	}

	public double defuzzifySmallestOfMaximum() {
		return top;
	}

	public double defuzzifyLargestOfMaximum() {
		return top;
	}

	public String toString() {
		return "SingletonFuzzyNumber [" + top + "]";
	}
}
