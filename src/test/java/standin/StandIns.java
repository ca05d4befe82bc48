package standin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * Test helper: the stand-in servers, started once on this machine with the app's hosts pointed at
 * them, and the paused main looper run while they answer.
 */
public final class StandIns {

	private static UpdateServer updateServer;
	private static InterstitialFeedServer interstitialFeedServer;

	private static boolean all;

	private StandIns() {
	}

	/** Every stand-in the app reaches, each host pointed at its own: lock, sites, ads, push, update. */
	public static synchronized void all() throws Exception {
		updateServer();
		interstitialFeedServer();
		if (!all) {
			all = true;
			LockServer lockServer = new LockServer(0);
			lockServer.start();
			System.setProperty("endpoint.lock.ya1968ma.com", lockServer.getUrl());
			VideoSitesServer.start(0).pointEndpoints();
			System.setProperty("endpoint.d.promo-net.example", new HouseAdServer(0).getUrl());
			System.setProperty("endpoint.ya1968ma.com", new PushServer(0).getUrl());
		}
	}

	public static synchronized UpdateServer updateServer() throws Exception {
		if (updateServer == null) {
			updateServer = new UpdateServer(0);
			updateServer.start();
		}
		System.setProperty("endpoint.update.velvanor.example", updateServer.getUrl());
		return updateServer;
	}

	public static synchronized InterstitialFeedServer interstitialFeedServer() throws Exception {
		if (interstitialFeedServer == null) {
			interstitialFeedServer = new InterstitialFeedServer(0);
			interstitialFeedServer.start();
		}
		System.setProperty("endpoint.ads.velvanor.example", interstitialFeedServer.getUrl());
		return interstitialFeedServer;
	}

	/** Runs the main looper's tasks until the condition holds; fails after 10 s. */
	public static void idleUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("timed out waiting");
	}
}
