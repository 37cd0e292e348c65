/*
 * Models a trapezoidal fuzzy number as four breakpoints: membership 0 at the two outer points and
 * 1 on the plateau between the two inner ones. The constructor clamps the points into
 * non-decreasing order, and every arithmetic result is built through that same constructor. When
 * both operands are trapezoidal, sum, sub, mul and div compute the new support and plateau from
 * the operands' endpoints. With any other operand, this number is converted to a
 * PiecewiseFuzzyNumber and the operation is delegated to it.
 */
package valletia.core;

import valletia.core.exceptions.InvalidFuzzyNumberException;

import java.util.Arrays;
import java.util.Vector;

public class TrapezoidalFuzzyNumber extends FuzzyNumber {
	/**
	 * Breakpoints from left to right; once the constructor has run, leftbottom <= lefttop <=
	 * righttop <= rightbottom holds.
	 */
	protected double leftbottom = 0;
	protected double lefttop = 0;
	protected double righttop = 0;
	protected double rightbottom = 0;
	
	public TrapezoidalFuzzyNumber(double leftbottom, double lefttop, double righttop,
			double rightbottom) {
		this.leftbottom = leftbottom;
		this.lefttop = lefttop;
		this.righttop = righttop;
		this.rightbottom = rightbottom;
		fixOrdering();
	}

	/**
	 * Clamps from the right, so rightbottom never changes and each earlier point can only be
	 * lowered; the order matters because each check compares against the point already clamped.
	 * Example (4, 2, 6, 5): righttop 6 becomes 5, lefttop 2 stays, leftbottom 4 becomes 2, giving
	 * (2, 2, 5, 5).
	 */
	protected void fixOrdering() {
		if (righttop > rightbottom) {
			righttop = rightbottom;
		}
		if (lefttop > righttop) {
			lefttop = righttop;
		}
		if (leftbottom > lefttop) {
			leftbottom = lefttop;
		}
	}

	public double getLeftbottom() {
		return leftbottom;
	}


	public double getLefttop() {
		return lefttop;
	}


	public double getRightbottom() {
		return rightbottom;
	}


	public double getRighttop() {
		return righttop;
	}
		
	public FuzzyNumber clone() {
		return new TrapezoidalFuzzyNumber(leftbottom, lefttop, righttop, rightbottom);
	}

	/**
	 * Compares all four breakpoints with exact double equality, so values that differ only by
	 * rounding count as unequal.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof TrapezoidalFuzzyNumber) {
			TrapezoidalFuzzyNumber tfn = (TrapezoidalFuzzyNumber) obj;
			if (tfn.leftbottom == leftbottom && 
					tfn.lefttop == lefttop &&
					tfn.righttop == righttop &&
					tfn.rightbottom == rightbottom) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	/*
	 * Sum, sub, mul, div are calculated with use of extension principle
	 */

	/**
	 * Calculate sum of two trapezoid fuzzy numbers
	 * @param fn - trapezoid fuzzy number to add up
	 * @return result of summation
	 */
	public FuzzyNumber sum(FuzzyNumber fn) {
		if (fn instanceof TrapezoidalFuzzyNumber) {
			TrapezoidalFuzzyNumber tfn = (TrapezoidalFuzzyNumber) fn;
			// Adds matching breakpoints; for example (1, 2, 3, 4) + (0, 1, 1, 2) gives (1, 3, 4,
			// 6).
			double lb = this.getLeftbottom() + tfn.getLeftbottom();
			double lt = this.getLefttop() + tfn.getLefttop();
			double rt = this.getRighttop() + tfn.getRighttop();
			double rb = this.getRightbottom() + tfn.getRightbottom();
			TrapezoidalFuzzyNumber result = new TrapezoidalFuzzyNumber(lb, lt, rt, rb);
			return result;
		} else {
			return this.convertToPiecewise().sum(fn);
		}
	}

	/**
	 * Calculate difference of two trapezoid fuzzy numbers
	 * @param fn - trapezoid fuzzy number to sub
	 * @return result result of subtraction
	 */
	public FuzzyNumber sub(FuzzyNumber fn) {
		if (fn instanceof TrapezoidalFuzzyNumber) {
			TrapezoidalFuzzyNumber tfn = (TrapezoidalFuzzyNumber) fn;
			// Each level is treated as an interval, and its new ends are the smallest and largest
			// of the four endpoint differences. For example, (1, 2, 3, 4) - (0, 1, 1, 2) has
			// bottom differences 1, -1, 4, 2 and top differences 1, 1, 2, 2, giving (-1, 1, 2, 4).
			double b1 = this.getLeftbottom() - tfn.getLeftbottom();
			double b2 = this.getLeftbottom() - tfn.getRightbottom();
			double b3 = this.getRightbottom() - tfn.getLeftbottom();
			double b4 = this.getRightbottom() - tfn.getRightbottom();
			double[] b = {b1, b2, b3, b4};
			Arrays.sort(b);
			double lb = b[0];
			double rb = b[3];
			
			double t1 = this.getLefttop() - tfn.getLefttop();
			double t2 = this.getLefttop() - tfn.getRighttop();
			double t3 = this.getRighttop() - tfn.getLefttop();
			double t4 = this.getRighttop() - tfn.getRighttop();
			double[] t = {t1, t2, t3, t4};
			Arrays.sort(t);
			double lt = t[0];
			double rt = t[3];
			
			TrapezoidalFuzzyNumber result = new TrapezoidalFuzzyNumber(lb, lt, rt, rb);
			return result;
		} else {
			return this.convertToPiecewise().sub(fn);
		}
	}

