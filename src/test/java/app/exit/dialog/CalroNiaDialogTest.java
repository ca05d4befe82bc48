/*
 * Checks that each way of using or leaving a CalroNiaDialog reaches both the AdEventListener and
 * the local broadcast. The listener and a LocalBroadcastManager receiver write into one list.
 * heard() idles the main looper so posted broadcasts arrive, then returns and clears what was
 * gathered. Each assertion therefore sees one action's events, in order, with the listener's call
 * ahead of the broadcasts.
 */
package app.exit.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.calronia.AdType;
import app.calronia.ContentType;

@RunWith(RobolectricTestRunner.class)
public class CalroNiaDialogTest {
	private final List<String> heard = new ArrayList<String>();

	/**
	 * With action_type WEB, button 1 reports onLinkClicked rather than onDownloadClicked.
	 */
	private final AdEventListener listener = new AdEventListener() {
		public void onLinkClicked(String url) {
			heard.add("link " + url);
		}

		public void onFinish(View view) {
			heard.add("finish");
		}

		public void onCancel() {
			heard.add("cancel");
		}

		public void onDownloadClicked(View view) {
			heard.add("download");
		}
	};

	/**
	 * showAd must come before show; the content type is fixed at Image, and the ad may be null.
	 */
	private CalroNiaDialog show(Activity activity, JSONObject ad, AdType type) {
		CalroNiaDialog dialog = new CalroNiaDialog(activity, listener);
		dialog.showAd(activity, "spot", ad, type, ContentType.Image);
		dialog.show();
		return dialog;
	}

	private List<String> heard() {
		// LocalBroadcastManager delivers through a main-looper handler, so broadcasts only arrive
		// after this idle.
		shadowOf(Looper.getMainLooper()).idle();
		// Copies before clearing so the next action starts with an empty list.
		List<String> copy = new ArrayList<String>(heard);
		heard.clear();
		return copy;
	}

	@Test
	public void eachButtonTellsTheListenerAndBroadcasts() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Records only the message extra, which names the notification.
				heard.add(intent.getStringExtra(CalroNiaDialog.EXTRA_MESSAGE));
			}
		}, new IntentFilter(CalroNiaDialog.ACTION_RECEIVED));
		JSONObject ad = new JSONObject("{\"aid\":1,\"impid\":\"i\",\"type\":\"img\",\"action_type\":\"WEB\","
				+ "\"href\":\"https://promo.example/a\",\"src\":\"https://d.promo-net.example/res/a.png\"}");

		CalroNiaDialog dialog = show(activity, ad, AdType.Exit);
		dialog.findViewById(1).performClick();
		assertEquals(Arrays.asList("link https://promo.example/a", "BeadDownloadButtonClickedNotification"), heard());
		dialog.findViewById(3).performClick();
		// Button 3 gives onFinish, then the will-dismiss and did-dismiss broadcasts, and only then
		// the finish-button broadcast.
		assertEquals(Arrays.asList("finish", "BeadWillDismissNotification", "BeadDidDismissNotification",
				"BeadFinishButtonClickedNotification"), heard());
		assertFalse(dialog.isShowing());

		// A new dialog is shown because the previous one was dismissed.
		dialog = show(activity, ad, AdType.Exit);
		dialog.findViewById(2).performClick();
		assertEquals(Arrays.asList("cancel", "BeadCancelButtonClickedNotification"), heard());
		assertFalse(dialog.isShowing());

		// Cancelling the dialog, as the back key does, gives onCancel and the back-key broadcast,
		// not the cancel-button one.
		dialog = show(activity, null, AdType.Exit);
		dialog.cancel();
		assertEquals(Arrays.asList("cancel", "BeadBackKeyClickedNotification"), heard());
	}
}
