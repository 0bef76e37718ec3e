/*
 * Holds one community's values as the text that was read, with no parsing or checks: each field
 * has a plain getter and setter, and a field stays null until its setter is called.
 */
package com.alrilix.model;

/**
 * One community of a province, as CityParser reads it from the community list.
 */
public class CityModel {

	/**
	 * Kept as the text read, not as a date, so any comparison of change dates works on strings.
	 */
	private String lastchange;
	private String code;
	private String flags;
	private String prefix;
	private String name;
	private String domainname;
	/**
	 * Stored as given; no check is made that it is a usable web address.
	 */
	private String communityweb;

	public String getLastchange() {
		return lastchange;
	}

	public void setLastchange(String lastchange) {
		this.lastchange = lastchange;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getFlags() {
		return flags;
	}

	public void setFlags(String flags) {
		this.flags = flags;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDomainname() {
		return domainname;
	}

	public void setDomainname(String domainname) {
		this.domainname = domainname;
	}

	public String getCommunityweb() {
		return communityweb;
	}

	public void setCommunityweb(String communityweb) {
		this.communityweb = communityweb;
	}
}
