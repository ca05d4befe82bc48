/*
 * Tests how a registry of video providers routes video ids and URLs to a site provider, fetches
 * video info through a Volley queue and resolves playable stream URLs, all against a local HTTP
 * server started in setUp. Each request runs asynchronously; await() pumps the Robolectric main
 * looper until a callback puts a value into the shared result reference, then clears it for the
 * next call. The account provider reads credentials from the stored user account and logs in again
 * only when the stored session is invalid. fetch() then replays a resolved stream URL, with or
 * without its headers, to check what the server answers.
 */
package playmusic.android.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvanor.android.video.VideoUrlCallback;
import com.velvanor.android.video.VideoUrlResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import common.volley.RequestQueueFactory;
import playmusic.android.AppConfig;
import playmusic.android.entity.Video;
import playmusic.android.util.CacheSettings;
import playmusic.android.util.LoginResult;
import playmusic.android.util.UserAccount;
import playmusic.android.util.WebSession;
import standin.VideoSitesServer;

@RunWith(RobolectricTestRunner.class)
public class VideoProvidersTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private VideoSitesServer server;
	private RequestQueue queue;
	/**
	 * Holds the latest callback value, and null means no callback yet; that is why infoOf stores
	 * the marker "none" for a null video instead of leaving the slot empty.
	 */
	private final AtomicReference<Object> result = new AtomicReference<Object>();

	/** The stored account, signed in again when its session is no longer valid. */
	private final AccountSource account = new AccountSource() {
		@Override
		public String getUserId() {
			return CacheSettings.getUserAccount(context).userId;
		}

		@Override
		public String getPassword() {
			return CacheSettings.getUserAccount(context).password;
		}

		// Reads the account fresh on each call. If its session fails the validity check, it logs
		// in with the stored id and password and saves the new session only on success, so a
		// failed login returns the old session unchanged.
		@Override
		public String getSession() {
			UserAccount acct = CacheSettings.getUserAccount(context);
			if (!WebSession.isSessionValid(acct.session)) {
				LoginResult login = WebSession.login(acct.userId, acct.password);
				if (login.success) {
					acct.session = login.session;
					CacheSettings.setUserAccount(context, acct);
				}
			}
			return acct.session;
		}

		// Fixed strings let the account test compare the User-Agent header exactly ("Mobile
		// Agent").
		@Override
		public String getMobileUserAgent() {
			return "Mobile Agent";
		}

		@Override
		public String getDesktopUserAgent() {
			return "Desktop Agent";
		}
	};

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the server take a free port; tests build expected URLs from server.getUrl(),
		// so they hold whichever port was given.
		server = VideoSitesServer.start(0);
		server.pointEndpoints();
		queue = RequestQueueFactory.newRequestQueue(context, AppConfig.VOLLEY_CACHE_SIZE);
		// The registry is a shared singleton, so each setUp registers the three providers on it
		// again; eachVideoGoesToItsSite shows that a provider for an already registered site
		// replaces the old one.
		ProviderRegistry registry = ProviderRegistry.getInstance();
		registry.register(new ContextProvider(context));
		registry.register(new DefaultProvider());
		registry.register(new AccountProvider(account, true));
	}

	@After
	public void tearDown() {
		queue.stop();
		server.stop();
	}

	/**
	 * Polls up to 500 times, each round advancing the main looper 10 ms and sleeping 10 ms of real
	 * time so server threads can answer, which is about 5 s at most. It returns null if no
	 * callback came, and getAndSet empties the slot for the next call.
	 */
	private Object await() throws InterruptedException {
		for (int i = 0; i < 500 && result.get() == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		return result.getAndSet(null);
	}

	/**
	 * Looks up the provider by id, turns the id into its watch URL and starts the URL request; the
	 * result arrives through await(). A site that refuses still answers, with a result whose URI
	 * is null.
	 */
	private VideoUrlResult streamOf(String videoId) throws InterruptedException {
		VideoProvider provider = ProviderRegistry.getInstance().getProvider(videoId);
		provider.requestVideoUrl(provider.getVideoUrl(videoId), null, new VideoUrlCallback() {
			@Override
			public void onVideoUrl(VideoUrlResult r) {
				result.set(r);
			}
		}).start();
		return (VideoUrlResult) await();
	}

	/**
	 * Runs the provider's info request on the Volley queue. A video, the "none" marker or the
	 * error lands in result, but only a Video is returned, so both an unknown video and an error
	 * give null.
	 */
	private Video infoOf(String videoId) throws InterruptedException {
		Request<?> request = ProviderRegistry.getInstance().getProvider(videoId).createVideoInfoRequest(videoId,
				new Response.Listener<Video>() {
					@Override
					public void onResponse(Video video) {
						result.set(video != null ? video : "none");
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						result.set(error);
					}
				});
		queue.add(request);
		Object info = await();
		return info instanceof Video ? (Video) info : null;
	}

	/**
	 * When withHeaders is set, copies every header of the result, such as the session cookie and
	 * user agent, onto the connection. On 200 it asserts the body starts with 'R', then returns
	 * the status code, e.g. 200 with headers and 403 without for the account site.
	 */
	private static int fetch(VideoUrlResult stream, boolean withHeaders) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(stream.getUri().toString()).openConnection();
		if (withHeaders) {
			for (String name : stream.getHeaders().keySet()) {
				connection.setRequestProperty(name, stream.getHeaders().getString(name));
			}
		}
		if (connection.getResponseCode() == 200) {
			InputStream in = connection.getInputStream();
			assertEquals('R', in.read());
			in.close();
		}
		return connection.getResponseCode();
	}

	/**
	 * getProvider takes a bare id and findProvider a full URL; a watch URL with an extra t
	 * parameter still matches, and getVideoUri rebuilds the URL without it.
	 */
	@Test
	public void eachVideoGoesToItsSite() {
		ProviderRegistry registry = ProviderRegistry.getInstance();
		assertTrue(registry.getProvider("Ab3dEf5Gh7K") instanceof ContextProvider);
		assertTrue(registry.findProvider("https://www.youtube.com/watch?v=Ab3dEf5Gh7K&t=10") instanceof ContextProvider);
		assertTrue(registry.getProvider("sm9") instanceof AccountProvider);
		assertTrue(registry.findProvider("https://www.nicovideo.jp/watch/sm9") instanceof AccountProvider);
		assertTrue(registry.findProvider("file:///sdcard/Caches/x.mp4") instanceof DefaultProvider);
		assertNull(registry.getProvider("unknown"));
		assertEquals("https://www.youtube.com/watch?v=Ab3dEf5Gh7K", registry.getVideoUri("Ab3dEf5Gh7K").toString());
		assertEquals("https://www.nicovideo.jp/watch/sm9", registry.getVideoUri("sm9").toString());

		// A site registered again takes its old place.
		ContextProvider again = new ContextProvider(context);
		registry.register(again);
		assertSame(again, registry.getProvider("Ab3dEf5Gh7K"));
		assertTrue(registry.getProvider("sm9") instanceof AccountProvider);
	}

	@Test
	public void aYouTubeVideosInfoAndStream() throws Exception {
		// An id the server does not know makes infoOf return null, whether the request ends in an
		// empty answer or an error.
		Video video = infoOf("Kl3nOp5Qr7U");
		assertEquals("Starlight Parade", video.title);
		assertEquals("Hoshi Band", video.authorName);
		assertEquals(276, video.duration);
		assertNull(infoOf("Zz9zZz9zZz9"));

		// The expected URI points at the local server's videoplayback path, and fetching it with
		// its headers returns 200.
		VideoUrlResult stream = streamOf("Kl3nOp5Qr7U");
		assertEquals(server.getUrl() + "/videoplayback?id=Kl3nOp5Qr7U&itag=18", stream.getUri().toString());
		assertEquals(200, fetch(stream, true));
		assertNull(streamOf("Zz9zZz9zZz9").getUri());
	}

	@Test
	public void theAccountSitesStreamNeedsTheStoredLogin() throws Exception {
		// Info for this site is fetched before the test stores any account.
		Video video = infoOf("sm9");
		assertEquals("Festival Medley", video.title);
		assertEquals(319, video.duration);
		assertEquals("Matsuri Club", video.authorName);
		assertEquals(1173108780000L, video.publishedDate.getTime());

		// With a wrong password the login fails, no session is stored, and the stream result
		// carries a null URI.
		UserAccount acct = new UserAccount();
		acct.userId = "standin@example.com";
		acct.password = "wrong";
		CacheSettings.setUserAccount(context, acct);
		assertNull(streamOf("sm9").getUri());

		// With the right password getSession logs in and stores the session, which the test reads
		// back and expects in the Cookie header as user_session.
		acct.password = "standin-pass";
		CacheSettings.setUserAccount(context, acct);
		VideoUrlResult stream = streamOf("sm9");
		String session = CacheSettings.getUserAccount(context).session;
		assertTrue(WebSession.isSessionValid(session));
		assertEquals("user_session=" + session, stream.getHeaders().getString("Cookie"));
		assertEquals("Mobile Agent", stream.getHeaders().getString("User-Agent"));
		assertEquals(200, fetch(stream, true));
		// The same URI without its headers gets 403, so the stream depends on the headers the
		// result carries.
		assertEquals(403, fetch(stream, false));

		// A valid session is used as it is, without a new login.
		streamOf("sm1097445");
		assertEquals(session, CacheSettings.getUserAccount(context).session);
	}
}
