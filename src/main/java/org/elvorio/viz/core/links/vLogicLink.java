package org.elvorio.viz.core.links;

import org.elvorio.viz.core.vItem;

/**
 * The base class for all linkable items on the sandbox that represent some logical relation by themselves
 */

public abstract class vLogicLink extends vLink
{
  /**
   * Creates new link between two items
   */
  public vLogicLink(vItem entry1, vItem entry2)
	{
		// Constructing a link activates nothing; vSandBox.addLink calls activateLink and
		// removeLink calls deactivateLink.
		super(entry1, entry2);
	}
	
	/**
	 * Activates logich link interraction (enabling listeners for other items)
	 */
	public abstract void activateLink();
	
	/**
	 * Deactivates logich link interraction (disabling listeners for other items)
	 */
	public abstract void deactivateLink();
}
