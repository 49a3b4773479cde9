package com.ralsadex.usercenter.sdk;

/**
 * Stand-in for the user-centre SDK's pay callback (outside code).
 */
public interface IPayListener {
	void onTradeSuccess();

	void onTradeFail(String reason);

	void onQRCodeSuccess(String qrAddress);

	void onQRCodeFail(String reason);
}
