/*
 * Fills a static SitesList from the closest-city answer. A new list is made at each maintag, and
 * every name and website end tag appends its trimmed text, so the two lists grow in document
 * order.
 */
package com.alrilix.util;

import com.alrilix.model.SitesList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses the closest-city answer (maintag / item / name, website) into the static sitesList.
 */
public class MyXMLHandler extends DefaultHandler {

	/**
	 * Stays null until a maintag start has been read.
	 */
	public static SitesList sitesList = null;
	private StringBuilder currentValue = new StringBuilder();

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		currentValue.setLength(0);
		if (localName.equals("maintag")) {
			// Each maintag replaces the earlier result.
			sitesList = new SitesList();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equals("name")) {
			// When every item has both a name and a website, index i of both lists belongs to the
			// same item.
			sitesList.setName(currentValue.toString().trim());
		} else if (localName.equals("website")) {
			sitesList.setWebsite(currentValue.toString().trim());
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		currentValue.append(ch, start, length);
	}
}
