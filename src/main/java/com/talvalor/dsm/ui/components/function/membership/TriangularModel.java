/*
 * Holds a triangular membership function as three points: bottom-left, top and bottom-right, with
 * indices 0, 1 and 2 in getPoints and in the per-index setters and checks. The x checks keep the
 * top between the two bottoms and show a warning through mfHelper when they refuse a move. The y
 * checks allow only height 0 for the bottoms and 1 for the top. Moving or replacing a bottom point
 * also updates pmin or pmax, so the function's range follows its base.
 */
package com.talvalor.dsm.ui.components.function.membership;

import com.talvalor.dsm.ui.panels.membershipfunction.table.mfHelper;

import java.util.ArrayList;

import org.elvorio.viz.grid.Point;

public class TriangularModel extends MembershipFunctionModel {

	/**
	 * Field initializers run after the superclass constructor, so pmin and pmax are already set
	 * here. The top's x is half the span, so pmin x 0 and pmax x 10 give 5.
	 */
	protected Point bleft = new Point(pmin.getX(),pmin.getY());
	protected Point bright = new Point(pmax.getX(),pmax.getY());
	protected Point top = new Point((pmax.getX()-pmin.getX())/2,1);
	
	
	public TriangularModel() {

		super();
	}
	public TriangularModel(double xmin,double xmed, double xmax) {
		super(xmin, 0, xmax, 1);
		// bleft is the same object as pmin here, so a later change to bleft.x also changes pmin.
		bleft = pmin;
		bright = new Point(pmax.getX(),0);
		top = new Point(xmed,1);
	}

	public Point getButtonLeft() {
		return bleft;
	}

	public Point getButtonRight() {
		return bright;
	}

	public Point getTop() {
		return top;
	}

	/**
	 * Replaces all three points and points pmin and pmax at the new bottom corners.
	 */
	public void setPoints(Point blft, Point tp, Point brght) {
		bleft = blft;
		top = tp;
		bright = brght;
		pmax = bright;
		pmin = bleft;
	}
	
	@Override
	public ArrayList getPoints() {
		ArrayList pnts = new ArrayList();
		pnts.add(bleft);
		pnts.add(top);
		pnts.add(bright);
		return pnts;
	}
	
	@Override
	public boolean canMoveXDirection(double newVal,int ind) {
		// Index 3 passes this check but reaches the final else and returns false; larger indices
		// throw.
		if(ind>3)
			throw new AssertionError("Too large index in Triangular");
		if(ind==1) {
			double xleft = bleft.getX();
			double xright = bright.getX();
			if((xleft > newVal)||(xright < newVal)) { 
				mfHelper.showWarningMessageLeftRight(newVal,xleft,xright);
				return false;
			}
		}
		else if(ind==0) {
			double xright = top.getX();
			if(xright < newVal) {
				mfHelper.showWarningMessageLeftRight(newVal,getPmin().getX(),xright);
				return false;
			}
		}
		else if(ind==2) {
			double xleft = top.getX();
			if(xleft > newVal) {
				mfHelper.showWarningMessageLeftRight(newVal,xleft,getPmax().getX());
				return false;
			}
		}
		else
			return false;
		return true;
	}
	
	@Override
	public void setPointX(int i, double x) {
		if(i>3)
			throw new AssertionError("Too large index in Triangular");
		if(i==0) {
			bleft.x = x;
			setPmin(bleft);
		}
		else if(i==1) {
			top.x = x;
		}
		else if(i==2) {
			bright.x = x;
			setPmax(bright);
		}
	}
	@Override
	public void setPointY(int i, double Y) {
		// Indices 3 and 4 pass this check and change nothing.
		if(i>4)
			throw new AssertionError("Too large index in Triangular");
		if(i==0) {
			bleft.y = Y;
		}
		else if(i==1) {
			top.y = Y;
		}
		else if(i==2) {
			bright.y = Y;
		}
	}
	@Override
	public boolean canMoveYDirection(double newY, int ind) {
		if(ind>3)
			throw new AssertionError("Too large index in Triangular");
		// The comparison is exact, so a bottom y of 0.0001 is refused.
		if(((ind==0)||(ind==2))&&(newY!=0)) 
				return false;
		else if((ind==1)&&(newY!=1))
			return false;
		return true;
	}
	@Override
	public double getC0() {
		return top.getX();
	}
}
