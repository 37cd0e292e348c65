/*
 * Computes the area under a fuzzy number's membership function with the trapezoid rule over its
 * breakpoints, which is exact for the straight segments of these shapes. calculateUndefine covers
 * the whole support. calculateDefine reads the inherited up and down and widens any bound that
 * reaches past the support to infinity. It then reuses calculateUndefine, returns 0 for an
 * interval outside the support, or sums trapezoids over the points from TruncFuzzyNumberByBounds.
 * A singleton number gives 0 in both.
 */
package welvatix.utils.integral;

import valletia.core.PiecewiseFuzzyNumber;
import valletia.core.Point;
import valletia.core.SingletonFuzzyNumber;
import valletia.core.TrapezoidalFuzzyNumber;
import valletia.core.TriangularFuzzyNumber;

import java.util.Vector;

public class TrapezoidIntegral extends BaseIntegral{

     
    /**
     * Triangle area with height 1: points 0,2,4 give 0.5*4 = 2. Trapezoid area is half the sum of
     * the two parallel sides, so 0,1,3,4 gives 0.5*(4+2) = 3.
     */
    @Override
    protected double calculateUndefine() {
     double sum=0;
     if (input_fn instanceof SingletonFuzzyNumber)
       sum=0;
     else 
            if (input_fn instanceof TriangularFuzzyNumber){
                TriangularFuzzyNumber fn = (TriangularFuzzyNumber) input_fn;
                sum = 0.5 * (fn.getRightbottom() - fn.getLeftbottom());
            }
            else 
                if (input_fn instanceof TrapezoidalFuzzyNumber){
                    TrapezoidalFuzzyNumber fn = (TrapezoidalFuzzyNumber) input_fn;
                    sum = 0.5 * (fn.getRightbottom() - fn.getLeftbottom()+ (fn.getRighttop() - fn.getLefttop()));
        }
        else 
                    {
                       // Other types go through convertToPiecewise. The first and last segments
                       // count as triangles using only the inner point's height, and the segments
                       // between them as trapezoids. Points (0,0),(1,1),(3,1),(4,0) give 0.5 + 2 +
                       // 0.5 = 3.
                       Vector<Point> pnts = input_fn.convertToPiecewise().getPoints();
                       sum += 0.5 * (((Point)pnts.get(1)).x - ((Point)pnts.get(0)).x) * ((Point)pnts.get(1)).y; 
                        for (int i = 1; i < pnts.size() - 2; i++)
                        {
                            double a = ((Point)pnts.get(i + 1)).x - ((Point)pnts.get(i)).x;
                            double b = ((Point)pnts.get(i)).y;
                            double c = ((Point)pnts.get(i + 1)).y;

                            sum += 0.5 * a * (b + c);
                        }
                        sum += 0.5 * (((Point)pnts.get(pnts.size() - 1)).x - ((Point)pnts.get(pnts.size() - 2)).x) * ((Point)pnts.get(pnts.size() - 2)).y;
                    }
     return sum;
    }
    
    
    @Override
    protected double calculateDefine() {
       double sum=0;
    
     double l=0;
     double l_1=0;
     double r=0;
     double r_1=0;
     double yr=0;
     double yl=0;
     
     if (input_fn instanceof SingletonFuzzyNumber){
       sum=0; return sum;
     }
     else if (input_fn instanceof TriangularFuzzyNumber){
                TriangularFuzzyNumber fn = (TriangularFuzzyNumber) input_fn;
                l = fn.getLeftbottom();
                r = fn.getRightbottom();
                r_1 = fn.getLefttop();
                l_1 = r_1;
                yl = yr = 1.0;
            }
            else if (input_fn instanceof TrapezoidalFuzzyNumber){
                TrapezoidalFuzzyNumber fn = (TrapezoidalFuzzyNumber) input_fn;
                l = fn.getLeftbottom();
                r = fn.getRightbottom();
                r_1 = fn.getRighttop();
                l_1 = fn.getLefttop();
                yl = yr = 1.0;
            }
            else 
            {
                // For a piecewise number, l and r are the x values of its first and last points.
                PiecewiseFuzzyNumber fn = (PiecewiseFuzzyNumber) input_fn;
                l = ((Point)fn.getPoints().get(0)).x;
                r = ((Point)fn.getPoints().get(fn.getPoints().size() - 1)).x;
                r_1 = ((Point)fn.getPoints().get(fn.getPoints().size() - 2)).x;
                l_1 = ((Point)fn.getPoints().get(1)).x;
                yr = ((Point)fn.getPoints().get(fn.getPoints().size() - 2)).y;
                yl = ((Point)fn.getPoints().get(1)).y;
            }
     
     // These assignments write to the shared up and down fields, so the widened values remain
     // after the call. A side left open by setBounds is already infinite here.
     if (up >= r) up = Double.POSITIVE_INFINITY;
     if (down <= l) down = Double.NEGATIVE_INFINITY;
     
     //case when integral is undefined
     if (up >= r && down <= l)
       sum = calculateUndefine();
     else if (up <= l)
       sum = 0;
     else if (down >= r)
       sum = 0;
     else {//cases for definite integral
            // Reached only when the interval overlaps the support and at least one bound lies
            // strictly inside it. Each branch gets points from TruncFuzzyNumberByBounds and sums
            // trapezoids, while the outer segment at the open end goes into sum_l or sum_r as a
            // triangle.
            Vector<Point> pnts = new Vector<Point>();
            double sum_l=0;
            double sum_r=0;
            // Lower bound inside the support, upper open. Example: triangle 0,2,4 with down=1
            // yields (1,0.5),(2,1),(4,0). sum_r = 0.5*2*1 = 1 and the loop adds 0.5*1*(0.5+1) =
            // 0.75, for a total of 1.75.
            if (up == Double.POSITIVE_INFINITY){
               if (down <= l) 
               {throw new RuntimeException("Unproper UP and DOWN bounds");}
               
               double[] bnds = new double[1];
               bnds[0]=down;
               pnts = TruncFuzzyNumberByBounds(bnds,0);
               sum_l = 0;
               sum_r = 0.5 * (pnts.get(pnts.size() - 1).x - pnts.get(pnts.size() - 2).x)
                       * pnts.get(pnts.size() - 2).y;
               for (int i = 0; i < pnts.size() - 2; i++)
                {
                  double a = pnts.get(i + 1).x - pnts.get(i).x;
                  double b = pnts.get(i).y;
                  double c = pnts.get(i + 1).y;
                  sum += 0.5 * a * (b + c);
                }
                
            }
            else if (down == Double.NEGATIVE_INFINITY){
              if (up >= r) 
               {throw new RuntimeException("Unproper UP and DOWN bounds");}
               
              // Upper bound inside, lower open. Triangle 0,2,4 with up=3 yields
              // (0,0),(2,1),(3,0.5). sum_l = 0.5*2*1 = 1 and the loop adds 0.75, for a total of
              // 1.75.
              double[] bnds = new double[1];bnds[0]=up;
              pnts = TruncFuzzyNumberByBounds(bnds,1);
              sum_l = 0.5 * (pnts.get(1).x - pnts.get(0).x) * pnts.get(1).y;                
              sum_r = 0;
              for (int i = 1; i < pnts.size() - 1; i++)
                {
                    double a = pnts.get(i + 1).x - pnts.get(i).x;
                    double b = pnts.get(i).y;
                    double c = pnts.get(i + 1).y;

                    sum += 0.5 * a * (b + c);
                }
            }
            else {
                    // Both bounds inside. The 2 passed as isTwo is not read, because the
                    // two-element array selects that path. Triangle 0,2,4 from 1 to 3 gives
                    // (1,0.5),(2,1),(3,0.5), two trapezoids of 0.75 and a total of 1.5.
                    double[] bnds = new double[2];bnds[0]=down; bnds[1] = up;
                    pnts = TruncFuzzyNumberByBounds(bnds,2);
                    sum_l = 0; sum_r = 0;
                    for (int i = 0; i < pnts.size() - 1; i++)
                    {
                        double a = pnts.get(i + 1).x - pnts.get(i).x;
                        double b = pnts.get(i).y;
                        double c = pnts.get(i + 1).y;

                        sum += 0.5 * a * (b + c);
                    }
            }
            // sum_l and sum_r hold the outer triangles and stay 0 in the two-bound case.
            sum += sum_r;
            sum += sum_l;
        }
        return sum;
    }

}
