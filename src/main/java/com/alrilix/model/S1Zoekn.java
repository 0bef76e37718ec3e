package com.alrilix.model;

/**
 * One category of a community: its id, its name and the id of its parent ("1" at the top level).
 */
public class S1Zoekn {

	private String id;
	public String name;
	private String parent;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}
}
