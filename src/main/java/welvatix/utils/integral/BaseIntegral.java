/*
 * Integrates the membership function of a fuzzy number, either over its whole support or between
 * bounds. Each getFuzzyIntegral overload stores the number and records which bounds apply, in
 * isDefUndef and in the up and down fields. It then calls calculate, which hands off to a
 * subclass's calculateUndefine or calculateDefine and keeps the answer in result. Subclasses
 * supply the arithmetic, and TruncFuzzyNumberByBounds turns the stored number into (x, membership)
 * breakpoints cut to given bounds, with getVertCut interpolating the cut points. All of this is
 * instance state, so calls on one object share it.
 */
package welvatix.utils.integral;

import valletia.core.FuzzyNumber;
import valletia.core.PiecewiseFuzzyNumber;
import valletia.core.Point;
import valletia.core.TrapezoidalFuzzyNumber;
import valletia.core.TriangularFuzzyNumber;

import welvatix.exception.InvalidInputException;
import welvatix.helpers.Helper;

import java.util.Vector;

public abstract class BaseIntegral {
    
    /*
     the only input is given function
     */
    protected FuzzyNumber input_fn;
    /**
     * Upper bound of the integral. setBounds puts positive infinity here when only a lower bound
     * is given, and it is 0 until a bound is set.
     */
    protected double up =0;
    /**
     * Lower bound, set the same way; negative infinity when only an upper bound is given.
     */
    protected double down =0;
    /**
     * Last value computed by calculate; each getFuzzyIntegral call overwrites it.
     */
    protected double result =0;
    /**
     * Only Helper.MANUAL lets calculate run; with any other value every getFuzzyIntegral call
     * throws.
     */
    protected int type = Helper.MANUAL;
    /**
     * Chooses the calculation hook. Each getFuzzyIntegral overload sets it right before calculate
     * reads it.
     */
    protected int isDefUndef = 0;
    
    //when integral is calculated from -INF to +INF isDefUndef = 0
    protected abstract double calculateUndefine();
    
    //isDefUndef 1 - integral from down to +INF
    //isDefUndef 2 - integral from -INF to up
    //isDefUndef 3 - integral from down to up
    protected abstract double calculateDefine();
    
    
     /**
      * Whole-support integral: the bounds are left untouched because mode 0 routes to
      * calculateUndefine, which does not use them.
      */
     public double getFuzzyIntegral(FuzzyNumber fn) throws InvalidInputException{
        isDefUndef = 0;
        this.input_fn = fn;
        result = calculate();
        return result;
    }
    
    /**
     * setBounds runs first, so u below d throws before the number or the mode is stored. Example:
     * d=1, u=3 gives down=1, up=3, mode 3.
     */
    public double getFuzzyIntegral(FuzzyNumber fn, double d, double u) throws InvalidInputException{
        setBounds(d,u);
        isDefUndef = 3;
        this.input_fn = fn;
        result = calculate();
        return result;
    }
    
    /**
     * ind is compared ignoring case. "up" makes ud the upper limit with down at negative infinity
     * (mode 2), and "down" makes it the lower limit with up at positive infinity (mode 1). Any
     * other text throws inside setBounds, so the else branch here only sees "down".
     */
    public double getFuzzyIntegral(FuzzyNumber fn, double ud, String ind) throws InvalidInputException{
        setBounds(ud,ind);
        if (ind.equalsIgnoreCase("up")){
            isDefUndef = 2;
        }
        else{
            isDefUndef = 1;
        }
        this.input_fn = fn;
        result = calculate();
        return result;
    }
    
    /**
     * Clears result first, so a mode outside 0 to 3 returns 0. Modes 1, 2 and 3 all call
     * calculateDefine, which must tell them apart from up and down.
     */
    private double calculate() throws InvalidInputException{
        result = 0;
        if (type == Helper.MANUAL){
            switch (isDefUndef){
                case 0:
                    result = calculateUndefine();
                    break;
                case 1:
                     result = calculateDefine();
                    break;
                case 2:
                     result = calculateDefine();
                    break;
                case 3:
                     result = calculateDefine();
                    break;
            }
        }
        else{
            throw new InvalidInputException("the type ANALYTIC is not implementent yet");
        }
        
        return result;
    }
    
