/*
 * Turns a received push bundle into something the user sees: a status bar notification, the
 * PushDialogActivity alert, or a direct launch of the app. All three paths build their target with
 * createAppIntent, which points at the app's first launcher activity and carries the whole bundle.
 * Texts are taken from the bundle or from string resources through resolveText, which also fills
 * %@ and %n$@ placeholders.
 */
package common.push.v3.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import common.push.v3.PushConstants;
import common.push.v3.activity.PushDialogActivity;

import java.util.Iterator;

public class PushNotifier {

	private static final String TAG = PushNotifier.class.getSimpleName();

	public static int getDisplayType(Bundle extras) {
		String val = extras.getString("display_type");
		// Stays -1 when display_type is absent or not an integer: "2" gives 2, while "x" is logged
		// and gives -1.
		int displayType = -1;
		if (val != null) {
			try {
				displayType = Integer.parseInt(val);
			} catch (RuntimeException e) {
				Log.e(TAG, "Failed to parse displayType", e);
			}
		}
		return displayType;
	}

	public static ComponentName findMainActivity(Context context) {

		ComponentName mainActivity = null;

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setPackage(context.getPackageName());

		// The query covers only this package's MAIN/LAUNCHER activities, and the first match wins;
		// with no match, null is returned and every caller must handle it.
		Iterator<ResolveInfo> it = context.getPackageManager()
				.queryIntentActivities(intent, 0).iterator();

		if (it.hasNext()) {
			ResolveInfo ri = it.next();
			Log.d(TAG, "ResolveInfo:" + ri.toString());
			mainActivity = new ComponentName(context, ri.activityInfo.name);
		}

		if (mainActivity == null) {
			Log.w(TAG, "Could not find Main Activity Component");
		}

		return mainActivity;
	}

	public static String resolveText(Context context, String s, String key,
			String[] args, String defaultName) {

		// Resolution order: the literal text s, then the string resource named by key, then the
		// one named by defaultName; if none yields text, the result is an empty string.
		if (TextUtils.isEmpty(s)) {
			String pkgName = context.getPackageName();
			int i = 0;
			if (key != null) {
				i = context.getResources().getIdentifier(key, "string", pkgName);
			}
			if (i == 0 && defaultName != null) {
				i = context.getResources().getIdentifier(defaultName, "string", pkgName);
			}
			if (i != 0) {
				s = context.getString(i);
			} else {
				s = "";
			}
		}
		if (TextUtils.isEmpty(s)) {
			return "";
		}
		if (args == null || args.length == 0) {
			return s;
		}
		// Each argument fills the first remaining bare %@ and every %n$@ whose n is its 1-based
		// position. For "%@ new, %2$@ old" with args 5 and 3, the first pass gives "5 new, %2$@
		// old" and the second gives "5 new, 3 old".
		for (int i = 0; i < args.length; i++) {
			String value = args[i];
			int si = s.indexOf("%@");
			if (si >= 0) {
				s = s.substring(0, si) + value + s.substring(si + "%@".length());
			}
			String key2 = "%" + (i + 1) + "$@";
			while ((si = s.indexOf(key2)) >= 0) {
				s = s.substring(0, si) + value
						+ s.substring(si + key2.length());
			}
		}
		return s;
	}

