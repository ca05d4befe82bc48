/*
 * Builds the app's main tabbed screen on top of TabFragmentActivity: onCreate prepares the tab
 * host, registers one tab per screen in setupTabs, picks the start tab from the intent action and
 * then adds a count badge to the cache tab. Every addTab call is followed by an actions.add of a
 * matching action string, so an action's index in the actions list equals its tab index. The
 * default tab, the playing tab listener, the hidden tabs and the cache badge are all found through
 * that index. onDestroy removes the preference listener and the per-tab listeners set up here.
 */
package playmusic.android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Window;
import com.readystatesoftware.viewbadger.BadgeView;
import com.ya1968ma.yasp.android.R;

import java.util.ArrayList;
import java.util.List;

import playmusic.android.app.AppHooks;
import playmusic.android.app.FragmentEntry;
import playmusic.android.fragment.CacheFragment;
import playmusic.android.fragment.CategoryFragment;
import playmusic.android.fragment.PlayHistoryFragment;
import playmusic.android.fragment.PlaylistFragment;
import playmusic.android.fragment.RankingFragment;
import playmusic.android.fragment.SearchFragment;
import playmusic.android.fragment.SettingsFragment;
import playmusic.android.fragment.nicovideo.NicovideoSettingsFragment;
import playmusic.android.fragment.ranking.RankingListFragment;
import playmusic.android.util.NetworkUtils;

public abstract class MainTabActivity2 extends TabFragmentActivity {

    /**
     * Tab tags passed to addTab; TabFragmentActivity keys its tab entries by these, and the
     * TabHost reports them back to onTabChanged.
     */
    public static final String DASHBOARD_TAB = "dashboard";
    public static final String RANKING_TAB = "ranking";
    public static final String SEARCH_TAB = "search";
    public static final String CACHE_TAB = "cache";
    public static final String CATEGORY_TAB = "category";
    public static final String PLAYLIST_TAB = "playlist";
    public static final String HISTORY_TAB = "history";
    public static final String SETTINGS_TAB = "settings";
    public static final String NICOVIDEO_SETTINGS_TAB = "nicovideoSettings";
    public static final String PLAYING_TAB = "playing";
    private static final String TAG = MainTabActivity2.class.getSimpleName();
    /**
     * Stays null when no cache tab is added, because setupCacheBadge returns before creating it.
     */
    protected BadgeView cacheBadge;
    /**
     * Assigned in setupTabs and read again in onDestroy to clear every tab view's listeners and
     * tag.
     */
    private TabWidget tabWidget;
    /**
     * Action names in tab order: entry i names the tab at TabHost index i, and indexOf gives -1
     * for a tab that was not added.
     */
    protected List<String> actions = new ArrayList<String>();
    /**
     * Registered in setupCacheBadge only when a cache tab exists, and unregistered in onDestroy.
     */
    protected SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new PrefsBadgeListener(this);
    /**
     * Handed to setup in onCreate, so it is called after TabFragmentActivity has switched
     * fragments on each tab change.
     */
    protected TabHost.OnTabChangeListener cacheTabListener = new CacheTabListener(this);
    private View.OnClickListener playingClickListener = new PlayingClickListener(this);

    // 再生中タブにだけ専用のクリックリスナーを返す
    protected View.OnClickListener getClickListener(final int index) {
        int idx = actions.indexOf("playmusic.action.PLAYING");
        // Without a playing tab idx is -1, so no tab index matches and every tab gets null.
        if (idx >= 0 && index == idx) {
            return playingClickListener;
        }
        return null;
    }

    /**
     * Resources.getDrawable(int) is deprecated on newer API levels; the warning is suppressed for
     * the icon call below.
     */
    @SuppressWarnings("deprecation")
    protected void showBackIcon() {

        ActionBar actionBar = getSupportActionBar();


        // Up navigation is turned off, but the home button stays clickable and shows the back
        // drawable as its icon.
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setIcon(this.getResources().getDrawable(R.drawable.back));
    }

