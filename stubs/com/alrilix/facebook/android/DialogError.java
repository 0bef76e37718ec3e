// Stand-in for the Facebook SDK's DialogError: a dialog that could not be shown or completed.
package com.alrilix.facebook.android;

public class DialogError extends Exception {

	public DialogError(String message) {
		super(message);
	}
}
