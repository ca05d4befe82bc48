/*
 * Shows three settings, each saved as soon as it changes: the account label, the equalizer check
 * box and the maximum cache size spinner. The spinner is tied to the string array
 * max_cache_size_values, which both picks its first selection and supplies the value stored for a
 * chosen position. The cache usage text is computed once, when the view is made. The account label
 * is refreshed in onResume so it shows changes made on the account screen.
 */
package playmusic.android.fragment;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.ya1968ma.yasp.android.R;

import java.util.Arrays;

import playmusic.android.activity.SettingsActivity;
import playmusic.android.format.FileSizeFormatter;
import playmusic.android.util.CacheSettings;
import playmusic.android.util.UserAccount;
import playmusic.android.util.VideoCacheUtil;

/**
 * The settings that CacheSettings reads: the site account (set on its own screen), the equalizer,
 * and the largest space for saved videos, beside the space they take now.
 */
public class SettingsFragment extends BaseFragment implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {

	/** CacheSettings' key, a string in the default preferences. */
	private static final String KEY_MAX_CACHE_SIZE = "max_cache_size";

	/**
	 * Kept as a field so onResume can relabel it.
	 */
	private Button accountButton;
	/**
	 * Spinner positions index this array, so it must match the spinner's entries one for one.
	 */
	private String[] maxCacheSizes;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_settings, container, false);
		accountButton = (Button) view.findViewById(R.id.button_account);
		accountButton.setOnClickListener(this);

		CheckBox equalizer = (CheckBox) view.findViewById(R.id.check_equalizer);
		equalizer.setChecked(CacheSettings.isEqualizerEnabled(getActivity()));
		equalizer.setOnCheckedChangeListener(this);

		maxCacheSizes = getResources().getStringArray(R.array.max_cache_size_values);
		Spinner maxCacheSize = (Spinner) view.findViewById(R.id.spinner_max_cache_size);
		// The stored size is looked up as a string; for example, a stored 500 finds the entry
		// "500", and an unlisted value gives -1.
		int selected = Arrays.asList(maxCacheSizes).indexOf(String.valueOf(CacheSettings.getMaxCacheSize(getActivity())));
		// A -1 from an unlisted value falls back to the first entry.
		maxCacheSize.setSelection(Math.max(0, selected));
		maxCacheSize.setOnItemSelectedListener(this);

		TextView cacheSize = (TextView) view.findViewById(R.id.text_cache_size);
		// Measured only here, so it is not updated while the screen stays open.
		cacheSize.setText(getString(R.string.settings_cache_size,
				FileSizeFormatter.format(VideoCacheUtil.getCacheSize(getActivity()))));
		return view;
	}

	/** The account may have changed on its own screen. */
	@Override
	public void onResume() {
		super.onResume();
		// With no account set, the label shows settings_no_account in place of a user id.
		UserAccount account = CacheSettings.getUserAccount(getActivity());
		accountButton.setText(getString(R.string.settings_account,
				account != null ? account.userId : getString(R.string.settings_no_account)));
	}

	@Override
	public void onClick(View v) {
		// On return, onResume shows whatever account was set there.
		SettingsActivity.startNicoVideoSettings(getActivity());
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Saved at once; there is no separate save step.
		CacheSettings.setEqualizerEnabled(getActivity(), isChecked);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Spinner also reports its starting selection once laid out, which writes back the value
		// shown, so an unlisted stored size becomes the first entry. commit writes synchronously.
		PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
				.putString(KEY_MAX_CACHE_SIZE, maxCacheSizes[position]).commit();
	}

	/**
	 * The spinner always has a selection here, so there is nothing to handle.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