    protected int getDefaultTabIndex() {
        // The ranking tab here; -1 when no ranking tab was added.
        return actions.indexOf("playmusic.action.RANKING");
    }

    protected void setupCacheBadge() {
        // This local lookup shadows the field; both find the same android.R.id.tabs view, which
        // setupTabs has already stored in the field.
        final TabWidget tabWidget = (TabWidget) findViewById(android.R.id.tabs);
        int idx = actions.indexOf("playmusic.action.CACHE");
        if (idx == -1) {
            return;
        }
        // バッジを重ねるためにタブをFrameLayoutで包む
        View tabView = tabWidget.getChildTabViewAt(idx);
        FrameLayout wrapperView = new FrameLayout(this);
        ViewGroup.LayoutParams layoutParams = tabView.getLayoutParams();
        // The tab is removed and the wrapper is inserted at the same index with the tab's original
        // layout params, so the tab keeps its position and size, and the tab then fills the
        // wrapper.
        tabWidget.removeView(tabView);
        tabWidget.addView(wrapperView, idx, layoutParams);
        wrapperView.addView(tabView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        cacheBadge = new BadgeView(this, tabWidget, idx);
        cacheBadge.setTextSize(12);
        cacheBadge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        int cnt = NetworkUtils.getCacheCount(getApplicationContext());
        cacheBadge.setText(String.valueOf(cnt));
        // The badge text is always the count, but the badge is shown only for a count above zero
        // and hidden at 0.
        if (cnt > 0) {
            cacheBadge.show(true);
        } else {
            cacheBadge.hide(true);
        }
        SharedPreferences preferences = NetworkUtils.getPreferences(getApplicationContext());
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
    }


    /**
     * setup must have run first so the tab host and entry map exist. With every capability on, the
     * indices are dashboard 0, settings 1, nicovideo settings 2, ranking 3, search 4, cache 5,
     * category 6, playlist 7, history 8 and playing 9. Each disabled capability shifts the later
     * tabs down by one.
     */
    protected void setupTabs() {
        Resources resources = getResources();

        FragmentEntry[] entry = new FragmentEntry[1];

        // The dashboard's fragment class and arguments come from the Application object, which
        // must implement AppHooks or this cast throws ClassCastException.
        entry[0] = ((AppHooks) getApplication()).getStartFragment();

        addTab(DASHBOARD_TAB, "Dashboard", entry[0].fragmentClass, entry[0].arguments);
        actions.add("playmusic.action.DASHBOARD");
        addTab(SETTINGS_TAB, "Settings", SettingsFragment.class, new Bundle());
        actions.add("playmusic.action.SETTINGS");
        addTab(NICOVIDEO_SETTINGS_TAB, "NicovideoSettings", NicovideoSettingsFragment.class, new Bundle());
        actions.add("playmusic.action.NICOVIDEO_SETTINGS");
        Bundle b = new Bundle();
        // Both branches pass the same arguments and differ only in the fragment class:
        // RankingListFragment when the category tab or direct ranking display is enabled,
        // RankingFragment otherwise.
        if (resources.getBoolean(R.bool.capabilities__category_tab)
                || resources.getBoolean(R.bool.capabilities__show_ranking_directly)) {
            b.putBoolean("useFragment", true);
            b.putBoolean("setTitle", true);
            addTab(RANKING_TAB, getString(R.string.menu_ranking), RankingListFragment.class, b);
        } else {
            b.putBoolean("useFragment", true);
            b.putBoolean("setTitle", true);
            addTab(RANKING_TAB, getString(R.string.menu_ranking), RankingFragment.class, b);
        }
        actions.add("playmusic.action.RANKING");
        Bundle search = new Bundle();
        search.putBoolean("useFragment", true);
        search.putBoolean("setTitle", true);
        addTab(SEARCH_TAB, getString(R.string.menu_search), SearchFragment.class, search);
        actions.add("playmusic.action.SEARCH");

        // The cache tab depends on the favorite capability; setupCacheBadge later finds it by its
        // action string.
        if (resources.getBoolean(R.bool.capabilities__favorite)) {
            Bundle cache = new Bundle();
            cache.putBoolean("setTitle", true);
            addTab(CACHE_TAB, getString(R.string.menu_cache), CacheFragment.class, cache);
            actions.add("playmusic.action.CACHE");
        }
        if (resources.getBoolean(R.bool.capabilities__category_tab)) {
            Bundle c = new Bundle();
            addTab(CATEGORY_TAB, getString(R.string.menu_category), CategoryFragment.class, c);
            actions.add("playmusic.action.CATEGORY");
        }

        Bundle p = new Bundle();
        p.putBoolean("useFragment", true);
        p.putBoolean("setTitle", true);
        addTab(PLAYLIST_TAB, getString(R.string.menu_playlist), PlaylistFragment.class, p);
        actions.add("playmusic.action.PLAYLIST");
        if (resources.getBoolean(R.bool.capabilities__play_history_tab)) {
            Bundle h = new Bundle();
            h.putBoolean("setTitle", true);
            addTab(HISTORY_TAB, getString(R.string.menu_play_history), PlayHistoryFragment.class, h);
            actions.add("playmusic.action.PLAY_HISTORY");
        }
        if (resources.getBoolean(R.bool.capabilities__playing_tab)) {
            Bundle d = new Bundle();
            addTab(PLAYING_TAB, getString(R.string.menu_playing), PlayingFragment.class, d);
            actions.add("playmusic.action.PLAYING");
        }
        // これらのタブは登録だけしてタブバーには表示しない
        String[] hideActions = {"playmusic.action.DASHBOARD", "playmusic.action.SETTINGS", "playmusic.action.NICOVIDEO_SETTINGS"};
        tabWidget = (TabWidget) findViewById(android.R.id.tabs);
        // GONE takes these views out of the layout but keeps their indices, so the actions list
        // still lines up with the tabs and selectTab can still open them by index.
        for (String hideAction : hideActions) {
            int idx = actions.indexOf(hideAction);
            if (idx != -1) {
                tabWidget.getChildTabViewAt(idx).setVisibility(View.GONE);
            }
        }
        // Only the playing tab receives a listener, and it replaces that view's existing click
        // listener; its action string is stored as the view tag.
        for (int i = 0, l = tabWidget.getChildCount(); i < l; i++) {
            final View child = tabWidget.getChildTabViewAt(i);
            View.OnClickListener cLis = getClickListener(i);
            if (cLis != null) {
                child.setOnClickListener(cLis);
                child.setTag(actions.get(i));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before the content view is set, so it comes first, and
        // the progress spinner starts hidden.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setSupportProgressBarIndeterminateVisibility(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);

        // These steps must keep this order: tabs need the host from setup, and the tab selection
        // and the badge need the filled actions list.
        setup(R.id.realtabcontent, cacheTabListener);
        showBackIcon();
        setupTabs();
        Intent intent = getIntent();
        String tab = intent.getAction();

        // An intent action that matches no tab, including a null action, falls back to the default
        // tab (ranking, the dashboard or the settings, by screen).
        int idx = actions.indexOf(tab);
        if (idx == -1) {
            idx = getDefaultTabIndex();
        }
        // If that tab is also missing, idx is -1 and that is passed to setCurrentTab as is.
        selectTab(idx);
        setupCacheBadge();
    }

    @Override
    protected void onDestroy() {

        SharedPreferences preferences = NetworkUtils.getPreferences(getApplicationContext());
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);

        // Runs before super.onDestroy while tabWidget is still set; at the cache tab's index the
        // child is the FrameLayout wrapper from setupCacheBadge, not the original tab view.
        for(int i = 0,l = tabWidget.getChildCount(); i < l; i++) {
            final View child = tabWidget.getChildTabViewAt(i);
            child.setOnClickListener(null);
            child.setOnTouchListener(null);
            child.setTag(null);
        }

        super.onDestroy();
    }
}
