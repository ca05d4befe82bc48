/*
 * Builds the app's home dashboard. It inflates a layout, either the default or one given under
 * ARG_LAYOUT, and wires every home button to open MainTabActivity with an action taken from that
 * button's tag. It wires the menu icons to in-app web pages, a share dialog or settings. Any
 * button missing from the inflated layout is skipped, so a custom layout may hold any subset. The
 * two icon ad views are looked up after the buttons are wired, and refreshAdVisibility runs both
 * then and on each resume.
 */
package playmusic.android.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ya1968ma.yasp.android.R;

import playmusic.android.activity.MainTabActivity;
import playmusic.android.activity.SettingsActivity;
import playmusic.android.activity.ads.SimpleWebViewActivity;
import playmusic.android.fragment.BaseFragment;
import playmusic.android.fragment.ShareDialog;
import playmusic.android.util.NetworkUtils;
import playmusic.android.util.ads.HomeIconAdView;
import playmusic.android.util.ads.SGApplication;

public class DashboardFragment extends BaseFragment {
  public static final String ARG_USE_FRAGMENT = "useFragment";

  public static final String ARG_SET_TITLE = "setTitle";

  /**
   * Holds a layout resource id. onCreateView inflates it instead of the default whenever it is
   * present and not -1.
   */
  public static final String ARG_LAYOUT = "layout";

  /**
   * Found in the inflated layout after the buttons are wired. Either ad view stays null when the
   * layout lacks it, and refreshAdVisibility checks for that.
   */
  private HomeIconAdView homeIconAd;

  private HomeIconAdView menuIconAd;

  /**
   * Shared by every home button. The button's String tag is the intent action MainTabActivity is
   * opened with, and an untagged button falls back to the ranking action.
   */
  private View.OnClickListener homeClickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      String action = (String) v.getTag();
      if (action == null) {
        action = getString(R.string.ACTION_RANKING);
      }

      Intent intent = new Intent(getActivity(), MainTabActivity.class);
      intent.setAction(action);
      getActivity().startActivity(intent);
    }
  };

  /**
   * Dispatches on the view id. Each web link and the share icon is tracked under its own event
   * name before acting, while settings opens without tracking. Ids not listed here do nothing.
   */
  private View.OnClickListener menuClickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      switch (v.getId()) {
        case R.id.menu_icon_moreapps:
          trackEvent("MoreApps");
          openInBrowser(Uri.parse(getString(R.string.viral_url_moreapps)));
          break;

        case R.id.menu_icon_about:
          trackEvent("About");
          openInBrowser(Uri.parse(getString(R.string.viral_url_about)));
          break;

        case R.id.menu_icon_help:
          trackEvent("Help");
          openInBrowser(Uri.parse(getString(R.string.viral_url_help)));
          break;

        case R.id.menu_icon_twitter:
          trackEvent("ViralTwitter");
          openInBrowser(Uri.parse(getViralTwitterUrl()));
          break;

        case R.id.menu_icon_facebook:
          trackEvent("ViralFacebook");
          openInBrowser(Uri.parse(getString(R.string.viral_url_facebook)));
          break;

        case R.id.menu_icon_share:
          trackEvent("ViralShare");
          FragmentManager fm = getFragmentManager();
          ShareDialog d =
              ShareDialog.newInstance(getString(R.string.app_description), null);
          d.show(fm, "share");
          break;

        case R.id.menu_icon_settings:
          SettingsActivity.start(getActivity());
          break;
      }
    }
  };

  private String getViralTwitterUrl() {
    return getString(R.string.viral_twitter);
  }

  @Override public String getScreenName() {
    return "Dashboard";
  }

  /**
   * The VIEW intent is pinned by class name to SimpleWebViewActivity in this package, so the URI
   * opens inside the app rather than in whatever browser the system would pick.
   */
  protected void openInBrowser(Uri uri) {
    Intent i = new Intent();
    i.setAction(Intent.ACTION_VIEW);
    i.setData(uri);
    i.setClassName(getActivity().getPackageName(),
        SimpleWebViewActivity.class.getName());
    startActivity(i);
  }

  /**
   * Ad-free takes precedence over the global ads switch. Ad-free users never reach loadAd, and
   * with ads disabled the views are hidden the same way.
   */
  protected void refreshAdVisibility() {
    if (NetworkUtils.isAdFree(getActivity())) {
      // hide ads.
      if (homeIconAd != null) {
        homeIconAd.setVisibility(View.GONE);
      }
      if (menuIconAd != null) {
        menuIconAd.setVisibility(View.GONE);
      }
    } else if (SGApplication.adsEnabled) {
      // show ads.
      if (homeIconAd != null) {
        homeIconAd.loadAd();
      }
      if (menuIconAd != null) {
        menuIconAd.loadAd();
      }
    } else {
      // hide ads.
      if (homeIconAd != null) {
        homeIconAd.setVisibility(View.GONE);
      }
      if (menuIconAd != null) {
        menuIconAd.setVisibility(View.GONE);
      }
    }
  }

  @Override public View onCreateView(LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {
    Bundle args = getArguments();
    int layout = R.layout.fragment_dashboard;
    if (args != null) {
      // -1 marks an absent argument because getInt returns the given default for a missing key.
      // For example, args holding layout=R.layout.x inflate x, and args without the key inflate
      // fragment_dashboard.
      int custom = args.getInt(ARG_LAYOUT, -1);
      if (custom != -1) {
        layout = custom;
      }
    }

    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(layout, container, false);
  }

  @Override public void onResume() {
    super.onResume();
    // Repeated on each resume so a change to the ad-free state or the ads switch made elsewhere
    // shows on return.
    refreshAdVisibility();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Home buttons
    int[] homeButtonIds = {
        R.id.button_ranking, R.id.button_search, R.id.button_cache,
        R.id.button_playlist, R.id.button_play_history,
    };
    for (int i : homeButtonIds) {
      Button b = (Button) view.findViewById(i);
      // A custom layout may omit any of these buttons, so findViewById can return null.
      if (b != null) {
        b.setOnClickListener(homeClickListener);
        // The cache button is shown only when the capabilities__favorite boolean resource is true.
        if (i == R.id.button_cache) {
          b.setVisibility(getResources().getBoolean(
              R.bool.capabilities__favorite) ? View.VISIBLE : View.GONE);
        }
      }
    }

    FragmentActivity activity = getActivity();

    // Menu buttons
    int[] menuButtonIds = {
        R.id.menu_icon_moreapps, R.id.menu_icon_about, R.id.menu_icon_help,
        R.id.menu_icon_twitter, R.id.menu_icon_facebook, R.id.menu_icon_share,
        R.id.menu_icon_settings,
    };
    for (int i : menuButtonIds) {
      Button b = (Button) view.findViewById(i);
      if (b != null) {
        b.setOnClickListener(menuClickListener);
        // The more-apps link is hidden for ad-free users.
        if (i == R.id.menu_icon_moreapps && NetworkUtils.isAdFree(activity)) {
          b.setVisibility(View.GONE);
        }
      }
    }

    // Looked up after the buttons so refreshAdVisibility below sees whichever ad views this layout
    // has.
    homeIconAd = (HomeIconAdView) view.findViewById(R.id.home_icon_ad);
    menuIconAd = (HomeIconAdView) view.findViewById(R.id.men_icon_ad);

    refreshAdVisibility();
  }
}
