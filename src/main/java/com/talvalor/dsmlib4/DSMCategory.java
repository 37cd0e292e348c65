/*
 * Holds one category as an XML element with a required id and optional name and description
 * attributes; Simple XML builds it through the annotated constructor.
 */
package com.talvalor.dsmlib4;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Category for sorting methods (FlowSort); its profiles are kept in the cat-scores pool
 */
@Root(name = "category")
public class DSMCategory implements IDSMEntity {

	/**
	 * The id is required in XML, so an element without it fails to read; it has no setter.
	 */
	@Attribute(name = "id")
	private long id = 0;

	@Attribute(name = "name", required = false)
	private String name;

	@Attribute(name = "description", required = false)
	private String description;

	/**
	 * The parameter annotations must match the field attributes for Simple XML to use this
	 * package-private constructor on read.
	 */
	DSMCategory(@Attribute(name = "id") long id, @Attribute(name = "name", required = false) String name) {
		this.id = id;
		this.name = name;
	}

	@Override
	public long getId() {
		return id;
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
