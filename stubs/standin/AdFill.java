/*
 * Shared by the stand-ins of the ad SDKs (MoPub, Google mobile ads, Flurry, InMobi, the home-icon
 * ads): no ad network is reached. An ad fills unless its unit id (or ad space) is empty or listed
 * in the system property "standin.ads.nofill" (comma separated). A filled ad shows as a plain
 * placeholder that says it is an ad: a view for banners, a dialog for interstitials. Answers are
 * posted to the main looper, as an SDK answers after its request.
 */
package standin;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

public final class AdFill {

	public static final String NO_FILL = "standin.ads.nofill";

	private AdFill() {
	}

	public static boolean fills(String unitId) {
		if (unitId == null || unitId.length() == 0) {
			return false;
		}
		String noFill = System.getProperty(NO_FILL, "");
		return !Arrays.asList(noFill.split(",")).contains(unitId);
	}

	public static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	/** A banner-sized view that reads "Ad" and the unit it stands for. */
	public static TextView placeholder(Context context, String unitId) {
		TextView view = new TextView(context);
		view.setText("Ad · " + unitId);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.BLACK);
		view.setBackgroundColor(0xFFFFE082);
		view.setMinHeight(100);
		return view;
	}

	/** A full-screen ad: a dialog with the placeholder and a Close button; onClosed runs once it is gone. */
	public static Dialog showInterstitial(Context context, String unitId, final Runnable onClosed) {
		final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(placeholder(context, unitId));
		Button close = new Button(context);
		close.setText("Close");
		close.setOnClickListener(v -> dialog.dismiss());
		layout.addView(close);
		dialog.setContentView(layout);
		dialog.setOnDismissListener(d -> onClosed.run());
		dialog.show();
		return dialog;
	}
}
