package com.ralsadex.usercenter.sdk;

import java.net.HttpURLConnection;

/**
 * Stand-in for the user-centre SDK's HTTP client of its one-key pay test service (used by the
 * in-tree Pay). The service is not part of the app: no connection is made and there is no reply.
 */
public class TCloudHttpClient {
	public static HttpURLConnection getHttpURLConnection(String url) {
		return null;
	}

	public static String doHttpPost(HttpURLConnection connection, String body, String charset) {
		return null;
	}
}
