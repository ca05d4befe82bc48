/*
 * Marker interface with no methods; dispatchers pass it as per-URL state.
 */
package com.velvanor.android.webview;

public interface UrlContext {
}
