/*
 * Holds one company's details as the text that was read, with a plain getter and setter per field
 * and no checks. CompanyDetailActivity shows these values, copies all of them into a stored
 * favourite, and parses lat and longt as numbers for the route.
 */
package com.alrilix.model;

/**
 * The details of one company, as CompanyInfoHandler reads them.
 */
public class CompanyInfo {

	private String id;
	private String name;
	/**
	 * Kept under this spelling; getDiscription is what the favourite copy reads.
	 */
	private String discription;
	private String categorylist;
	private String typeadres;
	private String adres;
	private String zipcode;
	private String city;
	private String phone1;
	private String email;
	private String webadres;
	/**
	 * Latitude as text. CompanyDetailActivity parses it with Double.parseDouble and only logs when
	 * it is not a number, so a bad value never stops the screen.
	 */
	private String lat;
	/**
	 * Longitude as text, parsed and handled the same way as lat.
	 */
	private String longt;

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

	public String getDiscription() {
		return discription;
	}

	public void setDiscription(String discription) {
		this.discription = discription;
	}

	public String getCategorylist() {
		return categorylist;
	}

	public void setCategorylist(String categorylist) {
		this.categorylist = categorylist;
	}

	public String getTypeadres() {
		return typeadres;
	}

	public void setTypeadres(String typeadres) {
		this.typeadres = typeadres;
	}

	public String getAdres() {
		return adres;
	}

	public void setAdres(String adres) {
		this.adres = adres;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPhone1() {
		return phone1;
	}

	public void setPhone1(String phone1) {
		this.phone1 = phone1;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getWebadres() {
		return webadres;
	}

	public void setWebadres(String webadres) {
		this.webadres = webadres;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLongt() {
		return longt;
	}

	public void setLongt(String longt) {
		this.longt = longt;
	}
}
