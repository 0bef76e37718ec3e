// Local replacement for the servers the app calls: city info, community lists, the SOAP ad service,
// ad images and KML routes. Answers are computed from the class-path data file /localserver/data.xml.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;
import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

/**
 * Answers every request from one data document: the constructor collects its category, community,
 * company and ad elements once, and handle() picks an answer by request path alone, so the host
 * named in a request is never checked. The plain endpoints get XML built by item(), the SOAP
 * endpoint takes its method name from the envelope body, and image and route paths get generated
 * bytes. Because useAsProxy() sets the JVM's HTTP proxy properties, start() must run and
 * useAsProxy() be called before the app's first request.
 */
public class LocalServer {

	private static final String XML = "text/xml; charset=UTF-8";
	private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";

	private final HttpServer server;
	private final ExecutorService executor;
	private final List<Element> categories, communities, companies, ads;

	private LocalServer(HttpServer server, ExecutorService executor, Document data) {
		this.server = server;
		this.executor = executor;
		categories = elements(data, "category");
		communities = elements(data, "community");
		companies = elements(data, "company");
		ads = elements(data, "ad");
	}

	public static LocalServer start() throws IOException {
		return start(0);
	}

	public static LocalServer start(int port) throws IOException {
		Document data;
		try (InputStream in = LocalServer.class.getResourceAsStream("/localserver/data.xml")) {
			data = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		} catch (Exception e) {
			throw new IOException("cannot load /localserver/data.xml", e);
		}
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "LocalServer");
			t.setDaemon(true);
			return t;
		});
		LocalServer ls = new LocalServer(http, pool, data);
		http.createContext("/", ls::handle);
		http.setExecutor(pool);
		// the dispatcher thread inherits the daemon flag of the thread that starts the server
		Thread starter = new Thread(http::start);
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return ls;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	public static void main(String[] args) throws Exception {
		LocalServer ls = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("LocalServer listening on 127.0.0.1:" + ls.port());
		new CountDownLatch(1).await();
	}

	private void handle(HttpExchange ex) throws IOException {
		try (ex) {
			String path = ex.getRequestURI().getPath();
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			String xml = switch (path) {
				case "/GetCityClosesedTo.php" -> closestCity(q.get("lat"), q.get("long"));
				case "/GetCityCategories.php" -> cityCategories(q.get("citycode"));
				case "/GetCityCompanies.php" -> cityCompanies(q.get("citycode"), q.get("type"), q.get("string"));
				case "/GetCompanyInfo.php" -> companyInfo(q.get("id"));
				case "/scripts/GetcommunityLastChangeDate.php" -> lastChange(q.get("prov"));
				case "/scripts/GetCommunityList.php" -> communityList(q.get("prov"));
				default -> null;
			};
			if (xml != null) {
				send(ex, 200, XML, xml);
			} else if (path.equals("/MPM/webservice/server.php")) {
				soap(ex);
			} else if (path.startsWith("/MPM/ads/") && path.endsWith(".png")) {
				// "/MPM/ads/" is 9 characters, so a path such as "/MPM/ads/7.png" yields the ad id
				// "7".
				Element ad = find(ads, "id", path.substring(9, path.length() - 4));
				send(ex, ad == null ? 404 : 200, ad == null ? "text/plain" : "image/png",
						ad == null ? "Not found".getBytes(StandardCharsets.UTF_8) : png(ad.getAttribute("colour")));
			} else if (path.equals("/route.php")) {
				String kml = route(q.get("saddr"), q.get("daddr"));
				send(ex, kml == null ? 400 : 200, kml == null ? "text/plain" : "application/vnd.google-earth.kml+xml",
						kml == null ? "Bad saddr/daddr" : kml);
			} else {
				send(ex, 404, "text/plain", "Not found");
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	private String closestCity(String lat, String lon) {
		double la, lo;
		try {
			la = Double.parseDouble(lat);
			lo = Double.parseDouble(lon);
		} catch (RuntimeException e) {
			return "<maintag></maintag>";
		}
		StringBuilder sb = new StringBuilder("<maintag>");
		communities.stream().min(Comparator.comparingDouble(c -> haversine(la, lo,
				Double.parseDouble(c.getAttribute("lat")), Double.parseDouble(c.getAttribute("lon")))))
				.ifPresent(c -> item(sb, "item", "name", c.getAttribute("code"), "website", c.getAttribute("name")));
		return sb.append("</maintag>").toString();
	}

	private String cityCategories(String cityCode) {
		StringBuilder sb = new StringBuilder("<data>");
		Element city = find(communities, "code", cityCode);
		if (city != null) {
			String ids = " " + city.getAttribute("categories") + " ";
			for (Element cat : categories) {
				// A community without a categories attribute gets every category; the space
				// padding keeps an id such as "1" from matching inside "12".
				if (!city.hasAttribute("categories") || ids.contains(" " + cat.getAttribute("id") + " ")) {
					item(sb, "category", "id", cat.getAttribute("id"), "name", cat.getAttribute("name"),
							"parent", cat.getAttribute("parent"));
				}
			}
		}
		return sb.append("</data>").toString();
	}

	private String cityCompanies(String cityCode, String type, String s) {
		StringBuilder sb = new StringBuilder("<data>");
		String needle = s == null ? "" : s.toLowerCase(Locale.ROOT);
		for (Element c : companies) {
			if (!c.getAttribute("community").equals(cityCode)) {
				continue;
			}
			// A type other than category or keyword matches nothing, so the answer is an empty
			// data element.
			boolean match = "category".equals(type) ? c.getAttribute("category").equals(s)
					: "keyword".equals(type) && (c.getAttribute("name").toLowerCase(Locale.ROOT).contains(needle)
							|| c.getAttribute("description").toLowerCase(Locale.ROOT).contains(needle));
			if (match) {
				item(sb, "company", "id", c.getAttribute("id"), "name", c.getAttribute("name"));
			}
		}
		return sb.append("</data>").toString();
	}

	private String companyInfo(String id) {
		StringBuilder sb = new StringBuilder("<data>");
		Element c = find(companies, "id", id);
		if (c != null) {
			Element cat = find(categories, "id", c.getAttribute("category"));
			sb.append("<company>");
			for (String f : new String[] { "id", "name", "description", "categorylist", "typeadres", "adres",
					"zipcode", "city", "phone1", "email", "webadres", "lat", "long" }) {
				item(sb, null, f, f.equals("categorylist") ? (cat == null ? "" : cat.getAttribute("name")) : c.getAttribute(f));
			}
			sb.append("</company>");
		}
		return sb.append("</data>").toString();
	}

	private List<Element> province(String code) {
		return communities.stream().filter(c -> ((Element) c.getParentNode()).getAttribute("code").equals(code)).toList();
	}

	private String lastChange(String prov) {
		StringBuilder sb = new StringBuilder("<data>");
		// yyyy-MM-dd HH:mm:ss sorts as text
		province(prov).stream().map(c -> c.getAttribute("lastchange")).max(Comparator.naturalOrder())
				.ifPresent(d -> item(sb, null, "lastchange", d));
		return sb.append("</data>").toString();
	}

	private String communityList(String prov) {
		StringBuilder sb = new StringBuilder("<cities>");
		for (Element c : province(prov)) {
			sb.append("<city>");
			for (String f : new String[] { "lastchange", "code", "flags", "prefix", "name", "domainname", "communityweb" }) {
				sb.append('<').append(f).append("><![CDATA[").append(c.getAttribute(f)).append("]]></").append(f).append('>');
			}
			sb.append("</city>");
		}
		return sb.append("</cities>").toString();
	}

	private void soap(HttpExchange ex) throws IOException {
		String method = null;
		Map<String, String> params = new HashMap<>();
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Document doc = f.newDocumentBuilder().parse(ex.getRequestBody());
			NodeList bodies = doc.getElementsByTagNameNS(SOAP_NS, "Body");
			Element call = bodies.getLength() == 0 ? null : firstElement(bodies.item(0).getFirstChild());
			if (call != null) {
				method = call.getLocalName();
				for (Element p = firstElement(call.getFirstChild()); p != null; p = firstElement(p.getNextSibling())) {
					params.put(p.getLocalName(), p.getTextContent().trim());
				}
			}
		} catch (Exception e) {
			method = null;
		}
		Element ad = null;
		if ("getGlobalAdsbyUserId".equals(method)) {
			ad = find(ads, "global", "A");
		} else if ("getProvince".equals(method)) {
			ad = find(ads, "province", params.get("province"));
			ad = ad != null ? ad : find(ads, "global", "A");
		} else if ("getGlobalAdsBbyUserId".equals(method)) {
			ad = find(ads, "community", params.get("city_id"));
			ad = ad != null ? ad : find(ads, "global", "B");
		}
		String head = "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"" + SOAP_NS + "\"><SOAP-ENV:Body>";
		String tail = "</SOAP-ENV:Body></SOAP-ENV:Envelope>";
		if (ad == null) {
			send(ex, 500, XML, head + "<SOAP-ENV:Fault><faultcode>SOAP-ENV:Client</faultcode><faultstring>"
					+ esc("Unknown method: " + method) + "</faultstring></SOAP-ENV:Fault>" + tail);
			return;
		}
		StringBuilder inner = new StringBuilder("<ads>");
		item(inner, "ad", "image", "http://mapservice.example/MPM/ads/" + ad.getAttribute("id") + ".png",
				"target", ad.getAttribute("target"));
		inner.append("</ads>");
		// The ads XML goes into the return element as escaped text, so the client must parse that
		// text a second time.
		send(ex, 200, XML, head + "<ns1:" + method + "Response xmlns:ns1=\"urn:soapservice\"><return>"
				+ esc(inner.toString()) + "</return></ns1:" + method + "Response>" + tail);
	}

	private static byte[] png(String colour) throws IOException {
		BufferedImage img = new BufferedImage(120, 30, BufferedImage.TYPE_INT_RGB);
		int[] pixels = new int[120 * 30];
		Arrays.fill(pixels, Integer.decode(colour));
		img.setRGB(0, 0, 120, 30, pixels, 0, 120);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static String route(String saddr, String daddr) {
		double[] s, d;
		try {
			s = latLon(saddr);
			d = latLon(daddr);
		} catch (RuntimeException e) {
			return null;
		}
		StringBuilder line = new StringBuilder();
		for (int i = 0; i <= 4; i++) {
			double t = i / 4.0;
			line.append(i == 0 ? "" : " ").append(lonLat(s[0] + (d[0] - s[0]) * t, s[1] + (d[1] - s[1]) * t));
		}
		String km = String.format(Locale.ROOT, "%.1f", haversine(s[0], s[1], d[0], d[1]));
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<kml xmlns=\"http://earth.google.com/kml/2.0\"><Document><name>Route</name>\n"
				+ point("Start", s) + point("Bestemming", d)
				+ "<Placemark><name>Route</name><description>Afstand: " + km + " km</description>"
				+ "<GeometryCollection><LineString><coordinates>" + line
				+ "</coordinates></LineString></GeometryCollection></Placemark>\n"
				+ "</Document></kml>\n";
	}

	private static String point(String name, double[] p) {
		return "<Placemark><name>" + name + "</name><description>" + fmt(p[0]) + "," + fmt(p[1])
				+ "</description><Point><coordinates>" + lonLat(p[0], p[1]) + "</coordinates></Point></Placemark>\n";
	}

	private static double[] latLon(String s) {
		String[] parts = s.split(",");
		if (parts.length != 2) {
			throw new IllegalArgumentException(s);
		}
		return new double[] { Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()) };
	}

	private static String lonLat(double lat, double lon) {
		return fmt(lon) + "," + fmt(lat) + ",0";
	}

	private static String fmt(double v) {
		return new java.math.BigDecimal(String.format(Locale.ROOT, "%.6f", v)).stripTrailingZeros().toPlainString();
	}

	private static double haversine(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * 6371.0 * Math.asin(Math.sqrt(a));
	}

	private static List<Element> elements(Document data, String tag) {
		NodeList nl = data.getElementsByTagName(tag);
		return java.util.stream.IntStream.range(0, nl.getLength()).mapToObj(i -> (Element) nl.item(i)).toList();
	}

	private static Element find(List<Element> list, String attr, String value) {
		for (Element e : list) {
			if (e.hasAttribute(attr) && e.getAttribute(attr).equals(value)) {
				return e;
			}
		}
		return null;
	}

	private static Element firstElement(Node n) {
		while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
			n = n.getNextSibling();
		}
		return (Element) n;
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
				q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
			}
		}
		return q;
	}

	/** Appends name/value pairs as escaped elements, wrapped in a wrapper element unless it is null. */
	private static void item(StringBuilder sb, String wrapper, String... pairs) {
		sb.append(wrapper == null ? "" : "<" + wrapper + ">");
		for (int i = 0; i < pairs.length; i += 2) {
			sb.append('<').append(pairs[i]).append('>').append(esc(pairs[i + 1])).append("</").append(pairs[i]).append('>');
		}
		sb.append(wrapper == null ? "" : "</" + wrapper + ">");
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

	private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
	}
}
