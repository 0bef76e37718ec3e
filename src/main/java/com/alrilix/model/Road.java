/*
 * Holds a route's coordinate rows, points, colour, width, name and description; both arrays start
 * empty.
 */
package com.alrilix.model;

public class Road {
	public double[][] mRoute = new double[0][];
	public Point[] mPoints = new Point[0];
	public int mColor;
	public int mWidth;
	public String mDescription;
	public String mName;
}
