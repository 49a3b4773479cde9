package com.letv.tvos.paysdk.application.network;

/**
 * Stand-in for a class of the Letv TV pay SDK (billing, outside code; the SDK files in the tree name it):
 * the end of a request.
 */
public interface OnNetworkCompleteListener<T> {
	void onNetworkCompleteSuccess(IRequest<T> request, String result);

	void onNetworkCompleteFailed(IRequest<T> request, String message, int errorCode);
}
