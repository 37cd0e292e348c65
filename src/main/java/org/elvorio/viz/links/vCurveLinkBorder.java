/*
 * Bezier link drawn from the middle of entry1's right edge to the middle of entry2's left edge,
 * with the same 0.4 and 0.1 control proportions as vCurveLinkCenter.
 */
package org.elvorio.viz.links;

import java.awt.Graphics2D;

import org.elvorio.viz.core.vItem;

/**
 * Вариация кривой Безье. Присоединяется к границам
 * визуальных элементов. 
 */
public class vCurveLinkBorder extends vCurveLinkCenter
{
	public vCurveLinkBorder(vItem entry1, vItem entry2)
	{
		super(entry1, entry2);
	}
	
	public void paintLink(Graphics2D g2)
	{
		g2.setColor(color);
		g2.setStroke(stroke);
		double x1 = entry1.getX()+entry1.getWidth();
		double y1 = entry1.getY()+entry1.getHeight()/2;
		double x2 = entry2.getX();
		double y2 = entry2.getY()+entry2.getHeight()/2;

		g2.draw(getBezierConnection(x1, y1, x2, y2, 0.4, 0.1));
	}
}
