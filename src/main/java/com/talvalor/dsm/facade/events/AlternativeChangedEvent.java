/*
 * Event whose source is an Alternative, carrying a change kind (renamed, descriptive or ratable)
 * and an optional free-form extra object that can also be set after construction.
 */
package com.talvalor.dsm.facade.events;

import com.talvalor.dsm.facade.Alternative;

import java.util.EventObject;

public class AlternativeChangedEvent extends EventObject {
	public enum ChangeType {RENAMED, DESCRIPTIVE, RATABLE};
	
	/**
	 * Both constructors overwrite this default, so passing a null kind leaves type null.
	 */
	private ChangeType type = ChangeType.DESCRIPTIVE; 
	/**
	 * Stays null unless given to the constructor or to setAdditionalInfo.
	 */
	private Object additionalInfo = null;
	
	public AlternativeChangedEvent(Alternative source, ChangeType type) {
		super(source);
		this.type = type;
	}
	
	public AlternativeChangedEvent(Alternative source, ChangeType type, Object additionalInfo) {
		super(source);
		this.type = type;
		this.additionalInfo = additionalInfo;
	}
	
	@Override
	public Alternative getSource() {
		return (Alternative)source;
	}
	
	public ChangeType getType() {
		return type;
	}
	
	public void setAdditionalInfo(Object additionalInfo) {
		this.additionalInfo = additionalInfo;
	}
	
	public Object getAdditionalInfo() {
		return additionalInfo;
	}

}
