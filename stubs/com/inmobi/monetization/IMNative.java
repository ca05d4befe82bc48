/*
 * Stand-in for InMobi's native ad (an ad service that isn't served here). loadAd fills or fails as
 * standin.AdFill decides, after the request; the content is the JSON of a placeholder ad that says
 * it is an ad. Views, impressions and clicks go to the log under the tag "InMobi".
 */
package com.inmobi.monetization;

import android.util.Log;
import android.view.ViewGroup;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import standin.AdFill;

public class IMNative {

	private static final String TAG = "InMobi";

	private final String placementId;
	private final IMNativeListener listener;
	private String content;

	public IMNative(String placementId, IMNativeListener listener) {
		this.placementId = placementId;
		this.listener = listener;
	}

	public void loadAd() {
		AdFill.post(() -> {
			if (!AdFill.fills(placementId)) {
				listener.onNativeRequestFailed(IMErrorCode.NO_FILL);
				return;
			}
			try {
				content = new JSONObject().put("title", "Ad").put("contentSnippet", "Advertisement · " + placementId).toString();
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
			listener.onNativeRequestSucceeded(this);
		});
	}

	public String getContent() {
		return content;
	}

	public void attachToView(ViewGroup view) {
		Log.i(TAG, "impression " + placementId);
	}

	public void detachFromView() {
		Log.i(TAG, "detach " + placementId);
	}

	public void handleClick(HashMap<String, String> params) {
		Log.i(TAG, "click " + placementId);
	}
}
