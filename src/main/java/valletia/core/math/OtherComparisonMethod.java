/*
 * Provides a compare entry point where every call throws UnsupportedOperationException, whatever
 * the arguments.
 */
package valletia.core.math;

import valletia.core.FuzzyNumber;

public class OtherComparisonMethod {
	public static double compare(FuzzyNumber fn1, FuzzyNumber fn2, int dl) {
		throw new UnsupportedOperationException(
				"OtherComparisonMethod.compare not implemented");
	}
}
