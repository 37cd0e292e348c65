/*
 * Structure-change event whose source is a Category; getSource returns it already cast to
 * Category.
 */
package com.talvalor.dsm.facade.events;

import com.talvalor.dsm.facade.Category;

public class CategoryAddedEvent extends StructureChangedEvent {
	public CategoryAddedEvent(Category source) {
		super(source);
	}
	
	@Override
	public Category getSource() {
		return (Category)source;
	}
}
