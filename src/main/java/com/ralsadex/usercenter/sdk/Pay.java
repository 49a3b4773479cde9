/*
 * Places payment orders from a caller-supplied order: WeChat and Alipay requests go to one signed
 * HTTPS endpoint, while credit payments go to a separate T-cloud endpoint. Each public entry point
 * starts its own worker thread, builds a parameter map from the order, signs it, posts it and
 * parses the reply by splitting on separator constants. For WeChat and Alipay, a returned QR
 * address is either broadcast (direct pay) or rendered into a Drawable and sent to the Handler.
 * For credit payments, the outcome goes through NotifyPayStatus. A CheckPayStatus is created only
 * after a QR address arrives or a credit payment succeeds.
 */
package com.ralsadex.usercenter.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.huan.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * 
 * 支付类，提供微信支付、支付宝等功能
 */
public class Pay {
	private static String TAG = "userCenterLog..sdk..Pay";
	private Context mContext;
	/**
	 * Written by getQRFromHytResponse and then read by the caller, so both WeChat and Alipay
	 * results pass through this shared field.
	 */
	private String qr_code_url = null;
	private CheckPayStatus checkPayStatus = null;
	private NotifyPayStatus notifyPayStatus = null;
	private OrderData data = null;
	/**
	 * Set as a side effect of getRstFromTCloudResponse and read afterwards in the success branch
	 * of creditPayTCloud, so that parse call must come first.
	 */
	private String payTime;
	
	/**
	 * Chooses how QR results are delivered: true sends LoginPayTask broadcasts, false sends
	 * Handler messages.
	 */
	private boolean isDirectPay = false;
	private Handler mHandler = null;
	


	public Pay(Context mContext,OrderData data,boolean isDirectPay,Handler mHandler) {
		this.mContext = mContext;
		this.data = data;
		this.isDirectPay = isDirectPay;
		this.mHandler = mHandler;
	}
	
