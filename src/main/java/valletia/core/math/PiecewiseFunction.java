package valletia.core.math;

import valletia.core.Point;

import java.util.Vector;

/**
 * Class that represents mathematical function that corresponds to
 * PiecewiseFuzzyNumber. Every piecewise function may be represented by
 * mathematical function with one argument
 */
public class PiecewiseFunction implements MathFunction {
	private Vector<Point> points = new Vector<Point>();

	/**
	 * Uses points to calculate piecewise function value for argument.
	 * <p>
	 * 
	 * @param points
	 *            - points which define fuzzy function
	 */
	public PiecewiseFunction(Vector<Point> points) {
		// The vector is kept by reference, so later changes to it alter this function.
		this.points = points;
	}

	/**
	 * Calculates value for piecewise function in point
	 * 
	 * @param params
	 *            first element is the argument
	 * @return value of function in point
	 */
	public double calculate(double[] params) {
		// Points must be sorted by x and non-empty. Outside the first and last x the end values
		// are held. For points (0,0),(2,1), arg 1 gives 0.5. At an x shared with a vertical
		// segment, the earlier segment matches first.
		double arg = params[0];
		double result = 0;
		double firstPtX = points.get(0).x;
		double firstPtY = points.get(0).y;
		double lastPtX = points.get(points.size() - 1).x;
		double lastPtY = points.get(points.size() - 1).y;

		if (arg <= firstPtX) {
			result = firstPtY;
		} else if (arg >= lastPtX) {
			result = lastPtY;
		} else {
			for (int i = 0; i < (points.size() - 1); i++) {
				// if point is inbetween two points
				if (arg >= points.get(i).x && arg <= points.get(i + 1).x) {
					// linear approximation inbetween points
					double pt1X = points.get(i).x;
					double pt1Y = points.get(i).y;
					double pt2X = points.get(i + 1).x;
					double pt2Y = points.get(i + 1).y;
					result = pt1Y + (pt2Y - pt1Y) * (arg - pt1X) / (pt2X - pt1X);
					return result;
				}
			}
			return result;
		}
		return result;
	}

	@Override
	public double[] getAdditionalLevels() {
		Vector<Double> levels = new Vector<Double>();
		for (int i = 0; i < points.size(); i++) {
			// Vertical segments add levels 2*epsilon below and above the point's y, kept only if
			// strictly inside (0, 1). For y=1 only 0.998 survives. Other points add their y
			// unfiltered, so duplicates are possible.
			if (isSpecialPoint(i)) {
				// levels just below and above a vertical segment
				double level1 = points.get(i).y - 2 * MathUtils.epsilon();
				double level2 = points.get(i).y + 2 * MathUtils.epsilon();
				if (level1 < 1 && level1 > 0) {
					levels.add(level1);
				}
				if (level2 < 1 && level2 > 0) {
					levels.add(level2);
				}
			} else {
				levels.add(points.get(i).y);
			}
		}
		// convert array from Vector<Double> to double[]
		double[] levelsArray = new double[levels.size()];
		for (int i = 0; i < levels.size(); i++) {
			levelsArray[i] = levels.get(i);
		}
		return levelsArray;
	}

	/**
	 * Needs at least two points, otherwise the neighbour lookup goes out of range.
	 */
	private boolean isSpecialPoint(int pointIndex) {
		if (pointIndex == 0) {
			if (points.get(pointIndex).x == points.get(pointIndex + 1).x) {
				return true;
			}
		}
		else {
			if (pointIndex == points.size() - 1) {
				if (points.get(pointIndex).x == points.get(pointIndex - 1).x) {
					return true;
				}
			}
			else {
				if (points.get(pointIndex).x == points.get(pointIndex + 1).x) {
					return true;
				}
				if (points.get(pointIndex).x == points.get(pointIndex - 1).x) {
					return true;
				}
			}
		}
		return false;
	}
}
