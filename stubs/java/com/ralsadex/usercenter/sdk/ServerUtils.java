package com.ralsadex.usercenter.sdk;

import android.content.Context;

/**
 * Stand-in for the user-centre SDK's signer factory (used by the in-tree Pay).
 */
public class ServerUtils {
	public static RSASign getRSASignObject(Context context) {
		return new RSASign();
	}

	public static RSASign getRSASignObjectOfTCloud(Context context) {
		return new RSASign();
	}
}
