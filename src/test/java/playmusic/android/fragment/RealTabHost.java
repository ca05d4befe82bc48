package playmusic.android.fragment;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Test helper: lets TabHost run its own code. Robolectric's shadow keeps the tabs' indicators out
 * of the TabWidget, where the tab screens look them up.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
