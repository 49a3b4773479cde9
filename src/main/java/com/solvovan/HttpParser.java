package com.solvovan;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Splits the byte stream of the local video proxy (Client) into HTTP heads and bodies.
 * <p>
 * Requests: the player asks the proxy for http://127.0.0.1:port/&lt;last path
 * segments&gt;?url=&lt;URL-encoded Base64 of the real address&gt; (UtilPath.getVideoPath). The
 * request head is collected up to its blank line, the real address is decoded from the url
 * parameter (or taken from an absolute request line), and the head is rewritten for the origin:
 * request line with the origin path, Host of the origin, and "Connection: close" so the origin
 * ends the stream after one response (Client reads until end of stream).
 * <p>
 * Responses: the bytes read from the origin are collected until the end of the response head;
 * then the head and, when the same read carried some, the first body bytes are returned.
 */
public class HttpParser {

	/** Request and response heads are kept byte for byte. */
	private static final String HEAD_CHARSET = "ISO-8859-1";
	private static final String CRLF = "\r\n";

	String localHost;
	int localPort;
	ByteArrayOutputStream requestBuffer = new ByteArrayOutputStream();
	ByteArrayOutputStream responseBuffer = new ByteArrayOutputStream();

	public HttpParser(String host, int port) {
		this.localHost = host;
		this.localPort = port;
	}

	/**
	 * Adds length bytes of buffer to the request read so far. Returns the whole request head
	 * (through its blank line) once it is complete, otherwise null (read more).
	 */
	public byte[] getRequestBody(byte[] buffer, int length) {
		if (buffer == null || length <= 0) {
			return null;
		}
		requestBuffer.write(buffer, 0, length);
		byte[] data = requestBuffer.toByteArray();
		int end = indexOfHeadEnd(data);
		if (end < 0) {
			return null;
		}
		byte[] head = new byte[end];
		System.arraycopy(data, 0, head, 0, end);
		requestBuffer.reset();
		return head;
	}

