package com.alrilix.model;

import com.alrilix.netio.AdData;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the ad service's answer (ads / ad / image, target): the image URL into
 * AdData.AD_AGLOBAL and the target URL into AdData.AD_ATARGET_After_parse.
 */
public class AD_Type_ProvinceParser extends DefaultHandler {

	private StringBuilder currentValue = new StringBuilder();

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		currentValue.setLength(0);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equals("image")) {
			AdData.AD_AGLOBAL = currentValue.toString().trim();
		} else if (localName.equals("target")) {
			AdData.AD_ATARGET_After_parse = currentValue.toString().trim();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		currentValue.append(ch, start, length);
	}
}
