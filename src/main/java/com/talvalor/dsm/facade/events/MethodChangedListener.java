/*
 * Single-method listener for MethodChangedEvent; it is not part of StructureChangedListener.
 */
package com.talvalor.dsm.facade.events;

import java.util.EventListener;

public interface MethodChangedListener extends EventListener {
	void methodChanged (MethodChangedEvent obj);	
}
