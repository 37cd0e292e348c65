/*
 * Single-method listener for MethodDeletedEvent; it is not part of StructureChangedListener.
 */
package com.talvalor.dsm.facade.events;

import java.util.EventListener;

public interface MethodDeletedListener extends EventListener {
	void methodDeleted (MethodDeletedEvent obj);	
}
