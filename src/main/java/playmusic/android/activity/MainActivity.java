/*
 * Main screen built around a navigation drawer. The drawer list shows the titles from
 * R.array.drawer_titles. Picking row N swaps the matching fragment into frame_content, checks the
 * row, sets the title and closes the drawer. drawer_actions is matched by position against the
 * launching intent's action to choose the first row, and that choice is made only on a fresh
 * start. The drawer toggle keeps the action bar in step: it shows the app title while the drawer
 * is open and the last selected title once it closes.
 */
package playmusic.android.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBarDrawerToggle;
import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.ya1968ma.yasp.android.R;

import playmusic.android.activity.ads.BannerAdActivity;
import playmusic.android.fragment.CacheFragment;
import playmusic.android.fragment.NewsFragment;
import playmusic.android.fragment.PlayHistoryFragment;
import playmusic.android.fragment.PlaylistFragment;
import playmusic.android.fragment.SearchFragment;
import playmusic.android.fragment.SettingsFragment;

public class MainActivity extends BannerAdActivity {

    private ListView drawerList;
    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;

    /**
     * Title the activity had at creation; shown while the drawer is open.
     */
    private CharSequence appTitle;
    /**
     * drawerTitles and drawerActions are parallel arrays indexed by drawer row, so
     * drawerActions[i] selects the row labelled drawerTitles[i].
     */
    private String[] drawerTitles;
    private String[] drawerActions;
    /**
     * Title of the current section, updated by the setTitle override and restored when the drawer
     * closes.
     */
    CharSequence title;

    private OnItemClickListener drawerItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
            selectDrawerItem(position);
        }

    };

    /**
     * Rows 0 to 5 map to fixed fragments in this order: news, search, cache, playlist, history,
     * settings. Any other position leaves fragment null, so nothing changes and the drawer stays
     * open. Each fragment gets a new, empty argument bundle.
     */
    protected void selectDrawerItem(int position) {
        SherlockFragment fragment = null;
        Bundle args = new Bundle();
        switch(position) {
         case 0:
           fragment = new NewsFragment();
           break;
         case 1:
           fragment = new SearchFragment();
           break;
         case 2:
           fragment = new CacheFragment();
           break;
         case 3:
           fragment = new PlaylistFragment();
           break;
         case 4:
           fragment = new PlayHistoryFragment();
           break;
         case 5:
           fragment = new SettingsFragment();
           break;
        }
        // update the main content by replacing fragments
        if (fragment != null) {
          // Title lookup indexes drawerTitles by the same position, so the array needs at least
          // position + 1 entries for every row that creates a fragment.
          fragment.setArguments(args);
          FragmentManager fragmentManager = getSupportFragmentManager();
          fragmentManager.beginTransaction().replace(R.id.frame_content, fragment).commit();
          // update selected item and title, then close the drawer
          drawerList.setItemChecked(position, true);
          // Goes through the overridden setTitle, so the title field is updated as well and the
          // closed drawer shows this section's name.
          setTitle(drawerTitles[position]);
          drawerLayout.closeDrawer(drawerList);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The toggle must see configuration changes, such as rotation, to keep its drawer
        // indicator correct.
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggle
        drawerToggle.onConfigurationChanged(newConfig);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setSupportProgressBarIndeterminateVisibility(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Both fields start as the activity title, so before any row is picked the open and closed
        // states show the same text.
        title = appTitle = getTitle();
        drawerTitles = getResources().getStringArray(R.array.drawer_titles);
        drawerActions = getResources().getStringArray(R.array.drawer_actions);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_drawer);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        // Set the adapter for the list view
        drawerList.setAdapter(new ArrayAdapter<String>(this,
              R.layout.element_drawer_item, drawerTitles));


        // Set the list's click listener
        drawerList.setOnItemClickListener(drawerItemClickListener);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Anonymous toggle that also swaps the action bar title on open and close; it is
        // registered as the drawer listener just below.
        drawerToggle = new ActionBarDrawerToggle(this, getSupportActionBar(), drawerLayout, R.drawable.ic_drawer,
                R.string.drawer_open, R.string.drawer_close) {

              /** 開いている時にタイトルを変える処理 */
              @Override
              public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                getSupportActionBar().setTitle(appTitle);
              }

              /** 閉じた時にタイトルを元にもどす処理 */
              @Override
              public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getSupportActionBar().setTitle(title);
              }
            };

            // event listener
            drawerLayout.setDrawerListener(drawerToggle);

            // Only on a fresh start: after recreation the fragment manager restores the previous
            // fragment, so selecting again would replace it.
            if (savedInstanceState == null) {

              // デフォルトの選択画面
              Intent intent = getIntent();
              int position = 0;
              // Linear search for the intent's action among drawerActions. For example, if the
              // action equals drawerActions[2], position is 2 and CacheFragment is shown. A null
              // or unmatched action never equals an entry, so position stays 0 and the news row is
              // used.
              for(int i = 0; i < this.drawerActions.length; i++) {
            	  if(this.drawerActions[i].equals(intent.getAction())) {
            		  position = i;
            		  break;
            	  }
              }
              selectDrawerItem(position);
            }
    }

    @Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Called after state restore so the drawer indicator matches whether the drawer is really
		// open.
		drawerToggle.syncState();
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
      // ActionBarDrawerToggleがタッチされたかどうかのチェック
      if (drawerToggle.onOptionsItemSelected(item)) {
        return true;
      }
      // それ以外の処理へ流す
      return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
      drawerLayout.isDrawerOpen(drawerList);
      return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void setTitle(CharSequence title) {
    	// Saves the title so onDrawerClosed can put it back after the drawer shows appTitle.
    	this.title = title;
    	getSupportActionBar().setTitle(title);
    }

}
