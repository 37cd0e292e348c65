package valletia.core.math;

import valletia.core.FuzzyNumber;
import valletia.core.Point;

import java.util.Vector;

public class MathUtils {
	/**
	 * Minimal distance between points
	 */
	private static final double epsilon = 0.001;
	
	/**
	 * Minimal value difference to treat it as significant
	 */
	public static double epsilon() {
		return epsilon;
	}
	
	/**
	 * Compares double values with some precision (epsilon). Can be used instead
	 * of <i>equals</i> method. May be useful to compare to 0 for example.
	 * <p>
	 * 
	 * @param a
	 *            - first value
	 * @param b
	 *            - second value
	 * @return true if values are the same by epsilon
	 */
	static public boolean equalsByEpsilon(double a, double b) {
		// Strictly less: values 0.0005 apart are equal, values 0.002 apart are not.
		if (Math.abs(a-b)<epsilon()) return true;
		else return false;
	}
	
	/**
	 * Checks if <i>between</i> lies in [left, right] or equals one of the
	 * bounds by epsilon
	 */
	static public boolean inBetweenOrEquals(double left, double right, double between) {
		if (equalsByEpsilon(left, between)) return true;
		if (equalsByEpsilon(right, between)) return true;
		// If left exceeds right, only the two epsilon matches can succeed.
		if (between <= right && between >= left) return true;
		return false;
	}
	
	/**
	 * Finds first point that crosses vertical line for fuzzy number fn.
	 * 
	 * @param fn
	 *            fuzzy number
	 * @param vertLine
	 *            vertical line (horizontal coordinate)
	 * @return null if not found point
	 */
	static public Point getCrossPointWithVerticalLine(FuzzyNumber fn, double vertLine) {
		// Returns the crossing on the first segment in point order. Later crossings are ignored.
		Vector<Point> points = fn.convertToPiecewise().getPoints();
		for (int i=0; i<points.size()-1; i++) {
			Point p1 = points.get(i); 
			Point p2 = points.get(i+1);
			Point crossing = getCrossPointWithVerticalLine(p1, p2, vertLine);
			if (crossing != null) {
				return crossing;
			}
		}
		return null;		
	}

	/**
	 * Gets point where linear segment crosses vertical line.
	 * 
	 * @param leftPoint
	 *            left point.*
	 * @param rightPoint
	 *            right point.*
	 * @param vertLevel
	 *            vertical line position
	 * @return crossing point or null if not crossing
	 */
	static public Point getCrossPointWithVerticalLine(Point leftPoint,
			Point rightPoint, double vertLevel) {
		Point left = new Point(leftPoint.x, leftPoint.y);
		Point right = new Point(rightPoint.x, rightPoint.y);
		// After the swap, left is the lower point by y, not by x. The epsilon test below relies on
		// left.y <= right.y.
		if (left.y > right.y) {
			left = new Point(rightPoint.x, rightPoint.y);
			right = new Point(leftPoint.x, leftPoint.y);
		}
		// For a vertical segment on the line, the upper end is returned.
		if (left.x == right.x) {
			if (left.x == vertLevel)
				return new Point(vertLevel, Math.max(left.y, right.y));
			else
				return null;
		}
		if (left.y == right.y) {
			if (Math.min(left.x, right.x) <= vertLevel
					&& Math.max(left.x, right.x) >= vertLevel) {
				return new Point(vertLevel, left.y);
			} else {
				return null;
			}
		}
		// y=k*x+b
		double k = (right.y - left.y) / (right.x - left.x);
		double b = right.y - k * right.x;
		double yc = k * vertLevel + b;
		// The y range stands in for the x range, with epsilon slack. For segment (0,0)-(2,1) at
		// x=1: k=0.5, b=0, yc=0.5.
		if (yc > left.y - MathUtils.epsilon()
				&& yc < right.y + MathUtils.epsilon()) {
			return new Point(vertLevel, yc);
		} else {
			return null;
		}
	}

	static public Point getCrossPointWithHorizontalLine(Point left, Point right,
			double horLevel) {
		if (left.x == right.x) {
			if (Math.min(left.y, right.y) <= horLevel
					&& Math.max(left.y, right.y) >= horLevel) {
				return new Point(left.x, horLevel);
			} else {
				return null;
			}
		}
		// A horizontal segment lying on the line returns only left.x, not the whole overlap.
		if (left.y == right.y) {
			if (left.y == horLevel) {
				return new Point(left.x, horLevel);
			} else {
				return null;
			}
		}
		if (horLevel < Math.min(left.y, right.y)
				|| horLevel > Math.max(right.y, left.y)) {
			return null;
		}
		// y=k*x+b
		double k = (right.y - left.y) / (right.x - left.x);
		double b = right.y - k * right.x;
		// y=k*x+b ==> x=(y-b)/k
		double xc = (horLevel - b) / k;
		// Expects left.x <= right.x. With the ends reversed, no interior crossing passes this
		// test.
		if (xc > left.x - MathUtils.epsilon()
				&& xc < right.x + MathUtils.epsilon()) {
			return new Point(xc, horLevel);
		} else {
			return null;
		}
	}
	
	/**
	 * A vertical segment gives an infinite slope, and coincident points give NaN.
	 */
	static public double getK(Point p1, Point p2) {
		return (p1.y-p2.y)/(p1.x-p2.x);
	}

	static public double getB(Point p1, Point p2) {
		return p1.y-getK(p1, p2)*p1.x;
	}

	static public double getY(double x, Point p1, Point p2) {
		double k = MathUtils.getK(p1, p2);
		double b = MathUtils.getB(p1, p2);
		return k*x+b;
	}

	/**
	 * Signed area under y = k*x + b from x1 to x2, e.g. k=1, b=0, 0..2 gives 2. A vertical segment
	 * makes y NaN and has zero width, so it adds 0.
	 */
	static public double getArea(double x1, double x2, double k, double b) {
		double y1=k*x1+b;
		double y2=k*x2+b;
		if (Double.isNaN(y1) || Double.isNaN(y2)) return 0; // degenerate segment
		return (y1+y2)*(x2-x1)/2;
	}

	/**
	 * Sum of the segments before pointIndex, with the index clamped to the list. A segment running
	 * leftward adds a negative area.
	 */
	static public double getLeftArea(Vector<Point> points, int pointIndex) {
		if (pointIndex < 0)
			pointIndex = 0;
		if (pointIndex > points.size() - 1)
			pointIndex = points.size() - 1;
		double area = 0;
		for (int i = 0; i < pointIndex; i++) {
			Point p1 = points.get(i);
			Point p2 = points.get(i + 1);
			area += MathUtils.getArea(p1.x, p2.x, MathUtils.getK(p1, p2), MathUtils.getB(p1, p2));
		}
		return area;
	}

	/**
	 * Sum of the segments from pointIndex to the end. For the same index, left and right areas add
	 * up to the total.
	 */
	static public double getRightArea(Vector<Point> points, int pointIndex) {
		if (pointIndex < 0)
			pointIndex = 0;
		if (pointIndex > points.size() - 1)
			pointIndex = points.size() - 1;
		double area = 0;
		for (int i = pointIndex; i < points.size() - 1; i++) {
			Point p1 = points.get(i);
			Point p2 = points.get(i + 1);
			area += MathUtils.getArea(p1.x, p2.x, MathUtils.getK(p1, p2), MathUtils.getB(p1, p2));
		}
		return area;
	}
}