	public void wechatPay(){
		// Each call starts a new thread, so the signing and network I/O stay off the caller's
		// thread; exceptions there are only printed and nothing is reported back.
		Thread mWorkerThread = new Thread() {
			@Override
			public void run() {
				try {
					// Runs on the same worker thread before the order map is built.
					BuildData.getRealDeviceInfo(mContext);
					wechatOrder(BuildData.buildWechatOrderDataMap(data));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		mWorkerThread.start();
	}
	
	public void aliPay(){
		Thread mWorkerThread = new Thread() {
			@Override
			public void run() {
				try {
					BuildData.getRealDeviceInfo(mContext);
					alipayOrder(BuildData.buildAlipayOrderDataMap(data));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		mWorkerThread.start();
	}
	
	public void creditPay(){
		Thread mWorkerThread = new Thread() {
			@Override
			public void run() {
				try {
					BuildData.getRealDeviceInfo(mContext);
					creditPayTCloud(BuildData.buildCreditPayMap(data));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		mWorkerThread.start();
	}
	
	/**
	 * 微信请求接口
	 * @param dataMap 保存微信参数的Map
	 * @throws UnsupportedEncodingException
	 */
	public void wechatOrder(Map<String, String> dataMap)
			throws UnsupportedEncodingException {
		// Flow: serialise the map, URL-encode two fields, sign the unencoded string, post the
		// encoded string plus signature and certificate, then route the QR result.
		RSASign util = ServerUtils.getRSASignObject(mContext);
		String url = URLConfig.HYT_SERVICE_URL;
		// Captured before the encoding below, so the signature covers the raw product name and
		// description, not their encoded form.
		String reqData = HytPacketUtils.map2Str(dataMap);
		saveString(reqData);
		// Product name and description are URL-encoded in GBK in place, which changes dataMap for
		// the second serialisation.
		dataMap.put(HytParamKeys.PRODUCT_NAME,
				URLEncoder.encode(dataMap.get(HytParamKeys.PRODUCT_NAME),
						ServerConstants.CHARSET_GBK));
		dataMap.put(HytParamKeys.PRODUCT_DESC,
				URLEncoder.encode(dataMap.get(HytParamKeys.PRODUCT_DESC),
						ServerConstants.CHARSET_GBK));
		String reqData2 = HytPacketUtils.map2Str(dataMap);
		// Each saveString call logs one stage as text plus hex, so the raw, encoded, signature and
		// final body bytes can be compared in the log.
		saveString(reqData2);
		Log.d(TAG, "wechatOrder  reqData:" + reqData);
		Log.d(TAG, "wechatOrder  当前字符集：" + Charset.defaultCharset());
		try {
			String merchant_sign = util.sign(reqData,
					ServerConstants.CHARSET_GBK);
			saveString(merchant_sign);
			String merchant_cert = util.getCertInfo();

			// Body layout: encoded request, then MERCHANT_SIGN and MERCHANT_CERT pairs, joined
			// with the AND and EQUAL symbol constants.
			StringBuilder buf = new StringBuilder(reqData2);
			buf.append(ServerConstants.SYMBOL_AND);
			buf.append(HytParamKeys.MERCHANT_SIGN);
			buf.append(ServerConstants.SYMBOL_EQUAL);
			buf.append(merchant_sign);
			buf.append(ServerConstants.SYMBOL_AND);
			buf.append(HytParamKeys.MERCHANT_CERT);
			buf.append(ServerConstants.SYMBOL_EQUAL);
			buf.append(merchant_cert);

			Log.d(TAG, "wechatOrder  ================request===============>>>>"
					+ buf.toString());
			saveString(buf.toString());
			Log.i(TAG, "wechatOrder request===============>>>>url:" + url);
			HttpsURLConnection httpsURLConnection = HytHttpsClient
					.getHttpsURLConnection(url);
			String response = HytHttpsClient.doHttpsPost(httpsURLConnection,
					buf.toString(), ServerConstants.CHARSET_GBK);
			Log.d(TAG, "wechatOrder  ================response===============>>>>"
					+ response);
			qr_code_url = null;
			// getQRFromHytResponse already resets and assigns this field itself; the return value
			// is the same reference.
			qr_code_url = getQRFromHytResponse(response);
			if (qr_code_url != null) {
				// 启轮询..
				if(isDirectPay){// 免密支付...
					Log.i(TAG, "DirectPay...sendBroadcast  QRCodeSuccess ...");
					// The direct-pay receiver gets the QR address under the "qraddress" extra.
					Intent intent = new Intent();
					intent.putExtra("qraddress", qr_code_url);
					intent.setAction(LoginPayTask.QRCodeSuccess);
					mContext.sendBroadcast(intent);
					Log.i(TAG, "==================DirectPay...sendBroadcast  QRCodeSuccess ... out===============>>>>");
				}else{
						// The QR image is built on this worker thread; sendMessage hands it to the
						// Handler's own thread with what 1008 marking a WeChat code.
						Drawable drawableScanImage = new BitmapDrawable(
								com.ralsadex.usercenter.sdk.util.
								Methods.createQRCode(qr_code_url));
						Message msg = new Message();
						msg.obj = drawableScanImage;
						msg.what = 1008;
						mHandler.sendMessage(msg);
				}
					// Reached only when a QR address was found, whichever delivery path was taken.
					checkPayStatus = new CheckPayStatus(mContext, data, mHandler,isDirectPay);
			} else {
				// Without direct pay, a missing QR address sends nothing, so the Handler side gets
				// no message.
				if (isDirectPay) {
					Log.i(TAG, "DirectPay...sendBroadcast  QRCodeFail ...");
					Intent intent = new Intent();
					intent.putExtra("reason", "get qr code error..");
					intent.setAction(LoginPayTask.QRCodeFail);
					mContext.sendBroadcast(intent);
					Log.i(TAG, "==================DirectPay...sendBroadcast  QRCodeFail ... out===============>>>>");
				}
			}
		} catch (UnsupportedEncodingException e) {
			// Signing and transport failures are only printed; no broadcast or message reports
			// them.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	   //输出字符串及其十六进制形式的日志 
	  public void saveString(String str) {
		    
		  	// The hex form uses the platform default charset, which the log line above prints, so
		  	// it may differ from the GBK bytes actually signed.
		  	Log.d(TAG, "xiaoming   str:"+str);
		  	byte[] bytes =  str.getBytes();
		  	
		  	  String strnew = bytesToHexString(bytes);
			  Log.d(TAG, "xiaoming   strnew:"+strnew);
		   }
	  //将二进制字节数据转换为十六进制字符串 
	  public static String bytesToHexString(byte[] src) {   
		   StringBuilder stringBuilder = new StringBuilder("");   
		   // Empty or null input yields null rather than an empty string, and the caller then logs
		   // the text "null".
		   if (src == null || src.length <= 0) {   
		    return null;   
		   }   
		   for (int i = 0; i < src.length; i++) {   
		    // Masking removes sign extension: byte -1 becomes 255 and prints "ff" instead of a
		    // negative value.
		    int v = src[i] & 0xFF;   
		    String hv = Integer.toHexString(v);   
		    // Single-digit values are zero-padded: byte 10 gives "a", which is appended as "0a".
		    if (hv.length() < 2) {   
		     stringBuilder.append(0);   
		    }   
		    stringBuilder.append(hv);   
		   }   
		   return stringBuilder.toString();   
		  }   
	/**
	 * 支付宝请求接口
	 * @param dataMap 保存支付宝参数的Map
	 * @throws UnsupportedEncodingException
	 */
	private void alipayOrder(Map<String, String> dataMap)
			throws UnsupportedEncodingException {
		Log.i(TAG, "==================alipayOrder in ===============>>>>");

		// Same steps as wechatOrder without the hex logging; only the Handler code differs.
		RSASign util = ServerUtils.getRSASignObject(mContext);
		String url = URLConfig.HYT_SERVICE_URL;
		String reqData = HytPacketUtils.map2Str(dataMap);
		dataMap.put(HytParamKeys.PRODUCT_NAME,
				URLEncoder.encode(dataMap.get(HytParamKeys.PRODUCT_NAME),
						ServerConstants.CHARSET_GBK));
		dataMap.put(HytParamKeys.PRODUCT_DESC,
				URLEncoder.encode(dataMap.get(HytParamKeys.PRODUCT_DESC),
						ServerConstants.CHARSET_GBK));
		String reqData2 = HytPacketUtils.map2Str(dataMap);
		try {
			String merchant_sign = util.sign(reqData,
					ServerConstants.CHARSET_GBK);
			String merchant_cert = util.getCertInfo();

			StringBuilder buf = new StringBuilder(reqData2);
			buf.append(ServerConstants.SYMBOL_AND);
			buf.append(HytParamKeys.MERCHANT_SIGN);
			buf.append(ServerConstants.SYMBOL_EQUAL);
			buf.append(merchant_sign);
			buf.append(ServerConstants.SYMBOL_AND);
			buf.append(HytParamKeys.MERCHANT_CERT);
			buf.append(ServerConstants.SYMBOL_EQUAL);
			buf.append(merchant_cert);

			Log.i(TAG, "alipayOrder request===============>>>>buf:"
					+ buf.toString());
			Log.i(TAG, "alipayOrder request===============>>>>url:" + url);
			HttpsURLConnection httpsURLConnection = HytHttpsClient
					.getHttpsURLConnection(url);
			String response = HytHttpsClient.doHttpsPost(httpsURLConnection,
					buf.toString(), ServerConstants.CHARSET_GBK);
			Log.i(TAG, "==================alipayOrder response===============>>>>"
					+ response);
			qr_code_url = null;
			qr_code_url = getQRFromHytResponse(response);
			Log.i(TAG, "==================qr_code_url===============>>>>"
					+ qr_code_url);
			if (qr_code_url != null) {
				if (isDirectPay) { // 免密情况下,把二维码地址发送广播至LoginPayTask...
					Log.i(TAG, "DirectPay...sendBroadcast  QRCodeSuccess ...");
					Intent intent = new Intent();
					intent.putExtra("qraddress", qr_code_url);
					intent.setAction(LoginPayTask.QRCodeSuccess);
					mContext.sendBroadcast(intent);
					Log.i(TAG, "==================DirectPay...sendBroadcast  QRCodeSuccess ... out===============>>>>");
				} else {
						Drawable drawableScanImage = new BitmapDrawable(
								com.ralsadex.usercenter.sdk.util.
								Methods.createQRCode(qr_code_url));
						Message msg = new Message();
						msg.obj = drawableScanImage;
						// 1009 marks an Alipay QR image; 1008 marks a WeChat one.
						msg.what = 1009;
						mHandler.sendMessage(msg);
				}
				checkPayStatus = new CheckPayStatus(mContext, data, mHandler,
						isDirectPay);
			} else {
				if (isDirectPay) {
					Log.i(TAG, "DirectPay...sendBroadcast  QRCodeFail ...");
					Intent intent = new Intent();
					intent.putExtra("reason", "get qr code error..");
					intent.setAction(LoginPayTask.QRCodeFail);
					mContext.sendBroadcast(intent);
					Log.i(TAG, "==================DirectPay...sendBroadcast  QRCodeFail ... out===============>>>>");
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * T云一键支付请求接口
	 * @param dataMap 保存T云一键支付参数的Map
	 */
	public void creditPayTCloud(Map<String, String> dataMap){
		Log.i(TAG, "==================creditPayTCloud in ===============>>>>");
		//取得T云支付的秘钥...
		RSASign util = ServerUtils.getRSASignObjectOfTCloud(mContext);
		String payUrl = URLConfig.TCLOUD_PAY;
		String reqData = HytPacketUtils.map2Str(dataMap);
		Log.i(TAG, "=========reqData===============>>>>"+reqData);
		try {
			// Unlike the QR payments, the map is not re-encoded here, so the signed string is the
			// one sent.
			String merchant_sign_unencode = util.sign(reqData,
					ServerConstants.CHARSET_UTF8);
			
			// The signature string's default-charset bytes are Base64-encoded once more before
			// being appended.
			String merchant_sign = new String(Base64.encode(merchant_sign_unencode.getBytes()));
			String merchant_cert = util.getCertInfo();

			StringBuilder buf = new StringBuilder(reqData);
			buf.append(ServerConstants.SYMBOL_AND);
			buf.append(TCloudParamKeys.MERCHANT_SIGN);
			buf.append(ServerConstants.SYMBOL_EQUAL);
			buf.append(merchant_sign);
			buf.append(ServerConstants.SYMBOL_AND);
			buf.append(TCloudParamKeys.MERCHANT_CERT);
			buf.append(ServerConstants.SYMBOL_EQUAL);
			buf.append(merchant_cert);

			Log.i(TAG, "creditPayTCloud request===============>>>>"
					+ buf.toString());
			String url;
			String response;
			
			// Test mode posts over plain HTTP to the test URL; otherwise HTTPS is used against the
			// production URL.
			if (URLConfig.checkIsTest()) {	//测试...
				url = URLConfig.TCLOUD_PAY_TEST; // http请求, 测试接口
				Log.d(TAG,"creditPayTCloud  is test...url:"+url);
				HttpURLConnection httpURLConnection = TCloudHttpClient
						.getHttpURLConnection(url);
				response = TCloudHttpClient.doHttpPost(httpURLConnection,
						buf.toString(), ServerConstants.CHARSET_UTF8);
			} else {
				url = URLConfig.TCLOUD_PAY;  //正式环境接口....
				Log.d(TAG,"creditPayTCloud  is formal...url:"+url);
				HttpsURLConnection httpsURLConnection = TCloudHttpsClient
						.getHttpsURLConnection(url);
				response = TCloudHttpsClient.doHttpsPost(httpsURLConnection,
						buf.toString(), ServerConstants.CHARSET_UTF8);
			}

			Log.i(TAG, "creditPayTCloud response = ..." + response);
			// Besides returning the code, this call sets payTime, which the success branch below
			// stores.
			String creditPayResult = getRstFromTCloudResponse(response);
			if (!creditPayResult.equals(ServerConstants.RETURN_CODE_SUCCESS)) {
				// 支付失败..
				Log.d(TAG,"creditPayFailed ...");
				// The failure text is taken from the comma fragment containing RETURN_MESSAGE; if
				// several match, the last one wins, and it stays null if none do.
				String[] responseArray = response.split(ServerConstants.SYMBOL_COMMA);
				String message = null;
				for (int j = 0; j < responseArray.length; j++) {
					if (responseArray[j].contains(HytParamKeys.RETURN_MESSAGE)) {
						message = responseArray[j].substring(responseArray[j]
								.indexOf(ServerConstants.SYMBOL_COLON) + 1)
								.trim().trim();
						Log.i(TAG, "  message  = " + message);
					}
				}
				// 告知用户 支付失败
				NotifyPayStatus.notifyPayStatus(mContext, mHandler,
						0,
						11, true, message);
				
			} else {
				Log.d(TAG,"creditPaySuccess ...");
				// Stores the payTime parsed just above into the order before CheckPayStatus
				// receives the order.
				data.getOrderData().put(HytParamKeys.PAY_TIME,payTime);
				// 告知用户 支付成功
				NotifyPayStatus.notifyPayStatus(mContext, mHandler,
						1,
						11, false, null);
				// 启动轮询.
				checkPayStatus = new CheckPayStatus(mContext, data, mHandler,
						isDirectPay);

			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * @param response T云返回的内容
	 * @return 支付的返回码
	 */
	private String getRstFromTCloudResponse(String response) {

		// Stays null when the response is null or has no fragment containing RETURN_CODE.
		String loginTCloudReturnCode = null;
		if (response != null) {
			try {
				String[] responseArray = response
						.split(ServerConstants.SYMBOL_COMMA);
				for (int i = 0; i < responseArray.length; i++) {
					if (responseArray[i].contains(HytParamKeys.RETURN_CODE)) {
						// The value is whatever follows the first colon symbol: "key:value" gives
						// "value". If there is no colon, indexOf returns -1, so the whole fragment
						// is kept.
						loginTCloudReturnCode = responseArray[i].substring(
								responseArray[i]
										.indexOf(ServerConstants.SYMBOL_COLON) + 1)
								.trim().trim();
						Log.i(TAG,"getRstFromTCloudResponse  = " + loginTCloudReturnCode);
					}
					// Checked independently of the code field, so a single fragment can update
					// both values.
					if (responseArray[i].contains(HytParamKeys.PAY_TIME)) {
						payTime = responseArray[i].substring(
								responseArray[i]
			.indexOf(ServerConstants.SYMBOL_COLON) + 1)
								.trim().trim();
						// The pay-time fragment can still carry quotes or a closing brace from the
						// response, so they are stripped.
						payTime = deletSign(payTime);
						Log.i(TAG,"getRstFromTCloudResponse   payTime= " + payTime);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.i(TAG, "parseHytResponse error ...");
			}
		}
		return loginTCloudReturnCode;
	}
	/**
	 * @param response 支付服务器返回的内容
	 * @return 二维码地址
	 */
		private String getQRFromHytResponse(String response){
			// Resets the shared field, so a response without a QR field returns null rather than
			// an earlier address.
			qr_code_url = null;
			if (response != null) {
				try {
					String[] responseArray = response
							.split(ServerConstants.SYMBOL_AND);
					for (int i = 0; i < responseArray.length; i++) {
						// Matching is by substring on fragments split with the AND symbol; a later
						// matching fragment overwrites an earlier one.
						if (responseArray[i].contains(HytParamKeys.QR_CODE_URL)) {
							// Takes the text after the first EQUAL symbol, so an address
							// containing further EQUAL symbols stays intact.
							qr_code_url = responseArray[i].substring(responseArray[i]
											.indexOf(ServerConstants.SYMBOL_EQUAL) + 1)
									.trim().trim();
							Log.i(TAG,"qr_code_url  = " + qr_code_url);
							
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.i(TAG, "parseHytResponse error ...");
				}
			}
			return qr_code_url;
		}
	
	/**去除Sing字符串中的多余符号
	 * @param text 处理的Sing字符串
	 * @return 去掉 } 和 " 后的字符串
	 */
	private String deletSign(String text) {
		Log.i(TAG, "deletSign in ... ");
		try{
			//去掉特殊字符 "}
			text = text.replaceAll("\\}", "");
			text = text.replaceAll("\"", "");
		}catch(Exception e){
			Log.i(TAG, "deletSign Exception ... ");
			e.printStackTrace();
		}
		
			return text;
	
	}
	
	
}
