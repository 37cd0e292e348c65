/*
 * Wraps one crisp double as an IDSMValue, which Simple XML serializes as a dsm-double element with
 * a d-value attribute.
 */
package com.talvalor.dsmlib4.values;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name="dsm-double")
public class DSMDouble implements IDSMValue {
	@Attribute(name="d-value")
	private double dval;
	
	public DSMDouble(@Attribute(name="d-value") double dval) {
		super();
		this.dval = dval;
	}
	
	@Override
	public Double getDval() {
		return this.dval;
	}

	public void setDval(double dv) {
		this.dval = dv;
	}

	
	
}
