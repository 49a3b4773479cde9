package com.ralsadex.usercenter.sdk;

import java.io.UnsupportedEncodingException;

/**
 * Stand-in for the user-centre SDK's merchant signer (used by the in-tree Pay). The merchant key
 * and certificate are not part of the app: signature and certificate are empty.
 */
public class RSASign {
	public String sign(String data, String charset) throws UnsupportedEncodingException {
		return "";
	}

	public String getCertInfo() {
		return "";
	}
}
