package org.elvorio.viz.core.patterns;

import java.awt.Graphics2D;

import org.elvorio.viz.core.vItem;

/**
 * vPresentationPattern is a basic class for presentation patterns of vItem
 */
public abstract class vPresentationPattern extends vPattern
{
    /**
     * Creates new instance of vPresentationPattern and associates it with given vItem
     * @param object vItem binded with this presentation pattern
     */
	public vPresentationPattern(vItem object)
	{
		// This registers into the item's presentation list, so paintPattern runs after paintItem
		// on each paint of that item.
		super(object);
	}
	
	/**
	 * Paints particular vPresentationPattern
	 * @param g2
	 */
	public abstract void paintPattern(Graphics2D g2);
}
