/*
 * Base for pairwise methods: each subclass implements calculateCharact(ind) for the object at
 * index ind of arrro, which its constructor assigns.
 */
package welvatix.methods.thirdclass;

import welvatix.core.RatedObject2;

import java.util.ArrayList;

public abstract class ThirdClassApproach {
    protected ArrayList<RatedObject2> arrro = new ArrayList<RatedObject2>();
    
    public ThirdClassApproach(){      
    }
    
    public abstract void calculateCharact(int ind);
}
