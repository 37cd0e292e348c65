/*
 * Single-method listener for CategoryRemovedEvent; it is not part of StructureChangedListener.
 */
package com.talvalor.dsm.facade.events;

import java.util.EventListener;

public interface CategoryRemovedListener  extends EventListener{
	void categoryRemoved (CategoryRemovedEvent obj);
}
