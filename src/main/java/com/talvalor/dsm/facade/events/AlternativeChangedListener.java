/*
 * Single-method listener for AlternativeChangedEvent; it is not part of StructureChangedListener.
 */
package com.talvalor.dsm.facade.events;

import java.util.EventListener;

public interface AlternativeChangedListener extends EventListener {
	void alternativeChanged (AlternativeChangedEvent obj);
}
