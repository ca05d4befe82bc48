package app.calronia.net;

import java.util.LinkedHashMap;

/**
 * Request headers that AdFetcher sends with a text request, by name.
 */
public class ParamSet extends LinkedHashMap<String, String> {
}
