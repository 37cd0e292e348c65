/*
 * Fills a chosen object's pairwise characteristics with a sup-min comparison of its fuzzy rating
 * against every other object's rating, and 1.0 for itself. The comparison branches on whether each
 * of the two numbers is a SingletonFuzzyNumber. Non-singletons are converted to piecewise form and
 * only their breakpoints are scanned, so the segments between points never enter the result.
 */
package welvatix.methods.thirdclass;

import valletia.core.FuzzyNumber;
import valletia.core.PiecewiseFuzzyNumber;
import valletia.core.Point;
import valletia.core.SingletonFuzzyNumber;

import welvatix.core.RatedObject2;

import java.util.ArrayList;
import java.util.Vector;

public class DuboidPradeApproach extends ThirdClassApproach{
    public DuboidPradeApproach(ArrayList<RatedObject2> arrro) {
        this.arrro = arrro;
    }
    
    @Override
    public void calculateCharact(int ind){
        RatedObject2 ro = arrro.get(ind);
        int size = arrro.size();
        
        for (int i = 0; i < size; i++){
            if (i != ind){
                RatedObject2 ro2 = arrro.get(i);

                FuzzyNumber fn = ro.getFuzzyNumber();
                FuzzyNumber fn2 = ro2.getFuzzyNumber();
                
                if (fn instanceof SingletonFuzzyNumber){
                    SingletonFuzzyNumber sfn = (SingletonFuzzyNumber)fn;
                    
                    if (fn2 instanceof SingletonFuzzyNumber){
                        // Two singletons give a crisp answer: 1.0 when this top is at least the
                        // other's, otherwise 0.0, so equal tops give 1.0.
                        ro.addPairwiseCharact(ro2.getName(), sfn.getTop() >= ((SingletonFuzzyNumber)fn2).getTop() ? 1.0 : 0.0);
                    }
                    else{
                        PiecewiseFuzzyNumber pfn = fn2.convertToPiecewise();
                        Vector<Point> pnts = pfn.getPoints();
                        // min starts at 1.0 and is lowered to a point's membership only when that
                        // membership is below 1 and the point lies strictly left of the singleton.
                        // sup keeps the largest min seen, so when any points exist the first step
                        // already sets sup.
                        double Aixi = 1.0;
                        double min = Aixi;
                        double sup = 0.0;
                        for (int j = 0; j < pnts.size(); j++){
                            Point pnt = pnts.get(j);
                            if (pnt.y < Aixi && sfn.getTop() > pnt.x){
                                min = pnt.y;
                            }
                            
                            if (sup < min){
                                sup = min;
                            }
                        }
                        
                        // When the piecewise number has no points, the loop is skipped and 0.0 is
                        // recorded.
                        ro.addPairwiseCharact(ro2.getName(), sup);
                    }
                }
                else{
                    PiecewiseFuzzyNumber pfn = fn.convertToPiecewise();
                    Vector<Point> pnts = pfn.getPoints();
                                    
                    if (fn2 instanceof SingletonFuzzyNumber){
                        SingletonFuzzyNumber sfn2 = (SingletonFuzzyNumber)fn2;
                        
                        // In the mirrored case, this object's points lower min only when they lie
                        // strictly right of the other singleton's top.
                        double Ajxj = 1.0;
                        double min = Ajxj;
                        double sup = 0.0;
                        for (int j = 0; j < pnts.size(); j++){
                            Point pnt = pnts.get(j);
                            if (pnt.y < Ajxj && pnt.x > sfn2.getTop()){
                                min = pnt.y;
                            }
                            
                            if (sup < min){
                                sup = min;
                            }
                        }
                        
                        ro.addPairwiseCharact(ro2.getName(), sup);
                    }
                    else{
                        PiecewiseFuzzyNumber pfn2 = fn2.convertToPiecewise();
                        Vector<Point> pnts2 = pfn2.getPoints();
                        double sup = 0.0;
                        double min = 0.0;
                        
                        // Every pair of breakpoints is tried, and a pair counts only when this
                        // object's point lies strictly right of the other's. It contributes the
                        // smaller of the two memberships; for example, (3, 0.8) against (2, 0.6)
                        // contributes 0.6, and sup keeps the largest such value.
                        for (int j = 0; j < pnts.size(); j++){
                            for (int q = 0; q < pnts2.size(); q++){
                                Point pnt = pnts.get(j);
                                Point pnt2 = pnts2.get(q);
                                
                                if (pnt.x > pnt2.x){
                                    min = pnt2.y;
                                    if (pnt.y < pnt2.y){
                                        min = pnt.y;
                                    }
                                    if (sup < min){
                                        sup = min;
                                    }
                                }                                
                            }
                            
                            // This record runs once per outer point, using the running sup and the
                            // same name key each time.
                            ro.addPairwiseCharact(ro2.getName(), sup);
                        }
                    }
                }          
            }
            else{
                ro.addPairwiseCharact(ro.getName(), 1.0);
            }
        }        
    }
}