	public static void showNotification(Context context, Bundle extras) {

		// A fixed id means each new push replaces the previous notification instead of adding
		// another.
		int id = 2;

		Log.d(TAG, "showNotification:bundle=" + extras);

		Intent appStartIntent = createAppIntent(context, extras);

		PendingIntent pi = null;
		if (appStartIntent != null) {
			// Request code 0 and the same component and data each time make the system reuse one
			// PendingIntent; FLAG_UPDATE_CURRENT puts the latest bundle into its extras.
			pi = PendingIntent.getActivity(context, 0, appStartIntent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		} else {
			Log.w(TAG,
					"Could not create PendingIntent: appStartIntent is null");
		}

		Log.d(TAG, "id=" + id);

		String ticker = getTicker(context, extras);
		String title = getTitle(context, extras);
		String body = getBody(context, extras);

		ApplicationInfo ai = context.getApplicationInfo();
		int icon = ai.icon;

		Notification n = new Notification();

		n.icon = icon;
		n.tickerText = ticker;
		n.when = System.currentTimeMillis();
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		// The legacy Notification holding the icon, ticker, time and auto-cancel flag is passed to
		// NotificationHelper.onChannel. The chained builder then adds the title, the body and the
		// tap intent, which may be null, and its build result replaces n.
		n = NotificationHelper.onChannel(context, n).setContentTitle(title).setContentText(body)
				.setContentIntent(pi).build();

		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(id, n);

	}

	public static void showDialog(Context context, Bundle extras) {

		String title = getTitle(context, extras);
		String body = getBody(context, extras);

		Intent onClickIntent = createAppIntent(context, extras);

		Intent intent = new Intent(context, PushDialogActivity.class);
		intent.putExtra(PushDialogActivity.EXTRA_TITLE, title);
		intent.putExtra(PushDialogActivity.EXTRA_BODY, body);
		intent.putExtra(PushDialogActivity.EXTRA_ON_CLICK_INTENT,
				onClickIntent);
		// NEW_TASK is needed because this context need not be an activity. No block flag or
		// message id is added, so a dialog opened this way shows Cancel, not Block.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		context.startActivity(intent);

	}

	public static void launchApp(Context context, Bundle extras) {
		// When no launcher activity exists, this only logs and starts nothing.
		Intent intent = createAppIntent(context, extras);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Log.d(TAG, "starting activity:" + intent);
			context.startActivity(intent);
		} else {
			Log.d(TAG, "Could not start activity. Intent is null");
		}
	}

	public static Intent createAppIntent(Context context, Bundle extras) {
		ComponentName mainActivity = PushNotifier.findMainActivity(context);
		Intent intent = null;
		if (mainActivity != null) {
			intent = new Intent();
			intent.setComponent(mainActivity);
			// Every app intent carries the same INVOKE_URI data and the full push bundle under
			// PUSH_MESSAGE_KEY, so the launched activity can recognise a push and read the
			// message.
			intent.setData(Uri.parse(PushConstants.INVOKE_URI));
			intent.putExtra(PushConstants.PUSH_MESSAGE_KEY, extras);
		}
		return intent;
	}

	/**
	 * Each text getter follows one key pattern: the plain key for literal text, key plus Template
	 * for a resource name, key plus TemplateArgs for arguments, and a fixed ane_push_default_
	 * resource as the last fallback.
	 */
	public static String getTitle(Context context, Bundle extras) {
		return resolveText(context, extras.getString("title"),
				extras.getString("titleTemplate"),
				extras.getStringArray("titleTemplateArgs"),
				"ane_push_default_title");
	}

	public static String getBody(Context context, Bundle extras) {
		return PushNotifier.resolveText(context,
				extras.getString("body"), extras.getString("bodyTemplate"),
				extras.getStringArray("bodyTemplateArgs"),
				"ane_push_default_body");
	}

	public static String getTicker(Context context, Bundle extras) {
		return PushNotifier.resolveText(context,
				extras.getString("ticker"), extras.getString("tickerTemplate"),
				extras.getStringArray("tickerTemplateArgs"),
				"ane_push_default_ticker");
	}

	public static String getOkText(Context context, Bundle extras) {
		return PushNotifier.resolveText(context, extras.getString("ok"),
				extras.getString("okTemplate"),
				extras.getStringArray("okTemplateArgs"), "ane_push_default_ok");
	}

	public static String getCancelText(Context context, Bundle extras) {
		return PushNotifier.resolveText(context,
				extras.getString("cancel"),
				extras.getString("cancelTemplate"),
				extras.getStringArray("cancelTemplateArgs"),
				"ane_push_default_cancel");
	}

}
