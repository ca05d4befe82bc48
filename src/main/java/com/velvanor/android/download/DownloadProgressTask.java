/*
 * Reports download progress to a DownloadListener while the base HTTP task runs. When the response
 * starts, the entity's declared length is stored and progress 0 is reported. Each received chunk
 * then reports the running byte total against that length. Only status 200 counts as success.
 */
package com.velvanor.android.download;

import com.velvanor.android.http.HttpRequestTask;
import com.velvanor.android.http.RequestHandle;
import com.velvanor.android.http.ResponseListener;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpUriRequest;

class DownloadProgressTask extends HttpRequestTask {
	
	private final DownloadListener callback;
	/**
	 * Stays -1 when the response has no entity; HttpEntity also returns a negative length when the
	 * size is unknown, so listeners see a negative total in both cases.
	 */
	private long contentLength = -1;
	private long bytesReceived = 0;

	public DownloadProgressTask(DownloadListener callback,
			HttpUriRequest request, ResponseListener handlerCallback) {
		super(request, handlerCallback);
		this.callback = callback;
	}

	@Override
	public void onResponseStarted(RequestHandle handle, HttpResponse response) {
		super.onResponseStarted(handle, response);
		
		final HttpEntity entity = response.getEntity();
		if (entity != null) {
			contentLength = entity.getContentLength();
		} else {
			contentLength = -1;
		}
		callback.onProgress(0, contentLength);
	}
	
	@Override
	public void onDataReceived(RequestHandle handle, byte[] data) {
		super.onDataReceived(handle, data);
		
		// The total is kept per task instance and never reset, so chunks of 4096 and 1000 bytes
		// report 4096 and then 5096.
		bytesReceived += data.length;
		
		callback.onProgress(bytesReceived, contentLength);
	}
	
	@Override
	protected boolean isSuccessStatus(HttpResponse response) {
		// Only exactly 200 passes; a 206 partial response or a 304 is treated as a failure.
		return (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK);
	}
}
