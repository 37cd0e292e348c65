/*
 * Scores each object in a shared list against a maximizing and a minimizing curve built over the
 * whole list's x range. The constructor runs setMaxMin once, which sets the exponent k to the list
 * size and xmax, xmin to the largest right end and smallest left end. calculateCharact then reads
 * those values for the object at an index and stores (supR + 1 − supL) / 2.
 */
package welvatix.methods.secondclass;

import valletia.core.FuzzyNumber;
import valletia.core.PiecewiseFuzzyNumber;
import valletia.core.Point;
import valletia.core.SingletonFuzzyNumber;

import welvatix.core.RatedObject2;
import welvatix.helpers.Helper;

import java.util.ArrayList;
import java.util.Vector;

public class ChenApproach  extends SecondClassApproach{
   /**
    * Starts at 0, so xmax never drops below 0 even when every right end is negative.
    */
   private double xmax=0;  //max point
   private double xmin=Double.POSITIVE_INFINITY;
   private double k=1;
    
	public ChenApproach(ArrayList<RatedObject2> arrro) {
		super();
		this.arrro=arrro;
		// Overwritten by setMaxMin with the list size.
		k=1;
		setMaxMin();
		
	}
	
	public void setMaxMin(){
		k=arrro.size();
		/*max and min of maximum(end) point
		 */		
		int size=arrro.size();
	
		for (int i=0;i<size;i++){
			FuzzyNumber fn=((RatedObject2)arrro.get(i)).getFuzzyNumber();
			double x1=0, x2=0;
	        if (fn instanceof SingletonFuzzyNumber) {
	            SingletonFuzzyNumber sfn=(SingletonFuzzyNumber)fn;
	            x1=sfn.getTop();
	            x2=sfn.getTop();
	          

	        }
	        else {
	            PiecewiseFuzzyNumber pfn=fn.convertToPiecewise();
	      
	            x1=((Point)pfn.getPoints().lastElement()).x;
	            x2=((Point)pfn.getPoints().firstElement()).x;
	        }          
	        //if is more than current
	        if (xmax<x1)
	        	xmax=x1;
	        
	        if (xmin>x2)
	        	xmin=x2;
	        
		}
		
      	
		
	}
	
	public void calculateCharact(int ind) {
        double minL=0, minR=0,  chk=0;
        FuzzyNumber fn=((RatedObject2)arrro.get(ind)).getFuzzyNumber();
        if (fn instanceof SingletonFuzzyNumber) {
            SingletonFuzzyNumber sfn=(SingletonFuzzyNumber)fn;
             double Ai=1, Amax=0., Amin=0;
             // Example: xmin 0, xmax 4, k 2, top 1 give Amax 0.0625 and Amin 0.5625, so chk is
             // (0.0625 + 1 − 0.5625) / 2 = 0.25. When all objects share one x, both stay 0 and chk
             // is 0.5.
             if (xmax!=xmin) {
                 Amax=Math.pow((sfn.getTop()-xmin)/(xmax-xmin),k); //Y(Tmax)
                 Amin=Math.pow((xmax-sfn.getTop())/(xmax-xmin),k); //1-Y(Tmin)
             }

             minL=Amin;
             if (minL>Ai) minL=Ai;
             minR=Amax;
             if (minR>Ai) minR=Ai;
             chk=( (minR  + (1-minL))/2);
        }
        else {

            PiecewiseFuzzyNumber pfn=fn.convertToPiecewise();
            
            Vector <Point>pnts=pfn.getPoints();
            int size=pnts.size();
           double supL=0;
           double supR=0;          
            for (int i=0;i<size;i++){
                Point pnt=pnts.get(i);
                double Ai=pnt.y;
                double Amax=Math.pow((pnt.x-xmin)/(xmax-xmin),k); //Y(Tmax)
                double Amin=Math.pow((xmax-pnt.x)/(xmax-xmin),k); //1-Y(Tmin)   
                
                
                minL=Amin;
                if (minL>Ai) minL=Ai;
                minR=Amax;
                if (minR>Ai) minR=Ai;
                
                // Only the piecewise points themselves are checked, not the segments between them.
                if (minL>supL)
                	supL=minL;
                if (minR>supR)
                	supR=minR;
                
            }
            chk=( (supR  + (1-supL))/2);
        }
        
      arrro.get(ind).setSimpleCharact(chk,Helper.CHARACT_DOUBLE);
    }
	
	
}
