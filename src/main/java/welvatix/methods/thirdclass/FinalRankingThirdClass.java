/*
 * Drives a ranking pass by asking the approach to compute pairwise characteristics for each index
 * from 0 to ro.size()-1. The approach reads its own list, so ro supplies only the count of
 * indices.
 */
package welvatix.methods.thirdclass;

import welvatix.core.RatedObject2;

import java.util.ArrayList;

public class FinalRankingThirdClass {
    
    public ArrayList<RatedObject2> ro = new ArrayList<RatedObject2>();
    public ThirdClassApproach fca = null;
    
    public FinalRankingThirdClass(ArrayList<RatedObject2> ro, ThirdClassApproach fca){
            this.ro = ro;
            this.fca = fca;
    }
    
    public void setSimpleRankes(){
        int size = ro.size();
        for (int i = 0; i < size; i++){
            fca.calculateCharact(i);
        }
    }
}
