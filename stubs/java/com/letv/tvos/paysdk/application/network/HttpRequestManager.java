package com.letv.tvos.paysdk.application.network;

/**
 * Stand-in for a class of the Letv TV pay SDK (billing, outside code; the SDK files in the tree name it):
 * runs requests to the pay service. The service is not part of the app, so every request fails.
 */
public class HttpRequestManager {
	private static final HttpRequestManager instance = new HttpRequestManager();

	public static HttpRequestManager getInstance() {
		return instance;
	}

	public <T> void start(IRequest<T> request, OnNetworkCompleteListener<T> listener) {
		listener.onNetworkCompleteFailed(request, "pay service not available", -1);
	}
}
