package playmusic.android.activity.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.ya1968ma.yasp.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** An action behind the prompt: the app has no gated screen, so the test makes the smallest one. */
@RunWith(RobolectricTestRunner.class)
public class GatedInterstitialActivityTest {

	public static class GatedScreen extends GatedInterstitialActivity {
		@Override
		public void loadNativeAd() {
		}
	}

	@Test
	public void gatedActionRunsOnceThePromptIsClosed() {
		// "Never" was chosen on the rating prompt, so the prompt is the mid interstitial.
		RuntimeEnvironment.getApplication().getSharedPreferences("appevaluation", 0).edit()
				.putBoolean("disabled", true).commit();
		GatedScreen screen = Robolectric.buildActivity(GatedScreen.class).setup().get();
		List<String> ran = new ArrayList<String>();

		screen.showInterstitial(() -> ran.add("before the ad came"));
		assertEquals("[before the ad came]", ran.toString());

		shadowOf(Looper.getMainLooper()).idle();
		screen.showInterstitial(() -> ran.add("after the prompt"));
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		assertEquals(1, ran.size());
		prompt.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[before the ad came, after the prompt]", ran.toString());

		// Rating opens the app's store page.
		new GatedEvaluationHost(screen).onRate();
		assertEquals(screen.getString(R.string.middleflip_app_evaluation_url),
				shadowOf(screen).getNextStartedActivity().getDataString());
	}
}
