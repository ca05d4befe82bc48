/*
 * Runs in two fetches, both reported on the main thread: load asks for the feed, nextAd picks the
 * first entry whose id is not marked in the "interstitial_shown" preferences, and loadImage
 * fetches and decodes that entry's image before offering the ad. If the listener accepts, the
 * loader shows the dialog and marks the ad. If the listener declines, it must call buildDialog and
 * markShown itself. The marks live in preferences under a fixed name, so every loader in the app
 * shares them, and they last across runs. Each failure goes to onFailed: a null ad for a failed,
 * unreadable or exhausted feed, and the ad itself for a failed image.
 */
package com.velvanor.android.interstitial.loader;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.velvanor.android.http.BodyListener;
import com.velvanor.android.interstitial.BannerConfig;
import com.velvanor.android.interstitial.InterstitialAd;
import com.velvanor.core.debug.Diagnostics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the house-ad feed of a publisher and offers its first ad not shown yet, with its image, to
 * the listener; the ads shown are remembered so that each is shown once.
 */
public class InterstitialLoader {

  /**
   * Base of the feed request; load adds the publisher, key and spot query parameters.
   */
  static final String FEED_URL = "http://ads.velvanor.example/interstitial/feed";

  private final Context context;

  private final BannerConfig config;

  private final InterstitialListener listener;

  private InterstitialLoader(Context context, BannerConfig config, InterstitialListener listener) {
    this.context = context;
    this.config = config;
    this.listener = listener;
  }

  /**
   * Leaves spot null, so the feed is not asked for a particular spot; a null publisherId is
   * replaced by the package name at load.
   */
  public static InterstitialLoader create(Context context, String publisherId, String apiKey,
      InterstitialListener listener) {
    BannerConfig config = new BannerConfig();
    config.publisherId = publisherId;
    config.apiKey = apiKey;
    return new InterstitialLoader(context, config, listener);
  }

  /**
   * Copies the config's fields, so later changes the caller makes to its object do not reach this
   * loader.
   */
  public static InterstitialLoader create(Context context, BannerConfig config, InterstitialListener listener) {
    return new InterstitialLoader(context, new BannerConfig(config), listener);
  }

  private SharedPreferences getShownStore() {
    return context.getSharedPreferences("interstitial_shown", Context.MODE_PRIVATE);
  }

  public void load() {
    // With publisherId null, apiKey "k" and spot null, the query is publisher=<package
    // name>&key=k.
    Uri.Builder url = Uri.parse(FEED_URL).buildUpon().appendQueryParameter("publisher",
        config.publisherId != null ? config.publisherId : context.getPackageName());
    if (config.apiKey != null) {
      url.appendQueryParameter("key", config.apiKey);
    }
    if (config.spot != null) {
      url.appendQueryParameter("spot", config.spot);
    }
    new BodyListener() {
      @Override
      protected void onBody(byte[] body) {
        // body is null when the request failed or its status was not a success.
        InterstitialAd ad = body == null ? null : nextAd(new String(body));
        if (ad == null) {
          Diagnostics.log("InterstitialLoader", "no house ad to show");
          listener.onFailed(InterstitialLoader.this, null);
        } else {
          loadImage(ad);
        }
      }
    }.get(url.build().toString());
  }

  /**
   * The feed's first ad not shown yet, or null.
   */
  private InterstitialAd nextAd(String feed) {
    try {
      JSONArray ads = new JSONObject(feed).getJSONArray("ads");
      for (int i = 0; i < ads.length(); i++) {
        InterstitialAd ad = new InterstitialAd(ads.getJSONObject(i));
        // An id with no true mark is a candidate, so the order of the feed decides which unseen ad
        // comes first.
        if (!getShownStore().getBoolean(ad.getId(), false)) {
          return ad;
        }
      }
    } catch (JSONException e) {
      // A missing "ads" array, or an entry that is not an object, ends the scan; load then reports
      // a null ad.
      Diagnostics.log("InterstitialLoader", "unreadable feed: " + e);
    }
    return null;
  }

  private void loadImage(final InterstitialAd ad) {
    new BodyListener() {
      @Override
      protected void onBody(byte[] body) {
        // decodeByteArray gives null for bytes it cannot decode, so an unreadable image and a
        // failed fetch both end in onFailed with the ad.
        Bitmap image = body == null ? null : BitmapFactory.decodeByteArray(body, 0, body.length);
        if (image == null) {
          listener.onFailed(InterstitialLoader.this, ad);
          return;
        }
        ad.setImage(image);
        if (listener.shouldShow(InterstitialLoader.this, ad)) {
          buildDialog(context, ad).show();
          // The mark is what keeps this ad from being offered again on later loads.
          markShown(ad);
        }
      }
    }.get(ad.getImageUrl());
  }

  /**
   * The ad as a dialog: its image, a button that opens its link and one that closes it; the
   * listener hears when it has gone.
   */
  public Dialog buildDialog(final Context context, final InterstitialAd ad) {
    ImageView image = new ImageView(context);
    // Keeps the image's aspect ratio when the view is scaled.
    image.setAdjustViewBounds(true);
    image.setImageBitmap(ad.getImage());
    return new AlertDialog.Builder(context)
        .setTitle(ad.getTitle())
        .setView(image)
        .setPositiveButton(ad.getButtonText(), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            try {
              context.startActivity(new Intent(Intent.ACTION_VIEW, ad.getLink()));
            } catch (ActivityNotFoundException e) {
              Diagnostics.log("InterstitialLoader", "no app opens " + ad.getLink());
            }
          }
        })
        .setNegativeButton(android.R.string.cancel, null)
        .setOnDismissListener(new DialogInterface.OnDismissListener() {
          // Runs however the dialog goes away (either button or back), so onDismissed follows
          // every shown dialog.
          @Override
          public void onDismiss(DialogInterface dialog) {
            listener.onDismissed(InterstitialLoader.this, ad);
          }
        })
        .create();
  }

  public void markShown(InterstitialAd ad) {
    // commit writes before returning, so the mark is stored even if the app stops right after the
    // dialog.
    getShownStore().edit().putBoolean(ad.getId(), true).commit();
  }
}
