/*
 * Collects categories during a SAX pass. An S1Zoekn is started at each category tag, its id, name
 * and parent are filled from the inner end tags, and it is appended when the category closes. The
 * static list is replaced at each document start, so getCityList returns the latest parse's
 * result.
 */
package com.alrilix.util;

import com.alrilix.model.S1Zoekn;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

/**
 * Parses a community's categories (data / category / id, name, parent) into a static list.
 */
public class S1ZoeknHandler extends DefaultHandler {

	/**
	 * Static, so the latest result can be read without the handler. It is a new list per document,
	 * so a list returned earlier keeps its old contents.
	 */
	private static ArrayList<S1Zoekn> cityList = new ArrayList<S1Zoekn>();
	private S1Zoekn category;
	private StringBuilder currentValue = new StringBuilder();

	public static ArrayList<S1Zoekn> getCityList() {
		return cityList;
	}

	@Override
	public void startDocument() throws SAXException {
		// Starts an empty list, so a document without category elements gives an empty result.
		cityList = new ArrayList<S1Zoekn>();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		currentValue.setLength(0);
		if (localName.equals("category")) {
			category = new S1Zoekn();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// The text since the last start tag, trimmed, so for a leaf element it is exactly its
		// content.
		String value = currentValue.toString().trim();
		if (localName.equals("id")) {
			category.setId(value);
		} else if (localName.equals("name")) {
			category.setName(value);
		} else if (localName.equals("parent")) {
			category.setParent(value);
		} else if (localName.equals("category")) {
			// A category is added only when its closing tag is reached.
			cityList.add(category);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		currentValue.append(ch, start, length);
	}
}
