/*
 * Draws a cubic Bezier curve between the centres of the two linked items, with horizontal fraction
 * 0.4 and vertical fraction 0.1.
 */
package org.elvorio.viz.links;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.CubicCurve2D;

import org.elvorio.viz.core.links.vPresentationLink;
import org.elvorio.viz.core.vItem;

/**
 * Простейшая реализация отношений, основанная
 * на кубической кривой Безье, соединяющей центры
 * визуальных элементов. 
 */
public class vCurveLinkCenter extends vPresentationLink
{
	public vCurveLinkCenter(vItem entry1, vItem entry2)
	{
		super(entry1, entry2);
	}
	
	/**
	 * The first control point lies fractions a and b of the way from start to end, the second at
	 * 1-a and 1-b; from (0,0) to (100,50) with 0.4 and 0.1 this gives (40,5) and (60,45).
	 */
	protected Shape getBezierConnection(
			double x0, double y0, double x, double y, double a, double b)
	{
		return new CubicCurve2D.Double(x0, y0,
				x0 + (x - x0)*a, y0 + (y - y0)*b,
				x0 + (x - x0)*(1 - a), y0 + (y - y0)*(1 - b), x, y);
	}

	public void paintLink(Graphics2D g2)
	{
		g2.setColor(color);
		g2.setStroke(stroke);
		double x1 = entry1.getX()+entry1.getWidth()/2;
		double y1 = entry1.getY()+entry1.getHeight()/2;
		double x2 = entry2.getX()+entry2.getWidth()/2;
		double y2 = entry2.getY()+entry2.getHeight()/2;

		g2.draw(getBezierConnection(x1, y1, x2, y2, 0.4, 0.1));
	}
}
