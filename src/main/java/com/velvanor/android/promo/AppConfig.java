/*
 * Adds nothing to AppInfo; BaseApplication subclasses return it from createAppConfig.
 */
package com.velvanor.android.promo;

public class AppConfig extends AppInfo {
}
