/*
 * Draws a GaussianModel on a grid as a polyline of sampled curve values, plus one draggable
 * control point. renderModel places the control point and builds the polyline once. Dragging the
 * point writes its position into the model, which recomputes p, and update() then moves the
 * existing polyline vertices onto the new curve. line holds the drawn vertices and points holds
 * their values, index for index.
 */
package com.talvalor.dsm.ui.components.function.preference;

import java.awt.BasicStroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.Observable;

import org.elvorio.viz.grid.Point;
import org.elvorio.viz.grid.vGrid;
import org.elvorio.viz.grid.vGriddedDragPattern;
import org.elvorio.viz.items.vPoint;
import org.elvorio.viz.links.vLineLink;

public class GaussianModelRenderer extends PreferenceFunctionModelRenderer{

	private ArrayList<vPoint> line = new ArrayList<vPoint>();
	private ArrayList<Point> points = new ArrayList<Point>();
	
	/**
	 * Number of intervals, so the polyline has steps + 1 vertices. It must not change after the
	 * first draw, because the update path indexes line up to steps.
	 */
	private int steps = 50;
	
	public GaussianModelRenderer(GaussianModel model, vGrid grid) {
		super(model, grid);
	}

	public int getSteps() {
		return steps;
	}

	public void setSteps(int steps) {
		this.steps = steps;
	}
	
	public void renderModel() {
		GaussianModel gauModel = (GaussianModel)model;
		
		Point p = gauModel.getPoint();
		vPoint pnt = grid.addPoint(p, null, 7, false);
      vGriddedDragPattern drag = new vGriddedDragPattern(pnt, grid, true, true);
		drag.setLeftGridBorder(0.0);
		// Limits the control point's drag horizontally to the range from 0 to pmax.x.
		drag.setRightGridBorder(gauModel.getPmax().x);
		pnt.addMouseMotionListener(new MyMotionAdapter(pnt));

		drawGraph(true);
	}
	
	protected void drawGraph(boolean isInit) {
		GaussianModel gauModel = (GaussianModel)model;
		
		Point pmax = gauModel.getPmax();
		Point pmin = gauModel.getPmin();
		
		gauModel.getP();
		
		double x1, y1;
		// With pmin.x = 0, pmax.x = 10 and 50 steps, step is 0.2 and the samples run 0, 0.2, …,
		// 10, which makes 51 vertices.
		double step = (pmax.x-pmin.x)/(double)steps;

		if (isInit){
			x1 = pmin.x;
			y1 = gauModel.calculate(x1);
			Point point = new Point(x1,y1);
			points.add(point);
			vPoint p1 = grid.addPoint(point, null, 0, false);
			line.add(p1);

			for (int i=1; i<steps+1; i++){
				x1 = pmin.x + i*step;
				y1 = gauModel.calculate(x1);
				point = new Point(x1, y1);
				points.add(point);
				vPoint p2 = grid.addPoint(point, null, 0, false);
				line.add(p2);
				vLineLink link = new vLineLink(p1, p2);
				link.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
				grid.addLink(link);			
				p1 = p2;
			}
		}
		else{
			// Repositions the vertices made on the initial pass instead of adding new ones.
			for (int i=0; i<steps+1; i++){
				x1 = pmin.x + i*step;
				y1 = gauModel.calculate(x1);
				vPoint vp = line.get(i);
				grid.getHAxis().pointPosByValue(vp, x1);
				grid.getVAxis().pointPosByValue(vp, y1);
			}
		}
	}
	
	class MyMotionAdapter extends MouseMotionAdapter {
		private vPoint pnt = null;

		public MyMotionAdapter(vPoint pnt) {
			this.pnt = pnt;
		}

		public void mouseDragged(MouseEvent e) {
			GaussianModel gauModel = (GaussianModel)model;
			double x = grid.getHAxis().pointValueByPos(pnt);
			double y = grid.getVAxis().pointValueByPos(pnt);
			// setPoint recomputes p; the loop then copies each vertex's on-grid position back into
			// points.
			gauModel.setPoint(new Point(x,y));

			for (int i=0; i<line.size(); i++){
				vPoint vp = line.get(i);
				x = grid.getHAxis().pointValueByPos(vp);
				y = grid.getVAxis().pointValueByPos(vp);
				Point p = points.get(i);
				p.x = x;
				p.y = y;
			}
		}
	}

	public void update(Observable o, Object arg) {
		drawGraph(false);
	}

}
