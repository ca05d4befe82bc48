package common.push.v3.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import common.push.v3.PushConstants;

/**
 * Takes the push gateway's broadcasts and hands them on to PushApiIntentService: a registration
 * id becomes ACTION_REGISTER2, a received push ACTION_BROADCAST_RECEIVE with the push's fields.
 */
public class PushReceiver extends BroadcastReceiver {

	static final String ACTION_GATEWAY_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String EXTRA_GATEWAY_REGISTRATION_ID = "registration_id";

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent service = new Intent(context, PushApiIntentService.class);
		if (ACTION_GATEWAY_REGISTRATION.equals(intent.getAction())) {
			String registrationId = intent.getStringExtra(EXTRA_GATEWAY_REGISTRATION_ID);
			// An answer without an id (an error or an unregistration) leaves the server's token.
			if (registrationId == null) {
				return;
			}
			service.setAction(PushConstants.ACTION_REGISTER2)
					.putExtra(PushConstants.REGISTRATION_ID_KEY, registrationId);
		} else {
			service.setAction(PushConstants.ACTION_BROADCAST_RECEIVE).putExtras(intent);
		}
		context.startService(service);
	}
}
