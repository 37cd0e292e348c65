/*
 * Single-method listener for CriterionAddedEvent; StructureChangedListener also inherits this
 * callback.
 */
package com.talvalor.dsm.facade.events;

import java.util.EventListener;

public interface CriterionAddedListener extends EventListener {
	void criterionAdded (CriterionAddedEvent obj);
}
