/*
 * Fetches XML from remote scripts over HTTP and feeds it through one shared SAX reader, swapping
 * in a different content handler for each request. Query values come from method arguments or the
 * static Data fields. Most results are left in Data or in the handlers' own state rather than
 * returned, so callers read them after the call. Every method catches its own exceptions and only
 * prints them, so a failure shows up as a null, an emptied list or a stale value. Calls block on
 * network I/O, and calls on one instance must not overlap because they share the reader.
 */
package com.alrilix.netio;

import android.util.Log;

import com.alrilix.model.CityModel;
import com.alrilix.model.CityParser;
import com.alrilix.model.Data;
import com.alrilix.model.ProvienceParser;
import com.alrilix.model.S1Zoekn;
import com.alrilix.util.CompanyInfoHandler;
import com.alrilix.util.CompanyListHandler;
import com.alrilix.util.MyXMLHandler;
import com.alrilix.util.S1ZoeknHandler;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class RequestResponseHandler {
	/**
	 * One reader is reused by every request. Each method replaces its content handler before
	 * parsing, so the handler set by the last call stays attached.
	 */
	XMLReader xr;
	SAXParserFactory spf;
	SAXParser sp;
	ArrayList<S1Zoekn> zlist;

	/**
	 * If any setup step throws, the exception is only printed and xr may stay null. Each later
	 * call then fails inside its own try and takes its failure path.
	 */
	public RequestResponseHandler() {
		try {
			spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);

			sp = spf.newSAXParser();

			// Get the XMLReader of the SAXParser we created
			xr = sp.getXMLReader();
			// Do not resolve external entities in responses
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns Data.newTimeStamp as it stands after the parse, not a value read from the parser
	 * object. On any failure it returns null instead.
	 */
	public String getProvienceLastchangeTime(String provId) {
		try {
			URL sourceUrl = new URL(
					"http://communities.example/scripts/GetcommunityLastChangeDate.php?"
					+ "user=YOUR_USER&code=YOUR_CODE&prov="
					+ provId);
			ProvienceParser provienceParser = new ProvienceParser();
			xr.setContentHandler(provienceParser);
			xr.parse(new InputSource(sourceUrl.openStream()));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return Data.newTimeStamp;
	}

	public ArrayList<CityModel> getCityForProvience(String provId) {
		try {
			URL sourceUrl = new URL(
					"http://communities.example/scripts/GetCommunityList.php?"
					+ "user=YOUR_USER&code=YOUR_CODE&prov="
					+ provId);
			CityParser cityParser = new CityParser();
			xr.setContentHandler(cityParser);
			// Reads the whole response into memory first, so the text can be edited before it is
			// parsed.
			InputStream ins = sourceUrl.openStream();
			String replaced = getString(ins);
			ins.close();
			// Removing both markers makes the section contents parse as ordinary XML. For example,
			// <name><![CDATA[Foo]]></name> becomes <name>Foo</name>, and any tags inside the
			// section become real elements.
			replaced = replaced.replace("<![CDATA[", "");
			replaced = replaced.replace("]]>", "");
			System.out.println(replaced);
			// Re-encodes as UTF-8, matching the charset getString used to decode the response.
			InputStream ins1 = new ByteArrayInputStream(replaced.getBytes("UTF-8"));
			xr.parse(new InputSource(ins1));
		} catch (Exception e) {
			e.printStackTrace();
			// Empties the shared list so a failed fetch gives an empty list rather than leftovers
			// from an earlier province. The same list instance is returned in either case.
			Data.cityModelArray.clear();
		}
		return Data.cityModelArray;
	}

	public void data() {
		try {
			// The logged URL hides the code parameter as ***. The real request differs from it
			// only there.
			Log.v("link", "http://cityinfo.example/GetCityClosesedTo.php?"
					+ "user=YOUR_USER&code=***&lat="
					+ Data.latitude + "&long=" + Data.longitude);
			URL sourceUrl = new URL(
					"http://cityinfo.example/GetCityClosesedTo.php?"
							+ "user=YOUR_USER&code=YOUR_CODE&lat="
							+ Data.latitude + "&long=" + Data.longitude);

			MyXMLHandler myXMLHandler = new MyXMLHandler();
			xr.setContentHandler(myXMLHandler);
			// Parse results stay in the handler or in shared state; nothing is returned.
			xr.parse(new InputSource(sourceUrl.openStream()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ArrayList<S1Zoekn> S1ZoeknData() {
		try {
			Log.v("link",
					"http://cityinfo.example/GetCityCategories.php?"
							+ "user=YOUR_USER&code=***&citycode="
							+ Data.cityCodeFromGPS);
			URL sourceUrl = new URL(
					"http://cityinfo.example/GetCityCategories.php?"
							+ "user=YOUR_USER&code=YOUR_CODE&citycode="
							+ Data.cityCodeFromGPS);
			Log.v("city code", Data.cityCodeFromGPS + "");
			S1ZoeknHandler s1ZoeknHandler = new S1ZoeknHandler();
			xr.setContentHandler(s1ZoeknHandler);
			xr.parse(new InputSource(sourceUrl.openStream()));
			// The list is read through a static accessor on the handler class, then stored both in
			// Data.z1list and in this instance.
			Data.z1list = S1ZoeknHandler.getCityList();
			zlist = Data.z1list;

		} catch (Exception e) {
			// zlist is not reset here, so a failure returns the list from an earlier successful
			// call on this instance, or null if there was none.
			e.printStackTrace();
		}
		return zlist;
	}

	public void companyListData() {
		try {
			Log.v("link",
					"After Listhttp://cityinfo.example/GetCityCompanies.php?"
							+ "user=YOUR_USER&code=***&citycode="
							+ Data.cityCode + "&type=category&string="
							+ Data.id);
			// Only the category id is URL-encoded, and String.valueOf turns a null id into the
			// text null. For example, an id of a&b is sent as a%26b, while the log shows it raw.
			URL sourceUrl = new URL(
					"http://cityinfo.example/GetCityCompanies.php?"
							+ "user=YOUR_USER&code=YOUR_CODE&citycode="
							+ Data.cityCode + "&type=category&string="
							+ URLEncoder.encode(String.valueOf(Data.id), "UTF-8"));
			Log.v(Data.cityCode + "", Data.id);

			CompanyListHandler companyListHandler = new CompanyListHandler();
			xr.setContentHandler(companyListHandler);
			xr.parse(new InputSource(sourceUrl.openStream()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void companyListKeywordData() {
		try {
			Log.v("link",
					"http://cityinfo.example/GetCityCompanies.php?"
							+ "user=YOUR_USER&code=***&citycode="
							+ Data.cityCode + "&type=keyword&string="
							+ Data.searchKeyword);
			// URLEncoder uses form encoding, so the keyword bakker zoon goes out as bakker+zoon
			// and an & becomes %26. The logged copies show the raw keyword.
			URL sourceUrl = new URL(
					"http://cityinfo.example/GetCityCompanies.php?"
							+ "user=YOUR_USER&code=YOUR_CODE&citycode="
							+ Data.cityCode + "&type=keyword&string="
							+ URLEncoder.encode(String.valueOf(Data.searchKeyword), "UTF-8"));
			Log.v(Data.cityCode + "", Data.searchKeyword);
			Log.v("url",
					"http://cityinfo.example/GetCityCompanies.php?"
							+ "user=YOUR_USER&code=***&citycode="
							+ Data.cityCode + "&type=keyword&string="
							+ Data.searchKeyword);
			CompanyListHandler companyListHandler = new CompanyListHandler();
			xr.setContentHandler(companyListHandler);
			xr.parse(new InputSource(sourceUrl.openStream()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void companyDetailInfo() {
		// Cleared before the request so that a failed fetch leaves null behind instead of the
		// previous company's details.
		CompanyInfoHandler.companyInfo = null;
		try {
			Log.v("link=============================",
					"http://cityinfo.example/GetCompanyInfo.php?"
							+ "user=YOUR_USER&code=***&id="
							+ Data.infoId);
			URL sourceUrl = new URL(
					"http://cityinfo.example/GetCompanyInfo.php?"
							+ "user=YOUR_USER&code=YOUR_CODE&id="
							+ Data.infoId);

			CompanyInfoHandler companyInfoHandler = new CompanyInfoHandler();
			xr.setContentHandler(companyInfoHandler);
			xr.parse(new InputSource(sourceUrl.openStream()));
			// Opens the URL a second time, as a separate request, to read the raw text. This
			// result only feeds the ERROR check and the logging; it does not change the parsed
			// info.
			InputStream inputStream = sourceUrl.openStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream));
			StringBuilder sb = new StringBuilder();

			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);

			}
			// Both branches log the same flag, so this check affects only log output.
			Boolean message = sb.toString().contains("ERROR");
			if (message)
				Log.v("BOOLEAN", message + "");
			if (!message)
				Log.v("BOOLEAN", message + "");
			Log.v("sb.toString", sb.toString());
			reader.close();

		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	/**
	 * Decodes the stream as UTF-8, one char at a time, and leaves ins open for the caller to
	 * close. On a read error the text gathered so far is returned, so a truncated stream gives
	 * partial text rather than null.
	 */
	public String getString(InputStream ins)
	{
	    StringBuffer fileData = new StringBuffer();
	    try{
	        InputStreamReader reader = new InputStreamReader(ins, "UTF-8");
	        int ch;
	        while ((ch = reader.read()) != -1) {
	          fileData.append((char) ch);
	        }
	    }
	    catch (Exception e) {
			// keep whatever was read before the error
		}
		return fileData.toString();
	}
}
