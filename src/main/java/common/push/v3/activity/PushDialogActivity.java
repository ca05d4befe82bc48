/*
 * Shows a push message as a modal alert over a bare activity, then finishes the activity however
 * the alert is closed. The caller packs the title, the body, an optional tap intent, a block flag
 * and a message id into the launching intent. onResume asks for dialog 1, and onCreateDialog reads
 * those extras to build it. OK opens the tap intent or the app's launcher activity, Block hands
 * the message id to PushApiIntentService, and Cancel or back just closes.
 */
package common.push.v3.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import common.push.v3.PushConstants;
import common.push.v3.notify.PushNotifier;
import common.push.v3.service.PushApiIntentService;

public class PushDialogActivity extends Activity {

	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_BODY = "body";
	public static final String EXTRA_SHOW_BLOCK_BUTTON = "show_block_button";
	public static final String EXTRA_MESSAGE_ID = "message_id";
	public static final String EXTRA_ON_CLICK_INTENT = "onClickIntent";

	static final String TAG = PushDialogActivity.class.getSimpleName();
	private static final int DIALOG_ID = 1;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Log.d(TAG, "onCreate");
		Resources res = getResources();
		// The layout is looked up at runtime by the name in PushConstants.DIALOG_LAYOUT within the
		// app's own package, not through a compiled R id.
		setContentView(res.getIdentifier(PushConstants.DIALOG_LAYOUT, "layout",
				getPackageName()));
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "onResume");
		// Runs on every resume. The activity's managed-dialog support builds dialog 1 through
		// onCreateDialog only on the first show and reshows that same instance afterwards, so the
		// extras are read when the dialog first appears.
		showDialog(DIALOG_ID);
	}

	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id) {
		Log.d(TAG, "onCreateLog: id=" + id);
		Dialog d = null;
		if (id == DIALOG_ID) {
			final Intent intent = getIntent();

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(intent.getStringExtra(EXTRA_TITLE))
					.setMessage(intent.getStringExtra(EXTRA_BODY))
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									Intent onClickIntent = intent
											.getParcelableExtra(EXTRA_ON_CLICK_INTENT);
									// With no tap intent, fall back to the launcher activity that
									// PushNotifier finds, adding the string extra "uri" as data
									// when it is non-empty; if no launcher activity exists,
									// nothing is started.
									if (onClickIntent == null) {
										ComponentName mainActivity = PushNotifier
												.findMainActivity(getApplicationContext());
										if (mainActivity != null) {
											onClickIntent = new Intent();
											onClickIntent
													.setComponent(mainActivity);
											if (!TextUtils.isEmpty(intent
													.getStringExtra("uri"))) {
												onClickIntent
														.setData(Uri
																.parse(intent
																		.getStringExtra("uri")));
											}
										}
									}
									if (onClickIntent != null) {
										// A target that cannot be resolved is only logged; finish
										// below still runs, so the activity closes either way.
										try {
											startActivity(onClickIntent);
										} catch (ActivityNotFoundException ex) {
											Log.e(TAG,
													"Failed to start activity",
													ex);
										}
									}
									finish();
								}
							}).setOnCancelListener(new OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							finish();
						}
					});

			// Block appears only when the launcher set this flag to true; otherwise the negative
			// button is a plain Cancel that just finishes.
			if (intent.getBooleanExtra(EXTRA_SHOW_BLOCK_BUTTON, false)) {
				builder.setNegativeButton("Block",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								Intent serviceIntent = new Intent(
										PushDialogActivity.this,
										PushApiIntentService.class);
								serviceIntent
										.setAction(PushConstants.ACTION_BLOCK);
								serviceIntent
										.putExtra(
												PushConstants.MESSAGE_ID_KEY,
												intent.getStringExtra(EXTRA_MESSAGE_ID));
								startService(serviceIntent);
								finish();
							}
						});
			} else {
				builder.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								finish();
							}
						});
			}
			d = builder.create();
		} else {
			d = super.onCreateDialog(id);
		}
		return d;
	}

}
