/*
 * Strategy that stores one rated object's characteristic from that object alone.
 */
package welvatix.methods.firstclass;

import welvatix.core.RatedObject2;

public abstract class FirstClassApproach {
    public abstract void calculateCharact(RatedObject2 ro);
}
