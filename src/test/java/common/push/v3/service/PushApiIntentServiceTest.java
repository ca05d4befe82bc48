/*
 * Tests the push flow against a PushServer whose URL is put in the endpoint system property before
 * each test; after each test the property is cleared and the server stopped. Registration, pushes
 * delivered as a RECEIVE broadcast and dialog button clicks all start PushApiIntentService, and
 * runStartedServices runs those intents by hand. That makes the effects checkable: tokens and
 * blocks recorded by the server, the notification posted under NotificationHelper.NOTIFICATION_ID,
 * the vibration pattern, or the PushDialogActivity that was started.
 */
package common.push.v3.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;

import com.google.android.gcm.GCMRegistrar;
import com.ya1968ma.yasp.android.R;

import common.push.PushDrawables;
import common.push.PushRegistry;
import common.push.v3.PushConstants;
import common.push.v3.activity.PushDialogActivity;
import common.push.v3.notify.NotificationHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

import playmusic.android.util.PushRegistrar;
import standin.PushServer;

@RunWith(RobolectricTestRunner.class)
public class PushApiIntentServiceTest {

	private Application app;
	private PushServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// PushServer is built with 0, and its address is taken from getUrl rather than assumed.
		server = new PushServer(0);
		System.setProperty("endpoint.ya1968ma.com", server.getUrl());
	}

	@After
	public void tearDown() {
		System.clearProperty("endpoint.ya1968ma.com");
		server.stop();
	}

	/** Runs the services the app starts, as the platform would, until none is left. */
	private void runStartedServices() {
		// The looper is idled first so services started from posted work are queued. Each queued
		// intent goes to a newly created PushApiIntentService's onHandleIntent. Idling after each
		// one lets a service start further services, and the loop ends once the queue is empty.
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			Robolectric.buildService(PushApiIntentService.class, intent).create().get().onHandleIntent(intent);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private String register(String senderId) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PushRegistrar.register(activity, senderId);
		// Registering first asks for POST_NOTIFICATIONS on the activity.
		assertEquals(Manifest.permission.POST_NOTIFICATIONS,
				shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		runStartedServices();
		// The token the server returned is kept under "pushApiToken"; null means none was kept.
		return PushRegistry.getPreferences(app).getString("pushApiToken", null);
	}

	/** Delivers a push as the gateway does. */
	private void receive(String... fields) {
		// setPackage limits the broadcast to this app's receivers.
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName());
		// fields are key, value pairs: ("title", "Sale") puts extra title=Sale. An odd count would
		// read past the end at fields[i + 1] and throw.
		for (int i = 0; i < fields.length; i += 2) {
			intent.putExtra(fields[i], fields[i + 1]);
		}
		app.sendBroadcast(intent);
		runStartedServices();
	}

	private Notification shownNotification() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Returns whatever was last posted under that one id, so a later push's notification
		// replaces the earlier one here.
		return shadowOf(nm).getNotification(NotificationHelper.NOTIFICATION_ID);
	}

	private AlertDialog shownDialog() {
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(PushDialogActivity.class.getName(), intent.getComponent().getClassName());
		// The app only queued the PushDialogActivity start; building the activity from that intent
		// is what shows the dialog.
		Robolectric.buildActivity(PushDialogActivity.class, intent).setup();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void registrationKeepsTheServersTokenAndIsNotRepeated() throws Exception {
		String token = register(app.getString(R.string.sender_id));

		// Exactly one registration, keyed by the token kept on the device.
		assertEquals(Collections.singleton(token), server.registrations().keySet());
		JSONObject sent = server.registrations().get(token);
		assertEquals(app.getPackageName(), sent.getString("package_id"));
		assertEquals(GCMRegistrar.getRegistrationId(app), sent.getString("gcm_token"));
		assertTrue(sent.has("locale") && sent.has("tz") && sent.has("tz_offset"));

		// Registered with the gateway and the server already: the server is not asked again.
		assertEquals(token, register(app.getString(R.string.sender_id)));
		assertEquals(1, server.registrations().size());
	}

	@Test
	public void aRegistrationTheServerRefusesKeepsNoToken() {
		// The server refuses sender "999", so no token is kept and nothing is recorded.
		assertNull(register("999"));
		assertTrue(server.registrations().isEmpty());
	}

	@Test
	public void receivedPushIsShownAsNotificationWithBigPicture() {
		receive("title", "Sale", "body", "Today only", "message_id", "m1", "icon_type", "push__icon_03",
				"link_url", "https://ya1968ma.com/news", "push_image_url", "https://ya1968ma.com/picture.png",
				"vibrate_pattern", "100,200", "audio_data", "SUQzBAAAAAAAAA==");

		Notification notification = shownNotification();
		assertEquals("Sale", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Today only", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("push", notification.getChannelId());
		// icon_type names a PushDrawables resource, which is used as the small icon.
		assertEquals(PushDrawables.push__icon_03, notification.getSmallIcon().getResId());
		assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
		// Tapping the notification opens link_url.
		assertEquals("https://ya1968ma.com/news",
				shadowOf(notification.contentIntent).getSavedIntent().getDataString());
		// Sound (here the push's own) and vibration are on unless the push turns them off.
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		// vibrate_pattern "100,200" becomes the long[] {100, 200} the vibrator receives.
		assertTrue(Arrays.equals(new long[]{100, 200}, shadowOf(vibrator).getPattern()));
	}

	@Test
	public void notificationFallsBackToTheFirstIconAndCanTakeTheAppName() {
		// An unknown icon_type falls back to push__icon_01, an image URL the server has nothing at
		// gives no big picture, and vibrate "false" leaves no pattern.
		receive("title", "Sale", "body", "Hello", "icon_type", "no_such_icon",
				"push_image_url", server.getUrl() + "/none.png", "vibrate", "false");

		Notification notification = shownNotification();
		assertEquals(PushDrawables.push__icon_01, notification.getSmallIcon().getResId());
		assertNull(notification.extras.get(Notification.EXTRA_PICTURE));
		assertNull(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());

		// display_app_name_flag "1" puts the app name in the title in place of "Sale".
		receive("display_app_name_flag", "1", "title", "Sale", "body", "Hello", "vibrate", "false");
		assertEquals(app.getString(R.string.app_name), shownNotification().extras.getString(Notification.EXTRA_TITLE));
	}

	@Test
	public void dialogPushBlocksItsMessageWithTheKeptToken() {
		String token = register(app.getString(R.string.sender_id));
		// display_type "2" sends the push to PushDialogActivity, and show_block_button "true"
		// gives it a Block button.
		receive("display_type", "2", "title", "News", "body", "Read it", "message_id", "m7",
				"show_block_button", "true", "vibrate", "false");

		AlertDialog dialog = shownDialog();
		assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("Block", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		assertEquals("Read it", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The Block click starts the service; running it sends m7 to the server with the
		// registered token.
		runStartedServices();

		assertEquals(Collections.singletonList("m7"), server.blocks(token));
	}

	@Test
	public void dialogInTheAppsStyleCancelsWithoutBlockingAndOkOpensTheLink() {
		String token = register(app.getString(R.string.sender_id));
		// With the app's style set to STYLE_DIALOG, a push with no display_type also opens the
		// dialog, and its negative button is Cancel.
		PushRegistry.setPushStyle(app, PushConstants.STYLE_DIALOG);
		receive("title", "News", "body", "Read it", "message_id", "m8", "link_url", "https://ya1968ma.com/n",
				"vibrate", "false");

		AlertDialog dialog = shownDialog();
		assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// OK opens link_url, and the services run afterwards send no block.
		assertEquals("https://ya1968ma.com/n", shadowOf(app).getNextStartedActivity().getDataString());
		runStartedServices();
		assertTrue(server.blocks(token).isEmpty());
	}

	@Test
	public void dialogPushWithoutATitleIsShown() {
		// No title is given; the body still shows as the dialog's message.
		receive("display_type", "2", "body", "Read it", "message_id", "m9", "vibrate", "false");

		assertEquals("Read it", shadowOf(shownDialog()).getMessage().toString());
	}
}
