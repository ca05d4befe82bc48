package com.velvanor.android.core;

/**
 * Settings of the local proxy.
 */
public class CoreConfig {

	/**
	 * When set, the proxy answers only connections from this machine.
	 */
	public boolean localOnly;
}
