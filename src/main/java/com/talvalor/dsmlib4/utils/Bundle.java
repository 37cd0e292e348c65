/*
 * Holds named parameters in a string-keyed map that Simple XML writes as inline "param" entries
 * with a "name" attribute. Before storing, put wraps List values in ListEntry and HashMap values
 * in MapEntry, and get unwraps them, so callers see plain collections. The typed getters read the
 * raw map and return the given default when the key is missing or the stored type does not match.
 */
package com.talvalor.dsmlib4.utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Root;

@Root(name = "bundle")
public class Bundle {
    @ElementMap(attribute = true, entry = "param", inline = true, required = false,
            key = "name", keyType = String.class)
    private Map<String, Object> map = new HashMap<>();

    public Object put(String paramName, Object value) {

        if (value instanceof List) {
            // Only a HashMap is wrapped; other Map types are stored as they are.
            value = new ListEntry((List) value);
        } else if (value instanceof HashMap) {
            value = new MapEntry((HashMap) value);
        }
        return map.put(paramName, value);
    }

    public Object get(String paramName) {
        Object result = map.get(paramName);
        if (result == null) {
            return null;
        }
        if (result instanceof ListEntry) {
            return (((ListEntry) result).getList());
        }
        if (result instanceof MapEntry) {
            return (((MapEntry) result).getMap());
        }
        return result;
    }

    public Integer getInt(String paramName, Integer defaultValue) {
        Object result = map.get(paramName);
        // The match is exact: a stored Long 5 yields defaultValue, not 5.
        if (result == null || !(result instanceof Integer)) {
            result = defaultValue;
        }
        return (Integer) result;
    }

    public Double getDouble(String paramName, double defaultValue) {
        Object result = map.get(paramName);
        // Unlike the other getters, any Number is accepted, so a stored Integer 3 yields 3.0.
        if (result == null || !(result instanceof Number)) {
            return defaultValue;
        }
        return ((Number) result).doubleValue();
    }

    public Long getLong(String paramName, Long defaultValue) {
        Object result = map.get(paramName);
        if (result == null || !(result instanceof Long)) {
            result = defaultValue;
        }
        return (Long) result;
    }

    public String getString(String paramName, String defaultValue) {
        Object result = map.get(paramName);
        if (result == null || !(result instanceof String)) {
            result = defaultValue;
        }

        return (String) result;
    }

    public Boolean getBoolean(String paramName, Boolean defaultValue) {
        Object result = map.get(paramName);
        if (result == null || !(result instanceof Boolean)) {
            result = defaultValue;
        }

        return (Boolean) result;
    }

    public Set<String> keySet() {
        // Returns the HashMap's own key view, so removing from it removes parameters from the
        // bundle.
        return map.keySet();
    }

    public void clear() {
        this.map.clear();
    }

    public int size() {
        return this.map.size();
    }

    public boolean containsKey(String paramName) {
        return this.map.containsKey(paramName);
    }

}
