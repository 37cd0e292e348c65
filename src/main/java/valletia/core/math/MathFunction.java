package valletia.core.math;

/**
 * Interface for mathematical function.
 */
public interface MathFunction {
	/**
	 * Extra alpha levels the function wants sampled. For PiecewiseFunction these come from its
	 * points.
	 */
	double[] getAdditionalLevels();
	/**
	 * args are the arguments in order. PiecewiseFunction reads only args[0].
	 */
	double calculate(double[] args);
}
