/*
 * Event with a Criterion source and a change kind, descriptive or ratable; unlike the alternative
 * and category change events it has no rename kind and no extra data.
 */
package com.talvalor.dsm.facade.events;

import com.talvalor.dsm.facade.Criterion;

import java.util.EventObject;

public class CriterionChangedEvent extends EventObject {
	public enum ChangeType {DESCRIPTIVE, RATABLE};
	
	private ChangeType type = ChangeType.DESCRIPTIVE; 
	
	public CriterionChangedEvent(Criterion source, ChangeType type) {
		super(source);
		this.type = type;
	}
	
	@Override
	public Criterion getSource() {
		return (Criterion)source;
	}
	
	public ChangeType getType() {
		return type;
	}
	
}
