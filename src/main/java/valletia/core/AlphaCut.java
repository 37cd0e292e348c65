package valletia.core;

/**
 * Alpha cut of a fuzzy number: the interval [left, right] where membership is
 * not below the level.
 */
public class AlphaCut {
	/**
	 * Immutable. level holds the level that was asked for, even when the cut was taken at a lower
	 * height.
	 */
	private final double left;
	private final double right;
	private final double level;

	public AlphaCut(double left, double right, double level) {
		this.left = left;
		this.right = right;
		this.level = level;
	}

	public double getLeft() {
		return left;
	}

	public double getRight() {
		return right;
	}

	public double getLevel() {
		return level;
	}
}
