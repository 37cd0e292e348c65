/*
 * Single-method listener for CategoryChangedEvent; it is not part of StructureChangedListener.
 */
package com.talvalor.dsm.facade.events;

import java.util.EventListener;

public interface CategoryChangedListener extends EventListener {
	void categoryChanged (CategoryChangedEvent obj);
}
