/*
 * Wraps a JRandom distribution in a JRandomWrapper, built either from parameters or from an
 * existing JRandom and serialized as an r-value element. The crisp value is the distribution's
 * average field.
 */
package com.talvalor.dsmlib4.values;

import com.talvalor.dsmlib4.utils.JRandomParams;
import com.talvalor.dsmlib4.utils.JRandomWrapper;

import org.melrinex.jrandom.JRandom;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="dsm-random")
public class DSMRandom implements IDSMValue {
	@Element(name="r-value")
	private JRandomWrapper ranwrap;
	
	private DSMRandom() {}
	
	public DSMRandom(JRandomParams p) {
		this();
		
		ranwrap = new JRandomWrapper(p);
	}
	
	public DSMRandom(JRandom jran) {
		this();
		
		ranwrap = new JRandomWrapper(jran);
	}



	public JRandom getJran() {
		if( ranwrap == null )
			return null;
		
		return ranwrap.getJrandom();
	}
	
	@Override
	public Double getDval() {
		if( ranwrap == null )
			return null;
		
		return ranwrap.getJrandom().average;
	}

	public JRandomWrapper getRanwrap() {
		return ranwrap;
	}

	/**
	 * Null params leave the current wrapper in place and return false; otherwise a new wrapper
	 * replaces it.
	 */
	public boolean setRandomValue(JRandomParams params) {
		boolean b = false;
		
		if( params != null ) {
			b = true;
			
			this.ranwrap = new JRandomWrapper(params);
		}
		
		return b;
	}
}
