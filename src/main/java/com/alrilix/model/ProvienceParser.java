/*
 * Collects the text of each lastchange element in a ProvienceModel during the SAX pass. It
 * publishes the result to the shared Data.newTimeStamp only when the document ends, so readers see
 * one value per parse.
 */
package com.alrilix.model;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a province's last-change date (data / lastchange) into Data.newTimeStamp.
 */
public class ProvienceParser extends DefaultHandler {

	private ProvienceModel provienceModel = new ProvienceModel();
	/**
	 * Cleared at every start tag, so at an end tag it holds only that leaf element's text.
	 */
	private StringBuilder currentValue = new StringBuilder();

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		currentValue.setLength(0);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// When several lastchange elements appear, the last one read wins.
		if (localName.equals("lastchange")) {
			provienceModel.setLastChangedDate(currentValue.toString().trim());
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		currentValue.append(ch, start, length);
	}

	@Override
	public void endDocument() throws SAXException {
		// Reached only at the end of the document.
		Data.newTimeStamp = provienceModel.getLastChangedDate();
	}
}
