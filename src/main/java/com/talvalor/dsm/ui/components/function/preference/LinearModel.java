/*
 * Preference function traced by four points: 0 from xmin to q, a rise to 1 at p, then 1 up to
 * xmax. setQ and setP ignore values outside the x range, leaving the model unchanged and sending
 * no notification.
 */
package com.talvalor.dsm.ui.components.function.preference;

import org.elvorio.viz.grid.Point;

public class LinearModel extends PiecewisePreferenceFunctionModel{

	private double p=0.0;
	private double q=0.0;
	
	public LinearModel(double xmin, double ymin, double xmax, double ymax) {
		super(xmin, ymin, xmax, ymax);
		
		points.add(new Point(xmin,0.0));
		points.add(new Point(q,0.0));
		points.add(new Point(p,1.0));
		points.add(new Point(xmax,1.0));
	}

	public void setP(double ithr) {
		if (ithr < getPmin().getX()) return;
		if (ithr > getPmax().getX()) return;
		p = ithr;
		points.set(2, new Point(ithr,1.0));
		modelChanged();
	}

	public double getP() {
		return p;
	}

	public void setQ(double q) {
		if (q < getPmin().getX()) return;
		if (q > getPmax().getX()) return;
		this.q = q;
		points.set(1, new Point(q,0.0));
		modelChanged();
	}

	public double getQ() {
		return q;
	}
	
	
}
