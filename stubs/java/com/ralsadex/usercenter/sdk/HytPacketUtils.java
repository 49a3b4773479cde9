package com.ralsadex.usercenter.sdk;

import java.util.Map;

/**
 * Stand-in for the user-centre SDK's packet helper (used by the in-tree Pay): key=value pairs
 * joined by "&".
 */
public class HytPacketUtils {
	public static String map2Str(Map<String, String> map) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			if (sb.length() > 0) {
				sb.append(ServerConstants.SYMBOL_AND);
			}
			sb.append(entry.getKey()).append(ServerConstants.SYMBOL_EQUAL).append(entry.getValue());
		}
		return sb.toString();
	}
}
