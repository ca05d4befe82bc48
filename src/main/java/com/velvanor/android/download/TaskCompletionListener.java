/*
 * Exposes only cancellation of an HTTP request task through DownloadHandle, forwarding cancel
 * straight to the wrapped task.
 */
package com.velvanor.android.download;

import com.velvanor.android.http.HttpRequestTask;

public class TaskCompletionListener implements DownloadHandle {

	private final HttpRequestTask task;

	TaskCompletionListener(HttpRequestTask task) {
		this.task = task;
	}

	@Override
	public void cancel() {
		task.cancel();
	}
	
}
