package common.task;

import android.net.Uri;
import android.os.AsyncTask;

import common.net.Endpoints;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks a check server whether this package at this version may run: execute(domain, packageName,
 * versionName) sends GET http://DOMAIN/check?package=...&version=... and delivers Boolean.TRUE to
 * onPostExecute only when the server answers {"status":"ok"}; any other answer is Boolean.FALSE.
 * When the server can't be reached, onError gets the cause and onPostExecute isn't called.
 */
public abstract class CheckTask extends AsyncTask<String, Void, Object> {

	private Throwable error;

	@Override
	protected Object doInBackground(String... params) {
		try {
			String url = Uri.parse("http://" + params[0] + "/check").buildUpon()
					.appendQueryParameter("package", params[1])
					.appendQueryParameter("version", params[2]).build().toString();
			HttpURLConnection connection = (HttpURLConnection) new URL(Endpoints.resolve(url)).openConnection();
			try {
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				for (int n; (n = in.read(buffer)) > 0;) {
					body.write(buffer, 0, n);
				}
				return "ok".equals(new JSONObject(body.toString("UTF-8")).optString("status"));
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			error = e;
			cancel(false);
			return null;
		}
	}

	@Override
	protected void onCancelled(Object result) {
		if (error != null) {
			onError(error);
		}
	}

	@Override
	protected void onPostExecute(Object result) {
	}

	protected abstract void onError(Throwable e);
}
