package welvatix.methods;

import static org.junit.Assert.assertEquals;

import valletia.core.Point;
import valletia.core.PiecewiseFuzzyNumber;
import valletia.core.SingletonFuzzyNumber;
import valletia.core.TriangularFuzzyNumber;

import welvatix.core.RatedObject2;
import welvatix.methods.firstclass.ChangApproach;
import welvatix.methods.firstclass.FinalRankingFirstClass;
import welvatix.methods.firstclass.FirstClassApproach;
import welvatix.methods.firstclass.Yager1Approach;
import welvatix.methods.secondclass.ChenApproach;
import welvatix.methods.secondclass.FinalRankingSecondClass;
import welvatix.methods.secondclass.KimParkApproach;
import welvatix.methods.thirdclass.FinalRankingThirdClass;
import welvatix.methods.thirdclass.SquareMethod;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

/**
 * The ranking approaches of the results panel, driven as the server facade's
 * Helper.calculateFuzzyRanking drives them.
 */
public class FuzzyRankingTest {
	private static final double EPS = 1e-9;

	/** A: triangle (0,1,2), B: triangle (1,3,4), C: crisp 2 */
	private static ArrayList<RatedObject2> alternatives() throws Exception {
		Vector<Point> points = new Vector<Point>();
		points.add(new Point(0, 0));
		points.add(new Point(1, 1));
		points.add(new Point(2, 0));
		ArrayList<RatedObject2> ros = new ArrayList<RatedObject2>();
		ros.add(new RatedObject2("A", new PiecewiseFuzzyNumber(points)));
		ros.add(new RatedObject2("B", new TriangularFuzzyNumber(1, 3, 4)));
		ros.add(new RatedObject2("C", new SingletonFuzzyNumber(2)));
		return ros;
	}

	private static void assertFirstClass(FirstClassApproach approach, double... characts) throws Exception {
		ArrayList<RatedObject2> ros = alternatives();
		new FinalRankingFirstClass(ros, approach).setSimpleRankes();
		int[] ranks = { 0, 2, 1 };
		for (int i = 0; i < ros.size(); i++) {
			assertEquals(characts[i], ros.get(i).getDoubleCharact(), EPS);
			assertEquals(ranks[i], ros.get(i).getSimpleRank());
		}
	}

	@Test
	public void changAndYager1() throws Exception {
		// Chang: sum of x*y over the vertices; B converts to (1,0),(3,1),(3,1),(4,0)
		assertFirstClass(new ChangApproach(), 1, 6, 2);
		// Yager 1: sum of x*y over sum of y
		assertFirstClass(new Yager1Approach(), 1, 3, 2);
	}

	@Test
	public void square() throws Exception {
		ArrayList<RatedObject2> ros = alternatives();
		new FinalRankingThirdClass(ros, new SquareMethod(ros)).setSimpleRankes();
		Hashtable<String, Double> a = ros.get(0).getPairwiseCharact();
		Hashtable<String, Double> b = ros.get(1).getPairwiseCharact();
		Hashtable<String, Double> c = ros.get(2).getPairwiseCharact();
		assertEquals(1, a.get("A"), 0);
		// A-B is the triangle (-4,-2,1) of area 2.5; 1/6 of it lies at x >= 0
		assertEquals(1 / 15.0, a.get("B"), EPS);
		assertEquals(14 / 15.0, b.get("A"), EPS);
		// B-C is the triangle (-1,1,2) of area 1.5; 1.25 of it lies at x >= 0
		assertEquals(5 / 6.0, b.get("C"), EPS);
		assertEquals(1 / 6.0, c.get("B"), EPS);
		// A-C lies wholly below 0, C-A wholly above
		assertEquals(0, a.get("C"), EPS);
		assertEquals(1, c.get("A"), EPS);
	}

	/** crisp 2, 3, 4: Chen's sets run from the smallest to the largest point */
	@Test
	public void chenRanksCrispAlternativesByTheirValues() throws Exception {
		ArrayList<RatedObject2> ros = new ArrayList<RatedObject2>();
		for (int v = 2; v <= 4; v++) {
			ros.add(new RatedObject2("" + v, new SingletonFuzzyNumber(v)));
		}
		new FinalRankingSecondClass(ros, new ChenApproach(ros)).setSimpleRankes();
		assertEquals(0, ros.get(0).getDoubleCharact(), EPS);
		assertEquals(0.5, ros.get(1).getDoubleCharact(), EPS);
		assertEquals(1, ros.get(2).getDoubleCharact(), EPS);
	}

	/**
	 * Kim and Park: half the height where A meets the maximizing set ((x - 0) / 4)^3 plus half of one less
	 * the height where it meets the minimizing set ((4 - x) / 4)^3, taken at the vertices
	 */
	@Test
	public void kimParkAveragesTheHeightsOfTheIntersections() throws Exception {
		ArrayList<RatedObject2> ros = alternatives();
		new FinalRankingSecondClass(ros, new KimParkApproach(ros)).setSimpleRankes();
		assertEquals((1 / 64.0 + 37 / 64.0) / 2, ros.get(0).getDoubleCharact(), EPS);
		assertEquals((27 / 64.0 + 63 / 64.0) / 2, ros.get(1).getDoubleCharact(), EPS);
		assertEquals((1 / 8.0 + 7 / 8.0) / 2, ros.get(2).getDoubleCharact(), EPS);
	}
}
