/*
 * Draws a straight line between the centres of two items, with two short strokes at entry2's
 * centre that form an arrowhead pointing from entry1 to entry2.
 */
package org.elvorio.viz.links;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;

import org.elvorio.viz.core.links.vPresentationLink;
import org.elvorio.viz.core.vItem;

public class vDirectedLink extends vPresentationLink
{
	// arrow attributes in radians/floating point depth value
	protected double arrow_angle = Math.toRadians(8);
	protected double arrow_depth = 12;

	public vDirectedLink(vItem entry1, vItem entry2)
	{
		super(entry1, entry2);
	}
	
	public void paintLink(Graphics2D g2)
	{
		g2.setColor(color);
		g2.setStroke(stroke);
			
		double x1 = entry1.getX()+entry1.getWidth()/2;
		double y1 = entry1.getY()+entry1.getHeight()/2;
		double x2 = entry2.getX()+entry2.getWidth()/2;
		double y2 = entry2.getY()+entry2.getHeight()/2;
		
		// atan of absolute values gives an angle from 0 to pi/2; the branches turn it into the
		// full direction from entry1 to entry2 with y growing downwards, so a target up and to the
		// right gives 2pi minus alpha.
		double alpha = Math.atan(Math.abs(y1-y2)/Math.abs(x1-x2));
		
		if (x2 >= x1 && y1 > y2)
			alpha = 2*Math.PI - alpha;
		else if (x1 > x2 && y1 >= y2)
			alpha = Math.PI + alpha;
		else if (x1 > x2 && y2 > y1)
			alpha = Math.PI - alpha;
		
		// Each wing steps back 12 pixels from the tip, along the direction turned by plus or minus
		// 8 degrees.
		double x01 = x2-arrow_depth*Math.cos(alpha+arrow_angle);
		double y01 = y2-arrow_depth*Math.sin(alpha+arrow_angle);
		double x02 = x2-arrow_depth*Math.cos(alpha-arrow_angle);
		double y02 = y2-arrow_depth*Math.sin(alpha-arrow_angle);
		
		g2.draw(new Line2D.Double(x1, y1, x2, y2));	
		g2.draw(new Line2D.Double(x2, y2, x01, y01));
		g2.draw(new Line2D.Double(x2, y2, x02, y02));
	}
}
