package com.letv.tvos.paysdk.application.parser;

/**
 * Stand-in for a class of the Letv TV pay SDK (billing, outside code; the SDK files in the tree name it):
 * a reply parser.
 */
public interface BaseParser<T> {
	T parse(String response);
}