	/**
	 * Turns the request head of the player into the request for the origin. Returns null when
	 * the head is not a GET/HEAD request with a usable real address.
	 */
	public ProxyRequest getProxyRequest(byte[] body) {
		if (body == null) {
			return null;
		}
		String request;
		try {
			request = new String(body, HEAD_CHARSET);
		} catch (UnsupportedEncodingException e) {
			request = new String(body);
		}
		String[] lines = request.split(CRLF);
		if (lines.length == 0) {
			return null;
		}
		String line1 = lines[0];
		int methodEnd = line1.indexOf(' ');
		int pathEnd = line1.lastIndexOf(C.HTTP_REQUEST_LINE1_END);
		if (methodEnd <= 0 || pathEnd <= methodEnd) {
			return null;
		}
		String method = line1.substring(0, methodEnd);
		String path = line1.substring(methodEnd + 1, pathEnd).trim();
		String version = line1.substring(pathEnd + 1).trim();

		String realUrl = getRealUrl(path);
		if (realUrl == null) {
			return null;
		}
		URL url;
		try {
			url = new URL(realUrl);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		String host = url.getHost();
		if (host == null || host.length() == 0) {
			return null;
		}
		int port = url.getPort() > 0 ? url.getPort() : (url.getDefaultPort() > 0 ? url.getDefaultPort() : C.HTTP_PORT);
		String file = url.getFile();
		if (file == null || file.length() == 0) {
			file = "/";
		}

		ProxyRequest mProxyRequest = new ProxyRequest();
		mProxyRequest.uri = realUrl;
		StringBuilder sb = new StringBuilder();
		sb.append(method).append(' ').append(file).append(' ').append(version).append(CRLF);
		for (int i = 1; i < lines.length; i++) {
			String line = lines[i];
			if (line.length() == 0) {
				continue;
			}
			int colon = line.indexOf(':');
			String key = colon > 0 ? line.substring(0, colon).trim().toLowerCase() : "";
			if (key.equals("host") || key.equals("connection") || key.equals("proxy-connection")
					|| key.equals("keep-alive")) {
				continue;
			}
			if (key.equals("range")) {
				mProxyRequest._rangePosition = getRangeStart(line.substring(colon + 1));
			}
			sb.append(line).append(CRLF);
		}
		sb.append("Host: ").append(host);
		if (url.getPort() > 0 && url.getPort() != url.getDefaultPort()) {
			sb.append(':').append(url.getPort());
		}
		sb.append(CRLF);
		sb.append("Connection: close").append(CRLF);
		sb.append(CRLF);
		mProxyRequest._body = sb.toString();
		mProxyRequest.mInetSocketAddress = new InetSocketAddress(host, port);
		return mProxyRequest;
	}

	/**
	 * Adds length bytes of the origin's response. Empty while the head is not complete; then
	 * [head] or [head, first body bytes]. After that Client forwards the stream itself.
	 */
	public List<byte[]> getResponseBody(byte[] buffer, int length) {
		List<byte[]> listBytes = new ArrayList<byte[]>();
		if (buffer == null || length <= 0) {
			return listBytes;
		}
		responseBuffer.write(buffer, 0, length);
		byte[] data = responseBuffer.toByteArray();
		int end = indexOfHeadEnd(data);
		if (end < 0) {
			return listBytes;
		}
		byte[] head = new byte[end];
		System.arraycopy(data, 0, head, 0, end);
		listBytes.add(head);
		if (data.length > end) {
			byte[] rest = new byte[data.length - end];
			System.arraycopy(data, end, rest, 0, rest.length);
			listBytes.add(rest);
		}
		responseBuffer.reset();
		return listBytes;
	}

	/**
	 * The real address: the Base64 "url" parameter of the proxied path, or the request target
	 * itself when it is already absolute.
	 */
	private String getRealUrl(String path) {
		int query = path.indexOf('?');
		if (query >= 0) {
			// The real address may carry its own query: getVideoPath then appends "?url=" after it.
			String[] params = path.substring(query + 1).split("[&?]");
			for (int i = 0; i < params.length; i++) {
				if (params[i].startsWith("url=")) {
					try {
						String encoded = URLDecoder.decode(params[i].substring(4), "UTF-8");
						byte[] decoded = Base64.decode(encoded, Base64.DEFAULT);
						String realUrl = new String(decoded, "UTF-8").trim();
						if (realUrl.length() > 0) {
							return realUrl;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		String lower = path.toLowerCase();
		if (lower.startsWith("http://") || lower.startsWith("https://")) {
			return path;
		}
		return null;
	}

	/**
	 * First byte of "bytes=N-" (0 when absent or not a number).
	 */
	private long getRangeStart(String value) {
		String range = value.trim().toLowerCase();
		if (range.startsWith("bytes=")) {
			range = range.substring(6);
			int dash = range.indexOf('-');
			if (dash > 0) {
				try {
					return Long.parseLong(range.substring(0, dash).trim());
				} catch (NumberFormatException e) {
					return 0;
				}
			}
		}
		return 0;
	}

	/**
	 * Index just after the blank line ending a head ("\r\n\r\n"), or -1.
	 */
	private static int indexOfHeadEnd(byte[] data) {
		byte[] end = C.HTTP_BODY_END.getBytes();
		for (int i = 0; i + end.length <= data.length; i++) {
			boolean isMatch = true;
			for (int j = 0; j < end.length; j++) {
				if (data[i + j] != end[j]) {
					isMatch = false;
					break;
				}
			}
			if (isMatch) {
				return i + end.length;
			}
		}
		return -1;
	}

	/**
	 * One request to forward: the real address (cache key), the head to send to the origin, the
	 * first byte asked for, and the origin's address.
	 */
	public static class ProxyRequest {
		public String uri;
		public String _body;
		public long _rangePosition = 0;
		public InetSocketAddress mInetSocketAddress;
	}
}
