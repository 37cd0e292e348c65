/*
 * Holds the ordered points of a piecewise-linear membership function and keeps them in a valid
 * shape. Four protected checks (y within 0..1; x non-decreasing; zero-height ends, a single rise
 * then fall and a peak of 1; no nearly collinear middle points) each report whether they found a
 * problem. The shared flagIsTurnToConvex decides whether they also repair it.
 * isConvexAndNormolized runs them report-only, while the constructor and turnToConvexAndNormolized
 * run them in repair mode in the same order, so later checks see points already clamped and with
 * out-of-order x removed.
 */
package com.talvalor.dsm.ui.components.function.membership;

import com.talvalor.dsm.ui.panels.membershipfunction.table.mfHelper;

import java.util.ArrayList;

import org.elvorio.viz.grid.Point;

public class PiecewiseModel extends MembershipFunctionModel {
    private ArrayList<Point> point = new ArrayList<Point>();
    /**
     * Selects the mode of the fix methods: false only reports problems, true also changes the
     * point list.
     */
    private boolean flagIsTurnToConvex = false;

    public PiecewiseModel() {
    }

    public PiecewiseModel(ArrayList<Point> pnt) {
        super (pnt.get(0).x,0,pnt.get(pnt.size()-1).x,1);
        if(pnt.size()<4) {

        }

        // The given list itself is stored, so the repairs below also change the caller's list.
        point = pnt;
        flagIsTurnToConvex = true;
        fixYCoords();
        fixXCoords();
        fixHeights();
        fixRedundant();
    }

    /**
     * Returns true only when none of the four checks finds anything; the points are left unchanged
     * because the flag is cleared first.
     */
    public  boolean isConvexAndNormolized() {
        flagIsTurnToConvex = false;

        boolean fl1 = fixYCoords();
        boolean fl2 = fixXCoords();
        boolean fl3 = fixHeights();
        boolean fl4 = fixRedundant();
        if(fl1 || fl2 || fl3 || fl4) return false;
        return true;
    }

    public void turnToConvexAndNormolized() {
        flagIsTurnToConvex = true;
        fixYCoords();
        fixXCoords();
        fixHeights();
        fixRedundant();
    }

    public void setPoints(ArrayList<Point> pnt) {
        point = pnt;
        // Here pmax and pmin are simply the last and first points, unlike setPointX and setPointY,
        // which choose them by height.
        pmax = pnt.get(pnt.size()-1); //Max point
        pmin = pnt.get(0); //Minimal point
    }

    public void deletePoint(int ind) {
        point.remove(ind);
    }

    /**
     * Keeps the list sorted by x: for x values 0, 2, 5, a new point with x 3 goes in at index 2. A
     * point whose x already exists is dropped, and one beyond the last x is appended.
     */
    public void addPoint(Point newPoint) {
       boolean inserted = false;
       for(int i=0;i<point.size();i++) {
          Point p = point.get(i);
          if(p.x == newPoint.x) {
             inserted = true;
             break;
          }
          if(p.x > newPoint.x) {
             point.add(i,newPoint);
             inserted = true;
             break;
          }
       }
       if(!inserted) point.add(newPoint);
    }

    public void addPoint(int i) {
        // Duplicates point i in place, so the copy and the original share coordinates until one is
        // moved.
        point.add(i,new Point(point.get(i).getX(),point.get(i).getY()));
    }

    public Point getPoint(int i) {
       return point.get(i);
    }

    public ArrayList getPoints() {
        return point;
    }

