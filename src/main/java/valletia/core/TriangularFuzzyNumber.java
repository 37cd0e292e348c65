/*
 * Specialises the trapezoid to a triangle by passing top as both lefttop and righttop. Its
 * arithmetic overrides combine tops directly and bottoms by the min/max scheme only when both
 * operands are TriangularFuzzyNumber. Any other argument, even a plain trapezoid, goes through the
 * piecewise conversion.
 */
package valletia.core;

import java.util.Arrays;

public class TriangularFuzzyNumber extends TrapezoidalFuzzyNumber {
	public TriangularFuzzyNumber(double leftbottom, double top,
			double rightbottom) {
		super(leftbottom, top, top, rightbottom);
	}

	public double getTop() {
		// Reads lefttop, the left end of the core.
		return lefttop;
	}

	/**
	 * Overridden so the copy keeps the triangular subtype and its arithmetic.
	 */
	public FuzzyNumber clone() {
		return new TriangularFuzzyNumber(leftbottom, getTop(), rightbottom);
	}

	public FuzzyNumber sum(FuzzyNumber fn) {
		if (fn instanceof TriangularFuzzyNumber) {
			TriangularFuzzyNumber tfn = (TriangularFuzzyNumber) fn;
			double top = this.getTop() + tfn.getTop();
			double lb = this.getLeftbottom() + tfn.getLeftbottom();
			double rb = this.getRightbottom() + tfn.getRightbottom();
			return new TriangularFuzzyNumber(lb, top, rb);
		} else {
			return this.convertToPiecewise().sum(fn);
		}
	}

	public FuzzyNumber sub(FuzzyNumber fn) {
		if (fn instanceof TriangularFuzzyNumber) {
			TriangularFuzzyNumber tfn = (TriangularFuzzyNumber) fn;
			// Top is the plain difference of the tops, while bottoms use the min and max of the
			// four cross differences. Example: (1,2,4) - (0,1,3) gives top 1 and bottoms 1, -2, 4,
			// 1, so (-2,1,4).
			double top = this.getTop() - tfn.getTop();

			double b1 = this.getLeftbottom() - tfn.getLeftbottom();
			double b2 = this.getLeftbottom() - tfn.getRightbottom();
			double b3 = this.getRightbottom() - tfn.getLeftbottom();
			double b4 = this.getRightbottom() - tfn.getRightbottom();
			double[] b = { b1, b2, b3, b4 };
			Arrays.sort(b);
			double lb = b[0];
			double rb = b[3];
			return new TriangularFuzzyNumber(lb, top, rb);
		} else {
			return this.convertToPiecewise().sub(fn);
		}
	}

	public FuzzyNumber mul(FuzzyNumber fn) {
		if (fn instanceof TriangularFuzzyNumber) {
			TriangularFuzzyNumber tfn = (TriangularFuzzyNumber) fn;
			// Example: (1,2,3) * (-1,1,2) gives top 2 and bottoms -1, 2, -3, 6, so (-3,2,6).
			double top = this.getTop() * tfn.getTop();

			double b1 = this.getLeftbottom() * tfn.getLeftbottom();
			double b2 = this.getLeftbottom() * tfn.getRightbottom();
			double b3 = this.getRightbottom() * tfn.getLeftbottom();
			double b4 = this.getRightbottom() * tfn.getRightbottom();
			double[] b = { b1, b2, b3, b4 };
			Arrays.sort(b);
			double lb = b[0];
			double rb = b[3];
			return new TriangularFuzzyNumber(lb, top, rb);
		} else {
			return this.convertToPiecewise().mul(fn);
		}
	}

	public FuzzyNumber div(FuzzyNumber fn) {
		if (fn instanceof TriangularFuzzyNumber) {
			TriangularFuzzyNumber tfn = (TriangularFuzzyNumber) fn;
			// Top and bottoms are divided the same way mul multiplies them.
			double top = this.getTop() / tfn.getTop();

			double b1 = this.getLeftbottom() / tfn.getLeftbottom();
			double b2 = this.getLeftbottom() / tfn.getRightbottom();
			double b3 = this.getRightbottom() / tfn.getLeftbottom();
			double b4 = this.getRightbottom() / tfn.getRightbottom();
			double[] b = { b1, b2, b3, b4 };
			Arrays.sort(b);
			double lb = b[0];
			double rb = b[3];
			return new TriangularFuzzyNumber(lb, top, rb);
		} else {
			return this.convertToPiecewise().div(fn);
		}
	}
}
