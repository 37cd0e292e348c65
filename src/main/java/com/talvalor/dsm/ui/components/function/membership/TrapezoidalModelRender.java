/*
 * Draws a trapezoidal membership function on a vGrid as four points joined by three line links,
 * bottom-left to top-left to top-right to bottom-right, and lets the user drag them when the
 * renderer is interactive. Each drag is first clamped so the corners keep their left-to-right
 * order. The corners are then read back from the axes, written to the TrapezoidalModel, shown in
 * the dragged corner's label and announced with an MFModelChangedEvent. When the observed model
 * changes, update removes the drawn items and redraws them from the model. The point and label
 * fields are shared by the drawing, drag, hover and label code, so drawGraph must run before any
 * of those.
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

public class TrapezoidalModelRender extends MembershipFunctionModelRender {
	
	/**
	 * Screen points for the four corners. drawGraph replaces them on every call, and the listeners
	 * read them when an event arrives, so they always act on the current points.
	 */
	private vPoint vbleft = null;
	private vPoint vbright = null;
	private vPoint vtleft = null;
	private vPoint vtright = null;
	
	/**
	 * Offsets of the bottom-left and top-left values, as read from the vertical axis, from the
	 * heights 0 and 1. setPointsToModel sets them and applies each one to both corners on the same
	 * level.
	 */
	private double diffff0 = 0;
	private double diffff1 = 0;

	/**
	 * Labels for the corners. displayLabel replaces the one for its key on every call, so hover
	 * removal and text refresh both act on the most recent label.
	 */
	private vLabel lbleft=null;
	private vLabel lbright=null;
	private vLabel ltleft=null;
	private vLabel ltright=null;
	
	
	public TrapezoidalModelRender(String pattern) {
		super(pattern);
		
	}
	public TrapezoidalModelRender(String pattern, MembershipFunctionModel mdl, vGrid grd){
		super(pattern, mdl, grd);
	}

	@Override
	public void renderModel(){
    	  drawGraph();
	}

	@Override
	protected void drawGraph() {
    	 // The renderer assumes its model is a TrapezoidalModel; any other model raises
    	 // ClassCastException here.
    	 TrapezoidalModel trapesoidaModel = (TrapezoidalModel)model;
     
	      // New points are built from the model's current corners. update calls deleteGraph first,
	      // so the old points are taken off the grid before these fields lose them.
	      vbleft = grid.addPoint(trapesoidaModel.getButtonLeft(),null, 7, false);
	      vtleft = grid.addPoint(trapesoidaModel.getTopLeft(),null, 7, false);
	      vtright = grid.addPoint(trapesoidaModel.getTopRight(),null, 7, false);
	      vbright = grid.addPoint(trapesoidaModel.getButtonRight(),null, 7, false);
	      

	       vbleft.setColor(point_color);
	       vtleft.setColor(point_color);
	       vtright.setColor(point_color);
	       vbright.setColor(point_color);
	        
	       
	       // With permanent labels each corner gets its label now; otherwise a label appears only
	       // while its corner is hovered.
	       if(isDisplayLabel) {
	    	   displayLabel(vbleft,"button_left");
	    	   displayLabel(vtleft,"top_left");
	    	   displayLabel(vtright,"top_right");
	    	   displayLabel(vbright,"button_right");
	       }
	     
	       // These key strings must match the ones tested in the hover, drag and label methods,
	       // which compare them case-insensitively.
	       new trapezoidalHoverPattern(vbleft,"button_left");
	       new trapezoidalHoverPattern(vtleft,"top_left");
	       new trapezoidalHoverPattern(vtright,"top_right");
	       new trapezoidalHoverPattern(vbright,"button_right");
	       if(isInteractive) {
		       // Add drag patterns:
		       new vGriddedDragPattern(vbleft, grid, true, false);
		       new vGriddedDragPattern(vtleft, grid, true, false);
		       new vGriddedDragPattern(vtright, grid, true, false);
		       new vGriddedDragPattern(vbright, grid, true, false);	
				
				// Each listener carries its corner's key, so one class can enforce the ordering
				// rule for whichever corner it is attached to.
				vbleft.addMouseMotionListener(this.new dragPointCheckLeftAndRight("button_left"));
				vtleft.addMouseMotionListener(this.new dragPointCheckLeftAndRight("top_left"));
				vtright.addMouseMotionListener(this.new dragPointCheckLeftAndRight("top_right"));
				vbright.addMouseMotionListener(this.new dragPointCheckLeftAndRight("button_right"));
	       }
	      
	       // Only three sides are linked; no line is drawn between the two bottom corners.
	       vLineLink ln1 = new vLineLink(vbleft, vtleft);

	       ln1.setColor(link_color);
	       grid.addLink(ln1);
	       
	       vLineLink ln2 = new vLineLink(vtleft, vtright);
	       ln2.setColor(link_color);
	       grid.addLink(ln2);
	       
	       vLineLink ln3 = new vLineLink(vtright, vbright);
	       ln3.setColor(link_color);
	       grid.addLink(ln3);
	}
	@Override
	public void update(Observable o, Object arg) {
		// The graph is rebuilt from the model rather than moved in place. The delete must come
		// first so the previous points and labels leave the grid before the fields are reassigned.
		deleteGraph();
		drawGraph();
		grid.repaint();
	}
	
	
	/**
	 * Keeps the dragged corner between its neighbours on the x axis and keeps its y. For example,
	 * with bottom-left at x=100 and top-right at x=300, dragging top-left to x=80 snaps it back to
	 * 100, and dragging it to 320 snaps it to 300.
	 */
	private class dragPointCheckLeftAndRight extends MouseMotionAdapter {
		
		private String index = "button_left";
		
		public dragPointCheckLeftAndRight(String ind) {
			index = ind;
		}
	    @Override
	    public void mouseDragged(MouseEvent e) {
	    	if(index.equalsIgnoreCase("top_left")) {
	    		int xleft = vbleft.getX();
	    		int xright = vtright.getX();
	    		int ytop = vtleft.getY();
	    		if(xleft > vtleft.getX()) {
	    			vtleft.setLocation(xleft,ytop);
	    		}
	    		else if(xright < vtleft.getX()) {
	    			vtleft.setLocation(xright,ytop);
	    		}
	    		
	    	}
	    	else if(index.equalsIgnoreCase("top_right")) {
	    		int xleft = vtleft.getX();
	    		int xright = vbright.getX();
	    		int ytop = vtright.getY();
	    		if(xleft > vtright.getX()) {
	    			vtright.setLocation(xleft,ytop);
	    			
	    		}
	    		else if(xright < vtright.getX()) {
	    			vtright.setLocation(xright,ytop);
	    		}
	    	}
	    	else if(index.equalsIgnoreCase("button_left")) {
	    		int xright = vtleft.getX();
	    		int yleft = vbleft.getY();
	    		if(xright < vbleft.getX()) {
	    			vbleft.setLocation(xright,yleft);
	    			
	    		}
	    	}
	    	else if(index.equalsIgnoreCase("button_right")) {
	    		int xleft = vtright.getX();
	    		int yright = vbright.getY();
	    		if(xleft > vbright.getX()) {
	    			vbright.setLocation(xleft,yright);
	    			
	    		}
	    		
	    	}
	    	
    		// This runs on every drag event, clamped or not, so the model, the label and the
    		// listeners follow the point continuously.
    		setPointsToModel();
	    	reDisplayLabel(index);
	    	MFModelChangedEvent evt = createEvent();
	    	fireChangeTableListener(evt);
	    	   }
		   }
	/**
	 * Shows a corner's label while the pointer is over it, but only when labels are not displayed
	 * permanently, and removes it again on exit.
	 */
	private class trapezoidalHoverPattern extends vHoverPattern {

		private String index = "top";

		public trapezoidalHoverPattern(vItem object, String str) {
			super(object);
			index=str;
		}


	    @Override
	    protected void enteredRoutine(MouseEvent evt) {
	        
	    	if(!isDisplayLabel) {
	    		// displayLabel stores the new label in this corner's field, and exitedRoutine
	    		// later removes that field's label.
	    		displayLabel(object,index);
	    	}
	        object.setHovered(true);
	        object.repaint();
	    }
	    
	    
	    @Override
	    protected void exitedRoutine(MouseEvent evt) {
	    	if(!isDisplayLabel) {
	    		if(index.equalsIgnoreCase("button_left"))
	    			grid.remove(lbleft);
	    		else if(index.equalsIgnoreCase("top_left"))
	    			grid.remove(ltleft);
	    		else if(index.equalsIgnoreCase("top_right"))
	    			grid.remove(ltright);
	    		else if(index.equalsIgnoreCase("button_right"))
	    			grid.remove(lbright);
	    	}
	    	object.setHovered(false);
	    	grid.repaint();
	        
	    }
	}
	@Override
	public void deleteGraph() {
	      grid.remove(vbleft);
	      grid.remove(vtleft);
	      grid.remove(vtright);
	      grid.remove(vbright);
	      grid.remove(lbleft);
	      grid.remove(lbright);
	      grid.remove(ltleft);
	      grid.remove(ltright);
	      
	}
	// Converts the dragged screen points back to model values, snapping bottoms to 0 and tops to 1
	private void setPointsToModel() {
		// This first reading of the left corners serves only to measure how far they sit from 0
		// and 1.
		Point vblft
							=new Point(
								grid.getHAxis().pointValueByPos(vbleft),grid.getVAxis().getValueByPos(vbleft.getY()));
   	Point vtlft
							=new Point(
								grid.getHAxis().pointValueByPos(vtleft),grid.getVAxis().getValueByPos(vtleft.getY()));
   	
   	
   				    				    				
   	// For example, if bottom-left reads 0.04 and top-left reads 0.97, the offsets are 0.04 and
   	// -0.03, and subtracting them gives bottom-left y 0 and top-left y 1 exactly.
   	diffff0 = vblft.getY() - 0.0;
   	diffff1 = vtlft.getY() - 1.0;
   				    				
   	vblft=new Point(
								grid.getHAxis().pointValueByPos(vbleft),grid.getVAxis().getValueByPos(vbleft.getY()) - diffff0);
   	
   				    				
	vtlft=new Point(
						grid.getHAxis().pointValueByPos(vtleft),grid.getVAxis().getValueByPos(vtleft.getY()) - diffff1);

   				    					
	// Each right corner is shifted by the offset of the left corner on its level, so a top-right
	// that also reads 0.97 becomes 1. Its x comes straight from the horizontal axis.
	Point vtrght
							=new Point(
								grid.getHAxis().pointValueByPos(vtright),grid.getVAxis().getValueByPos(vtright.getY()) - diffff1);
   				    				
   	Point vbrght
								=new Point(
									grid.getHAxis().pointValueByPos(vbright),grid.getVAxis().getValueByPos(vbright.getY()) - diffff0);
   			
   			((TrapezoidalModel)model).setPoints(vblft, vtlft, vtrght, vbrght);
	}
	/**
	 * Builds an "x;y" label from the model's value for the given corner, formatted with df. It
	 * places the label at +20 x and -20 y from the point and ties it there with a
	 * vFixedDistanceLink using the same offsets. An unknown key leaves the blank label created
	 * first.
	 */
	protected void displayLabel(vItem object, String str) {

		vLabel vl = new vLabel();
		if(str.equalsIgnoreCase("button_left")) {
			Point p1 = ((TrapezoidalModel)model).getButtonLeft();
			String label =""+df.format(p1.getX())+";"+df.format(p1.getY());
			lbleft = new vLabel(label);
			vl = lbleft;
		}
		else if(str.equalsIgnoreCase("top_left")) {
			Point p1 = ((TrapezoidalModel)model).getTopLeft();
			String label =""+df.format(p1.getX())+";"+df.format(p1.getY());
			 ltleft = new vLabel(label);
			 vl = ltleft;
		}
		else if(str.equalsIgnoreCase("top_right")) {
			Point p1 = ((TrapezoidalModel)model).getTopRight();
			String label =""+df.format(p1.getX())+";"+df.format(p1.getY());
			ltright = new vLabel(label);
			vl = ltright;
		}
		else if(str.equalsIgnoreCase("button_right")) {
			Point p1 = ((TrapezoidalModel)model).getButtonRight();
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
	 * Updates the text of an existing corner label after a drag, and only when labels are
	 * permanent. drawGraph creates those labels when isDisplayLabel is true, and hover labels are
	 * rebuilt on each entry anyway.
	 */
	protected void reDisplayLabel(String str) {
		if(isDisplayLabel) {
			Point p1 = new Point(0,0);
			vLabel vl = new vLabel();
			if(str.equalsIgnoreCase("button_left")) {
				p1 = ((TrapezoidalModel)model).getButtonLeft();
				vl = lbleft;
			}
			else if(str.equalsIgnoreCase("top_left")) {
				p1 = ((TrapezoidalModel)model).getTopLeft();
				vl = ltleft;
			}
			else if(str.equalsIgnoreCase("top_right")) {
				p1 = ((TrapezoidalModel)model).getTopRight();
				vl = ltright;
			}
			else if(str.equalsIgnoreCase("button_right")) {
				p1 = ((TrapezoidalModel)model).getButtonRight();
				vl = lbright;
			}
			String  label =""+df.format(p1.getX())+";"+df.format(p1.getY());
			vl.setText(label);
		}
	}
	
}
