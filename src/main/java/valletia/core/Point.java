package valletia.core;

/**
 * Vertex of a membership polyline: x is the value, y its membership degree.
 * Points compare by x only, so a stable sort keeps vertical segments in order.
 */
public class Point implements Comparable<Point> {
	public double x;
	public double y;

	public Point(double x, double y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Two points with the same x compare as 0 whatever their y.
	 */
	public int compareTo(Point p) {
		return Double.compare(x, p.x);
	}

	public String toString() {
		return "(" + x + ", " + y + ")";
	}
}
