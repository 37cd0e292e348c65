/*
 * Wraps a FuzzyNumber as an IDSMValue that is serialized through FuzzyNumberConverter, and reports
 * center-of-max defuzzification as its crisp value.
 */
package com.talvalor.dsmlib4.values;

import com.talvalor.dsmlib4.converters.FuzzyNumberConverter;

import valletia.core.FuzzyNumber;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.convert.Convert;

@Root(name="dsm-fuzzy")
public class DSMFuzzy implements IDSMValue {
	@Element(name="f-value")
	@Convert(FuzzyNumberConverter.class)
	private FuzzyNumber fuzzy;
	
	public DSMFuzzy(@Element(name="f-value") @Convert(FuzzyNumberConverter.class)FuzzyNumber fv) {
		super();
		this.fuzzy = fv;
	}
	
	@Override
	public Double getDval() {
		if( fuzzy == null )
			return null;
		
		Double d = fuzzy.defuzzifyCenterOfMax();
		
		return d;
	}

	public FuzzyNumber getFuzzy() {
		return fuzzy;
	}

	/**
	 * A null argument keeps the current number and returns false.
	 */
	public boolean setFuzzyValue(FuzzyNumber fuzzy) {
		boolean b = false;
		
		if( fuzzy != null ) {
			b = true;
			this.fuzzy = fuzzy;
		}
		
		return b;
	}
	
	
}
