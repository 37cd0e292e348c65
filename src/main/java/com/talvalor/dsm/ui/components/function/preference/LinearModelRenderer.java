/*
 * Draws a LinearModel as a polyline with two draggable cue points, one at (q,0) and one at (p,1).
 * Dragging a cue point reads its x, passes it to setQ or setP and stores it in the handle's Point;
 * drawGraph(false) later moves polyline vertices onto the model's points. The cue points double as
 * polyline vertices, so the segments follow them.
 */
package com.talvalor.dsm.ui.components.function.preference;

import java.awt.BasicStroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;

import org.elvorio.viz.grid.Point;
import org.elvorio.viz.grid.vGrid;
import org.elvorio.viz.grid.vGriddedDragPattern;
import org.elvorio.viz.items.vPoint;
import org.elvorio.viz.links.vLineLink;

public class LinearModelRenderer extends PiecewisePreferenceFunctionModelRenderer{
	
	private ArrayList<vPoint> cuePoints = new ArrayList<vPoint>();

	public LinearModelRenderer(LinearModel model, vGrid grid) {
		super(model, grid);
	}
	
	public void renderModel() {
		LinearModel vLinearModel = (LinearModel)model;

		
		double p = vLinearModel.getP();
		double q = vLinearModel.getQ();
		double leftBorder = 0.0;
	   // The left drag border is pmin.x, but never below 0.
	   if(vLinearModel.getPmin().x > 0.0) leftBorder = vLinearModel.getPmin().x;
		double rightBorder = vLinearModel.getPmax().x;


		Point p1 = new Point(q,0.0);
		vPoint pnt = grid.addPoint(p1, null, 7, false);

		cuePoints.add(pnt);

		vGriddedDragPattern drag1 = new vGriddedPointDragPattern(pnt, grid, true, false);
		drag1.setLeftGridBorder(leftBorder);
		pnt.addMouseMotionListener(new MyMotionAdapter(p1, 0));

		
		Point p3 = new Point(p,1.0);
		pnt = grid.addPoint(p3, null, 7, false);

		cuePoints.add(pnt);

		vGriddedDragPattern drag3 = new vGriddedPointDragPattern(pnt, grid, true, false);
		drag3.setRightGridBorder(rightBorder);
		pnt.addMouseMotionListener(new MyMotionAdapter(p3, 1));
		
		// Each cue point is bounded by the other, so the q handle cannot be dragged past the p
		// handle, or the p handle past the q handle.
		drag1.setRightItemBorder(cuePoints.get(1));
		drag3.setLeftItemBorder(cuePoints.get(0));
		
		super.renderModel();
	}


	protected void drawGraph(boolean isInit) {
		LinearModel vLinearModel = (LinearModel)model;
		
		vLinearModel.getP();
		vLinearModel.getQ();
		
		ArrayList<Point> points = vLinearModel.getPoints();
		if (isInit){
			Point pnt = points.get(0);
			vPoint p1 = grid.addPoint(pnt, null, 0, false);
			line.add(p1);

			for (int i=1; i<points.size(); i++){
				Point point = points.get(i);
				vPoint p2 = null;
				
				// Model points 1 and 2 reuse cue points 0 and 1; points 0 and 3 get plain
				// vertices.
				if (i == 1) 
					p2 = cuePoints.get(0);
				else if (i == 2) 
					p2 = cuePoints.get(1);
				else p2 = grid.addPoint(point, null, 0, false);
				line.add(p2);
				vLineLink link = new vLineLink(p1, p2);
				link.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
				grid.addLink(link);			
				p1 = p2;
			}
		}
		else {
			for (int i=0; i<points.size(); i++){
				vPoint vp = line.get(i);
				Point point = points.get(i);
				// Vertices for which comparePointsByX(vp, point) holds are left in place; the rest
				// take the model's x and y.
				if (!comparePointsByX(vp, point)){
					grid.getHAxis().pointPosByValue(vp, point.getX());
					grid.getVAxis().pointPosByValue(vp, point.getY());
				}
			}
		}
	}

	
	private class MyMotionAdapter extends MouseMotionAdapter {
		private Point p1 = null;
		private int pointIndex = -1;

		public MyMotionAdapter(Point p1, int pointIndex) {
			this.p1 = p1;
			this.pointIndex = pointIndex;
		}

		public void mouseDragged(MouseEvent e) {
			LinearModel vLinearModel = (LinearModel)model;
			active = cuePoints.get(pointIndex);
			double x = grid.getHAxis().pointValueByPos(active);
			// A drag that reads below 0 or beyond the horizontal axis maximum is dropped before it
			// reaches the model.
			if (x < 0.0 || x > grid.getHAxis().getMaxValue()) return;

			switch(pointIndex){
				case 0: {
					vLinearModel.setQ(x);
					break;
				}
				case 1: {
					vLinearModel.setP(x);
						break;
				}
			}
			
			// p1 is the Point made for this handle in renderModel, not an entry of the model's
			// list.
			p1.x = x;
			active = null;
		}
	}
	
}
