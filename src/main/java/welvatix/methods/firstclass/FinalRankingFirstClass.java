/*
 * Ranks a list of rated objects by one first-class approach. setSimpleRankes first stores every
 * object's characteristic, then sortBubble sorts clones by ascending value, numbers them with
 * dense ranks from 0, and copies each rank to the original object of the same name, ignoring case.
 */
package welvatix.methods.firstclass;

import welvatix.core.RatedObject2;

import java.util.ArrayList;

public class FinalRankingFirstClass {
	public ArrayList<RatedObject2> ro=new ArrayList<RatedObject2>();
	public FirstClassApproach fca;
	public FinalRankingFirstClass(ArrayList<RatedObject2> ro,FirstClassApproach fca) {
		super();
		this.ro = ro;
		this.fca = fca;
	}
	public void setSimpleRankes(){
		int size=ro.size();
		for (int i=0;i<size;i++){
			fca.calculateCharact(ro.get(i));
		}
		sortBubble();
		
	}
	
	private void sortBubble(){
		//cut sorting
		int n = ro.size();
		int fl = 0;
		//for additional sorting and handle equal elements
		ArrayList<RatedObject2> tmpro=new ArrayList<RatedObject2>();
		for (int i=0;i<n;i++){
			// Sorting clones leaves the caller's list in its own order.
			tmpro.add( (RatedObject2)((RatedObject2)ro.get(i)).clone() );
		}
		for (int i = 0; i < n; i++) {
	        	// Each pass moves the smallest remaining value down to index i; the strict > never
	        	// swaps equal values.
	        	for (int j = n - 1; j > i; j--) {
	        		RatedObject2 ro1=tmpro.get(j-1);
	        		RatedObject2 ro2=tmpro.get(j);
	            if (((Double)ro1.getDoubleCharact()).doubleValue() >((Double) ro2.getDoubleCharact()).doubleValue()) {
	            	RatedObject2 tmp=(RatedObject2)tmpro.get(j-1);
	            	tmpro.set(j-1,tmpro.get(j));
	            	tmpro.set(j,tmp);
	               
	                fl=1;
	            }
	        }
		}
		// The list must not be empty. Equal values share a rank and the next value takes the next
		// number: 0.3, 0.7, 0.7 rank 0, 1, 1.
		int g = 0;
		((RatedObject2) tmpro.get(0)).setSimpleRank(g);
		for (int i = 1; i < n; i++) {
			
			int rank=((RatedObject2) tmpro.get(i)).getSimpleRank();
			Double curChar=((RatedObject2) tmpro.get(i)).getDoubleCharact();
			Double prevChar=((RatedObject2) tmpro.get(i-1)).getDoubleCharact();	
			if (!(curChar.equals( prevChar )))
				g++;
		
			((RatedObject2) tmpro.get(i)).setSimpleRank(g);
		}	
		
		//extract to initial sort
		for (int i=0;i<n;i++){
			for (int j=0;j<n;j++)
				if (((RatedObject2)ro.get(i)).getName().equalsIgnoreCase(((RatedObject2)tmpro.get(j)).getName()) )
					((RatedObject2)ro.get(i)).setSimpleRank(((RatedObject2)tmpro.get(j)).getSimpleRank());
		}
	}
}
