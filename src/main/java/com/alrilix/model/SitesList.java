package com.alrilix.model;

import java.util.ArrayList;

/**
 * The communities that the closest-city service returns: names holds each community's numeric
 * city code, website the name shown.
 */
public class SitesList {

	private ArrayList<String> name = new ArrayList<String>();
	private ArrayList<String> website = new ArrayList<String>();

	public ArrayList<String> getName() {
		return name;
	}

	public void setName(String name) {
		this.name.add(name);
	}

	public ArrayList<String> getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website.add(website);
	}
}
