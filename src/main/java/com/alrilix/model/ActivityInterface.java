/*
 * Declares one callback taking a string and an int code, for activities to implement.
 */
package com.alrilix.model;

public interface ActivityInterface {
	public void activityMethode(String s, int methodeName);

}
