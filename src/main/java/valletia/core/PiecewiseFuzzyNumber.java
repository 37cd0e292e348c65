package valletia.core;

import valletia.core.exceptions.InvalidFuzzyNumberException;
import valletia.core.math.MathFunction;
import valletia.core.math.SubFunction;
import valletia.core.math.TransformationMethod;

import java.util.Vector;

/**
 * Fuzzy number given by the vertices of its membership polyline, in ascending
 * x. Sum, sub, mul and div are calculated on alpha cuts (transformation
 * method).
 */
public class PiecewiseFuzzyNumber extends FuzzyNumber {
	/**
	 * Number of evenly spaced decomposition levels used in arithmetic
	 */
	private static final int DL = 10;

	private Vector<Point> points;

	/**
	 * @param points - vertices of the membership function in ascending x
	 * @throws InvalidFuzzyNumberException if there are no points or x decreases
	 */
	public PiecewiseFuzzyNumber(Vector<Point> points) throws InvalidFuzzyNumberException {
		// Equal neighbouring x values are allowed and form a vertical segment.
		if (points == null || points.isEmpty()) {
			throw new InvalidFuzzyNumberException("Piecewise fuzzy number has no points.");
		}
		for (int i = 1; i < points.size(); i++) {
			if (points.get(i).x < points.get(i - 1).x) {
				throw new InvalidFuzzyNumberException("Points of piecewise fuzzy number are not in ascending order.");
			}
		}
		// The Vector is copied, but the Point objects are shared and their fields are public.
		this.points = new Vector<Point>(points);
	}

	public Vector<Point> getPoints() {
		// Returns the internal Vector, not a copy.
		return points;
	}

	public PiecewiseFuzzyNumber convertToPiecewise() {
		return this;
	}

	public FuzzyNumber sum(FuzzyNumber fn) {
		return calculate(fn, new Operation('+'));
	}

	public FuzzyNumber sub(FuzzyNumber fn) {
		// Operation has no '-' case, so subtraction uses SubFunction.
		return calculate(fn, new SubFunction());
	}

	public FuzzyNumber mul(FuzzyNumber fn) {
		return calculate(fn, new Operation('*'));
	}

	public FuzzyNumber div(FuzzyNumber fn) {
		return calculate(fn, new Operation('/'));
	}

	private FuzzyNumber calculate(FuzzyNumber fn, MathFunction f) {
		FuzzyNumber[] args = { this, fn };
		// The operands are split into DL evenly spaced alpha levels.
		return TransformationMethod.calculate(args, f, DL);
	}

	/**
	 * @return the largest membership degree
	 */
	private double getHeight() {
		double h = points.get(0).y;
		for (Point p : points) {
			h = Math.max(h, p.y);
		}
		return h;
	}

	/**
	 * Alpha cut: the range of x where membership is not below level. A level
	 * above the height of the number gives the range of its highest points.
	 * @param level - alpha level
	 * @return alpha cut at level
	 */
	public AlphaCut getAlphaCut(double level) {
		// Clipping to the height keeps a cut above the top non-empty. Without it, left and right
		// would stay infinite.
		double h = Math.min(level, getHeight());
		double left = Double.POSITIVE_INFINITY;
		double right = Double.NEGATIVE_INFINITY;
		for (int i = 0; i < points.size(); i++) {
			Point p = points.get(i);
			// Vertices at or above the level bound the cut directly.
			if (p.y >= h) {
				left = Math.min(left, p.x);
				right = Math.max(right, p.x);
			}
			// a segment that crosses the level
			if (i + 1 < points.size() && (p.y < h) != (points.get(i + 1).y < h)) {
				double x = crossX(p, points.get(i + 1), h);
				left = Math.min(left, x);
				right = Math.max(right, x);
			}
		}
		return new AlphaCut(left, right, level);
	}

	private static double crossX(Point p1, Point p2, double level) {
		// For example, p1 (0, 0), p2 (2, 1) and level 0.5 give x = 1.
		return p1.x + (level - p1.y) * (p2.x - p1.x) / (p2.y - p1.y);
	}

	public double defuzzifyMedian() {
		double total = 0;
		for (int i = 1; i < points.size(); i++) {
			total += area(points.get(i - 1), points.get(i));
		}
		// !(total > 0) also catches a NaN total. A number with zero area, such as a single vertex,
		// falls back to the center of max.
		if (!(total > 0)) {
			return defuzzifyCenterOfMax();
		}
		double rest = total / 2;
		for (int i = 1; i < points.size(); i++) {
			Point p1 = points.get(i - 1);
			Point p2 = points.get(i);
			double s = area(p1, p2);
			// The s > 0 test skips zero-width and zero-height segments.
			if (s >= rest && s > 0) {
				// area from p1.x to p1.x+t is p1.y*t + k*t*t/2 = rest
				double k = (p2.y - p1.y) / (p2.x - p1.x);
				// The root t is written as 2*rest/(p1.y + d) so that a flat segment (k = 0) needs
				// no division by k. For example, p1 (0, 0), p2 (2, 1) and rest 0.5 give k = 0.5, d
				// ≈ 0.707 and t ≈ 1.414.
				double d = Math.sqrt(Math.max(0, p1.y * p1.y + 2 * k * rest));
				return p1.x + 2 * rest / (p1.y + d);
			}
			rest -= s;
		}
		// Reached only when rounding leaves rest just above the summed area.
		return points.lastElement().x;
	}

	private static double area(Point p1, Point p2) {
		// Trapezoid area under one segment. It is 0 for a vertical segment.
		return 0.5 * (p2.x - p1.x) * (p1.y + p2.y);
	}

	public double defuzzifyCenterOfMax() {
		// The level 1 is clipped to the height, so a number lower than 1 uses the range of its
		// highest points.
		AlphaCut core = getAlphaCut(1);
		return (core.getLeft() + core.getRight()) / 2;
	}

	public double defuzzifySmallestOfMaximum() {
		return getAlphaCut(1).getLeft();
	}

	public double defuzzifyLargestOfMaximum() {
		return getAlphaCut(1).getRight();
	}

	public String toString() {
		return "PiecewiseFuzzyNumber " + points;
	}

	/**
	 * a+b, a*b or a/b of two arguments
	 */
	private static class Operation implements MathFunction {
		private final char op;

		Operation(char op) {
			this.op = op;
		}

		/**
		 * Any character other than '+' or '*' divides.
		 */
		public double calculate(double[] args) {
			switch (op) {
			case '+':
				return args[0] + args[1];
			case '*':
				return args[0] * args[1];
			default:
				return args[0] / args[1];
			}
		}

		public double[] getAdditionalLevels() {
			// No levels are added to the DL even ones.
			return new double[0];
		}
	}
}
