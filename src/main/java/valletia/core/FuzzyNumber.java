package valletia.core;

import java.util.Vector;

/**
 * Fuzzy number. Sum, sub and mul are calculated with use of extension
 * principle; every fuzzy number can be converted to a piecewise one.
 */
public abstract class FuzzyNumber {
	/**
	 * Implementations return a new number and leave both operands unchanged.
	 */
	public abstract FuzzyNumber sum(FuzzyNumber fn);

	public abstract FuzzyNumber sub(FuzzyNumber fn);

	public abstract FuzzyNumber mul(FuzzyNumber fn);

	public abstract PiecewiseFuzzyNumber convertToPiecewise();

	/**
	 * Defuzzification method: the value that splits the area under the
	 * membership function into two halves
	 * @return crisp number
	 */
	public abstract double defuzzifyMedian();

	/**
	 * Defuzzification method: the middle of the values of maximal membership
	 * @return crisp number
	 */
	public abstract double defuzzifyCenterOfMax();

	/**
	 * Defuzzification method: the smallest value of maximal membership
	 * @return crisp number
	 */
	public abstract double defuzzifySmallestOfMaximum();

	/**
	 * Defuzzification method: the largest value of maximal membership
	 * @return crisp number
	 */
	public abstract double defuzzifyLargestOfMaximum();

	/**
	 * Sum of all fuzzy numbers of the list
	 * @param fns - fuzzy numbers to add up
	 * @return result of summation, singleton 0 for an empty list
	 */
	public static FuzzyNumber sum(Vector<FuzzyNumber> fns) {
		if (fns.isEmpty()) {
			return new SingletonFuzzyNumber(0);
		}
		// Left fold: ((f0 + f1) + f2) and so on. A one-element list returns that element itself.
		FuzzyNumber result = fns.get(0);
		for (int i = 1; i < fns.size(); i++) {
			// The result type follows the operands. Singletons stay singletons, and anything else
			// becomes piecewise.
			result = result.sum(fns.get(i));
		}
		return result;
	}
}
