/*
 * Scores each object in a shared list as the largest, over its piecewise points, of min(y, (x /
 * xmax)^k), where xmax is the largest right end in the list; a singleton counts as membership 1 at
 * its top.
 */
package welvatix.methods.secondclass;

import valletia.core.FuzzyNumber;
import valletia.core.PiecewiseFuzzyNumber;
import valletia.core.Point;
import valletia.core.SingletonFuzzyNumber;

import welvatix.core.RatedObject2;
import welvatix.helpers.Helper;

import java.util.ArrayList;
import java.util.Vector;

public class JainApproach extends SecondClassApproach {
	private double xmax = 0;
	private double k = 1;

	public JainApproach(ArrayList<RatedObject2> arrro) {
		super();
		this.arrro = arrro;
		// setMax, called next, resets k to 1, so scoring uses exponent 1.
		k = arrro.size();
		setMax();

	}

	public void setMax() {
		// set max of maximum(end) point
		k = 1;
		int size = arrro.size();

		for (int i = 0; i < size; i++) {
			FuzzyNumber fn = ((RatedObject2) arrro.get(i)).getFuzzyNumber();
			double x = 0;
			if (fn instanceof SingletonFuzzyNumber) {
				SingletonFuzzyNumber sfn = (SingletonFuzzyNumber) fn;
				x = sfn.getTop();

			} else {
				PiecewiseFuzzyNumber pfn = fn.convertToPiecewise();

				x = ((Point) pfn.getPoints().lastElement()).x;

			}
			// if is more than current
			if (xmax < x)
				xmax = x;

		}

	}

	public void calculateCharact(int ind) {
		double min = 0;
		FuzzyNumber fn = ((RatedObject2) arrro.get(ind)).getFuzzyNumber();
		if (fn instanceof SingletonFuzzyNumber) {
			SingletonFuzzyNumber sfn = (SingletonFuzzyNumber) fn;
			double Ai = 1, Amax = Math.pow(sfn.getTop() / xmax, k);

			min = Amax;
			if (min > Ai)
				min = Ai;

			arrro.get(ind).setSimpleCharact(min, Helper.CHARACT_DOUBLE);
		} else {

			PiecewiseFuzzyNumber pfn = fn.convertToPiecewise();

			Vector<Point> pnts = pfn.getPoints();
			int size = pnts.size();

			double sup = 0;

			for (int i = 0; i < size; i++) {
				Point pnt = pnts.get(i);
				double Ai = pnt.y;
				double Amax = Math.pow((pnt.x) / xmax, k); // Y(Tmax)

				min = Amax;
				if (min > Ai)
					min = Ai;

				// Example: xmax 4 and points (0,0), (2,1), (4,0) give mins 0, 0.5, 0, so the score
				// is 0.5.
				if (min > sup)
					sup = min;

			}

		
			arrro.get(ind).setSimpleCharact(sup, Helper.CHARACT_DOUBLE);
		}
		

	}
}
