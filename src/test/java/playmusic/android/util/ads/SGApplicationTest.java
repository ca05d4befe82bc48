package playmusic.android.util.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import playmusic.android.util.NetworkUtils;
import standin.StandIns;

/**
 * The application's lock check: the lock stand-in refuses, the answer is stored, and the house
 * overlay waits for a passing answer.
 */
@RunWith(RobolectricTestRunner.class)
public class SGApplicationTest {

	@BeforeClass
	public static void startStandIns() throws Exception {
		StandIns.all();
	}

	@Test
	public void refusedLockIsStoredAndHoldsTheOverlay() throws Exception {
		SGApplication app = (SGApplication) RuntimeEnvironment.getApplication();
		Context context = app.getApplicationContext();
		NetworkUtils.setLocked(context, false);
		new LockCheckTask(app).startCheck();
		StandIns.idleUntil(() -> NetworkUtils.isLocked(context));
		assertFalse(app.adSkipped);
		app.showAdOverlay(context);
		assertTrue(app.adSkipped);
	}
}
