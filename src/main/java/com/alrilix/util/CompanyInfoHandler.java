package com.alrilix.util;

import com.alrilix.model.CompanyInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class is used to parse company data in xml formate using SAX parser
 * handler.
 */
public class CompanyInfoHandler extends DefaultHandler {

	/**
	 * Static and shared by all handlers. Each "company" start tag replaces it, so after a document
	 * with several companies only the last one remains.
	 */
	public static CompanyInfo companyInfo = null;
	Boolean currentElement = false;
	String currentValue = null;
	Boolean error = false;

	public static CompanyInfo getInfo() {
		return companyInfo;
	}

	/**
	 * This is a SAX implemented method which is used to start parse the xml
	 * element at specified position defined by <b>localName</b>. It also defines
	 * a flag <b>currentElement</b> to true if start of the element has been
	 * found.
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Lets characters() collect the text after each start tag, including whitespace that
		// follows a container tag; the next start tag begins a new value.
		currentElement = true;
		currentValue = "";
		if (localName.equalsIgnoreCase("data")) {
		} else if (localName.equalsIgnoreCase("company")) {
			companyInfo = new CompanyInfo();
		}
	}

	/**
	 * This is a SAX implemented method which is used to stop the parsing of xml
	 * element at specified element position defined by <b>localName</b>.
	 */
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		currentElement = false;
		if (localName.equalsIgnoreCase("id")) {
			// Every field tag must sit inside a company element, because companyInfo is null until
			// the first company starts.
			companyInfo.setId(currentValue);
		} else if (localName.equalsIgnoreCase("name")) {
			companyInfo.setName(currentValue);

		} else if (localName.equalsIgnoreCase("description")) {
			companyInfo.setDiscription(currentValue);
		} else if (localName.equalsIgnoreCase("categorylist")) {
			companyInfo.setCategorylist(currentValue);
			currentValue = "";
		} else if (localName.equalsIgnoreCase("typeadres")) {
			companyInfo.setTypeadres(currentValue);
		} else if (localName.equalsIgnoreCase("adres")) {
			companyInfo.setAdres(currentValue);
			currentValue = "";
		} else if (localName.equalsIgnoreCase("zipcode")) {
			companyInfo.setZipcode(currentValue);
			currentValue = "";
		} else if (localName.equalsIgnoreCase("city")) {
			companyInfo.setCity(currentValue);
			currentValue = null;
		} else if (localName.equalsIgnoreCase("phone1")) {
			companyInfo.setPhone1(currentValue);
			currentValue = null;
		} else if (localName.equalsIgnoreCase("email")) {
			companyInfo.setEmail(currentValue);
			currentValue = null;
		} else if (localName.equalsIgnoreCase("webadres")) {
			companyInfo.setWebadres(currentValue);
		} else if (localName.equalsIgnoreCase("lat")) {
			companyInfo.setLat(currentValue);
		} else if (localName.equalsIgnoreCase("long")) {
			companyInfo.setLongt(currentValue);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// SAX may split one text node across several calls, for instance at an entity, so the
		// chunks are joined until the end tag clears the flag.
		if (currentElement) {
			currentValue += new String(ch, start, length);
		}
	}

}
