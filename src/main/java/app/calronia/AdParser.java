/*
 * Turns a JSON string into an AdInfo. Keys that are missing leave their fields unset. A value of
 * the wrong type, such as "aid":"abc", makes getInt throw, so the whole parse returns null. Fields
 * that are not read from the JSON get the same fixed strings on every call.
 */
package app.calronia;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json parser
 */
final class AdParser {
    private static final String logTag = AdParser.class.getSimpleName();

    private AdParser() {
    }

    public static AdInfo parse(String source) {
        AdInfo model = null;

        // A null or empty source returns null without trying to parse and logs an error.
        if (source == null || "".equals(source)) {
            Log.e(logTag, "Souce is null");
            return null;
        }

        try {
            JSONObject root = new JSONObject(source);

            model = new AdInfo();

            if (root.has("href")) model.setHref(root.getString("href"));
            if (root.has("src")) model.setSrc(root.getString("src"));
            if (root.has("aid")) model.setAid(root.getInt("aid"));
            if (root.has("action_type")) model.setActionType(root.getString("action_type"));
            if (root.has("impid")) model.setImpressionId(root.getString("impid"));
            if (root.has("type")) model.setType(root.getString("type"));
            if (root.has("iframeLocation")) model.setIframeLocation(root.getString("iframeLocation"));

            model.setClickUrl("");
            model.setEnabled("0");
            model.setDisplayType("6");
            model.setOrientation("1");
            model.setExtra("");

        } catch (JSONException e) {
            Log.e(logTag, "Parser Error :" + e.toString());
            return null;
        }
        return model;
    }
}
