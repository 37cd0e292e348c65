/*
 * Draws a triangular membership function on a vGrid as three points joined by two line links, left
 * to top to right, with drag and hover behaviour when enabled. A drag first clamps the moved point
 * so the top stays between the bottoms. All points are then read back from the axes, written to
 * the TriangularModel, shown in the dragged point's label and announced with a change event.
 * update rebuilds every drawn item from the model. The point and label fields are shared by the
 * drawing, listener and label code, so drawGraph must run before any of them.
 */
package com.talvalor.dsm.ui.components.function.membership;

import com.talvalor.dsm.ui.components.function.membership.events.MFModelChangedEvent;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Observable;

import org.elvorio.viz.core.vItem;
import org.elvorio.viz.grid.Point;
import org.elvorio.viz.grid.vGrid;
import org.elvorio.viz.grid.vGriddedDragPattern;
import org.elvorio.viz.items.vLabel;
import org.elvorio.viz.items.vPoint;
import org.elvorio.viz.links.vFixedDistanceLink;
import org.elvorio.viz.links.vLineLink;
import org.elvorio.viz.patterns.vHoverPattern;

public class TriangularModelRender extends MembershipFunctionModelRender {

	/**
	 * Screen points for the three corners. They are replaced on each drawGraph call and read by
	 * the listeners when an event arrives.
	 */
	private vPoint vbleft = null;
	private vPoint vbright = null;
	private vPoint vtop = null;
	
	/**
	 * Offsets of the bottom-left and top values from 0 and 1, set by setPointsToModel.
	 */
	private double diffff0 = 0;
	private double diffff1 = 0;
	
	private vLabel lbleft;
	private vLabel lbright;
	private vLabel ltop;
	
	public TriangularModelRender(String pattern) {
		super(pattern);
		
		
	}
	public TriangularModelRender(String pattern, MembershipFunctionModel mdl, vGrid grd){
		super(pattern, mdl, grd);
	}

	@Override
	public void renderModel(){
    	 
    	
	   drawGraph();
    	
 

	}

	@Override
	protected void drawGraph() {
		
    	 // The renderer assumes its model is a TriangularModel; any other model raises
    	 // ClassCastException here.
    	 TriangularModel trianglurModel = (TriangularModel)model;
		      vbleft = grid.addPoint(trianglurModel.getButtonLeft(),null, 7, false);
		      vtop = grid.addPoint(trianglurModel.getTop(),null, 7, false);
		      vbright = grid.addPoint(trianglurModel.getButtonRight(),null, 7, false);
		      
		       vbleft.setColor(point_color);
		       vtop.setColor(point_color);
		       vbright.setColor(point_color);
		       
		       // With permanent labels each point gets its label now; otherwise labels appear only
		       // while hovered.
		       if(isDisplayLabel) {
		    	   displayLabel(vbleft,"left");
		    	   displayLabel(vtop,"top");
		    	   displayLabel(vbright,"right");
		       }
		     
		       // The keys "left", "top" and "right" must match those tested in the drag, hover and
		       // label methods.
		       new triangularHoverPattern(vbleft,"left");
		       new triangularHoverPattern(vtop,"top");
		       new triangularHoverPattern(vbright,"right");
		       
		       if(isInteractive) {
		       // Add drag patterns:
		       new vGriddedDragPattern(vbleft, grid, true, false);
		       new vGriddedDragPattern(vtop, grid, true, false);
		       new vGriddedDragPattern(vbright, grid, true, false);
				vbleft.addMouseMotionListener(this.new dragPointCheckLeftAndRight("left"));
				vtop.addMouseMotionListener(this.new dragPointCheckLeftAndRight("top"));
				vbright.addMouseMotionListener(this.new dragPointCheckLeftAndRight("right"));
		       }
		      
		       	
		       // Only the two sloping sides are linked; no base line is drawn.
		       vLineLink ln1 = new vLineLink(vbleft, vtop);
		       ln1.setColor(link_color);
		       grid.addLink(ln1);
		       
		       vLineLink ln2 = new vLineLink(vtop, vbright);
		       ln2.setColor(link_color);
		       grid.addLink(ln2);
		      
	}
	@Override
	public void update(Observable o, Object arg) {

		// The delete must come first so the old points and labels leave the grid before drawGraph
		// reassigns the fields.
		deleteGraph();
		drawGraph();
		grid.repaint();
	}
	
	
	/**
	 * Clamps the dragged point on the x axis and keeps its y. For example, with left at x=50 and
	 * right at x=250, dragging the top to x=260 snaps it to 250.
	 */
	private class dragPointCheckLeftAndRight extends MouseMotionAdapter {
		
		private String index = "top";
		
		public dragPointCheckLeftAndRight(String ind) {
			index = ind;
		}
	    @Override
	    public void mouseDragged(MouseEvent e) {
	    	if(index.equalsIgnoreCase("top")) {
	    		int xleft = vbleft.getX();
	    		int xright = vbright.getX();
	    		int ytop = vtop.getY();
	    		if(xleft > vtop.getX()) {
	    			vtop.setLocation(xleft,ytop);
	    		}
	    		else if(xright < vtop.getX()) {
	    			vtop.setLocation(xright,ytop);
	    		}
	    	}
	    	else if(index.equalsIgnoreCase("left")) {
	    		int xtop = vtop.getX();
	    		int yleft = vbleft.getY();
	    		if(xtop < vbleft.getX()) {
	    			vbleft.setLocation(xtop,yleft);
	    		}
	    	}
	    	else if(index.equalsIgnoreCase("right")) {
	    		int xtop = vtop.getX();
	    		int yright = vbright.getY();
	    		if(xtop > vbright.getX()) {
	    			vbright.setLocation(xtop,yright);
	    		}
	    	}
	    	// This runs on every drag event, clamped or not, so the model, the label and the
	    	// listeners track the point continuously.
	    	setPointsToModel();
	    	reDisplayLabel(index);
	    	MFModelChangedEvent evt = createEvent();
	    	fireChangeTableListener(evt);
	    	   }
		   }
	/**
	 * Shows a point's label on hover only when labels are not permanent, and removes the label
	 * stored for that key on exit.
	 */
	private class triangularHoverPattern extends vHoverPattern {
		
