/*
 * Ranks fuzzy-rated objects by intersecting each fuzzy number with a maximizing set that rises
 * from xmin to xmax and a minimizing set that falls over the same range, both shaped by exponent
 * k. The constructor runs setMaxMin first, which fixes k, xmin and xmax from the whole list.
 * getIntersecHgtMaxOrMin then reads those shared fields for one object, and calculateCharact
 * combines the two heights with the optimism index into the stored characteristic.
 */
package welvatix.methods.secondclass;

import valletia.core.FuzzyNumber;
import valletia.core.PiecewiseFuzzyNumber;
import valletia.core.Point;
import valletia.core.SingletonFuzzyNumber;
import valletia.core.exceptions.InvalidFuzzyNumberException;

import welvatix.core.RatedObject2;
import welvatix.helpers.Helper;

import java.util.ArrayList;
import java.util.Vector;

public class KimParkApproach  extends SecondClassApproach{
   private double xmax=0;  //max point
   private double xmin=0;
   private double intersechgtMax=0;
   private double intersechgtMin=0;
   /**
    * Exponent of the maximizing and minimizing sets; setMaxMin replaces the initial 1 with the
    * number of rated objects.
    */
   private double k=1;
   private double optimism=0.5; //index of optimism in [0,1]: 0.5 weighs both sets alike
  
	public KimParkApproach(ArrayList<RatedObject2> arrro) {
		super();
		this.arrro=arrro;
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
	      
	            // The last point's x is taken as the right end of the support and the first
	            // point's x as the left end.
	            x1=((Point)pfn.getPoints().lastElement()).x;
	            x2=((Point)pfn.getPoints().firstElement()).x;
	        }          
	        
	        	// i == 0 seeds both extremes from the first object, so the initial zeros never
	        	// take part; supports [2,5] and [4,9] give xmin=2 and xmax=9.
	        	if (i == 0 || x1 > xmax) xmax=x1;
	        
	        
	        	if (i == 0 || x2 < xmin) xmin=x2;
	        
		}
		
      	
		
	}
	//isMaxOrMin is 1 for max and 0 for min
	private double getIntersecHgtMaxOrMin(int ind,int isMaxOrMin) throws InvalidFuzzyNumberException{
		FuzzyNumber fn=((RatedObject2)arrro.get(ind)).getFuzzyNumber();
		if (fn instanceof SingletonFuzzyNumber) {
			SingletonFuzzyNumber sfn = (SingletonFuzzyNumber) fn;
			double Amax = 0.;
			// When all supports meet at one x the range is zero, so the height stays 0 instead of
			// dividing by zero. With xmin=0, xmax=10, k=2 and top 5, either set gives (5/10)^2 =
			// 0.25.
			if (xmax != xmin)
				Amax = Math.pow(((isMaxOrMin == 1) ? sfn.getTop() - xmin : xmax - sfn.getTop()) / (xmax - xmin), k);
			
				if (sfn.getTop() != Amax)
					return Amax;
				else 
					return Amax;
		} else {

			PiecewiseFuzzyNumber pfn = fn.convertToPiecewise();

			Vector<Point> pnts = pfn.getPoints();
			int size = pnts.size();

			// make arr of (x, y min-max)
			Vector<Point> pntsmax = new Vector<Point>();
			

			for (int i = 0; i < size; i++) {
				Point pnt = pnts.get(i);
				double AymaxOrMin =0;
				if (isMaxOrMin == 1)
					 AymaxOrMin = Math.pow((pnt.x - xmin) / (xmax - xmin), k);
				else 
				 AymaxOrMin = Math.pow((xmax - pnt.x) / (xmax - xmin), k);
				// Each vertex keeps the lower of its own membership and the max or min set value
				// at that x, a pointwise min that forms the intersection.
				pntsmax.add(new Point(pnt.x, Math.min(pnt.y, AymaxOrMin)));
			}
			// create cross of two fuzzy set
			PiecewiseFuzzyNumber pfnmax = new PiecewiseFuzzyNumber(pntsmax);
			FuzzyNumber intersecfn = null;

			intersecfn = pfnmax;
			
			if (fn instanceof SingletonFuzzyNumber) {
				SingletonFuzzyNumber sfn = (SingletonFuzzyNumber) fn;
				return 1;
			 } else {
				
				 double max=0;
				Vector<Point> pntsintersec = intersecfn.convertToPiecewise().getPoints();
				// The height is the largest clipped y among the vertices; max starts at 0, so
				// all-zero memberships give 0.
				for (int i = 0; i < size; i++) {
					if (max < pntsintersec.get(i).y)
						max = pntsintersec.get(i).y;
				}

								
				return max;
			}
	}

	}
	
	public void calculateCharact(int ind) {
        double intersecHtgMax, intersecHtgMin;
       
        try{
	      intersecHtgMax=getIntersecHgtMaxOrMin(ind,1);
	      intersecHtgMin=getIntersecHgtMaxOrMin(ind,0);
	      // Optimism weights a high maximizing height against a low minimizing height; the centred
	      // singleton above, with both heights 0.25 and optimism 0.5, gives kp = 0.125 + 0.375 =
	      // 0.5.
	      double kp=optimism*(intersecHtgMax)+(1-optimism)*(1-intersecHtgMin);
	      arrro.get(ind).setSimpleCharact(kp,Helper.CHARACT_DOUBLE);
        }
        catch(InvalidFuzzyNumberException ex){
        	// On failure no characteristic is set for this object.
        	ex.printStackTrace();
        }
    }
	

	
}
