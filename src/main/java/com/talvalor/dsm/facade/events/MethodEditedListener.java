/*
 * Single-method listener for MethodEditedEvent; it is not part of StructureChangedListener.
 */
package com.talvalor.dsm.facade.events;

import java.util.EventListener;

public interface MethodEditedListener extends EventListener {
	void methodEdited (MethodEditedEvent obj);	
}
