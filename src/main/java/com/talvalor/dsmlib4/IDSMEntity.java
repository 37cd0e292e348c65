/*
 * Contract for objects that expose a numeric id through getId.
 */
package com.talvalor.dsmlib4;

public interface IDSMEntity {
	public long getId();
}
