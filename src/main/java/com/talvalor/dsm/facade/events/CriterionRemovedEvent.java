/*
 * Structure-change event whose source is a Criterion; getSource narrows the return type so callers
 * need no cast.
 */
package com.talvalor.dsm.facade.events;

import com.talvalor.dsm.facade.Criterion;

public class CriterionRemovedEvent extends StructureChangedEvent {
	public CriterionRemovedEvent (Criterion source) {
		super(source);
	}
	
	@Override
	public Criterion getSource() {
		return (Criterion)source;
	}
}
