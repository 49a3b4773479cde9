package com.ralsadex.usercenter.sdk;

import android.content.Context;

/**
 * Stand-in for the TV user-centre SDK's sign-in and pay task (DialogPayTcl, DialogPayTcl2; the SDK
 * itself is not part of the app): nobody is signed in and every payment is refused.
 */
public class LoginPayTask {
	/** Broadcast actions of the direct-pay QR code (Pay). */
	public static final String QRCodeSuccess = "com.ralsadex.usercenter.sdk.QRCodeSuccess";
	public static final String QRCodeFail = "com.ralsadex.usercenter.sdk.QRCodeFail";

	public LoginPayTask(Context context) {
	}

	public LoginStatus isUserLogin(String appNo) {
		return new LoginStatus();
	}

	public String getUserDetail(String appNo) {
		return null;
	}

	public void userPayAndLogin(IPayListener listener, TradeInfo info, String userDetail) {
		listener.onTradeFail("user centre not available");
	}

	public static class LoginStatus {
		public boolean get_user_logIn() {
			return false;
		}
	}
}
