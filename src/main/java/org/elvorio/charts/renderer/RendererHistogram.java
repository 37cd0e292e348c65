package org.elvorio.charts.renderer;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;

import org.elvorio.charts.axis.AbstractAxis;
import org.elvorio.charts.data.DataSet;

/**
 * Base class for histogram renderers.<br/><br/>
 * Implements group of common functions for another renderers.
 */
public abstract class RendererHistogram extends Renderer{

	// ----- Histogram geometry -----
	protected double barWidth      = 0; //will be calculated
	protected double barWidthMin   = 5;
	protected double barWidthMax   = 40;
	protected double barsBetween   = 10;

	// ----- Colors -----
	protected Color backColor  = Color.getHSBColor(0, 0, 0.98f);

	// ----- Axis details -----
	protected AbstractAxis axis=null;
	protected double axisMarkedSpace=0;
	  protected double axisLableSpace = 0;
	  protected double minValue = 0;
	  protected double maxValue = 0;
	  protected double groundValue = 0;
	  protected Rectangle2D histogramArea = null;
	  protected double [] marks;
	  protected String axisX, axisY;

	/**
	 * Constructor.
	 * @param axis
	 */
	public RendererHistogram(AbstractAxis axis) {
		super();
		this.axis = axis;
	}

	/**
	 * Calculate histogram and axis geometry.<br/><br/>
	 * This function should be invokes before draw.
	 * @param g2
	 * @param rendererArea
	 * @param dataSet
	 */
	protected void calculateAreas(Graphics2D g2, Rectangle2D rendererArea, DataSet dataSet){

	    // Every field set here is read by valueToPx, drawBack and drawItem, so this must run first
	    // on each draw.
	    minValue = axis.getMinValue(dataSet);
	    maxValue = axis.getMaxValue(dataSet);
	    groundValue = axis.getGroundValue(dataSet);

	    // Leaves 30 px at the top for the staggered value labels.
	    if (isLabels) axisLableSpace = 30;

	    // Insets the area 5 px at the top, 5 px at the bottom and 5 px on the right.
	    histogramArea = new Rectangle2D.Double(
	          rendererArea.getX(),
	          rendererArea.getY() + 5,
	          rendererArea.getWidth() - 5,
	          rendererArea.getHeight() - 10);

	    //calculate mark space
	    marks = axis.calculateMarks(g2, (histogramArea.getHeight()-axisLableSpace), minValue, maxValue, groundValue);
	    int len=0;
	    FontMetrics fm = g2.getFontMetrics( axis.getMarksFont() );
	    DecimalFormat frm= axis.getMarksFormat();
	    axisMarkedSpace = 0;
	    for (int i=0; i<marks.length; i++){
	      len = fm.stringWidth( frm.format( marks[i] ) );
	      if ( len > axisMarkedSpace) axisMarkedSpace = len;
	    }
	    // The left margin is the widest formatted mark plus a 5 px gap.
	    axisMarkedSpace+=5;

	    //calculate bar width
	    barWidth =  (histogramArea.getWidth() - axisMarkedSpace) / (dataSet.getCount()+0.5)  - barsBetween;
	}

	/**
	 * Gets y coordinate of a value on a histogram
	 * @param histogramArea
	 * @param value
	 * @param ground
	 * @return
	 */
	protected double valueToPx(Rectangle2D histogramArea, double value, double ground){

	    // The drawable height less the top and bottom margin percentages gives the span for
	    // values.
	    double intInPx = (histogramArea.getHeight()-axisLableSpace) * (1-axis.getTopSpacePercent()-axis.getBottomSpacePercent());
	    double pxToValue =0;
	    double pxToOne   =0;
	    // The range always includes the ground value, so the ground line stays on the scale.
	    double mx =   Math.max(maxValue,ground);
	    double mn =   Math.min(minValue,ground);
	    pxToOne   =   intInPx / ( mx - mn );
	    pxToValue =  ( mx - value) * pxToOne;
	    // Example: height 300, label space 30, margins 0.1 each gives 216 px. For the range
	    // 0..100, value 50 maps to y + 30 + 108 + 30.
	    return histogramArea.getY() + histogramArea.getHeight() * axis.getTopSpacePercent() + pxToValue + axisLableSpace;
	  }

	/**
	 * Sets bar minimal width.
	 * @param value
	 */
	public void setBarWidthMin(double value){
		barWidthMin = value;
	}
	/**
	 * Sets bar maximal width.
	 * @param value
	 */
	public void setBarWidthMax(double value){
		barWidthMax = value;
	}

	/**
	 * Sets horizontal gap between bars.
	 * @param value
	 */
	public void setBarsBetween(double value){
		barsBetween = value;
	}

	/**
	 * Sets axis titles for X and Y axes
	 * @param axisX
	 * @param axisY
	 */
	public void setAxisTitles(String axisX, String axisY){
		this.axisX=axisX;
		this.axisY=axisY;
	}

}
