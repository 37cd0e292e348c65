package com.talvalor.dsm.ui.components.valuepath;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;

import org.elvorio.viz.core.vItem;
import org.elvorio.viz.items.vAxis;

/**
 * <hr>
 * Basic implementation of an axis.
 * <p>
 * vVPAxis is a basic implementation of an axis in vSandBox. It has
 * labels for the text title of the axis and the maximum and minimum
 * values present on it. You can define the max and min values, the
 * title and the width and height of the axes using the appropriate
 * setting methods. You can also relate items to points on the axes
 * and have the items lay on that place automatically using vDragPattern.
 * </p>
 * 
 * @see vAxis
 */
public class vVPAxis extends vAxis {
	/**
	 * When false, the maximum sits at the top of the axis. When true, the minimum sits at the top.
	 */
	private boolean isMinimize = false;

	/**
	 * Constructor method for a basic axis item.
	 * 
	 */
	public vVPAxis() {
		super(10.0,30.0);
		setSize(5,200);
	}
	/**
	 * Set if axis is from minimum to maximum (true), or viceversa (false)
	 *
	 */
	public void setIsMinimize(boolean isMinimize) {
		this.isMinimize = isMinimize;
	}
	/**
	 * Given item's position on the axis, this method returns its correspondent value.
	 * This method is implemented so it can be used by other classes such as vDragPattern.
	 * 
	 * @param item The item which the value represented should be returned
	 * @return A double containing the value at the point where the item is
	 */
	public double pointValueByPos(vItem item) {
		// h is the distance from the axis top to the item centre. It uses the same width/2 offset
		// as pointPosByValue, so the two methods invert each other.
		double h = (item.getY()+(item.getWidth()/2))-this.getY();
		if(!this.isMinimize) {
		  // This flips h to measure from the bottom, because the maximum is at the top.
		  h = this.getHeight()-h;
		}
		// For example, min 0, max 10, height 200 and h 50 give 2.5.
		double value = this.minValue+(this.maxValue-this.minValue)*(h/(double)this.getHeight());
		return value;
	}

	/**
	 * Moves the item uniformily to the correspondent position relative to the Axis.
	 * This method is implemented so it can be used by other classes such as vDragPattern.
	 * 
	 * @param item The item to move
	 * @param value The value the item should be placed at
	 */
	public void pointPosByValue(vItem item, double value) {
		// Min and max must differ, or this fraction is not finite.
		double h = (value-this.minValue)/(this.maxValue-this.minValue);
		if(!this.isMinimize) h = 1.0 - h;
	    // For example, value 7.5 on a 0 to 10 axis with max at the top gives h = 0.25. With a
	    // height of 200, y is the axis top plus 50 minus half the item width. The cast truncates.
	    int y = this.getY()+(int)(this.getHeight()*h)-(item.getWidth()/2);
		item.setLocation(item.getX(),y);
	}

	/**
	 * This method is triggered when updating the position and size of the item.
	 * It is triggered when changing the size with resize methods and when changing the
	 * location with move methods.
	 * 
	 * This method can be extended by the child Items to update their internal values but
	 * remember, it is always triggered.
	 * 
	 */
	protected void updateRoutine() {
		//get base positions and dimensions
		int x = this.getX(); int y = this.getY();
		int w = this.getWidth(); int h = this.getHeight();
		//calculate label positions
		int upX = x+w+5; int upY = y-5;
		int downX = x+w+5; int downY = y+h-10;
		// The min and max labels swap ends so each one sits where its value is drawn.
		if(isMinimize) {
		  this.maxLabel.setLocation(downX,downY);
          this.minLabel.setLocation(upX,upY);
		} else {
		  this.minLabel.setLocation(downX,downY);
          this.maxLabel.setLocation(upX,upY);
		}
        // The title is centred under the axis, 8 px below its bottom.
        this.textLabel.setLocation(x+(w-this.textLabel.getWidth())/2,y+h+8);
	}

	/**
	 * This method is triggered in every repainting cycle and draws the items contents.
	 * This method is a reference to Graphics2D's draw methods.
	 * 
	 * @param g2 A reference to the Graphics context for the drawing.
	 * @see Graphics2D
	 */
	protected void paintItem(Graphics2D g2){
		Line2D.Double lin;
		// Draw the top tick, the vertical line and the bottom tick
		lin = new Line2D.Double(0, 1, this.getWidth(), 1);
		g2.draw(lin);
		lin = new Line2D.Double(this.getWidth()/2, 1, this.getWidth()/2, this.getHeight()-1);
		g2.draw(lin);
		lin = new Line2D.Double(0, this.getHeight()-1, this.getWidth(), this.getHeight()-1);
		g2.draw(lin);
	}
}
