package com.velvanor.android.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velvanor.android.core.cache.CacheManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The local proxy: a small HTTP server on this machine. CacheManager requests fetch a URI into a
 * destination file through a temporary file; the server answers GET /REQUEST_ID with the file once
 * it is there (200), 202 while it is being fetched, 502 when the fetch failed and 404 for an
 * unknown id.
 */
public class CoreService {

	private static final Map<Integer, CoreService> RUNNING = new ConcurrentHashMap<Integer, CoreService>();

	private final Context context;
	private final String host;
	private final int requestedPort;
	private final CoreConfig config;
	private final AtomicLong requestIds = new AtomicLong();
	private final Map<String, CacheManager> requests = new ConcurrentHashMap<String, CacheManager>();
	private final Map<String, Integer> states = new ConcurrentHashMap<String, Integer>();
	private ServerSocket serverSocket;

	private CoreService(Context context, String host, int port, CoreConfig config) {
		this.context = context.getApplicationContext();
		this.host = host;
		this.requestedPort = port;
		this.config = config;
	}

	/**
	 * Port 0 takes any free port; getPort tells which after start.
	 */
	public static CoreService create(Context context, String host, int port, CoreConfig config) {
		return new CoreService(context, host, port, config);
	}

	/**
	 * The running service that listens on the given port, or null.
	 */
	public static CoreService forPort(int port) {
		return RUNNING.get(port);
	}

	public void start() {
		try {
			serverSocket = new ServerSocket(requestedPort, 50, InetAddress.getByName(host));
		} catch (IOException e) {
			return;
		}
		RUNNING.put(serverSocket.getLocalPort(), this);
		Thread acceptor = new Thread("CoreService") {
			@Override
			public void run() {
				while (!serverSocket.isClosed()) {
					try {
						serve(serverSocket.accept());
					} catch (IOException e) {
						// closed
					}
				}
			}
		};
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public void stop() {
		if (serverSocket != null) {
			RUNNING.remove(serverSocket.getLocalPort());
			try {
				serverSocket.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	/**
	 * The port the server listens on, or -1 when it isn't running.
	 */
	public int getPort() {
		return serverSocket == null || serverSocket.isClosed() ? -1 : serverSocket.getLocalPort();
	}

	public String nextRequestId() {
		return String.valueOf(requestIds.incrementAndGet());
	}

	/**
	 * Fetches the request's URI in the background; on mobile data only when the request allows it.
	 */
	public void fetch(final CacheManager request) {
		requests.put(request.getRequestId(), request);
		states.put(request.getRequestId(), HttpURLConnection.HTTP_ACCEPTED);
		new Thread("CoreService fetch " + request.getRequestId()) {
			@Override
			public void run() {
				boolean done = (request.isMobileAllowed() || !isOnMobileData()) && download(request);
				states.put(request.getRequestId(), done ? HttpURLConnection.HTTP_OK : HttpURLConnection.HTTP_BAD_GATEWAY);
			}
		}.start();
	}

	private boolean isOnMobileData() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	private static boolean download(CacheManager request) {
		File temporary = request.getTemporaryFile();
		try {
			InputStream in = new URL(request.getUri().toString()).openStream();
			try {
				copy(in, new FileOutputStream(temporary));
			} finally {
				in.close();
			}
			return temporary.renameTo(request.getDestination());
		} catch (IOException e) {
			temporary.delete();
			return false;
		}
	}

	/**
	 * Copies all of in to out and closes both.
	 */
	private static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	private void serve(final Socket socket) {
		new Thread("CoreService answer") {
			@Override
			public void run() {
				try {
					answer(socket);
				} catch (IOException e) {
					// the client went away
				} finally {
					try {
						socket.close();
					} catch (IOException e) {
						// already closed
					}
				}
			}
		}.start();
	}

	private void answer(Socket socket) throws IOException {
		OutputStream out = socket.getOutputStream();
		if (config != null && config.localOnly && !socket.getInetAddress().isLoopbackAddress()) {
			out.write("HTTP/1.0 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes("US-ASCII"));
			return;
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "US-ASCII"));
		String[] requestLine = String.valueOf(reader.readLine()).split(" ");
		String id = requestLine.length > 1 ? requestLine[1].replaceFirst("^/", "") : "";
		Integer state = states.get(id);
		int status = state == null ? HttpURLConnection.HTTP_NOT_FOUND : state;
		File file = status == HttpURLConnection.HTTP_OK ? requests.get(id).getDestination() : null;
		String head = "HTTP/1.0 " + status + (status == HttpURLConnection.HTTP_OK ? " OK" : " Not Ready") + "\r\nContent-Length: "
				+ (file == null ? 0 : file.length()) + "\r\n\r\n";
		out.write(head.getBytes("US-ASCII"));
		if (file != null) {
			copy(new FileInputStream(file), out);
		} else {
			out.flush();
		}
	}
}