    /**
     * Returns false and shows a warning when the new x would cross a neighbour. The first point
     * may only move up to its right neighbour and the last point only down to its left one. An
     * inner point must also not land on the x of pmax or pmin.
     */
    public boolean canMoveXDirection(double newVal, int ind) {
        if(ind == 0) {
            double xright = point.get(ind+1).getX(); 
         if(newVal>xright) {
             mfHelper.showWarningMessageLeftRight(newVal,
                     (double)getPmin().getX(),xright);
             return false;
         } else return true;
        } else if(ind == point.size()-1) {
            double xleft = point.get(ind-1).getX();
            if(newVal<xleft) {
               mfHelper.showWarningMessageLeftRight(newVal,xleft,
                       (double)getPmax().getX());
               return false;
            } else return true;
        } else {
            double xleft = point.get(ind-1).getX();
            double xright = point.get(ind+1).getX();
            if(newVal<xleft || newVal>xright ||
                    (Math.abs(newVal - (double)getPmax().getX())<1e-100) ||
                    (Math.abs(newVal - (double)getPmin().getX())<1e-100)) {
             mfHelper.showWarningMessageLeftRight(newVal,xleft,xright);
             return false;
            }
        }

        return true;
    }

    public void normolise() {
        double hgt  = Double.NEGATIVE_INFINITY;
        for(int i=0;i<point.size();i++) {
           // Finds the largest y, which every y is divided by below: with a peak of 0.5, a point
           // at 0.25 becomes 0.5.
           if(point.get(i).y > hgt) hgt = (double) point.get(i).y;
        }
        ArrayList<Point> pnt = new ArrayList<Point>();

        for(int i=0;i<point.size();i++) {
           double norm = (point.get(i).y/hgt);
           pnt.add(new Point(point.get(i).x,norm));
        }
        // An empty list throws here, since get(-1) is out of range.
        pmax = pnt.get(pnt.size()-1); //Max point
        pmin = pnt.get(0); //Minimal point
        point = pnt;
    }

    public void setPointX(int i, double x) {
       point.get(i).x = x;
       Point mm = point.get(0);
       // Picks the lowest point as pmin, keeping the first one on ties.
       for(int j=0;j<point.size();j++) {
          if(mm.getY()>point.get(j).getY()) mm = point.get(j);
       }
       setPmin(mm);
    }

    public void setPointY(int i, double y) {
       point.get(i).y = y;
       Point mm = point.get(0);
       for(int j=0;j<point.size();j++) {
          if(mm.getY()<point.get(j).getY()) mm =point.get(j);
       }
       setPmax(mm);
    }

    public boolean canMoveYDirection(double newVal, int ind) {
      // Inner points may take any non-negative height, while both end points must stay exactly at
      // 0.
      if(ind != 0 && ind != point.size()-1) {
        if(newVal<0) return false;
        else return true;
      } else {
        if(newVal != 0) return false;
        else return true;
      }
    }

    public double getC0() {
        ArrayList<Point> pnts = getPoints();
        for(int i=0;i<pnts.size();i++) {
            Point pnt = pnts.get(i);
            // Returns the x of the first point whose height is exactly 1, or 1 when there is none.
            if(pnt.getY()==1) return pnt.getX();
        }
        return 1;
    }
    
    /**
     * Fix Y coordinates to range 0..1
     */
    protected boolean fixYCoords() {
        boolean fl = false;
        for(int i=0;i<point.size();i++) {
           Point p = point.get(i);
           if(p.y>1.0) {
              if(flagIsTurnToConvex)
                p.y =1.0;
              fl=true;
           } else if(p.y<0.0) {
              if(flagIsTurnToConvex)p.y=0.0;
              fl=true;
           }
        }
        return fl;
    }

    /**
     * Fix X coordinate
     */
    protected boolean fixXCoords(){
        boolean fl = false;
        Point p1 = point.get(0);
        ArrayList<Point> toRemove = new ArrayList<Point>();
        // p1 is a copy of the last point kept in order, so for x values 0, 3, 2, 5 the point at 2
        // is collected and 5 is compared with 3.
        for(int i=1;i<point.size();i++) {
           Point p2 = point.get(i);
           if(p2.x<p1.x) {
              toRemove.add(p2);
              fl = true;
           } else {
              p1 = new Point(p2.x,p2.y);
           }
        }
        if(flagIsTurnToConvex) {
            for(int i=0;i<toRemove.size();i++) {
                Point p = toRemove.get(i);
                point.remove(p);
            }
        }
        return fl;
    }

