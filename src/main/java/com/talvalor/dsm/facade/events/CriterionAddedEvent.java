/*
 * Structure-change event whose source is a Criterion; getSource returns it already cast to
 * Criterion.
 */
package com.talvalor.dsm.facade.events;

import com.talvalor.dsm.facade.Criterion;

public class CriterionAddedEvent extends StructureChangedEvent {
	public CriterionAddedEvent (Criterion source) {
		super(source);
	}
	
	@Override
	public Criterion getSource() {
		return (Criterion)source;
	}
}