	/**
	 * Calculate multiplication of two trapezoid fuzzy numbers
	 * @param fn - trapezoid fuzzy number to multiply by
	 * @return result of multiplication
	 */
	public FuzzyNumber mul(FuzzyNumber fn) {
		if (fn instanceof TrapezoidalFuzzyNumber) {
			TrapezoidalFuzzyNumber tfn = (TrapezoidalFuzzyNumber) fn;
			// Taking the extremes of all four products covers operands with negative endpoints.
			// For example, (-1, 0, 1, 2) * (1, 1, 2, 3) has bottom products -1, -3, 2, 6 and top
			// products 0, 0, 1, 2, giving (-3, 0, 2, 6).
			double b1 = this.getLeftbottom() * tfn.getLeftbottom();
			double b2 = this.getLeftbottom() * tfn.getRightbottom();
			double b3 = this.getRightbottom() * tfn.getLeftbottom();
			double b4 = this.getRightbottom() * tfn.getRightbottom();
			double[] b = {b1, b2, b3, b4};
			Arrays.sort(b);
			double lb = b[0];
			double rb = b[3];
			
			double t1 = this.getLefttop() * tfn.getLefttop();
			double t2 = this.getLefttop() * tfn.getRighttop();
			double t3 = this.getRighttop() * tfn.getLefttop();
			double t4 = this.getRighttop() * tfn.getRighttop();
			double[] t = {t1, t2, t3, t4};
			Arrays.sort(t);
			double lt = t[0];
			double rt = t[3];
			
			TrapezoidalFuzzyNumber result = new TrapezoidalFuzzyNumber(lb, lt, rt, rb);
			return result;
		} else {
			return this.convertToPiecewise().mul(fn);
		}
	}


	/**
	 * Calculate division of two trapezoid fuzzy numbers
	 * @param fn - trapezoid fuzzy number to divide by
	 * @return result of division
	 */
	public FuzzyNumber div(FuzzyNumber fn) {
		if (fn instanceof TrapezoidalFuzzyNumber) {
			TrapezoidalFuzzyNumber tfn = (TrapezoidalFuzzyNumber) fn;
			// Uses the same min/max scheme with quotients. For example, (2, 4, 6, 8) / (1, 2, 2,
			// 4) has bottom quotients 2, 0.5, 8, 2 and top quotients 2, 2, 3, 3, giving (0.5, 2,
			// 3, 8).
			double b1 = this.getLeftbottom() / tfn.getLeftbottom();
			double b2 = this.getLeftbottom() / tfn.getRightbottom();
			double b3 = this.getRightbottom() / tfn.getLeftbottom();
			double b4 = this.getRightbottom() / tfn.getRightbottom();
			double[] b = {b1, b2, b3, b4};
			Arrays.sort(b);
			double lb = b[0];
			double rb = b[3];
			
			double t1 = this.getLefttop() / tfn.getLefttop();
			double t2 = this.getLefttop() / tfn.getRighttop();
			double t3 = this.getRighttop() / tfn.getLefttop();
			double t4 = this.getRighttop() / tfn.getRighttop();
			double[] t = {t1, t2, t3, t4};
			Arrays.sort(t);
			double lt = t[0];
			double rt = t[3];
			
			TrapezoidalFuzzyNumber result = new TrapezoidalFuzzyNumber(lb, lt, rt, rb);
			return result;
		} else {
			return this.convertToPiecewise().div(fn);
		}
	}

	public PiecewiseFuzzyNumber convertToPiecewise() {
		// Points are added left to right with memberships 0, 1, 1, 0.
		Vector<Point> points = new Vector<Point>();
		points.add(new Point(leftbottom, 0));
		points.add(new Point(lefttop, 1));
		points.add(new Point(righttop, 1));
		points.add(new Point(rightbottom, 0));
		try {
			return new PiecewiseFuzzyNumber(points);
		} catch (InvalidFuzzyNumberException e) {
			// The checked exception is turned into an unchecked AssertionError, treating it as
			// impossible for points built from these ordered fields.
			throw new AssertionError("TrapezoidFuzzyNumber.convertToPiecewise caught InvalidFuzzyNumberException what is unacceptable. Review source code.");
		}
	}

	/**
	 * Defuzzification method
	 * @return crisp number
	 */
	public double defuzzifyMedian() {
		// d is the width of the left slope, l the plateau width and L the support width. For (0,
		// 2, 4, 8): d = 2, l = 2, L = 8, so l1 = ((2 + 8) / 2 - 2) / 2 = 1.5 and the result is
		// 3.5. This splits the trapezoid's area of 5 into halves, since the left slope holds 1 and
		// the plateau adds 1.5.
		double d = lefttop - leftbottom;
		double l = righttop - lefttop;
		double L = rightbottom - leftbottom;
		double l1 = ((l + L) / 2 - d) / 2;
		return lefttop + l1;
	}

	/**
	 * Defuzzification method
	 * @return crisp number
	 */
	public double defuzzifyCenterOfMax() {
		// Midpoint of the plateau; for example (0, 2, 4, 8) gives 3.
		return (righttop + lefttop) / 2;
	}
	
	/**
	 * Defuzzification method
	 * @return crisp number
	 */
	public double defuzzifySmallestOfMaximum() {
		// Left end of the plateau where membership is 1.
		return lefttop;
	}

	/**
	 * Defuzzification method
	 * @return crisp number
	 */
	public double defuzzifyLargestOfMaximum() {
		// Right end of the plateau where membership is 1.
		return righttop;
	}

	public String toString() {
		// For example (1, 2, 3, 4) prints as "TrapezoidalFuzzyNumber [1.0, 2.0, 3.0, 4.0]".
		String output = "TrapezoidalFuzzyNumber [";
		output += leftbottom + ", ";
		output += lefttop + ", ";
		output += righttop + ", ";
		output += rightbottom;
		output += "]";
		return output;
	}
}
