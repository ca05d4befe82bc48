package common.volley;

import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.ByteArrayPool;
import com.android.volley.toolbox.HttpStack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

public class FileHttpStack extends BasicNetwork {

	private static final String TAG = FileHttpStack.class.getSimpleName();

	public FileHttpStack(HttpStack httpStack) {
		super(httpStack);
	}

	public FileHttpStack(HttpStack httpStack, ByteArrayPool pool) {
		super(httpStack, pool);
	}

	private NetworkResponse loadFileResponse(Uri uri) throws VolleyError {
		File file = new File(uri.getPath());
		NetworkResponse response;
		if (file.exists()) {
			byte[] bytes = readFileBytes(file);
			// The byte-only constructor makes a 200 response with empty headers.
			response = new NetworkResponse(bytes);
		} else {
			response = new NetworkResponse(404, null, Collections.<String, String>emptyMap(),
					false);
		}
		return response;
	}

	private byte[] readFileBytes(File file) throws VolleyError {
		ByteArrayOutputStream outStream = null;
		InputStream in = null;
		try {
			try {
				outStream = new ByteArrayOutputStream();
				in = new FileInputStream(file);
				// Reads in 1024-byte chunks until read returns -1, so a 3000-byte file takes reads
				// of 1024, 1024 and 952 bytes, then one more that ends the loop.
				byte[] buffer = new byte[1024];
				while (true) {
					int bytesRead = in.read(buffer, 0, buffer.length);
					if (bytesRead < 0) {
						break;
					}
					outStream.write(buffer, 0, bytesRead);
				}
				return outStream.toByteArray();
			} finally {
				if (null != in) {
					in.close();
				}
				if (null != outStream) {
					outStream.close();
				}
			}
		} catch (IOException e) {
			// IOException from opening, reading or closing becomes a VolleyError.
			throw new VolleyError(e);
		}
	}

	// file:// URLs are read from local storage, everything else goes over the network
	@Override
	public NetworkResponse performRequest(Request<?> request) throws VolleyError {
		Uri uri = Uri.parse(request.getUrl());
		return (uri != null && "file".equals(uri.getScheme())) ? loadFileResponse(uri)
				: super.performRequest(request);
	}

}
