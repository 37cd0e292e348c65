/*
 * Base for value kinds: subclasses return DOUBLE, RANDOM or FUZZY from getType and supply
 * getAvgVal, which may return null.
 */
package com.talvalor.dsm.facade.base;

public abstract class DSMValue {
	public static final int UNDEFINED = -1;
	public static final int DOUBLE = 0;
	public static final int RANDOM = 1;
	public static final int FUZZY = 2;
	
	protected DSMValue() {
	}
	
	public int getType() {
		return UNDEFINED;
	}
	
	public abstract Double getAvgVal();
}
