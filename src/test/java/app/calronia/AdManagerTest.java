/*
 * Checks how AdManager.loadAd judges an ad answer. An anonymous AdFetcher replaces the manager's
 * loader, so each case feeds loadAd a fixed text, or an IOException when the answer is null. check
 * turns the outcome into the error code, or -1 when the ad is kept, and the test pairs each answer
 * with the result it must give.
 */
package app.calronia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import app.calronia.net.AdFetcher;
import app.calronia.net.ParamSet;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

	/** The error code loadAd leaves for the answer, or -1 when it keeps the ad. */
	private static int check(final String answer) {
		Context context = RuntimeEnvironment.getApplication();
		AdManager manager = new AdManager(context, "spot", Orientation.Auto);
		// The loader must be replaced before loadAd runs; this fetcher ignores the URL and
		// parameters it is given.
		manager.loader = new AdFetcher() {
			@Override
			public String fetchText(Context context, String url, ParamSet params) throws IOException {
				if (answer == null) {
					throw new IOException("no route");
				}
				return answer;
			}
		};
		String data = manager.loadAd(context, "https://d.promo-net.example/ad/json/?sid=spot");
		// A non-null result means the ad was kept, so adInfo must be filled as well.
		if (data != null) {
			assertNotNull(manager.adInfo);
			return -1;
		}
		return manager.getErrorCode();
	}

	@Test
	public void adJsonChecksSetTheirErrorCodes() {
		String img = "\"aid\":1,\"impid\":\"i\",\"type\":\"img\",\"action_type\":\"APP\"";
		String html = "\"aid\":2,\"impid\":\"i\",\"type\":\"html\",\"action_type\":\"WEB\"";
		// Complete img ads need href and src, and complete html ads need iframeLocation; both are
		// kept.
		assertEquals(-1, check("{" + img + ",\"href\":\"h\",\"src\":\"s\"}"));
		assertEquals(-1, check("{" + html + ",\"iframeLocation\":\"l\"}"));

		// A fetch failure gives 7, an empty object 0, and text that is not JSON or has a
		// non-numeric aid gives 9.
		assertEquals(7, check(null));
		assertEquals("no ad", 0, check("{}"));
		assertEquals(9, check("<html>"));
		assertEquals(9, check("{\"aid\":\"x\"}"));
		// A missing impid, type or action_type, or an aid of 0, all give 10.
		assertEquals("no impid", 10, check("{\"aid\":1,\"type\":\"img\",\"action_type\":\"APP\",\"href\":\"h\",\"src\":\"s\"}"));
		assertEquals("aid 0", 10, check("{\"aid\":0,\"impid\":\"i\",\"type\":\"html\",\"action_type\":\"WEB\",\"iframeLocation\":\"l\"}"));
		assertEquals("no type", 10, check("{\"aid\":1,\"impid\":\"i\",\"href\":\"h\",\"src\":\"s\"}"));
		assertEquals("no action type", 10, check("{\"aid\":1,\"impid\":\"i\",\"type\":\"img\",\"href\":\"h\",\"src\":\"s\"}"));
		// An html ad without iframeLocation gives 11; an img ad gives 12 without href and 14
		// without src.
		assertEquals(11, check("{" + html + "}"));
		assertEquals(12, check("{" + img + ",\"src\":\"s\"}"));
		assertEquals(14, check("{" + img + ",\"href\":\"h\"}"));
		// An unrecognized type is treated like no ad at all (0), not as malformed.
		assertEquals("an unknown type is dropped", 0, check("{\"aid\":1,\"impid\":\"i\",\"type\":\"video\",\"action_type\":\"APP\"}"));
	}
}
