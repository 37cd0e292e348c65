/*
 * Scores a rated object from its fuzzy number: a singleton scores its top, and anything else is
 * converted to piecewise points and scores the sum of |x − y| over them.
 */
package welvatix.methods.firstclass;

import valletia.core.FuzzyNumber;
import valletia.core.PiecewiseFuzzyNumber;
import valletia.core.Point;
import valletia.core.SingletonFuzzyNumber;

import welvatix.core.RatedObject2;
import welvatix.helpers.Helper;

import java.util.Vector;

public class Yager3Approach extends FirstClassApproach {
    public void calculateCharact(RatedObject2 ro) {
        FuzzyNumber fn=ro.getFuzzyNumber();
        if (fn instanceof SingletonFuzzyNumber) {
            SingletonFuzzyNumber sfn=(SingletonFuzzyNumber)fn;
            ro.setSimpleCharact(sfn.getTop(),Helper.CHARACT_DOUBLE);
        }
        else {
            PiecewiseFuzzyNumber pfn=fn.convertToPiecewise();
            double sum1=0;
            Vector <Point>pnts=pfn.getPoints();
            int size=pnts.size();
            for (int i=0;i<size;i++){
                Point pnt=pnts.get(i);
                // Example: (1,0), (2,1), (3,0) give 1 + 1 + 3 = 5; every point adds, including
                // those with zero membership.
                sum1+=Math.abs(pnt.x-pnt.y);
            }
            try{
                ro.setSimpleCharact(sum1,Helper.CHARACT_DOUBLE);
            }
            catch(ArithmeticException e){
                e.printStackTrace();

            }
        }
     }
 }
