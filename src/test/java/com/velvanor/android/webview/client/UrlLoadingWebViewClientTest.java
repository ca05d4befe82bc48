/*
 * Tests the URL decision of UrlLoadingWebViewClient.create(activity, true). A plain web page
 * returns false and starts nothing, while a market: URL, or a web URL with the "#__open" fragment,
 * returns true and starts a browsable ACTION_VIEW intent for that same URL.
 */
package com.velvanor.android.webview.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlLoadingWebViewClientTest {

	@Test
	public void claimedLinkOpensItsIntentAndOtherLinksStayInTheWebView() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WebView view = new WebView(activity);
		UrlLoadingWebViewClient client = UrlLoadingWebViewClient.create(activity, true);

		assertFalse(client.shouldOverrideUrlLoading(view, "http://example.com/page"));
		// getNextStartedActivity pops the intent, so each check sees only what the call before it
		// started.
		assertNull(shadowOf(activity).getNextStartedActivity());

		assertTrue(client.shouldOverrideUrlLoading(view, "market://details?id=x"));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=x", intent.getDataString());
		assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));

		// The same page is claimed once it carries the fragment, and the fragment is kept in the
		// intent's data.
		assertTrue(client.shouldOverrideUrlLoading(view, "http://example.com/page#__open"));
		assertEquals("http://example.com/page#__open",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
