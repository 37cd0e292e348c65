package valletia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import valletia.core.exceptions.InvalidFuzzyNumberException;

import java.util.Vector;

import org.junit.Test;

public class FuzzyNumberTest {
	private static final double EPS = 1e-9;

	/** Piecewise fuzzy number from x, y pairs */
	static PiecewiseFuzzyNumber pw(double... xy) throws InvalidFuzzyNumberException {
		Vector<Point> points = new Vector<Point>();
		for (int i = 0; i < xy.length; i += 2) {
			points.add(new Point(xy[i], xy[i + 1]));
		}
		return new PiecewiseFuzzyNumber(points);
	}

	private static void assertCut(FuzzyNumber fn, double level, double left, double right) {
		AlphaCut cut = fn.convertToPiecewise().getAlphaCut(level);
		assertEquals(left, cut.getLeft(), EPS);
		assertEquals(right, cut.getRight(), EPS);
	}

	@Test
	public void sumAndScaling() throws Exception {
		assertEquals(new TriangularFuzzyNumber(3, 5, 8),
				new TriangularFuzzyNumber(1, 2, 3).sum(new TriangularFuzzyNumber(2, 3, 5)));

		// a trapezoid scaled by a crisp factor (weight normalisation): every cut doubles
		FuzzyNumber scaled = new TrapezoidalFuzzyNumber(1, 2, 3, 4).mul(new SingletonFuzzyNumber(2));
		assertCut(scaled, 0, 2, 8);
		assertCut(scaled, 0.5, 3, 7);
		assertCut(scaled, 1, 4, 6);

		// piecewise sum adds the cuts: [0.25, 1.75] + [1.5, 3.75] at level 0.25
		Vector<FuzzyNumber> terms = new Vector<FuzzyNumber>();
		terms.add(pw(0, 0, 1, 1, 2, 0));
		terms.add(pw(1, 0, 2, 0.5, 3, 1, 4, 0));
		FuzzyNumber sum = FuzzyNumber.sum(terms);
		assertCut(sum, 0, 1, 6);
		assertCut(sum, 0.25, 1.75, 5.5);
		assertCut(sum, 0.5, 2.5, 5);
		assertCut(sum, 1, 4, 4);

		// crisp times crisp stays crisp
		FuzzyNumber crisp = new SingletonFuzzyNumber(2).mul(new SingletonFuzzyNumber(3));
		assertEquals(6, ((SingletonFuzzyNumber) crisp).getTop(), EPS);
	}

	// points given out of order are lowered to their right neighbour: left top 2 above right top 0
	@Test
	public void unorderedTrapezoidIsOrdered() {
		TrapezoidalFuzzyNumber tfn = new TrapezoidalFuzzyNumber(1, 2, 0, 3);
		assertEquals(0, tfn.getLeftbottom(), EPS);
		assertEquals(0, tfn.getLefttop(), EPS);
		assertEquals(0, tfn.getRighttop(), EPS);
		assertCut(new TriangularFuzzyNumber(0, 5, 3), 1, 3, 3);
	}

	@Test
	public void alphaCuts() throws Exception {
		PiecewiseFuzzyNumber fn = pw(0, 0, 1, 1, 2, 1, 6, 0);
		assertCut(fn, 0, 0, 6);
		assertCut(fn, 0.5, 0.5, 4);
		assertCut(fn, 1, 1, 2);
		assertEquals(0.5, fn.getAlphaCut(0.5).getLevel(), 0);
		// vertical edge, as in value-function images
		assertCut(pw(1, 0, 1, 1, 3, 0), 0.5, 1, 2);
		// a singleton has the same one-point cut at every level
		assertCut(new SingletonFuzzyNumber(3), 0, 3, 3);
		// above the height of a non-normal number: its highest points
		assertCut(pw(0, 0, 1, 0.5, 3, 0.5, 4, 0), 1, 1, 3);
		try {
			pw(2, 0, 1, 1);
			fail("points in descending x accepted");
		} catch (InvalidFuzzyNumberException e) {
		}
	}

	@Test
	public void defuzzification() throws Exception {
		PiecewiseFuzzyNumber fn = pw(0, 0, 1, 1, 2, 1, 6, 0);
		// area 3.5; the right tail beyond m holds (6-m)^2/8 = 1.75
		assertEquals(6 - Math.sqrt(14), fn.defuzzifyMedian(), EPS);
		assertEquals(1.5, fn.defuzzifyCenterOfMax(), EPS);
		assertEquals(1, fn.defuzzifySmallestOfMaximum(), EPS);
		assertEquals(2, fn.defuzzifyLargestOfMaximum(), EPS);
	}
}
