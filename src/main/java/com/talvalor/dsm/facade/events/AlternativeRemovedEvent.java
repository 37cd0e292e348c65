/*
 * Structure-change event whose source is an Alternative; getSource narrows the return type so
 * callers need no cast.
 */
package com.talvalor.dsm.facade.events;

import com.talvalor.dsm.facade.Alternative;

public class AlternativeRemovedEvent extends StructureChangedEvent {
	public AlternativeRemovedEvent (Alternative source) {
		super(source);
	}

	@Override
	public Alternative getSource() {
		return (Alternative)source;
	}
}
