package org.elvorio.viz.core.patterns;

import org.elvorio.viz.core.vItem;

/**
 * vBehaviourPattern is a basic class for behaviour patterns of vItem
 */
public abstract class vBehaviorPattern extends vPattern
{
    /**
     * Creates new instance of vBehaviourPattern and associates it with given vItem
     * @param object vItem binded with this behaviour pattern
     */
	public vBehaviorPattern(vItem object)
	{
		// The vPattern constructor files this pattern into the item's behavior list when the item
		// is non-null.
		super(object);
	}
}
