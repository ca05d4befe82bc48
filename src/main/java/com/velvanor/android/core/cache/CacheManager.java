package com.velvanor.android.core.cache;

import android.net.Uri;

import com.velvanor.android.core.CoreService;

import java.io.File;

/**
 * One request to the local proxy at the given base Uri: fetch a URI into a destination through a
 * temporary file. enqueue() hands it to the proxy and answers the Uri the result is served at.
 */
public class CacheManager {

	private final Uri proxyUri;
	private String requestId;
	private Uri uri;
	private File destination;
	private File temporaryFile;
	private boolean mobileAllowed;

	public CacheManager(Uri proxyUri) {
		this.proxyUri = proxyUri;
	}

	public CacheManager setRequestId(String requestId) {
		this.requestId = requestId;
		return this;
	}

	public CacheManager setUri(Uri uri) {
		this.uri = uri;
		return this;
	}

	public CacheManager setDestination(File destination) {
		this.destination = destination;
		return this;
	}

	public CacheManager setTemporaryFile(File temporaryFile) {
		this.temporaryFile = temporaryFile;
		return this;
	}

	public CacheManager setMobileAllowed(boolean mobileAllowed) {
		this.mobileAllowed = mobileAllowed;
		return this;
	}

	public String getRequestId() {
		return requestId;
	}

	public Uri getUri() {
		return uri;
	}

	public File getDestination() {
		return destination;
	}

	public File getTemporaryFile() {
		return temporaryFile;
	}

	public boolean isMobileAllowed() {
		return mobileAllowed;
	}

	/**
	 * Null when no proxy listens at the base Uri.
	 */
	public Uri enqueue() {
		CoreService service = CoreService.forPort(proxyUri.getPort());
		if (service == null) {
			return null;
		}
		service.fetch(this);
		return proxyUri.buildUpon().appendPath(requestId).build();
	}
}
