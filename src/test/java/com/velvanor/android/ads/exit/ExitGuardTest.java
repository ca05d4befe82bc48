/*
 * Exercises the exit-ad flow under Robolectric by driving the shared AdmobInterstitial and
 * ExitGuard singletons, then reading the dialogs the main looper has shown. prepare binds the
 * interstitial to an activity and a placement, then drains the looper so the load has finished
 * before show is called. click also drains the looper, so button handlers and any dialog they open
 * have run before the assertions. Both objects outlive a single test, so setUp and tearDown
 * release ExitGuard and clear the system properties the tests set.
 */
package com.velvanor.android.ads.exit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.velvanor.android.cache.SingleAdCache;
import com.velvanor.android.flow.AdController;
import com.velvanor.resources.StringResources;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.exit.dialog.CalroNiaDialog;
import common.ads.admob.AdmobInterstitial;
import standin.AdFill;

/**
 * The app's exit interstitial (AdmobInterstitial) on ExitGuard and AdController.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitGuardTest {

	/**
	 * System property key read as the house-ad host; setUp overrides it and tearDown clears it.
	 */
	private static final String HOUSE_AD_HOST = "endpoint.d.promo-net.example";

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final AdmobInterstitial exit = AdmobInterstitial.getInstance();
	/**
	 * Records the callback's answers in order, so a test can check both which answer came and that
	 * only one came.
	 */
	private final List<String> choices = new ArrayList<String>();
	private final ExitCallback callback = new ExitCallback() {
		@Override
		public void exit() {
			choices.add("exit");
		}

		@Override
		public void cancel() {
			choices.add("cancel");
		}
	};

	@Before
	public void setUp() {
		// The house-ad fetch of a popup placement is refused here, so its popup is the plain quit prompt.
		System.setProperty(HOUSE_AD_HOST, "http://127.0.0.1:1");
		// Each test starts with the shared guard holding no sources, whatever ran before it.
		ExitGuard.instance().release();
	}

	@After
	public void tearDown() {
		System.clearProperty(HOUSE_AD_HOST);
		// Only some tests set NO_FILL, and clearing a property that was never set does nothing.
		System.clearProperty(AdFill.NO_FILL);
		ExitGuard.instance().release();
	}

	private void prepare(Activity activity, String placement) {
		exit.init(activity, "admob-exit", AdController.getInstance(), placement);
		exit.load();
		// The load finishes through tasks posted to the main looper, so idling here leaves the ad
		// ready or failed before show runs.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(View button) {
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void withoutAdsTheConfirmDialogAsksAndThenThePopupAdServes() {
		// With "admob-exit" marked as not filling there is no primary ad, so show goes straight to
		// the confirm dialog instead of an interstitial.
		System.setProperty(AdFill.NO_FILL, "admob-exit");
		prepare(activity, "");

		// A null callback makes the guard use its default, and the assertion below shows that the
		// default finishes the activity on exit.
		exit.show(null);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(StringResources.calronia_confirm_message),
				shadowOf(confirm).getMessage().toString());
		assertEquals(activity.getString(StringResources.calronia_button_exit),
				confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue("the default callback finishes the activity", activity.isFinishing());

		// A new activity is needed because the first one is already finishing; the placement
		// "exit-spot" makes the popup a CalroNiaDialog instead of the plain AlertDialog.
		prepare(Robolectric.buildActivity(Activity.class).setup().get(), "exit-spot");
		exit.show(callback);
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup instanceof CalroNiaDialog);
		click(popup.findViewById(3));
		// The click reaches the test's callback, which records exactly one "exit" answer.
		assertEquals(List.of("exit"), choices);
	}

	@Test
	public void aPopupNotYetCachedIsDestroyedWhenPreloadLetsItGo() {
		// The provider returns a PopupAdapter that overrides destroy, so every adapter the guard
		// discards is counted in choices.
		ExitGuard.instance().configure(activity, null, new AdSourceProvider() {
			@Override
			public AdSource provide() {
				return new PopupAdapter(new SingleAdCache()) {
					@Override
					public void destroy() {
						choices.add("destroyed");
					}
				};
			}
		});
		// Each preload obtains a new adapter whose SingleAdCache holds nothing, and the guard
		// destroys it instead of keeping it; two preloads give two destroy calls.
		ExitGuard.instance().preload();
		ExitGuard.instance().preload();
		assertEquals(List.of("destroyed", "destroyed"), choices);
	}

	@Test
	public void thePrimaryAdShowsFirstAndItsCloseLeavesTheChoiceToTheDialog() {
		// NO_FILL is not set here, so the primary ad fills and show displays it before any confirm
		// dialog.
		prepare(activity, "");

		exit.show(callback);
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		// While the ad is showing, no answer has been reported yet.
		assertTrue(choices.isEmpty());
		ad.dismiss();
		shadowOf(Looper.getMainLooper()).idle();

		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(confirm.isShowing());
		// The confirm dialog can't be dismissed by back or by an outside touch, so the user has to
		// pick a button.
		assertFalse(shadowOf(confirm).isCancelable());
		click(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
		assertEquals(List.of("cancel"), choices);
		// After a cancel the guard loads a new primary source, so a later exit attempt has an ad
		// ready.
		assertNotNull("a cancel loads the next primary ad", ExitGuard.instance().primarySource);
		assertTrue(ExitGuard.instance().primarySource.isAvailable());
	}
}
