package valletia.core;

public class ArrayUtils {
	/**
	 * @return the smallest element of arr
	 */
	public static double min(double[] arr) {
		// An empty array throws ArrayIndexOutOfBoundsException. A NaN never wins a comparison, so
		// a NaN at index 0 is kept.
		double m = arr[0];
		for (int i = 1; i < arr.length; i++) {
			if (arr[i] < m) {
				m = arr[i];
			}
		}
		return m;
	}

	/**
	 * @return the largest element of arr
	 */
	public static double max(double[] arr) {
		// An empty array throws ArrayIndexOutOfBoundsException. A NaN never wins a comparison, so
		// a NaN at index 0 is kept.
		double m = arr[0];
		for (int i = 1; i < arr.length; i++) {
			if (arr[i] > m) {
				m = arr[i];
			}
		}
		return m;
	}
}
