package common.net;

/**
 * Where the outside servers are. Code keeps each server's shipped address and passes its URLs
 * through resolve(); the setting "endpoint.HOST" (a system property, for example
 * endpoint.api.example.com=http://127.0.0.1:8080) sends every URL of that host to another base,
 * such as a stand-in server on this machine; "endpoint.default" does so for every http(s) host
 * other than this machine without a setting of its own. Without either a URL is used as it is.
 */
public final class Endpoints {

	private Endpoints() {
	}

	public static String resolve(String url) {
		int start = url == null ? -1 : url.indexOf("://");
		if (start < 0) {
			return url;
		}
		int hostEnd = start + 3;
		while (hostEnd < url.length() && "/:?#".indexOf(url.charAt(hostEnd)) < 0) {
			hostEnd++;
		}
		String host = url.substring(start + 3, hostEnd);
		String base = System.getProperty("endpoint." + host);
		if (base == null && url.startsWith("http") && !host.equals("127.0.0.1") && !host.equals("localhost")) {
			base = System.getProperty("endpoint.default");
		}
		if (base == null) {
			return url;
		}
		int pathStart = hostEnd;
		while (pathStart < url.length() && "/?#".indexOf(url.charAt(pathStart)) < 0) {
			pathStart++;
		}
		return base + url.substring(pathStart);
	}
}
