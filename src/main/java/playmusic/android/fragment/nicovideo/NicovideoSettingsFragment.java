/*
 * Shows the stored niconico account and logs in with what the user types. Tapping the button runs
 * WebSession.login on an AsyncTask. Only a successful result is saved, with its session, through
 * CacheSettings, and the status line then shows the outcome.
 */
package playmusic.android.fragment.nicovideo;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ya1968ma.yasp.android.R;

import playmusic.android.fragment.BaseFragment;
import playmusic.android.util.CacheSettings;
import playmusic.android.util.LoginResult;
import playmusic.android.util.UserAccount;
import playmusic.android.util.WebSession;

/**
 * The niconico account: a mail address and password are stored, with their session, only once the
 * site has taken them in a login.
 */
public class NicovideoSettingsFragment extends BaseFragment implements View.OnClickListener {

	private EditText userIdView;
	private EditText passwordView;
	private TextView statusView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_nicovideo_settings, container, false);
		userIdView = (EditText) view.findViewById(R.id.edit_user_id);
		passwordView = (EditText) view.findViewById(R.id.edit_password);
		statusView = (TextView) view.findViewById(R.id.text_login_status);
		view.findViewById(R.id.button_login).setOnClickListener(this);
		// A stored account fills both fields and shows the logged-in status at once, without
		// asking the site.
		UserAccount account = CacheSettings.getUserAccount(getActivity());
		if (account != null) {
			userIdView.setText(account.userId);
			passwordView.setText(account.password);
			statusView.setText(getString(R.string.nicovideo_logged_in, account.userId));
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		// The application context lets the result be saved even when this fragment's activity is
		// gone by the time the login returns.
		final Context context = getActivity().getApplicationContext();
		final UserAccount account = new UserAccount();
		// The user id is trimmed, but the password is taken exactly as typed.
		account.userId = userIdView.getText().toString().trim();
		account.password = passwordView.getText().toString();
		statusView.setText(R.string.nicovideo_logging_in);
		new AsyncTask<Void, Void, LoginResult>() {
			@Override
			protected LoginResult doInBackground(Void... params) {
				return WebSession.login(account.userId, account.password);
			}

			@Override
			protected void onPostExecute(LoginResult result) {
				// A failed login leaves the previously stored account untouched.
				if (result.success) {
					account.session = result.session;
					CacheSettings.setUserAccount(context, account);
				}
				// The fragment may have been detached while the login ran, so its views and
				// getString are used only while an activity is attached.
				if (getActivity() != null) {
					statusView.setText(result.success ? getString(R.string.nicovideo_logged_in, account.userId)
							: getString(R.string.nicovideo_login_failed));
				}
			}
		}.execute();
	}
}