    /**
     * Builds the breakpoints of input_fn as (x, membership) points: three for triangular, four for
     * trapezoidal, otherwise the piecewise number's own list. It keeps the part inside the bounds,
     * adding interpolated points where a bound falls inside a segment. A two-element bnds keeps
     * [bnds[0], bnds[1]] whatever isTwo is. With one element, isTwo 0 keeps x at or above bnds[0]
     * and isTwo 1 keeps x at or below it. Points are expected in increasing x.
     */
    public Vector<Point> TruncFuzzyNumberByBounds(double[] bnds, int isTwo){
        Vector<Point> pnts = new Vector<Point>();

        if (input_fn instanceof TriangularFuzzyNumber){
                TriangularFuzzyNumber fn = (TriangularFuzzyNumber) input_fn;
                pnts.add(new Point(fn.getLeftbottom(), 0));
                pnts.add(new Point(fn.getLefttop(), 1));
                pnts.add(new Point(fn.getRightbottom(), 0));
            }
            else if (input_fn instanceof TrapezoidalFuzzyNumber){
                TrapezoidalFuzzyNumber fn = (TrapezoidalFuzzyNumber) input_fn;
                pnts.add(new Point(fn.getLeftbottom(), 0));
                pnts.add(new Point(fn.getLefttop(), 1));
                pnts.add(new Point(fn.getRighttop(), 1));
                pnts.add(new Point(fn.getRightbottom(), 0));
            }
            else{
                // Every type other than triangular or trapezoidal is cast to PiecewiseFuzzyNumber,
                // so a type that is none of these throws ClassCastException here.
                pnts =  ((PiecewiseFuzzyNumber)input_fn).getPoints();
            }
            
        Vector pnts2 = new Vector<Point>();
        
        // Two-bound path. Example: triangle 0,2,4 with bnds {1,3}. At x=2 the cut (1,0.5) and the
        // point (2,1) are added, and at x=4 the cut (3,0.5), giving (1,0.5),(2,1),(3,0.5).
        if (bnds.length == 2){
            // fl1 marks the lower cut as done and fl2 the upper cut. After the upper cut, the next
            // point past the upper bound ends the scan.
            int fl1 = 0;
            int fl2 = 0;
            
            for (int i = 0; i < pnts.size(); i++){
              // A bound lying exactly on a breakpoint keeps that point and skips interpolation.
              if (bnds[0] == ((Point)pnts.get(i)).x){
                pnts2.add((Point)pnts.get(i));
                fl1 = 1;
                }
              if (bnds[0] < ((Point)pnts.get(i)).x){
                if (fl1 == 0){
                 double[] xy = getVertCut(((Point)pnts.get(i-1)).x, ((Point)pnts.get(i-1)).y, 
                         ((Point)pnts.get(i)).x, ((Point)pnts.get(i)).y, bnds[0]);
                 pnts2.add(new Point(xy[0], xy[1]));
                 // Both bounds fall inside the same segment, so the result is just the two cut
                 // points.
                 if (bnds[1] < ((Point)pnts.get(i)).x){
                   xy = getVertCut(((Point)pnts.get(i-1)).x, ((Point)pnts.get(i-1)).y, 
                         ((Point)pnts.get(i)).x, ((Point)pnts.get(i)).y, bnds[1]);
                   pnts2.add(new Point(xy[0], xy[1]));
                   return pnts2;
                 }
                 pnts2.add((Point)pnts.get(i));
                 fl1 = 1;
                }
                else{
                  if (bnds[1] >= ((Point)pnts.get(i)).x)
                    pnts2.add((Point)pnts.get(i));
                  else{
                    if (fl2 == 0){
                      double[] xy = getVertCut(((Point)pnts.get(i-1)).x, ((Point)pnts.get(i-1)).y, 
                         ((Point)pnts.get(i)).x, ((Point)pnts.get(i)).y, bnds[1]);
                     pnts2.add(new Point(xy[0], xy[1]));
                     fl2 = 1;
                    }
                    else return pnts2;
                  }
                }
              }
            }
        }
        else{
            // Lower bound only. Example: triangle 0,2,4 with bnds {1} yields (1,0.5),(2,1),(4,0).
            if (isTwo == 0){
                int fl = 0;
            
                for (int i = 0; i < pnts.size(); i++){
                  if (bnds[0] == ((Point)pnts.get(i)).x){
                    pnts2.add((Point)pnts.get(i));
                    fl = 1;
                    }
                  if (bnds[0] < ((Point)pnts.get(i)).x){
                    if (fl == 0){
                     double[] xy = getVertCut(((Point)pnts.get(i-1)).x, ((Point)pnts.get(i-1)).y, 
                             ((Point)pnts.get(i)).x, ((Point)pnts.get(i)).y, bnds[0]);
                     pnts2.add(new Point(xy[0], xy[1]));
                     pnts2.add((Point)pnts.get(i));
                     fl = 1;
                    }
                    else if (fl == 1){
                      pnts2.add((Point)pnts.get(i));
                    }
                  }
                }
            }
            else if (isTwo == 1){
                // Upper bound only: points up to bnds[0] are copied, then the first point beyond
                // it is replaced by the cut and the scan stops. Triangle 0,2,4 with bnds {3} gives
                // (0,0),(2,1),(3,0.5).
                int fl = 0;
            
                for (int i = 0; i < pnts.size(); i++){
                  if (bnds[0] >= ((Point)pnts.get(i)).x){
                      if (fl != 1)
                        pnts2.add((Point)pnts.get(i));
                  }
                  else {
                      if (fl == 0){
                        double[] xy = getVertCut(((Point)pnts.get(i-1)).x, ((Point)pnts.get(i-1)).y, 
                             ((Point)pnts.get(i)).x, ((Point)pnts.get(i)).y, bnds[0]);
                        pnts2.add(new Point(xy[0], xy[1]));
                        fl = 1;
                      }
                      else return pnts2;
                    }
                  }
            }
        }
            
            return pnts2;
        }
    
     /**
      * Linear interpolation on the line through (x1,y1) and (x2,y2), evaluated at x3. Example:
      * (1,0),(3,1) at x3=2 gives slope 0.5, intercept -0.5 and y=0.5.
      */
     private static double[] getVertCut(double x1, double y1, double x2, double y2, double x3){
        double[] xy = new double[2];

        double a = (y2 - y1) / (x2 - x1);
        double b = y1 - a * x1;

        double y3 = a * x3 + b;

        xy[0] = x3;
        xy[1] = y3;
        return xy;
      }
    
    /**
     * Equal bounds are accepted; only u below d throws.
     */
    public void setBounds(double d, double u) throws InvalidInputException{
        if (u < d)
            throw new InvalidInputException("Invalid bounds in PiecewiseIntegral");
        up = u; 
        down =d;
    }
    
    /**
     * The side that is not given becomes an infinity, so calculateDefine treats it as open.
     */
    public void setBounds(double ud, String ind) throws InvalidInputException{
        if (ind.equalsIgnoreCase("up")){
            up = ud; down = Double.NEGATIVE_INFINITY;
        }
        else if (ind.equalsIgnoreCase("down")){
            down = ud; up = Double.POSITIVE_INFINITY;
        }
        else throw new InvalidInputException("Such Indentificator is not valid");
    }
    
}
