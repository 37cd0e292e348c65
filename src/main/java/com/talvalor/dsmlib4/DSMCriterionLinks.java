/*
 * Holds an id and its linked child ids, which Simple XML writes as a criterion-links element with
 * one link entry per child.
 */
package com.talvalor.dsmlib4;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "criterion-links")
public class DSMCriterionLinks {
	
	@Attribute(name = "id")
	private long id = 0;
	
	@ElementList(inline = false, entry = "link", required = true)
	private ArrayList<Long> links = null;
	
	DSMCriterionLinks(@Attribute(name = "id") long id) {
		this.id = id;
		links = new ArrayList<Long>();
	}
	
	public long getId() {
		return id;
	}

	/**
	 * A shallow copy, so editing it leaves this list unchanged.
	 */
	public ArrayList<Long> getChildren() {
		return (ArrayList<Long>) links.clone();
	}
	
	public void addChild(long childId) {
		links.add(childId);
	}
	
	/**
	 * The long boxes to Long, so this removes the first equal value, not the entry at a position.
	 */
	public void removeChild(long id) {
		links.remove(id);
	}
	
	public void removeAll() {
		links.clear();
	}
	
	public boolean hasLinks() {
		return !(links.isEmpty());
	}
	
	public void clear() {
		removeAll();
	}
}
