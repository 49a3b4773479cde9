package com.letv.tvos.paysdk.application.network;

/**
 * Stand-in for a class of the Letv TV pay SDK (billing, outside code; the SDK files in the tree name it):
 * one request to the pay service. The service is not part of the app: a request gets no reply
 * and counts as a network failure.
 */
public class IRequest<T> {
	public void start() {
	}

	public T getResponseObject() {
		return null;
	}

	public int getHttpCode() {
		return 0;
	}

	public boolean getNetException() {
		return true;
	}
}
