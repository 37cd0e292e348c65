/*
 * Event with a Method source; it extends EventObject directly rather than StructureChangedEvent,
 * carrying no other data.
 */
package com.talvalor.dsm.facade.events;

import com.talvalor.dsm.facade.Method;

import java.util.EventObject;

public class MethodEditedEvent extends EventObject {
	public MethodEditedEvent(Method method) {
		super(method);
	}
	
	@Override
	public Method getSource() {
		return (Method)source;
	}
}
