/*
 * Draws one straight line between the centres of two items.
 */
package org.elvorio.viz.links;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;

import org.elvorio.viz.core.links.vPresentationLink;
import org.elvorio.viz.core.vItem;

/**
 * Простейшая линейная модель отношений. Соединяет центры
 * двух визуальных элементов прямой линией. 
 */
public class vLineLink extends vPresentationLink
{
	public vLineLink(vItem entry1, vItem entry2)
	{
		super(entry1, entry2);
	}
	
	public void paintLink(Graphics2D g2)
	{
		g2.setColor(color);
		g2.setStroke(stroke);
		// Width and height are halved in integer arithmetic, so an item 11 pixels wide gives a
		// centre 5 pixels from its left edge.
		double x1 = entry1.getX()+entry1.getWidth()/2;
		double y1 = entry1.getY()+entry1.getHeight()/2;
		double x2 = entry2.getX()+entry2.getWidth()/2;
		double y2 = entry2.getY()+entry2.getHeight()/2;
		
		g2.draw(new Line2D.Double(x1, y1, x2, y2));
	}
}
