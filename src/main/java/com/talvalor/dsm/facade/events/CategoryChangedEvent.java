/*
 * Event whose source is a Category, carrying a change kind (renamed, descriptive or ratable) and
 * an optional free-form extra object that can also be set after construction.
 */
package com.talvalor.dsm.facade.events;

import com.talvalor.dsm.facade.Category;

import java.util.EventObject;

public class CategoryChangedEvent extends EventObject {
	public enum ChangeType {RENAMED, DESCRIPTIVE, RATABLE};

	/**
	 * Both constructors overwrite this default, so passing a null kind leaves type null.
	 */
	private ChangeType type = ChangeType.DESCRIPTIVE;
	/**
	 * Stays null unless given to the constructor or to setAdditionalInfo.
	 */
	private Object additionalInfo = null;
	
	public CategoryChangedEvent(Category source, ChangeType type) {
		super(source);
		this.type = type;
	}
	
	public CategoryChangedEvent(Category source, ChangeType type, Object additionalInfo) {
		super(source);
		this.type = type;
		this.additionalInfo = additionalInfo;
	}
	
	@Override
	public Category getSource() {
		return (Category)source;
	}
	
	public CategoryChangedEvent.ChangeType getType() {
		return type;
	}	
	
	public void setAdditionalInfo(Object additionalInfo) {
		this.additionalInfo = additionalInfo;
	}
	
	public Object getAdditionalInfo() {
		return additionalInfo;
	}
}
