/*
 * One-parameter curve y = 1 − exp(−x²/(2p²)) for x > 0, and 0 otherwise, steered by a single
 * point. Setting the point solves for the p that puts the curve through it, and setting p moves
 * the point's y onto the curve; both paths then call modelChanged().
 */
package com.talvalor.dsm.ui.components.function.preference;

import java.util.ArrayList;

import org.elvorio.viz.grid.Point;

public class GaussianModel extends PreferenceFunctionModel{
	
	private double p = 1.0;
	private Point point = new Point(0.0, 0.0);
	
	public GaussianModel(double xmin, double ymin, double xmax, double ymax) {
		super(xmin, ymin, xmax, ymax);
		point = new Point(xmin,0.0);
		recalculateP();
	}
	
	public void setP(double p){
		this.p = p;
		recalculateY();
	}
	
	public double getP(){
		return p;
	}
	
	public Point getPoint() {
		return point;
	}

	public void setPoint(Point point) {
		this.point.x = point.x;
		this.point.y = point.y;
		recalculateP();
	}

	
	private void recalculateP(){
		double x = point.x;
		double y = point.y;
		// This inverts calculate. For example, the point (2, 1 − e^−0.5 ≈ 0.393) gives ln(1 − y) =
		// −0.5, so p = √(−4 / −1) = 2.
		p = Math.sqrt((-x*x)/(2.0*Math.log(1.0-y)));
		modelChanged();
	}
	
	private void recalculateY(){
		point.y = calculate(point.x);
		modelChanged();
	}
	
	public ArrayList getPoints() {
		ArrayList v = new ArrayList();
		v.add(point);
		return v;
	}
	
	public double calculate(double x){
		double y = 0.0;
		if (x>0.0){
			y = 1.0 - Math.exp((-Math.pow(x, 2.0))/(2.0*Math.pow(p, 2.0)));
		}
		if(Double.isNaN(y)){
			y = 0.0d;
		}
		return y;
	}
}
