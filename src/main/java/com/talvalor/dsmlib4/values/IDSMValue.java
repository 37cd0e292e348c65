/*
 * Common contract for crisp, fuzzy and random values, each of which reduces itself to one Double.
 */
package com.talvalor.dsmlib4.values;

public interface IDSMValue {
	public Double getDval();
}
