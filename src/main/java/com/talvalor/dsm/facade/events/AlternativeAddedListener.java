/*
 * Single-method listener for AlternativeAddedEvent; StructureChangedListener also inherits this
 * callback.
 */
package com.talvalor.dsm.facade.events;

import java.util.EventListener;

public interface AlternativeAddedListener extends EventListener {
	void alternativeAdded (AlternativeAddedEvent obj);
}
