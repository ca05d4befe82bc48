/*
 * Identifies which update dialog button led to opening a URI.
 */
package com.velvanor.android.update;

public enum UpdateAction {
  DirectDownload, Detail,
}
