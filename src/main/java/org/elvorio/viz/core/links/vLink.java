package org.elvorio.viz.core.links;

import org.elvorio.viz.core.vItem;

/**
 * The base class for all linkable items on the sandbox
 */

public abstract class vLink
{
	/**
	 * Stores one side of link
	 */
	protected vItem entry1  = null;
	
	/**
	 * Stores another side of link
	 */
	protected vItem entry2  = null;
	
	/**
	 * Both ends are stored as given. They must be non-null once added to vSandBox, whose lookups
	 * call equals on them.
	 */
	public vLink(vItem p1, vItem p2)
	{
		entry1 = p1;
		entry2 = p2;
	}
		
	/**
	 * Gets the first side of link
	 * @return First link side (vItem)
	 */
	public vItem getEntry1()
	{
		return entry1;
	}
	
	/**
	 * Gets the second side of link
	 * @return Second link side (vItem)
	 */
	public vItem getEntry2()
	{
		return entry2;
	}
}
