package com.letv.tvos.paysdk.application.network;

/**
 * Stand-in for a class of the Letv TV pay SDK (billing, outside code; the SDK files in the tree name it):
 * a parsed reply.
 */
public class IResponse<T> {
	private T entity;

	public void setEntity(T entity) {
		this.entity = entity;
	}
}
