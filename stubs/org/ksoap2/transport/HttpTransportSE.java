/*
 * Replacement for ksoap2's HttpTransportSE: POSTs the envelope's SoapObject as a SOAP 1.1 request
 * and puts the reply's first Body element, with its child elements' texts as properties, in bodyIn.
 */
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class HttpTransportSE {

	private static final String ENV_NS = "http://schemas.xmlsoap.org/soap/envelope/";

	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		byte[] request = write((SoapObject) envelope.bodyOut).getBytes(StandardCharsets.UTF_8);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			OutputStream out = conn.getOutputStream();
			out.write(request);
			out.close();

			int code = conn.getResponseCode();
			Element reply;
			try {
				reply = read(code >= 400 ? conn.getErrorStream() : conn.getInputStream());
			} catch (IOException e) {
				if (code != HttpURLConnection.HTTP_OK)
					throw new IOException("HTTP " + code + " " + conn.getResponseMessage());
				throw e;
			}
			if (ENV_NS.equals(reply.getNamespaceURI()) && "Fault".equals(reply.getLocalName()))
				throw new IOException(childText(reply, "faultstring"));
			if (code != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + code + " " + conn.getResponseMessage());

			SoapObject result = new SoapObject(reply.getNamespaceURI(), reply.getLocalName());
			for (Node n = reply.getFirstChild(); n != null; n = n.getNextSibling())
				if (n.getNodeType() == Node.ELEMENT_NODE)
					result.addProperty(n.getLocalName(), n.getTextContent());
			envelope.bodyIn = result;
		} finally {
			conn.disconnect();
		}
	}

	private static String write(SoapObject request) {
		StringBuilder sb = new StringBuilder();
		sb.append("<v:Envelope xmlns:v=\"").append(ENV_NS).append("\"><v:Body>");
		sb.append("<n0:").append(request.getName())
				.append(" xmlns:n0=\"").append(escape(request.getNamespace())).append("\">");
		for (int i = 0; i < request.getPropertyCount(); i++) {
			String name = request.getPropertyName(i);
			// Each value is written as plain escaped text with no type attribute, whereas ksoap2's
			// serialization envelope normally adds an xsi type to each property unless implicit
			// types are turned on.
			sb.append('<').append(name).append('>')
					.append(escape(String.valueOf(request.getProperty(i))))
					.append("</").append(name).append('>');
		}
		sb.append("</n0:").append(request.getName()).append("></v:Body></v:Envelope>");
		return sb.toString();
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	// Parses the reply and returns the first element inside the SOAP Body.
	private static Element read(InputStream in) throws IOException {
		if (in == null)
			throw new IOException("no response body");
		Document doc;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			doc = factory.newDocumentBuilder().parse(in);
		} catch (ParserConfigurationException | SAXException e) {
			throw new IOException("bad SOAP response: " + e.getMessage(), e);
		} finally {
			in.close();
		}
		Node body = doc.getElementsByTagNameNS(ENV_NS, "Body").item(0);
		if (body == null)
			throw new IOException("no SOAP Body in response");
		for (Node n = body.getFirstChild(); n != null; n = n.getNextSibling())
			if (n.getNodeType() == Node.ELEMENT_NODE)
				return (Element) n;
		throw new IOException("empty SOAP Body in response");
	}

	private static String childText(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n.getNodeType() == Node.ELEMENT_NODE && localName.equals(n.getLocalName()))
				return n.getTextContent();
		return "SOAP Fault";
	}
}
