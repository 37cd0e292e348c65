/*
 * Base for preference functions defined by an ordered list of points that subclasses fill in;
 * getPoints returns that same list, not a copy.
 */
package com.talvalor.dsm.ui.components.function.preference;

import java.util.ArrayList;

import org.elvorio.viz.grid.Point;

public abstract class PiecewisePreferenceFunctionModel extends PreferenceFunctionModel{

	protected ArrayList<Point> points = new ArrayList<Point>();
	
	public PiecewisePreferenceFunctionModel(double xmin, double ymin, double xmax, double ymax) {
		super(xmin, ymin, xmax, ymax);
	}
	
	public ArrayList getPoints() {
		return points;
	}

	
}
