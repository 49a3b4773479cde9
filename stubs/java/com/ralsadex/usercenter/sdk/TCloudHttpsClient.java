package com.ralsadex.usercenter.sdk;

import javax.net.ssl.HttpsURLConnection;

/**
 * Stand-in for the user-centre SDK's HTTPS client of its one-key pay service (used by the in-tree Pay).
 * The service is not part of the app: no connection is made and there is no reply, so no QR code
 * and no payment.
 */
public class TCloudHttpsClient {
	public static HttpsURLConnection getHttpsURLConnection(String url) {
		return null;
	}

	public static String doHttpsPost(HttpsURLConnection connection, String body, String charset) {
		return null;
	}
}