    /**
     * 1. Fix start/end model height,range 0..1
     * 2. Fix convexity if C0 point is present
     * 3. Fix C0 point local height
     */
    protected boolean fixHeights() {
        boolean fl=false;
        //Fix start height
        Point p1 = point.get(0);
        if(p1.y != 0) {
            // A first point such as (2, 0.4) gets (2, 0) inserted before it, so the function
            // starts at zero height.
            if(flagIsTurnToConvex) point.add(0,new Point(p1.x,0));
            fl = true;
        }
        //Fix end height
        Point pn = point.get(point.size()-1);
        if(pn.y != 0) {
           if(flagIsTurnToConvex) point.add(new Point(pn.x,0));
           fl = true;
        }
        //Line Down

        ArrayList<Point> toRemove = new ArrayList<Point>();
        boolean goingDown = false;
        p1 = point.get(0);
        for(int i=1;i<point.size();i++) {
            Point p2 = point.get(i);
            // Once the curve has gone down, any later rise is reported as a break in the
            // single-peak shape.
            if(p2.y<p1.y) goingDown = true;
            if((goingDown) && (p2.y>p1.y)) {
                toRemove.add(p2);
                fl = true;
            } else {
               p1 = new Point(p2.x,p2.y);
            }
        }

        //Fix try to C0
        double max = Double.NaN;
        p1 = point.get(0);
        // max becomes the height of the last point before the first descent, which is the local
        // peak.
        for(int i=1;i<point.size();i++) {
            Point p2 = point.get(i);
            if(p2.y<p1.y) {
                max = p1.y;
                break;
            }
           p1 = new Point(p2.x,p2.y);
        }
        if(new Double(max).equals((double)1)) {
            max = Double.NaN;
        }

        //Fix C0 point local height to 1
        if(!Double.isNaN(max)) {
            for(int i=0;i<point.size();i++) {
               Point p = point.get(i);
               // Every point at that peak height is raised to 1 in repair mode, even one outside
               // the peak.
               if(p.y == max)  {
                    if(flagIsTurnToConvex) p.y = 1;
                    fl = true;
               }
            }
        }
         
        for(int i=0;i<point.size();i++) {
           Point p = point.get(i);
            // Rounds heights within 0.005 of 1 up to exactly 1, so getC0 can find the peak.
            if((Math.abs(p.y - 1)<0.005)
                && flagIsTurnToConvex) p.y = 1;
        }
        return fl;
    }


    /**
     * Remove redundant points
     */
    protected boolean fixRedundant() {
        int i = 0;
        boolean fl = false;
        while(i<point.size()-2) {
            Point p1 = point.get(i);
            Point p2 = point.get(i+1);
            Point p3 = point.get(i+2);

            double len12 = Math.sqrt(Math.pow(p2.x-p1.x,2.0)+Math.pow(p2.y-p1.y,2.0));
            double len13 = Math.sqrt(Math.pow(p3.x-p1.x,2.0)+Math.pow(p3.y-p1.y,2.0));
            double len23 = Math.sqrt(Math.pow(p3.x-p2.x,2.0)+Math.pow(p3.y-p2.y,2.0));
            // By the triangle inequality, the sum equals len13 only when p2 lies on the segment
            // from p1 to p3. For (0,0), (1,0.5), (2,1) both short lengths are 1.118 and len13 is
            // 2.236, so p2 goes. In repair mode i stays put, so the new triple starting at p1 is
            // checked next.
            if(len12+len23-len13 < 0.0001) {
               fl=true;
               if(flagIsTurnToConvex) point.remove(p2);
               else i++;
            } else i++;
        }
        return fl;
    }
    
} /* End Class Piecewise Model */
