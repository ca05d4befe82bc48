/*
 * Starts a CoreService proxy on loopback before each test and stops it after; port 0 lets the
 * system choose the port, which getPort reports. enqueue builds a CacheManager request that copies
 * the local source.bin through the proxy into a cache destination, using a temporary file whose
 * name includes the request id, and returns the URI the proxy serves the result at. awaitStatus
 * polls that URI and treats 202 as a fetch still in progress, so tests see the final 200, 404 or
 * 502.
 */
package com.velvanor.android.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.velvanor.android.core.cache.CacheManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class CoreServiceTest {

	private Context context;
	private CoreService service;
	private File source;

	@Before
	public void startProxy() throws Exception {
		context = RuntimeEnvironment.getApplication();
		CoreConfig config = new CoreConfig();
		config.localOnly = true;
		service = CoreService.create(context, "127.0.0.1", 0, config);
		service.start();
		source = new File(context.getCacheDir(), "source.bin");
		FileOutputStream out = new FileOutputStream(source);
		// Eleven bytes of known content, later compared with the served body and the destination's
		// length.
		out.write("video bytes".getBytes("UTF-8"));
		out.close();
	}

	@After
	public void stopProxy() {
		service.stop();
	}

	private void setNetwork(int type) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The Robolectric ConnectivityManager shadow reports this type as the active connected
		// network; the mobile-data test depends on it.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				type, 0, true, NetworkInfo.State.CONNECTED));
	}

	private Uri enqueue(String name, boolean mobileAllowed) {
		File target = new File(context.getCacheDir(), name);
		Uri proxy = Uri.parse("http://127.0.0.1:" + service.getPort() + "/");
		String id = service.nextRequestId();
		return new CacheManager(proxy).setRequestId(id).setUri(Uri.fromFile(source)).setDestination(target)
				.setTemporaryFile(new File(target.getPath() + ".tmp." + id)).setMobileAllowed(mobileAllowed).enqueue();
	}

	private static int awaitStatus(Uri served, ByteArrayOutputStream body) throws Exception {
		// Up to 200 polls, 20 ms apart (about four seconds), before giving up and returning 202.
		for (int i = 0; i < 200; i++) {
			HttpURLConnection connection = (HttpURLConnection) new URL(served.toString()).openConnection();
			int status = connection.getResponseCode();
			// Only a 200 reads a body, so error statuses leave the buffer unchanged and a caller
			// can reuse one buffer.
			if (status == 200) {
				InputStream in = connection.getInputStream();
				for (int b; (b = in.read()) >= 0;) {
					body.write(b);
				}
			}
			connection.disconnect();
			// 202 means the copy is still running; any other status is final.
			if (status != 202) {
				return status;
			}
			Thread.sleep(20);
		}
		return 202;
	}

	@Test
	public void fetchesIntoTheDestinationAndServesIt() throws Exception {
		setNetwork(ConnectivityManager.TYPE_WIFI);
		Uri served = enqueue("target.mp4", false);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		assertEquals(200, awaitStatus(served, body));
		assertArrayEquals("video bytes".getBytes("UTF-8"), body.toByteArray());
		// 11 is the byte length of "video bytes", so the destination holds the whole file.
		assertEquals(11, new File(context.getCacheDir(), "target.mp4").length());
		// A path that names no enqueued request gets 404.
		assertEquals(404, awaitStatus(Uri.parse("http://127.0.0.1:" + service.getPort() + "/999"), body));
	}

	@Test
	public void mobileDataIsUsedOnlyWhenAllowed() throws Exception {
		setNetwork(ConnectivityManager.TYPE_MOBILE);
		// On mobile data with mobile not allowed, the proxy answers 502 and the destination file
		// is never created.
		assertEquals(502, awaitStatus(enqueue("denied.mp4", false), new ByteArrayOutputStream()));
		assertFalse(new File(context.getCacheDir(), "denied.mp4").exists());
		assertEquals(200, awaitStatus(enqueue("allowed.mp4", true), new ByteArrayOutputStream()));
	}
}
