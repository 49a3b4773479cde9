package com.solralin;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

/**
 * Test helper: starts the content-server replacement of stubs/server (default package class ContentServer, on the
 * test class path) once per JVM on the port that R.string.server_url names, and calls its test-only endpoints.
 */
public final class ServerRule {
	public static final int PORT = 18080;
	public static final String ROOT = "http://127.0.0.1:" + PORT + "/";

	private ServerRule() {
	}

	/**
	 * Starts the server unless this JVM already did (the flag lives in the system properties: sandboxes share them).
	 * A test JVM of another checkout on this machine may hold the port: the lock file waits for it to end.
	 */
	public static synchronized void start() throws Exception {
		if (System.getProperties().get("contentServer.lock") != null) {
			return;
		}
		FileChannel lock = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "contentserver-" + PORT + ".lock"),
				StandardOpenOption.CREATE, StandardOpenOption.WRITE);
		lock.lock();
		System.getProperties().put("contentServer.lock", lock);
		Class.forName("ContentServer").getMethod("main", String[].class)
				.invoke(null, (Object) new String[] { "" + PORT, "stubs/server/catalogue.json" });
	}

	/** A plain request to the server; answers the body. */
	public static String call(String method, String path) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(ROOT + path).openConnection();
		conn.setRequestMethod(method);
		if ("POST".equals(method)) {
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			out.close();
		}
		InputStream in = conn.getInputStream();
		String body = new String(in.readAllBytes(), "UTF-8");
		in.close();
		return body;
	}
}
