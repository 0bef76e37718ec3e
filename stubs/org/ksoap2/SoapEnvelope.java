// Replacement for ksoap2's SoapEnvelope: holds the outgoing (bodyOut) and incoming (bodyIn) SOAP body.
package org.ksoap2;

public class SoapEnvelope {

	public static final int VER11 = 110;

	public Object bodyIn;
	public Object bodyOut;
}
