package common.push.v3.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import common.push.PushRegistry;
import common.push.PushResult;
import common.push.v3.PushConstants;
import common.push.v3.notify.ApiResponse;
import common.push.v3.notify.NotificationHelper;
import common.push.v3.notify.PushApi;
import common.push.v3.notify.PushNotifier;
import common.push.v3.notify.RegistrationInfo;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Does the push work off the main thread: registers with the gateway and then with the push
 * server (keeping the server's token), blocks a message, and shows a received push.
 */
public class PushApiIntentService extends IntentService {

	private static final String TAG = PushApiIntentService.class.getSimpleName();

	public PushApiIntentService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String action = intent == null ? null : intent.getAction();
		if (PushConstants.ACTION_REGISTER.equals(action)) {
			PushResult result = PushRegistry.checkRegistration(this,
					intent.getStringExtra(PushConstants.SENDER_KEY));
			// When a request was sent, the gateway's id comes back later as ACTION_REGISTER2.
			if (result.isRegistered()) {
				register(result.registrationId);
			}
		} else if (PushConstants.ACTION_REGISTER2.equals(action)) {
			register(intent.getStringExtra(PushConstants.REGISTRATION_ID_KEY));
		} else if (PushConstants.ACTION_BLOCK.equals(action)) {
			PushApi.block(this, intent.getStringExtra(PushConstants.MESSAGE_ID_KEY));
		} else if (PushConstants.ACTION_BROADCAST_RECEIVE.equals(action)) {
			show(intent.getExtras());
		}
	}

	/**
	 * Sends the gateway's id to the push server unless the server already has it, and keeps the
	 * token that the server answers; PushApi.block sends that token.
	 */
	private void register(String registrationId) {
		SharedPreferences prefs = PushRegistry.getPreferences(this);
		if (TextUtils.isEmpty(registrationId)
				|| registrationId.equals(prefs.getString(PushConstants.REGISTRATION_ID_KEY, null))
				&& !TextUtils.isEmpty(prefs.getString(PushConstants.API_TOKEN_PREF_KEY, null))) {
			Log.d(TAG, "already registered");
			return;
		}
		RegistrationInfo info = new RegistrationInfo();
		info.packageId = getPackageName();
		info.gcmToken = registrationId;
		info.locale = Locale.getDefault();
		info.timeZone = TimeZone.getDefault();
		info.referrer = prefs.getString(PushConstants.REFERRER_KEY, null);
		ApiResponse resp = PushApi.register(this, info);
		if (TextUtils.isEmpty(resp.token)) {
			Log.w(TAG, "register failed: " + resp.status + " " + resp.message);
			return;
		}
		prefs.edit()
				.putString(PushConstants.REGISTRATION_ID_KEY, registrationId)
				.putString(PushConstants.API_TOKEN_PREF_KEY, resp.token)
				.commit();
	}

	/**
	 * Shows a push as its "display_type" asks, else in the app's push style, then plays its sound
	 * and vibrates unless the push turns them off.
	 */
	private void show(Bundle message) {
		int style = PushNotifier.getDisplayType(message);
		if (style < 0) {
			style = PushRegistry.getPushStyle(this);
		}
		if (style == PushConstants.STYLE_DIALOG) {
			NotificationHelper.showDialog(this, message);
		} else {
			NotificationHelper.showNotification(this, message);
		}
		if (isEnabled(message, PushConstants.PLAY_SOUND_KEY)) {
			NotificationHelper.playRingtone(this, message);
		}
		if (isEnabled(message, PushConstants.VIBRATE_KEY)) {
			NotificationHelper.vibrate(this, message);
		}
	}

	private static boolean isEnabled(Bundle message, String key) {
		String value = message.getString(key);
		return value == null ? PushConstants.DEFAULT_ENABLED : Boolean.parseBoolean(value);
	}
}
