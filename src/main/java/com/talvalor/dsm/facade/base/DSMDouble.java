/*
 * Wraps one nullable Double as a DOUBLE-type value whose average is simply that held value.
 */
package com.talvalor.dsm.facade.base;

public class DSMDouble extends DSMValue {
	protected Double dval = null; 
	
	public DSMDouble(Double value) {
		this.dval = value;
	}

	public Double getDValue() {return this.dval;}	
	public void setDValue(Double v) { this.dval = v;}	
	public int getType() {return DSMValue.DOUBLE;} 
	public Double getAvgVal() {return this.getDValue();} 
}
