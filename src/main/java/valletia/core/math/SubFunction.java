package valletia.core.math;

/**
 * Difference of two arguments: args[0] - args[1].
 */
public class SubFunction implements MathFunction {
	public double calculate(double[] args) {
		return args[0] - args[1];
	}

	/**
	 * Subtraction is monotone in each argument, no extra levels are needed
	 */
	public double[] getAdditionalLevels() {
		// Returning an empty array means no levels are added to those the caller chose.
		return new double[0];
	}
}
