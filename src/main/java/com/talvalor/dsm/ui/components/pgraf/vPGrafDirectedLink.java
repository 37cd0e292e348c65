/*
 * Draws an arrow from entry1 to entry2. The shaft runs from centre to centre, and two short barbs
 * sit where that line crosses entry2's border. The crossing is found by testing the west, upper,
 * east and bottom edges in that order, and the first edge that passes wins.
 */
package com.talvalor.dsm.ui.components.pgraf;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;

import org.elvorio.viz.core.links.vPresentationLink;
import org.elvorio.viz.core.vItem;

public class vPGrafDirectedLink extends vPresentationLink {

	/**
	 * These are the angle between each barb and the shaft, and the barb length in pixels.
	 */
	protected double arrow_angle = Math.toRadians(8.0);
	protected double arrow_depth = 12.0;

	public vPGrafDirectedLink(vItem entry1, vItem entry2) {
		super(entry1, entry2);
	}

	@Override
	public void paintLink(Graphics2D g2) {
		g2.setColor(color);
		g2.setStroke(stroke);

		double x1 = entry1.getX() + entry1.getWidth() / 2;
		double y1 = entry1.getY() + entry1.getHeight() / 2;
		double x2 = entry2.getX() + entry2.getWidth() / 2;
		double y2 = entry2.getY() + entry2.getHeight() / 2;

		// Getting base angle
		double alpha = Math.atan(Math.abs(y1 - y2) / Math.abs(x1 - x2));
		// alpha is the shaft direction from entry1 to entry2 in screen coordinates, where y grows
		// downward, and it lies in 0..2π. A target straight above gives atan(Infinity)=π/2, which
		// this branch turns into 3π/2.
		if ((x2 >= x1) && (y1 > y2))
			alpha = 2 * Math.PI - alpha;
		else if ((x1 > x2) && (y1 >= y2))
			alpha = Math.PI + alpha;
		else if ((x1 > x2) && (y2 > y1))
			alpha = Math.PI - alpha;

		double end_x = x2;
		double end_y = y2;

		// If no edge test passes, the barbs stay at entry2's centre. Each test skips an edge when
		// both centres lie on the same side of it; otherwise it accepts the shaft's crossing only
		// if that point falls within the edge. For example, centres (0,50) and (225,50), with
		// entry2 at x=200, y=40 and height 20, give end_y=50 and a tip at (200,50).
		boolean endGetted = false;

		// Getting end of line on west border of entry2
		if ((entry2.getX() > x1) && (entry2.getX() > x2) || (entry2.getX() < x1) && (entry2.getX() < x2)) {
		} // OK
		else {
			end_y = (entry2.getX() - x1) * (y2 - y1) / (x2 - x1) + y1;
			if ((end_y >= entry2.getY()) && (end_y <= entry2.getY() + entry2.getHeight())) {
				end_x = entry2.getX();
				endGetted = true;
			}
		}

		// Getting end of line on upper border of entry2
		if (!endGetted) {
			if ((entry2.getY() > y1) && (entry2.getY() > y2) || (entry2.getY() < y1) && (entry2.getY() < y2)) {
			} // OK
			else {
				end_x = (entry2.getY() - y1) * (x2 - x1) / (y2 - y1) + x1;
				if ((end_x >= entry2.getX()) && (end_x <= entry2.getX() + entry2.getWidth())) {
					end_y = entry2.getY();
					endGetted = true;
				}
			}
		}

		// Getting end of line on east border of entry2
		if (!endGetted) {
			if ((entry2.getX() + entry2.getWidth() > x1) && (entry2.getX() + entry2.getWidth() > x2)
				|| (entry2.getX() + entry2.getWidth() < x1) && (entry2.getX() + entry2.getWidth() < x2)) {
			} // OK
			else {
				end_y = (entry2.getX() + entry2.getWidth() - x1) * (y2 - y1) / (x2 - x1) + y1;
				if ((end_y >= entry2.getY()) && (end_y <= entry2.getY() + entry2.getHeight())) {
					end_x = entry2.getX() + entry2.getWidth();
					endGetted = true;
				}
			}
		}

		// Getting end of line on bottom border of entry2
		if (!endGetted) {
			if ((entry2.getY() + entry2.getHeight() > y1) && (entry2.getY() + entry2.getHeight() > y2)
				|| (entry2.getY() + entry2.getHeight() < y1) && (entry2.getY() + entry2.getHeight() < y2)) {
			} // OK
			else {
				end_x = (entry2.getY() + entry2.getHeight() - y1) * (x2 - x1) / (y2 - y1) + x1;
				if ((end_x >= entry2.getX()) && (end_x <= entry2.getX() + entry2.getWidth())) {
					end_y = entry2.getY() + entry2.getHeight();
					endGetted = true;
				}
			}
		}

		// Calculate arrow points
		double x01 = end_x - arrow_depth * Math.cos(alpha + arrow_angle);
		// Subtracting moves each barb back along the shaft, turned by ±arrow_angle. For alpha=0,
		// the barbs end about 11.88 px left of the tip and 1.67 px above and below it.
		double y01 = end_y - arrow_depth * Math.sin(alpha + arrow_angle);
		double x02 = end_x - arrow_depth * Math.cos(alpha - arrow_angle);
		double y02 = end_y - arrow_depth * Math.sin(alpha - arrow_angle);

		// The shaft is drawn all the way to entry2's centre; only the barbs sit on the border.
		g2.draw(new Line2D.Double(x1, y1, x2, y2));
		g2.draw(new Line2D.Double(end_x, end_y, x01, y01));
		g2.draw(new Line2D.Double(end_x, end_y, x02, y02));
	}
}
