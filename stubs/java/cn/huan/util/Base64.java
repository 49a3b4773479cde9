package cn.huan.util;

/**
 * Stand-in for the vendor's Base64 helper (used by the in-tree com.ralsadex.usercenter.sdk.Pay):
 * hands on to the platform's android.util.Base64.
 */
public class Base64 {
	public static byte[] encode(byte[] data) {
		return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
	}
}
