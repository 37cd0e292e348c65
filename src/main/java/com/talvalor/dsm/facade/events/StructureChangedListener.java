/*
 * Combines the alternative and criterion add and remove callbacks; category callbacks are not
 * included.
 */
package com.talvalor.dsm.facade.events;

public interface StructureChangedListener extends AlternativeAddedListener, AlternativeRemovedListener, CriterionAddedListener, CriterionRemovedListener {
}
