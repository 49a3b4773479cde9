package com.ralsadex.usercenter.sdk;

/**
 * Stand-in for the user-centre SDK's constants (used by the in-tree Pay).
 */
public class ServerConstants {
	public static final String CHARSET_GBK = "GBK";
	public static final String CHARSET_UTF8 = "UTF-8";
	public static final String SYMBOL_AND = "&";
	public static final String SYMBOL_EQUAL = "=";
	public static final String SYMBOL_COMMA = ",";
	public static final String SYMBOL_COLON = ":";
	public static final String RETURN_CODE_SUCCESS = "0000";
}
