/*
 * Empty marker interface that declares no methods for implementers to provide.
 */
package com.talvalor.dsmlib4;

public interface IDSMModel {
}
