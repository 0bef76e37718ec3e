/*
 * SAX handler that turns city XML into CityModel objects in the shared Data.cityModelArray, which
 * MyDatabaseHelper.addCityForProvience later copies into the database. startDocument empties that
 * list, and startElement records the tag and clears the text buffer. characters appends text only
 * inside the seven field tags, and endElement passes the buffer to the matching setter or, on a
 * closing city tag, adds the finished model. The list therefore holds only the cities of the last
 * parsed document.
 */
package com.alrilix.model;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CityParser extends DefaultHandler {
	private String currentTag = null;
	private CityModel cityModel;
	/**
	 * characters may deliver one element's text in several chunks, so text is gathered here and
	 * read only at the end tag.
	 */
	private StringBuffer stringBuffer;

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		stringBuffer = new StringBuffer();
		Data.cityModelArray.clear();
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();

	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startDocument();
		// Matching uses localName, which SAX fills only when the parser is namespace-aware, as
		// RequestResponseHandler's is.
		currentTag = localName;
		// Cleared at every start tag so text of one element never reaches the next one's setter.
		stringBuffer.delete(0, stringBuffer.length());
		// Each city tag starts a new model; the setters in endElement write into whichever model
		// was created last.
		if (currentTag.equals("city")) {
			cityModel = new CityModel();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endDocument();
		// Text arriving after a closing field tag is still appended, but the next start tag clears
		// it before any setter reads it.
		currentTag = localName;
		if (currentTag.equals("lastchange")) {
			cityModel.setLastchange(stringBuffer.toString());
		} else if (currentTag.equals("code")) {
			cityModel.setCode(stringBuffer.toString());

		} else if (currentTag.equals("flags")) {
			cityModel.setFlags(stringBuffer.toString());

		} else if (currentTag.equals("prefix")) {
			cityModel.setPrefix(stringBuffer.toString());

		} else if (currentTag.equals("name")) {
			cityModel.setName(stringBuffer.toString());

		} else if (currentTag.equals("domainname")) {
			cityModel.setDomainname(stringBuffer.toString());

		} else if (currentTag.equals("communityweb")) {
			cityModel.setCommunityweb(stringBuffer.toString());

		} else if (currentTag.equals("city")) {
			// Added only at its closing tag, once all its fields are set.
			Data.cityModelArray.add(cityModel);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		String responseTag = new String(ch, start, length);
		// Text outside the seven field tags, such as whitespace between city elements, is dropped.
		if (currentTag.equals("lastchange")) {
			stringBuffer.append(responseTag);
		} else if (currentTag.equals("code")) {
			stringBuffer.append(responseTag);
		} else if (currentTag.equals("flags")) {
			stringBuffer.append(responseTag);
		} else if (currentTag.equals("prefix")) {
			stringBuffer.append(responseTag);
		} else if (currentTag.equals("name")) {
			stringBuffer.append(responseTag);
		} else if (currentTag.equals("domainname")) {
			stringBuffer.append(responseTag);
		} else if (currentTag.equals("communityweb")) {
			stringBuffer.append(responseTag);

		}
	}
}
