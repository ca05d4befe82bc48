/*
 * Opens the in-app browser the way the dashboard does: clicking a menu icon starts an intent, and
 * the test builds the browser from that intent. The help link's test walks the page history with
 * Back and sends an https link out as a started activity. The share-site test expects an
 * AdWebViewClient that keeps https links in the view and hands market links out.
 */
package playmusic.android.activity.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvanor.android.webview.client.ProgressChromeClient;
import com.velvanor.android.webview.client.UrlLoadingWebViewClient;
import com.ya1968ma.yasp.android.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import playmusic.android.activity.DashboardActivity;
import standin.StandIns;

/** The in-app browser, opened from the dashboard's menu links. */
@RunWith(RobolectricTestRunner.class)
public class SimpleWebViewActivityTest {

	@BeforeClass
	public static void startStandIns() throws Exception {
		// Runs once, before any test in the class builds an activity.
		StandIns.all();
	}

	/**
	 * Clicks the icon on a set-up dashboard and checks that the started intent targets
	 * SimpleWebViewActivity. The browser is then built from that same intent, so it receives
	 * whatever extras the dashboard put in it.
	 */
	private static SimpleWebViewActivity openFromDashboard(int menuIcon) {
		DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		dashboard.findViewById(menuIcon).performClick();
		Intent intent = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(SimpleWebViewActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(SimpleWebViewActivity.class, intent).setup().get();
	}

	@Test
	public void linkPageLoadsAndBackWalksItsHistory() {
		SimpleWebViewActivity browser = openFromDashboard(R.id.menu_icon_help);
		WebView web = browser.getWebView();
		ShadowWebView page = shadowOf(web);
		assertEquals(browser.getString(R.string.viral_url_help), page.getLastLoadedUrl());
		assertTrue(page.getWebViewClient() instanceof UrlLoadingWebViewClient);
		assertTrue(page.getWebChromeClient() instanceof ProgressChromeClient);

		// The page, then a link followed in it: Back returns to the page, then leaves.
		page.pushEntryToHistory(page.getLastLoadedUrl());
		// With two history entries, the first Back moves back one entry and keeps the activity
		// open. With one entry left, the second Back finishes it.
		page.pushEntryToHistory("http://www.ya1968ma.com/help/2");
		browser.onBackPressed();
		assertEquals(browser.getString(R.string.viral_url_help), web.getUrl());
		assertFalse(browser.isFinishing());
		browser.onBackPressed();
		assertTrue(browser.isFinishing());

		// https links leave the app for the device's browser.
		assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/"));
		// A true return means the WebView does not load the link itself; the started activity's
		// data carries the URL instead.
		assertEquals("https://example.com/", shadowOf(browser).getNextStartedActivity().getDataString());
	}

	@Test
	public void shareSitesKeepTheirWebLinksInside() {
		SimpleWebViewActivity browser = openFromDashboard(R.id.menu_icon_twitter);
		WebView web = browser.getWebView();
		WebViewClient client = shadowOf(web).getWebViewClient();
		assertTrue(client instanceof AdWebViewClient);

		// A false return lets the WebView load the link, so no activity is started, and the null
		// next-started activity confirms this.
		assertFalse(client.shouldOverrideUrlLoading(web, "https://twitter.com/login"));
		assertNull(shadowOf(browser).getNextStartedActivity());
		// Market links get true and leave as an intent whose data is the link unchanged.
		assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=x"));
		assertEquals("market://details?id=x", shadowOf(browser).getNextStartedActivity().getDataString());
	}
}
