/*
 * Structure-change event whose source is a Category; getSource returns it already cast to
 * Category.
 */
package com.talvalor.dsm.facade.events;

import com.talvalor.dsm.facade.Category;

public class CategoryRemovedEvent extends StructureChangedEvent {
	public CategoryRemovedEvent(Category source) {
		super(source);
	}
	
	@Override
	public Category getSource() {
		return (Category)source;
	}
}
