/*
 * Draws a LevelModel as a stepped polyline whose two vertical edges carry four draggable cue
 * points, two at q and two at p. Dragging a cue point reads its x and passes it to setQ or setP;
 * on later calls, drawGraph(false) moves polyline vertices onto the model's points. The cue points
 * are shared with the polyline, so moving one also moves the lines joined to it.
 */
package com.talvalor.dsm.ui.components.function.preference;

import java.awt.BasicStroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;

import org.elvorio.viz.grid.Point;
import org.elvorio.viz.grid.vGrid;
import org.elvorio.viz.items.vPoint;
import org.elvorio.viz.links.vLineLink;

public class LevelModelRenderer extends PiecewisePreferenceFunctionModelRenderer{
	
	/**
	 * Cue points in order (q,0), (q,0.5), (p,0.5), (p,1); drawGraph and the drag handlers look
	 * them up by these indices.
	 */
	private ArrayList<vPoint> cuePoints = new ArrayList<vPoint>();
	
	public LevelModelRenderer( LevelModel model, vGrid grid) {
		super(model, grid);
	}
	
	public void renderModel() {
		LevelModel vLevelModel = (LevelModel)model;

		
		double p = vLevelModel.getP();
		double q = vLevelModel.getQ();
		double leftBorder = 0.0;
	   // The left drag border is pmin.x, but never below 0.
	   if(vLevelModel.getPmin().x > 0.0) leftBorder = vLevelModel.getPmin().x;
		double rightBorder = vLevelModel.getPmax().x;


		Point p1 = new Point(q,0.0);
		Point p2 = new Point(q,0.5);
		vPoint pnt = grid.addPoint(p1, null, 7, false);

		cuePoints.add(pnt);

		vGriddedPointDragPattern drag1 = new vGriddedPointDragPattern(pnt, grid, true, false);
		drag1.setLeftGridBorder(leftBorder);
		pnt.addMouseMotionListener(new MyMotionAdapter(p1, p2, 0));

		
		pnt = grid.addPoint(p2, null, 7, false);

		cuePoints.add(pnt);

		vGriddedPointDragPattern drag2 = new vGriddedPointDragPattern(pnt, grid, true, false);
		drag2.setLeftGridBorder(leftBorder);
		pnt.addMouseMotionListener(new MyMotionAdapter(p1, p2, 1));
		


		Point p3 = new Point(p,0.5);
		Point p4 = new Point(p,1.0);
		pnt = grid.addPoint(p3, null, 7, false);

		cuePoints.add(pnt);

		vGriddedPointDragPattern drag3 = new vGriddedPointDragPattern(pnt, grid, true, false);
		drag3.setRightGridBorder(rightBorder);
		pnt.addMouseMotionListener(new MyMotionAdapter(p3, p4, 2));
		


		pnt = grid.addPoint(p4, null, 7, false);

		cuePoints.add(pnt);

		vGriddedPointDragPattern drag4 = new vGriddedPointDragPattern(pnt, grid, true, false);
		drag4.setRightGridBorder(rightBorder);
		pnt.addMouseMotionListener(new MyMotionAdapter(p3, p4, 3));

		
		
		// Item borders stop the q points from passing the lower p point and the p points from
		// passing the upper q point, matching the q ≤ p rule in LevelModel.
		drag1.setRightItemBorder(cuePoints.get(2));
		drag2.setRightItemBorder(cuePoints.get(2));
		drag3.setLeftItemBorder(cuePoints.get(1));
		drag4.setLeftItemBorder(cuePoints.get(1));

		// Called only after all four cue points are in cuePoints, which drawGraph(true) reads by
		// index.
		super.renderModel();
	}


	protected void drawGraph(boolean isInit) {
		LevelModel vLevelModel = (LevelModel)model;
		
		vLevelModel.getP();
		vLevelModel.getQ();
		
		ArrayList<Point> points = vLevelModel.getPoints();
		if (isInit){
			Point pnt = points.get(0);
			vPoint p1 = grid.addPoint(pnt, null, 0, false);
			line.add(p1);

			for (int i=1; i<points.size(); i++){
				Point point = points.get(i);
				vPoint p2 = null;
				
				// Model points 1 to 4 reuse cue points 0 to 3, so the drawn line bends at the
				// draggable handles; points 0 and 5 get plain vertices.
				if (i == 1)
					p2 = cuePoints.get(0);
				else if (i == 2)
					p2 = cuePoints.get(1);
				else if (i == 3)
					p2 = cuePoints.get(2);
				else if (i == 4)
					p2 = cuePoints.get(3);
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
				// Vertices for which comparePointsByX(vp, point) holds are left where they are;
				// the rest are moved to the model's x and y.
				if (!comparePointsByX(vp, point)){
					grid.getHAxis().pointPosByValue(vp, point.getX());
					grid.getVAxis().pointPosByValue(vp, point.getY());
				}
			}
		}
	}

	
	private class MyMotionAdapter extends MouseMotionAdapter {
		private Point p1 = null;
		private Point p2 = null;
		private int pointIndex = -1;

		public MyMotionAdapter(Point p1, Point p2, int pointIndex) {
			this.p1 = p1;
			this.p2 = p2;
			this.pointIndex = pointIndex;
		}

		public void mouseDragged(MouseEvent e) {
			LevelModel vLevelModel = (LevelModel)model;
			active = cuePoints.get(pointIndex);
			double x = grid.getHAxis().pointValueByPos(active);

			// Indices 0 and 1 lie at q, and indices 2 and 3 lie at p.
			switch(pointIndex){
				case 0:case 1:{
					vLevelModel.setQ(x);
					break;
				}
				case 2: case 3 : {
						vLevelModel.setP(x);
					break;
				}
			}
			
			// p1 and p2 are the Points made in renderModel for this edge, separate from the
			// model's list, and both take the dragged x.
			p1.x = x;
			p2.x = x;
			active = null;
		}
	}
	
}
