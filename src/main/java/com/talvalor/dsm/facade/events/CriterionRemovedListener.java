/*
 * Single-method listener for CriterionRemovedEvent; StructureChangedListener also inherits this
 * callback.
 */
package com.talvalor.dsm.facade.events;

import java.util.EventListener;

public interface CriterionRemovedListener extends EventListener {
	void criterionRemoved (CriterionRemovedEvent obj);
}
