package com.alrilix.model;

/**
 * Fields are package-private, so only com.alrilix.model code can set them.
 */
public class Point {
	String mName;
	String mDescription;
	double mLatitude;
	double mLongitude;
	String mIconUrl;
}
