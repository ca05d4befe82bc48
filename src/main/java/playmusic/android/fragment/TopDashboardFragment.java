package playmusic.android.fragment;

/**
 * The dashboard as the first tab: the same buttons, in the top layout.
 */
public class TopDashboardFragment extends DashboardFragment {
}
