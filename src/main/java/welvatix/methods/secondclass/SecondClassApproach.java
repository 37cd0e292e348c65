/*
 * Strategy that scores the object at an index of its list, which subclasses fill.
 */
package welvatix.methods.secondclass;

import welvatix.core.RatedObject2;

import java.util.ArrayList;

public abstract class SecondClassApproach {
	protected ArrayList<RatedObject2> arrro; 

	public abstract void calculateCharact(int ind);

	public SecondClassApproach() {
		super();
		arrro = new ArrayList<RatedObject2>();
	}
}
