/*
 * Holds one node of the criteria tree as an XML element; the tree is linked only by the parent id,
 * not by references. Name and description can change, while id and parent id are fixed once built.
 */
package com.talvalor.dsmlib4;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Criterion of the value tree; the root has parent id 0
 */
@Root(name = "criterion")
public class DSMCriterion implements IDSMEntity {

	@Attribute(name = "id")
	private long id = 0;

	@Attribute(name = "name", required = false)
	private String name;

	/**
	 * Required in XML like the id, so every criterion element must name its parent.
	 */
	@Attribute(name = "parent-id")
	private long parentId = 0;

	@Attribute(name = "description", required = false)
	private String description;

	/**
	 * The parameter annotations must match the field attributes for Simple XML to use this
	 * package-private constructor on read.
	 */
	DSMCriterion(@Attribute(name = "id") long id, @Attribute(name = "name", required = false) String name,
			@Attribute(name = "parent-id") long parentId) {
		this.id = id;
		this.name = name;
		this.parentId = parentId;
	}

	@Override
	public long getId() {
		return id;
	}

	public long getParentId() {
		return parentId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
