package org.elvorio.charts.renderer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;

import org.elvorio.charts.data.DataSet;
import org.elvorio.charts.util.Settings;

/**
 * Base class for Renderers.
 * <b>Renderer</b> knows how to draw charts and has all necessary settings.
 */
public abstract class Renderer {

	// ----- Flags-----
	protected boolean isLabels   = false;

	// ----- Fonts -----
	protected Font labelsFont  = new Font("SansSerif", Font.PLAIN, 10);
	protected DecimalFormat labelsFormat=null;

	public Renderer(){
		// The default is two fixed decimals, so 3.14159 shows as "3.14" and 2 shows as "2.00".
		labelsFormat= new DecimalFormat("0.00");
	}

	/**
	 * Abstract method to draw chart
	 * @param g2 - graphics to draw on
	 * @param rendererArea - bounds of drawing area
	 * @param dataSet - data source
	 * @param settings - options source
	 */
	public abstract void draw(Graphics2D g2, Rectangle2D rendererArea, DataSet dataSet, Settings settings);

	/* getters & setters */
	public boolean getIsLabels(){ return isLabels; }
	public void setLabels(boolean isLabels){ this.isLabels = isLabels; }
	public DecimalFormat getDoubleFormat(){ return labelsFormat; }
	/**
	 * Sets the same field as setLabelFormat.
	 */
	public void setDoubleFormat(DecimalFormat doubleFormat){ this.labelsFormat = doubleFormat; }
	public Font getLabelsFont(){ return labelsFont; }
	public void setLabelsFont(Font labelsFont){ this.labelsFont = labelsFont; }

	/**
	 * Set format of data labels
	 * @param format
	 */
	public void setLabelFormat(DecimalFormat format){ this.labelsFormat = format; }

	/**
	 * Draws the error message in center of screen.<br/><br/>
	 * @param g2
	 * @param Width
	 * @param Height
	 * @param msg
	 */
	protected void drawMessage(Graphics2D g2, double Width, double Height, String msg) {
		FontMetrics fontMetrics= g2.getFontMetrics();
		g2.setStroke(new BasicStroke(0.5f));
		g2.setPaint(Color.black);
		// Centres within 0..Width and 0..Height from the graphics origin, not an area's x and y.
		// The y value is used as the text baseline.
		g2.drawString(msg, (float)(Width-fontMetrics.stringWidth(msg))/2f, (float)(Height-fontMetrics.getHeight())/2f);
	}

}
