package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the house ad server (d.promo-net.example), which can't be had here. GET
 * /ad/json/?sid=... answers the spot's ad from /standin/data/house_ads.json, or {} for a spot it
 * doesn't know; a request that carries aid=a|b|... records those ids as impressions of the spot.
 * GET /res/NAME serves the ads' images and pages from /standin/data/NAME.
 */
public final class HouseAdServer extends LocalServer {
    private final JSONObject spots;
    private final List<String> impressions = new ArrayList<String>();

    /** Started at once; getUrl() is the base to give as the setting endpoint.d.promo-net.example. */
    public HouseAdServer(int port) throws IOException {
        super(port);
        try {
            spots = new JSONObject(new String(readData("house_ads.json"), "UTF-8"));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        route("/ad/json/", this::answerAd);
        route("/res/", this::serveFile);
        start();
    }

    /** The impressions recorded so far, as "sid:aid" in arrival order. */
    public synchronized List<String> impressions() {
        return new ArrayList<String>(impressions);
    }

    private void answerAd(HttpExchange exchange) throws IOException {
        String sid = "";
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] nameValue = pair.split("=", 2);
            String value = nameValue.length < 2 ? "" : URLDecoder.decode(nameValue[1], "UTF-8");
            if (nameValue[0].equals("sid")) {
                sid = value;
            } else if (nameValue[0].equals("aid")) {
                record(sid, value);
            }
        }
        JSONObject ad = spots.optJSONObject(sid);
        reply(exchange, 200, "application/json", (ad == null ? "{}" : ad.toString()).getBytes("UTF-8"));
    }

    /** AdManager.buildAdUrl puts sid before aid, so the spot is known when the ids come. */
    private synchronized void record(String sid, String aidList) {
        for (String aid : aidList.split("\\|")) {
            impressions.add(sid + ":" + aid);
        }
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/res/".length());
        reply(exchange, 200, name.endsWith(".png") ? "image/png" : "text/html",
                name.contains("/") ? null : readData(name));
    }
}
