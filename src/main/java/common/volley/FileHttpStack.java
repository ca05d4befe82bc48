package common.volley;

import android.net.Uri;

import com.android.volley.l;
import com.android.volley.o;
import com.android.volley.toolbox.c;
import com.android.volley.toolbox.d;
import com.android.volley.toolbox.k;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

public class FileHttpStack extends c {

	private static final String TAG = FileHttpStack.class.getSimpleName();

	public FileHttpStack(k httpStack) {
		super(httpStack);
	}

	public FileHttpStack(k httpStack, d pool) {
		super(httpStack, pool);
	}

	/**
	 * A missing file is answered locally with 404, no bytes and an empty map, instead of being
	 * passed on to the wrapped stack.
	 */
	private l loadFileResponse(Uri uri) {
		File file = new File(uri.getPath());
		l _this;
		// exists() is also true for a directory; opening one then throws, and readFileBytes
		// rethrows that.
		if (file.exists()) {
			byte[] bytes = readFileBytes(file);
			_this = new l(bytes);
		} else {
			_this = new l(404, null, Collections.<String, String>emptyMap(),
					false);
		}
		return _this;
	}

	/**
	 * Reads the whole file into memory in 1024-byte chunks; an empty file gives an empty array.
	 */
	private byte[] readFileBytes(File file) {
		ByteArrayOutputStream outStream = null;
		InputStream in = null;
		try {
			try {
				outStream = new ByteArrayOutputStream();
				in = new FileInputStream(file);
				byte[] buffer = new byte[1024];
				while (true) {
					int bytesRead = in.read(buffer, 0, buffer.length);
					// Only a negative count means end of stream; a zero-byte read just loops
					// again.
					if (bytesRead < 0) {
						break;
					}
					outStream.write(buffer, 0, bytesRead);
				}
				return outStream.toByteArray();
			} finally {
				// The return value is taken before these closes run, so a close failure still ends
				// in the catch below.
				if (null != in) {
					in.close();
				}
				if (null != outStream) {
					outStream.close();
				}
			}
		} catch (IOException e) {
			// IOException from opening, reading or closing becomes com.android.volley.k, which
			// this method throws without declaring it.
			throw new com.android.volley.k(e);
		}
	}

	// file:// URLs are read from local storage, everything else goes over the network
	@Override
	public l a(o<?> request) {
		// For file URLs getPath() drops any query or fragment and decodes percent-escapes before
		// the file is opened.
		Uri uri = Uri.parse(request.e());
		return (uri != null && "file".equals(uri.getScheme())) ? loadFileResponse(uri)
				: super.a(request);
	}

}
