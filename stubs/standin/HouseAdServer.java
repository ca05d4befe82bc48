package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the house ad server (d.promo-net.example), which can't be had here. GET
 * /ad/json/?sid=... answers the spot's ad from /standin/data/house_ads.json, or {} for a spot it
 * doesn't know; a request that carries aid=a|b|... records those ids as impressions of the spot.
 * GET /res/NAME serves the ads' images and pages from /standin/data/NAME.
 */
public final class HouseAdServer {
    private final HttpServer server;
    private final JSONObject spots;
    private final List<String> impressions = new ArrayList<String>();

    public HouseAdServer(int port) throws IOException {
        try {
            spots = new JSONObject(new String(read("house_ads.json"), "UTF-8"));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ad/json/", this::answerAd);
        server.createContext("/res/", this::serveFile);
        server.start();
    }

    /** The base URL to give as the setting endpoint.d.promo-net.example. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The impressions recorded so far, as "sid:aid" in arrival order. */
    public synchronized List<String> impressions() {
        return new ArrayList<String>(impressions);
    }

    public void stop() {
        server.stop(0);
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
        send(exchange, 200, "application/json", (ad == null ? "{}" : ad.toString()).getBytes("UTF-8"));
    }

    /** AdManager.buildAdUrl puts sid before aid, so the spot is known when the ids come. */
    private synchronized void record(String sid, String aidList) {
        for (String aid : aidList.split("\\|")) {
            impressions.add(sid + ":" + aid);
        }
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/res/".length());
        byte[] body = name.contains("/") ? null : read(name);
        if (body == null) {
            send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
        } else {
            send(exchange, 200, name.endsWith(".png") ? "image/png" : "text/html", body);
        }
    }

    private static byte[] read(String name) throws IOException {
        InputStream input = HouseAdServer.class.getResourceAsStream("/standin/data/" + name);
        if (input == null) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = input.read(buffer)) != -1; ) {
            output.write(buffer, 0, n);
        }
        input.close();
        return output.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream output = exchange.getResponseBody();
        output.write(body);
        output.close();
    }
}
