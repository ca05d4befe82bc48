package standin;

import com.sun.net.httpserver.HttpExchange;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the maker's house-ad feed, an ad service that can't be had
 * (com.velvanor.android.interstitial.loader.InterstitialLoader asks it). From
 * data/interstitials/feed.json, a list of house ads per publisher:
 * GET /interstitial/feed?publisher=P[&key=K][&spot=S] answers {"ads":[...]}, the publisher's ads
 * in order (only those for spot S, or with no spots, when S is given; none for a publisher it
 * doesn't know; 403 when the publisher has a key and K differs), each with its image's URL;
 * /images/NAME serves the image from data/interstitials.
 */
public class InterstitialFeedServer extends LocalServer {

	private final JSONObject publishers;

	public InterstitialFeedServer(int port) throws Exception {
		super(port);
		publishers = new JSONObject(new String(readData("interstitials/feed.json"), "UTF-8"));
		route("/interstitial/feed", new Handler() {
			@Override
			public void handle(HttpExchange exchange) throws Exception {
				Map<String, String> query = query(exchange);
				JSONObject publisher = publishers.optJSONObject(String.valueOf(query.get("publisher")));
				JSONArray ads = new JSONArray();
				if (publisher != null) {
					String key = publisher.optString("key", null);
					if (key != null && !key.equals(query.get("key"))) {
						reply(exchange, 403, "text/plain", "wrong key".getBytes("UTF-8"));
						return;
					}
					JSONArray all = publisher.getJSONArray("ads");
					for (int i = 0; i < all.length(); i++) {
						JSONObject ad = new JSONObject(all.getJSONObject(i).toString());
						JSONArray spots = (JSONArray) ad.remove("spots");
						if (shownIn(spots, query.get("spot"))) {
							ads.put(ad.put("image", baseUrl(exchange) + "/images/" + ad.getString("image")));
						}
					}
				}
				reply(exchange, 200, "application/json", new JSONObject().put("ads", ads).toString().getBytes("UTF-8"));
			}
		});
		route("/images/", new Handler() {
			@Override
			public void handle(HttpExchange exchange) throws Exception {
				String name = exchange.getRequestURI().getPath().substring("/images/".length());
				reply(exchange, 200, "image/png", name.contains("/") ? null : readData("interstitials/" + name));
			}
		});
	}

	private static boolean shownIn(JSONArray spots, String spot) {
		if (spot == null || spots == null) {
			return true;
		}
		for (int i = 0; i < spots.length(); i++) {
			if (spot.equals(spots.optString(i))) {
				return true;
			}
		}
		return false;
	}
}
