/*
 * Holds a fuzzy value as a list of 2D points with a membership-function type code and an optional
 * average, which getAvgVal returns as given rather than computing it from the points.
 */
package com.talvalor.dsm.facade.base;

import java.awt.geom.Point2D;
import java.util.ArrayList;

public class DSMFuzzy extends DSMValue {
	private ArrayList<Point2D> points = new ArrayList<Point2D>();
	private int mftype = 3;
	private Double avg = null;
	
	public DSMFuzzy() {
		// Default is one point (1,1), type code 0 and no average.
		this.points.add(new Point2D.Double(1.0,1.0));
		this.mftype = 0;
		this.avg = null;		
	}
	
	public DSMFuzzy(ArrayList<Point2D> arrPointsM, int mftype) {
		// Keeps the caller's list itself, not a copy.
		this.points = arrPointsM;
		this.mftype = mftype;
		this.avg = null;		
	}
	
	public DSMFuzzy(ArrayList<Point2D> arrPointsM, int mftype, double avg) {
		this.points = arrPointsM;
		this.mftype = mftype;
		this.avg = avg;		
	}
	
	public int getMemFuncType() { return this.mftype;}
	public ArrayList<Point2D> getPoints(){ return this.points;}	
	public int getType() {return DSMValue.FUZZY;} 
	public Double getAvgVal() { return this.avg;} 
}
