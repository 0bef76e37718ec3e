// Stand-in for the Facebook SDK's FacebookError: an error answered by the (local) service.
package com.alrilix.facebook.android;

public class FacebookError extends Exception {

	public FacebookError(String message) {
		super(message);
	}
}
