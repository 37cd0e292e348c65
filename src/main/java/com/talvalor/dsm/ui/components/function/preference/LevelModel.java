/*
 * Step-shaped preference function with two thresholds. Its six points trace 0 up to q, 0.5 from q
 * to p, and 1 from p to xmax. setQ and setP clamp their input into the x range and keep q ≤ p,
 * then replace the two points at that threshold and signal modelChanged().
 */
package com.talvalor.dsm.ui.components.function.preference;

import org.elvorio.viz.grid.Point;

public class LevelModel extends PiecewisePreferenceFunctionModel{

	private double p=0.0;
	private double q=0.0;
	
	public LevelModel(double xmin, double ymin, double xmax, double ymax) {
		super(xmin, ymin, xmax, ymax);
		
		points.add(new Point(xmin,0.0));
		points.add(new Point(q,0.0));
		points.add(new Point(q,0.5));
		points.add(new Point(p,0.5));
		points.add(new Point(p,1.0));
		points.add(new Point(xmax,1.0));
	}

	public void setP(double ithr) {
		if (ithr < getPmin().getX()) ithr = getPmin().getX();
		if (ithr > getPmax().getX()) ithr = getPmax().getX();
		// For example, with q = 3, setP(1) stores p = 3.
		if (ithr < q) ithr = q;
		p = ithr;
		points.set(3, new Point(p,0.5));
		points.set(4, new Point(p,1.0));
		modelChanged();
	}

	public double getP() {
		return p;
	}

	public void setQ(double ithr) {
		if (ithr < getPmin().getX()) ithr = getPmin().getX();
		if (ithr > getPmax().getX()) ithr = getPmax().getX();
		if (ithr > p) ithr = p;
		q = ithr;
		points.set(1, new Point(q,0.0));
		points.set(2, new Point(q,0.5));
		modelChanged();
	}

	public double getQ() {
		return q;
	}
	
	
}
