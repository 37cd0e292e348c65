/*
 * Single-method listener for CategoryAddedEvent; it is not part of StructureChangedListener.
 */
package com.talvalor.dsm.facade.events;

import java.util.EventListener;

public interface CategoryAddedListener extends EventListener {
	void categoryAdded (CategoryAddedEvent obj);
}
