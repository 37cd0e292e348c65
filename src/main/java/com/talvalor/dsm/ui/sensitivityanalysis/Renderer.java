package com.talvalor.dsm.ui.sensitivityanalysis;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Base class of data viewers
 */
public abstract class Renderer {
	// Margin fraction added to the scale limits
	protected final double KOEF = 0.1;
	
	protected DataModel dataSet = null;        // Datamodel 
	protected Rectangle2D barArea = null;      // bars draw area 
	protected Rectangle2D axisArea = null;     // axis draw area 
	
	protected String strNoWeights = "No weights";
	
	/**
	 * Constructor. Initialize pointer to datamodel
	 * @param dataSet pointer to datamodel
	 */
	public Renderer(DataModel dataSet){
		this.dataSet = dataSet;
	}
	
	public Rectangle2D getBarArea(){ return barArea; }

	/**
	 * Set datamodel 
	 * @param dataSet pointer to datamodel
	 */
	public void setModel(DataModel dataSet){
		this.dataSet = dataSet;
	}
	
	/**
	 * Draw elements
	 * @param g2 Graphics
	 * @param x Left coordinate draw area
	 * @param y Top coordinate draw area
	 * @param width Width draw area
	 * @param height Height draw area
	 */
	abstract void draw(Graphics2D g2, int x, int y, int width, int height);

	/**
	 * Widens a scale limit by the margin fraction
	 * @param value initial value
	 * @param minus true if the value is the lower limit
	 * @return transformed value
	 */
	protected double wTo(double value, boolean minus){
		// Moves a limit outward by KOEF: lower 2 becomes 1.8, lower -2 becomes -2.2, upper 5
		// becomes 5.5; zero stays zero.
		return value + value *  KOEF * (minus && value > 0 ? -1 : 1);
	}
} // class Renderer
