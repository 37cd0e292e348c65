package com.talvalor.dsmlib4.utils;

import java.util.Arrays;

import org.simpleframework.xml.ElementArray;
import org.simpleframework.xml.Root;

/**
 * Composite key of the pools: equal by the content of its parts
 * (ids, procedure codes and value classes), which keep their types when saved.
 */
@Root(name = "multi-key")
public class MultiKey {
    @ElementArray(name = "keys", entry = "key")
    private Object[] keys;

    /**
     * Leaves keys null. Public construction goes through MultiKey(Object[]).
     */
    private MultiKey() {
    }

    public MultiKey(Object[] keys) {
        this();
        // The array is cloned, so the caller refilling its array cannot change the hash of a key
        // already in a map. The parts themselves are shared.
        this.keys = keys.clone();
    }

    public Object[] getKeys() {
        return keys;
    }

    @Override
    public boolean equals(Object obj) {
        // Parts are compared in order with their own equals(), so the same parts in another order
        // make a different key.
        return (obj instanceof MultiKey) && Arrays.equals(keys, ((MultiKey) obj).keys);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(keys);
    }
}
