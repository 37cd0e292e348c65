/*
 * Abstract observable base for membership function models. It holds the minimum and maximum corner
 * points and declares the point access and move-check methods that subclasses implement.
 * convertModel turns any model into one of four shapes centred on its C0 value. Subclasses call
 * modelChanged so that observers, such as renderers, hear about edits.
 */
package com.talvalor.dsm.ui.components.function.membership;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Observable;

import org.elvorio.viz.grid.Point;

public abstract class MembershipFunctionModel extends Observable {

  /**
   * Models built with the no-argument constructor keep the unit square (0,0) to (1,1) as their
   * range.
   */
  protected Point pmin = new Point(0,0); //Minimal point
  protected Point pmax = new Point(1,1); //Max point

  public MembershipFunctionModel() {
  }

  public MembershipFunctionModel(double xmin,double ymin, double xmax, double ymax) {
    pmin = new Point(xmin,ymin);
    pmax = new Point(xmax,ymax);
  }

  public Point getPmax() {
    return pmax;
  }

  public Point getPmin() {
    return pmin;
  }

  public void setPmax(Point p) {
    pmax = p;
  }

  public void setPmin(Point p) {
    pmin = p;
  }

  /**
   * Observable sends nothing unless setChanged is called first.
   */
  protected void modelChanged() {
    setChanged();
    notifyObservers();
  }

  public abstract ArrayList getPoints();

  public abstract void setPointX(int i, double x);

  public abstract void setPointY(int i, double y);

  public abstract boolean canMoveXDirection(double newVal, int ind);

  public abstract boolean canMoveYDirection(double newVal, int ind);

    /**
     * x and y are paired by index, so y needs at least as many entries as x.
     */
    public static ArrayList<org.elvorio.viz.grid.Point> getVectorPoints(ArrayList<Double> x,ArrayList<Double> y) {
     ArrayList<org.elvorio.viz.grid.Point> pnt = new ArrayList<org.elvorio.viz.grid.Point>();
     for(int j=0;j<x.size();j++) pnt.add(new Point(x.get(j),y.get(j)));
     return pnt;
  }


  public static ArrayList<Point> getVectorPoints(ArrayList<Point2D> pnts2D) {
     ArrayList<Point> pnts = new ArrayList<Point>();
     for(int i=0;i<pnts2D.size();i++) {
        Point p = new Point(pnts2D.get(i).getX(),pnts2D.get(i).getY());
        pnts.add(p);
     }
     return pnts;
  }

  public abstract double getC0();


  /**
   * C0 comes from the subclass. When it is 0, half the x range is used instead: for pmin.x = 0 and
   * pmax.x = 4, c0 = 2, and "triangular" then gives corners 1.8, 2 and 2.2. A name other than the
   * four listed returns null.
   */
  public MembershipFunctionModel convertModel(String tp) {
    //calculate C0
    double c0 = getC0();

    if(c0 == 0) c0 = (Math.abs(getPmin().getX() - getPmax().getX()))/2;

    if(tp.equalsIgnoreCase("triangular")) {
          TriangularModel mdl = new TriangularModel(c0*0.9,c0,c0*1.1);
          return mdl;

    } else if(tp.equalsIgnoreCase("trapezoidal")) {
        TrapezoidalModel mdl = new TrapezoidalModel(c0*0.9,c0*0.95,c0*1.05,c0*1.1);
        return mdl;

    } else if(tp.equalsIgnoreCase("singletone")) {
        SingletonModel mdl = new SingletonModel(c0);
        return mdl;
    } else if(tp.equalsIgnoreCase("piecewise")) {
        // Seven points rise from height 0 at 0.9·c0 to 1 at c0 and fall back to 0 at 1.1·c0.
        // PiecewiseModel's list constructor then checks and repairs them.
        ArrayList<Point> pnts = new ArrayList<Point>();
        pnts.add(new Point(c0*0.90,0));
        pnts.add(new Point(c0*0.95,0.2));
        pnts.add(new Point(c0*0.98,0.4));
        pnts.add(new Point(c0,1));
        pnts.add(new Point(c0*1.05,0.7));
        pnts.add(new Point(c0*1.08,0.3));
        pnts.add(new Point(c0*1.10,0));

        PiecewiseModel mdl = new PiecewiseModel(pnts);
        return mdl;
    }

    return null;
  }

}
