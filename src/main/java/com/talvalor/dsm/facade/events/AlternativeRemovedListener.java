/*
 * Single-method listener for AlternativeRemovedEvent; StructureChangedListener also inherits this
 * callback.
 */
package com.talvalor.dsm.facade.events;

import java.util.EventListener;

public interface AlternativeRemovedListener extends EventListener {
	void alternativeRemoved (AlternativeRemovedEvent obj);
}