		private String index = "top";
		
		public triangularHoverPattern(vItem object,String str) {
			super(object);
			index=str;
		}
	    @Override
	    protected void enteredRoutine(MouseEvent evt) {
	    	if(!isDisplayLabel) {
			    displayLabel(object,index);

	    	}
	        object.setHovered(true);
	        object.repaint();
	    }
	    @Override
	    protected void exitedRoutine(MouseEvent evt) {
	    	
	    	if(!isDisplayLabel) {
	    		if(index.equalsIgnoreCase("left"))
	    			grid.remove(lbleft);
	    		else if(index.equalsIgnoreCase("right"))
	    			grid.remove(lbright);
	    		else if(index.equalsIgnoreCase("top"))
	    			grid.remove(ltop);
	    	}
	    	object.setHovered(false);
	    	grid.repaint();
	    }
	}
	@Override
	public void deleteGraph() {
		grid.remove(vbleft);
		grid.remove(vtop);
		grid.remove(vbright);
		grid.remove(lbleft);
		grid.remove(lbright);
		grid.remove(ltop);
	}
	
	// Converts the dragged screen points back to model values, snapping bottoms to 0 and the top to 1
	private void setPointsToModel() {
		// This first reading of the left and top points serves only to measure their offsets from
		// 0 and 1.
		Point vblft
							=new Point(
								grid.getHAxis().pointValueByPos(vbleft),grid.getVAxis().getValueByPos(vbleft.getY()));
	    				    				
	    	Point vtp
	    							=new Point(
	    									grid.getHAxis().pointValueByPos(vtop),grid.getVAxis().getValueByPos(vtop.getY()));
	    	
	    	
	    	
	    	// For example, a left reading of 0.02 and a top reading of 1.03 give offsets 0.02 and
	    	// 0.03, so left ends at y 0 and the top at y 1.
	    	diffff0 = vblft.getY() - 0.0;
	    	diffff1 = vtp.getY() - 1.0;
	    				
	    	vblft=new Point(
									grid.getHAxis().pointValueByPos(vbleft),grid.getVAxis().getValueByPos(vbleft.getY()) - diffff0);

	    				    				
		vtp=new Point(
							grid.getHAxis().pointValueByPos(vtop),grid.getVAxis().getValueByPos(vtop.getY()) - diffff1);

	    					
		// The right point is shifted by the bottom-left offset, so it reaches 0 when it sits on
		// the same level as the left point.
		Point vbrght
								=new Point(
									grid.getHAxis().pointValueByPos(vbright),grid.getVAxis().getValueByPos(vbright.getY()) - diffff0);
	    				
	    (((TriangularModel)model)).setPoints(vblft, vtp, vbrght);
	}
	
	/**
	 * Builds an "x;y" label from the model's value for the key, formatted with df, and places it
	 * at +20 x and -20 y from the point, linked with a vFixedDistanceLink at the same offsets. An
	 * unknown key leaves the blank label.
	 */
	protected void displayLabel(vItem object, String str) {
	
		vLabel vl = new vLabel();
		if(str.equalsIgnoreCase("left")) {
			Point p1 = ((TriangularModel)model).getButtonLeft();
			 String label =""+df.format(p1.getX())+";"+df.format(p1.getY());
			lbleft = new vLabel(label);
			vl = lbleft;
		}
		else if(str.equalsIgnoreCase("top")) {
			Point p1 = ((TriangularModel)model).getTop();
			 String label =""+df.format(p1.getX())+";"+df.format(p1.getY());
			 ltop = new vLabel(label);
			vl = ltop;
		}
		else if(str.equalsIgnoreCase("right")) {
			Point p1 = ((TriangularModel)model).getButtonRight();
			String label =""+df.format(p1.getX())+";"+df.format(p1.getY());
			lbright = new vLabel(label);
			vl = lbright;
		}
		vl.setLocation(object.getX()+20,object.getY()-20);
		grid.add(vl);
		vFixedDistanceLink link = new vFixedDistanceLink(object, vl,20,20);
		grid.addLink(link);
	}
	
	/**
	 * Rewrites an existing label's text after a drag, and only when labels are permanent, because
	 * drawGraph created those labels.
	 */
	protected void reDisplayLabel(String str) {
		if(isDisplayLabel) {
			Point p1 = new Point(0,0);
			vLabel vl = new vLabel();
			if(str.equalsIgnoreCase("left")) {
				p1 = ((TriangularModel)model).getButtonLeft();
				vl = lbleft;
			}
			else if(str.equalsIgnoreCase("top")) {
				p1 = ((TriangularModel)model).getTop();
				vl = ltop;
			}
			else if(str.equalsIgnoreCase("right")) {
				p1 = ((TriangularModel)model).getButtonRight();
				vl = lbright;
			}
			String  label =""+df.format(p1.getX())+";"+df.format(p1.getY());
			vl.setText(label);
		}
	}
}
