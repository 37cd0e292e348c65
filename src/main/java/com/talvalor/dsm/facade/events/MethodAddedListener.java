/*
 * Single-method listener for MethodAddedEvent; it is not part of StructureChangedListener.
 */
package com.talvalor.dsm.facade.events;

import java.util.EventListener;

public interface MethodAddedListener extends EventListener {
	void methodAdded (MethodAddedEvent obj);	
}
