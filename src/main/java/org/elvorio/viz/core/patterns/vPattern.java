package org.elvorio.viz.core.patterns;

import org.elvorio.viz.core.vItem;

/**
 * vPattern is a basic class for behaviour and presentation patterns of vItem
 */
public abstract class vPattern
{
    /**
     * vItem binded with this pattern
     */
	protected vItem object;
	
	/**
	 * Creates new instance of vPattern and associates it with given vItem
	 * @param object vItem binded with this pattern
	 */
	public vPattern(vItem object)
	{
		this.object = object;
		// With a null item the pattern stays unbound. Otherwise the item receives it inside this
		// constructor, before subclass fields are initialized.
		if(object != null)
			object.addPattern(this);
	}
	
	/**
	 * Gets associated vItem
	 * @return binded vItem
	 */
	public vItem getObject()
	{
		return object;
	}
}
