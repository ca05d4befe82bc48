package com.velvanor.android.update;

/**
 * Where the app is installed from: a market (the update opens the release's page) or a plain APK
 * (the update can download the APK directly).
 */
public enum AppKind {
  MarketApp, NoraApp,
}
