/*
 * Covers the ad dialog fragments and the rectangle ad loader in a support FragmentActivity under
 * Robolectric. HostFragment is the DelegateProvider behind the DialogAdFragment: its delegate
 * supplies the dialog view from the loader's current ad, the title and button layout, and records
 * button clicks and dismissals in heard. PlainDialogFragment covers a CustomDialogFragment without
 * a DialogFactory. The loader tests rely on BannerAdFactory loads finishing on the main looper and
 * on AdFill.NO_FILL to force a failure, which clearNoFill undoes after each test.
 */
package com.velvanor.android.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvanor.android.ad.LoadableAd;
import com.velvanor.android.ads.mopub.BannerAdFactory;
import com.velvanor.android.promo.CustomDialogFragment;
import com.velvanor.android.promo.DialogFactory;
import com.velvanor.resources.IdResources;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.AdFill;

@RunWith(RobolectricTestRunner.class)
public class DialogAdFragmentTest {

	/** The screen that opens the dialog: it provides the delegate, which shows the loader's rectangle ad. */
	public static class HostFragment extends Fragment implements DelegateProvider {
		final List<String> heard = new ArrayList<String>();
		/**
		 * Set by the test before the dialog is shown; createDialogView calls take on it, so it
		 * must hold a loaded ad by then.
		 */
		RectangleAdLoader loader;

		@Override
		public DialogAdDelegate provideDelegate(DialogAdFragment fragment) {
			return new DialogAdDelegate() {
				@Override
				public View createDialogView(DialogAdFragment fragment) {
					// The ad's own view goes into the dialog, so the test finds that same instance
					// in the ad container.
					return loader.take().getView();
				}

				@Override
				public void onButtonClicked(DialogAdFragment fragment, int which) {
					heard.add("button " + which);
				}

				@Override
				public void onDismissed(DialogAdFragment fragment) {
					heard.add("dismissed");
				}

				@Override
				public DialogContent getContent(DialogAdFragment fragment) {
					return new DialogContent() {
						@Override
						public CharSequence getTitle() {
							return "Play this video?";
						}

						@Override
						public int getActionsLayout() {
							return com.velvanor.resources.LayoutResources.dialog_ad__actions_above;
						}

						@Override
						public int getButtonLayout() {
							return com.velvanor.R.layout.dialog_ad__buttons;
						}

						@Override
						public int getButtonCount() {
							// Three buttons are declared but only index 0 has text; the test shows
							// that the secondary button, whose text is null, is hidden.
							return 3;
						}

						@Override
						public CharSequence getButtonText(int which) {
							return which == 0 ? "Play" : null;
						}
					};
				}
			};
		}
	}

	/** A subclass that gives no dialog factory, so its content goes inline. */
	public static class PlainDialogFragment extends CustomDialogFragment {
		View content;

		@Override
		protected DialogFactory getDialogFactory() {
			// A null factory makes the content view go directly into the fragment's own dialog.
			return null;
		}

		@Override
		protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			content = new TextView(inflater.getContext());
			return content;
		}
	}

	private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

	@After
	public void clearNoFill() {
		System.clearProperty(AdFill.NO_FILL);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private RectangleAdLoader loader(final String adUnitId) {
		return new RectangleAdLoader(new AdProvider() {
			@Override
			public LoadableAd obtainAd() {
				return BannerAdFactory.create(activity, adUnitId);
			}
		});
	}

	@Test
	public void dialogShowsTitleAdAndOneButtonAndTellsTheDelegate() {
		HostFragment host = new HostFragment();
		host.loader = loader("rect-unit");
		// prepare starts the load, and the idle after the host is added lets it finish before the
		// dialog asks for the view.
		host.loader.prepare();
		activity.getSupportFragmentManager().beginTransaction().add(host, "host").commit();
		idle();

		// The dialog gets its delegate from the host passed here.
		DialogAdFragment.newInstance(host, 7).show(activity.getSupportFragmentManager(), "ad");
		idle();
		// The show transaction commits now, so getDialog returns the shown dialog below.
		activity.getSupportFragmentManager().executePendingTransactions();

		Dialog dialog = ((DialogAdFragment) activity.getSupportFragmentManager().findFragmentByTag("ad")).getDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Play this video?", ((TextView) dialog.findViewById(IdResources.dialog_ad__title)).getText().toString());
		ViewGroup adContainer = (ViewGroup) dialog.findViewById(IdResources.dialog_ad__adview_container);
		// take returns the same ad again, so taking an ad does not remove it from the loader.
		assertSame(host.loader.take().getView(), adContainer.getChildAt(0));
		View primary = dialog.findViewById(IdResources.dialog_ad__button_primary);
		assertEquals("Play", ((TextView) primary).getText().toString());
		assertEquals(View.GONE, dialog.findViewById(IdResources.dialog_ad__button_secondary).getVisibility());

		primary.performClick();
		idle();
		assertFalse(dialog.isShowing());
		// The dismissal is reported before the button, so a delegate handling the click already
		// finds the dialog closed.
		assertEquals(List.of("dismissed", "button 0"), host.heard);
	}

	@Test
	public void withoutAFactoryTheContentShowsInAPlainDialog() {
		PlainDialogFragment fragment = new PlainDialogFragment();
		fragment.show(activity.getSupportFragmentManager(), "plain");
		activity.getSupportFragmentManager().executePendingTransactions();

		assertTrue(fragment.getDialog().isShowing());
		// The content shares its root with the dialog window's decor view, so it sits directly in
		// the plain dialog.
		assertSame(fragment.getDialog().getWindow().getDecorView(), fragment.content.getRootView());
	}

	@Test
	public void loaderKeepsOneAdAndLetsAFailedOneGo() {
		RectangleAdLoader loader = loader("rect-unit");
		loader.prepare();
		// currentAd is read directly to see which ad the loader holds while loading.
		LoadableAd loading = loader.currentAd;
		// currentAd is already set, yet take returns null until the load finishes.
		assertNull("nothing to take before the load ends", loader.take());
		loader.prepare();
		assertSame("no second load while one runs", loading, loader.currentAd);
		idle();
		assertSame(loading, loader.take());
		assertNotNull(loading.getView());

		// discard compares its argument with the current ad, so an ad that isn't current leaves it
		// in place.
		loader.discard(BannerAdFactory.create(activity, "other"));
		assertSame("a stale ad doesn't discard the current one", loading, loader.currentAd);
		loader.discard(loading);
		assertNull(loader.currentAd);

		// With the unit marked as not filling the load fails, and the loader clears currentAd so
		// the next prepare can start a new load.
		System.setProperty(AdFill.NO_FILL, "rect-unit");
		loader.prepare();
		idle();
		assertNull("a failed load frees the slot for the next prepare", loader.currentAd);
		// An empty ad unit id produces no ad at all.
		assertNull(BannerAdFactory.create(activity, ""));
	}
}
