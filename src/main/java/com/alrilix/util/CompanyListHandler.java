/*
 * Collects companies during a SAX pass. A CompanyList is started at each company tag, its id and
 * name are filled from the inner end tags, and it is appended when the company closes. The static
 * list is replaced at the start of each document, so getCompanyList returns the result of the
 * latest parse.
 */
package com.alrilix.util;

import com.alrilix.model.CompanyList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

/**
 * Parses a company list (data / company / id, name) into a static list, empty when nothing
 * matched.
 */
public class CompanyListHandler extends DefaultHandler {

	/**
	 * Static, so the latest parse's result can be read without the handler. It is a new list per
	 * document, so a list returned before a new parse keeps its old contents.
	 */
	private static ArrayList<CompanyList> companyList = new ArrayList<CompanyList>();
	private CompanyList company;
	private StringBuilder currentValue = new StringBuilder();

	public static ArrayList<CompanyList> getCompanyList() {
		return companyList;
	}

	@Override
	public void startDocument() throws SAXException {
		// Starts an empty list, so a document with no company elements gives an empty result.
		companyList = new ArrayList<CompanyList>();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Clearing here means that at an end tag the buffer holds only text read since the last
		// start tag, which is the whole content of a leaf element.
		currentValue.setLength(0);
		if (localName.equals("company")) {
			company = new CompanyList();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equals("id")) {
			company.setId(currentValue.toString().trim());
		} else if (localName.equals("name")) {
			company.setName(currentValue.toString().trim());
		} else if (localName.equals("company")) {
			// A company is added only when its closing tag is reached.
			companyList.add(company);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		currentValue.append(ch, start, length);
	}
}
