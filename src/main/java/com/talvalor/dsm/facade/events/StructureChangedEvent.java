/*
 * Shared base of the add and remove events for alternatives, categories and criteria.
 */
package com.talvalor.dsm.facade.events;

import java.util.EventObject;

public class StructureChangedEvent extends EventObject {
	public StructureChangedEvent(Object source) {
		super(source);
	}
}
