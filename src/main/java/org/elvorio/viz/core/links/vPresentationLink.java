package org.elvorio.viz.core.links;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;

import org.elvorio.viz.core.vItem;

/**
 * The base class for all links that are drawn on the sandbox
 */

public abstract class vPresentationLink extends vLink
{
	/**
	 * Stores the color of link
	 */
	protected Color color = Color.BLACK;
	
	/**
	 * Stores the stroke of link
	 */
	protected Stroke stroke = new BasicStroke(1f);
	
	/**
	 * Creates new link between two items
	 */
	public vPresentationLink(vItem entry1, vItem entry2)
	{
		// Color starts black and the stroke one unit wide until the setters change them.
		super(entry1, entry2);
	}
	
	/**
	 * Sets the color of link
	 */
	public void setColor(Color color)
	{
		// Stored as given, with no check. paintLink implementations read the field as it is.
		this.color = color;
	}
	
	/**
	 * Sets the stroke of link
	 */
	public void setStroke(Stroke stroke)
	{
		// Stored as given, with no check. paintLink implementations read the field as it is.
		this.stroke = stroke;
	}
	
	/**
	 * Draws the link on the sandbox
	 * @param g2
	 */
	public abstract void paintLink(Graphics2D g2);
}
