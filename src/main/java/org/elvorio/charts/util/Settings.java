/*
 * Holds mutable defaults passed to a chart constructor: horizontal and vertical spacing, label and
 * shadow colors, and the texts for the too-many-items and no-data errors. The fields are
 * protected, so subclasses can preset them. The setters store values unchecked, so null colors or
 * messages and negative spacing pass straight through.
 */
package org.elvorio.charts.util;

import java.awt.Color;

/**
 * Chart's c-tor parameters:
 * 	hSpace, vSpace numbers, colors and two error messages
 */
public class Settings 
{
	protected double hSpace = 10;
	protected double vSpace = 10;
	/**
	 * Built from hue, saturation and brightness fractions in the 0 to 1 range.
	 */
	protected Color labelsColor = Color.getHSBColor(0.16f, 0.2f, 0.98f);
	protected Color shadowColor = Color.gray;
	protected String errTooManyItems = "Too many items or too long labels";
	protected String errNoData = "No data for chart";
	
	public double getHSpace()
	{
		return hSpace;
	}
	public void setHSpace(double value)
	{
		hSpace = value; 
	}
	public double getVSpace()
	{
		return vSpace;
	}
	public void setVSpace(double value)
	{
		vSpace = value; 
	}
	public Color getLabelsColor()
	{
		return labelsColor;
	}
	public void setLabelsColor(Color value)
	{
		labelsColor = value; 
	}
	public Color getShadowColor()
	{
		return shadowColor;
	}
	public void setShadowColor(Color value)
	{
		shadowColor = value; 
	}
	public String getTooManyItemsMsg()
	{
		return errTooManyItems;
	}
	public void setTooManyItemsMsg(String value)
	{
		errTooManyItems = value; 
	}
	public String getNoDataMsg()
	{
		return errNoData;
	}
	public void setNoDataMsg(String value)
	{
		errNoData = value; 
	}
	
}
