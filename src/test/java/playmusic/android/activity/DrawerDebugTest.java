package playmusic.android.activity;

import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import com.ya1968ma.yasp.android.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DrawerDebugTest {
	@Test
	public void debug() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent("unknown")).setup().visible().get();
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		System.out.println("DBG size " + drawer.getWidth() + "x" + drawer.getHeight() + " list " + activity.findViewById(R.id.left_drawer).getLeft());
		boolean r = shadowOf(activity).clickMenuItem(android.R.id.home);
		System.out.println("DBG click " + r + " visible " + drawer.isDrawerVisible(GravityCompat.START));
		for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(5); }
		System.out.println("DBG after visible " + drawer.isDrawerVisible(GravityCompat.START) + " open " + drawer.isDrawerOpen(GravityCompat.START) + " left " + activity.findViewById(R.id.left_drawer).getLeft() + " title " + activity.getSupportActionBar().getTitle());
	}
}
