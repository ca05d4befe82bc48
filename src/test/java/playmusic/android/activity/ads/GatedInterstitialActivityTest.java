package playmusic.android.activity.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.velvanor.android.flurry.ads.AdSpaces;
import com.ya1968ma.yasp.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.AdFill;

/** An action behind the prompt: the app has no gated screen, so the test makes the smallest one. */
@RunWith(RobolectricTestRunner.class)
public class GatedInterstitialActivityTest {

	public static class GatedScreen extends GatedInterstitialActivity {
		@Override
		public void loadNativeAd() {
		}
	}

	@After
	public void fillAgain() {
		System.clearProperty(AdFill.NO_FILL);
	}

	@Test
	public void gatedActionRunsOnceThePromptIsClosed() {
		// "Never" was chosen on the rating prompt, so the prompt is the mid interstitial.
		RuntimeEnvironment.getApplication().getSharedPreferences("appevaluation", 0).edit()
				.putBoolean("disabled", true).commit();
		ActivityController<GatedScreen> controller = Robolectric.buildActivity(GatedScreen.class).setup();
		GatedScreen screen = controller.get();
		List<String> ran = new ArrayList<String>();

		screen.showInterstitial(() -> ran.add("after the prompt"));
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		assertEquals("[]", ran.toString());
		prompt.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[after the prompt]", ran.toString());

		// With no ad to show, the action runs at once.
		System.setProperty(AdFill.NO_FILL, AdSpaces.resolveInterstitialSpace(screen));
		controller.pause().resume();
		screen.showInterstitial(() -> ran.add("at once"));
		assertEquals("[after the prompt, at once]", ran.toString());
		assertSame(prompt, ShadowDialog.getLatestDialog());

		// Rating opens the app's store page.
		new GatedEvaluationHost(screen).onRate();
		assertEquals(screen.getString(R.string.middleflip_app_evaluation_url),
				shadowOf(screen).getNextStartedActivity().getDataString());
	}
}
