/*
 * Saves a downloaded thumbnail image as a .png file under the app's thumbnail folder, then points
 * the cache row's thumbnail_uri at that local file. On a write failure the partial file is removed
 * and the row keeps its earlier thumbnail value. Either way the start command ends with stopSelf.
 */
package playmusic.android.service;

import android.content.ContentValues;
import android.net.Uri;

import com.android.volley.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class ThumbnailListener implements Response.Listener<byte[]> {
	final VideoCacheService service;
	final String fileName;
	final Uri uri;
	final int startId;

	ThumbnailListener(VideoCacheService service, String fileName, Uri uri, int startId) {
		this.service = service;
		this.fileName = fileName;
		this.uri = uri;
		this.startId = startId;
	}
	
	private void writeFile(File file, byte[] data) throws IOException {
		
		if (!file.exists()) {
			file.createNewFile();
		}
		
		// FileOutputStream truncates an existing file, so a fresh thumbnail replaces an older one
		// of the same name.
		OutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		}
		finally {
			if (out != null) {
				out.close();
			}
		}
	}
	
	@Override
	public void onResponse(byte[] response) {
		
		// DownloadCallback passes the video id as fileName, so a video id abc gives
		// files/thumbnail/abc.png.
		String thumbFileName = fileName + ".png";
		File dir = new File(service.getFilesDir(), "thumbnail");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File thumbFile = new File(dir, thumbFileName);
		try {
			writeFile(thumbFile, response);

			Uri destUri = Uri.fromFile(thumbFile);
			ContentValues values = new ContentValues();
			values.put("thumbnail_uri", destUri.toString());
			service.getContentResolver().update(uri, values, null, null);
		}
		catch (IOException e) {
			// Removing the partial file keeps a broken image from being left behind under that
			// name.
			if (thumbFile.exists()) {
				thumbFile.delete();
			}
		}
		
		service.stopSelf(startId);
	}
}
