/*
 * Base for drawing a FunctionModel on a grid. The constructor adds one hidden label to the grid,
 * shared by all drawings, and registers the renderer as the model's observer, so every
 * modelChanged call reaches this renderer's update method.
 */
package com.talvalor.dsm.ui.components.function.base;

import java.util.Observer;

import org.elvorio.viz.grid.Point;
import org.elvorio.viz.grid.vGrid;
import org.elvorio.viz.items.vLabel;
import org.elvorio.viz.items.vPoint;

public abstract class FunctionModelRenderer implements Observer{
	
	protected FunctionModel model = null;
	protected vGrid grid = null;
	protected vLabel label = null;

	public FunctionModelRenderer(FunctionModel model, vGrid grid){
		super();
		this.model = model;
		this.grid = grid;

        //ярлык (общий для функций данного элемента, остается неизменным между отрисовками)
        label = new vLabel();
        label.setVisible(false);
        this.grid.add(label);

        model.addObserver(this);
	}	
	
	protected abstract void drawGraph(boolean draging);

	public abstract void renderModel();
	
	protected boolean comparePointsByX(vPoint vp, Point p){
		double vx = grid.getHAxis().pointValueByPos(vp);
		double del = grid.getHAxis().getMaxValue() - grid.getHAxis().getMinValue();
		double x = p.getX();
		// Points match when their x values differ by less than 1% of the horizontal axis span; on
		// a 0..10 axis, for example, the tolerance is 0.1.
		if (Math.abs(x - vx)<0.01 * Math.abs(del)) {
			return true;
		} else {
			return false;
		}
	}

}
