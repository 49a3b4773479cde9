package com.letv.tvos.paysdk;

/**
 * Stand-in for a class of the Letv TV pay SDK (billing, outside code; the SDK files in the tree name it):
 * the SDK's configuration flags.
 */
public class AppConfig {
	public static boolean checkTimeLibCopied = false;
}
