/*
 * Reads each field once in the constructor with optString, so an absent key does not throw. Only
 * the bitmap changes later: InterstitialLoader sets it after fetching imageUrl.
 */
package com.velvanor.android.interstitial;

import android.graphics.Bitmap;
import android.net.Uri;

import org.json.JSONObject;

/**
 * One house ad of the feed, e.g. {"id":"a1","title":"...","button":"Open","link":"http://...",
 * "image":"http://.../a1.png"}, with its image once it has been fetched.
 */
public class InterstitialAd {

  /**
   * The key under which the loader remembers that this ad was shown.
   */
  private final String id;

  private final String title;

  private final String buttonText;

  private final Uri link;

  private final String imageUrl;

  /**
   * Null until setImage; buildDialog shows it.
   */
  private Bitmap image;

  public InterstitialAd(JSONObject ad) {
    id = ad.optString("id");
    title = ad.optString("title");
    buttonText = ad.optString("button");
    link = Uri.parse(ad.optString("link"));
    imageUrl = ad.optString("image");
  }

  public String getId() {
    return id;
  }

  public String getTitle() {
    return title;
  }

  public String getButtonText() {
    return buttonText;
  }

  public Uri getLink() {
    return link;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public Bitmap getImage() {
    return image;
  }

  public void setImage(Bitmap image) {
    this.image = image;
  }
}
