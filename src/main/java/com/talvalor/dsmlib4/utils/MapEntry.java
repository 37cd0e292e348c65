/*
 * Wraps a Long-keyed HashMap so that Simple XML can write it as a "map-entry" element. Bundle uses
 * it to store HashMap values.
 */
package com.talvalor.dsmlib4.utils;

import java.util.HashMap;
import java.util.Map;

import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Root;

@Root(name = "map-entry")
public class MapEntry {
    @ElementMap(inline = false, entry = "element", required = false)
    private HashMap<Long, Object> map;

    public MapEntry() {
    }

    public MapEntry(HashMap<Long, Object> map) {
        this();
        this.map = map;
    }

    public Map<Long, Object> getMap() {
        // Returns the held map itself, or null if none was set.
        return map;
    }

    public void setMap(HashMap<Long, Object> map) {
        this.map = map;
    }
}
