/*
 * Wraps a list of any objects for the Simple XML framework, saved as element entries; the list
 * constructor copies the given list into a new one.
 */
package com.talvalor.dsmlib4.utils;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "list-entry")
public class ListEntry {
    @ElementList(entry = "element", required = false)
    private ArrayList<Object> list = new ArrayList<>();

    public ListEntry() {
    }

    public ListEntry(List list) {
        this();
        this.list = new ArrayList<Object>(list);
    }

    public ArrayList getList() {
        return list;
    }
}
