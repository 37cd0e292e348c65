/*
 * Single-method listener for CriterionChangedEvent; it is not part of StructureChangedListener.
 */
package com.talvalor.dsm.facade.events;

import java.util.EventListener;

public interface CriterionChangedListener extends EventListener {
	void criterionChanged (CriterionChangedEvent obj);
}
