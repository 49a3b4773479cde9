/*
 * Checks on a background thread whether a set of credentials is accepted by a remote user-info
 * service, then reports the outcome both to a Handler and through a flag. The constructor reads
 * appId, openId and accessToken from a JSON string nested inside an outer JSON object. checkValid
 * starts the worker thread. The thread sends the query, reads the reply and, when the reply holds
 * "ret", posts 1032 for ret "0" or 4012 otherwise. getSatus returns the flag, which stays false
 * until a worker run ends with ret "0".
 */
package com.ralsadex.usercenter.sdk;

import android.os.Handler;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * 异步Get通信
 */
public class CheckQQStatus{

	String appId = null;
	String openId = null;
	String accessToken = null;
	Handler mHandler = null;
	
	/**
	 * The query string is appended directly after this value, so it must keep its trailing "?".
	 */
	String url = "https://graph.qq.com/user/get_user_info?";

	String TAG = "userCenterLog...CheckQQStatus";
	
	/**
	 * Written by the worker thread and read through getSatus; a failed or unanswered check leaves
	 * it false.
	 */
	boolean isValid = false;

	public CheckQQStatus(String paramstr, Handler handler){
		try {
			JSONObject paramstr_object = new JSONObject(paramstr);
			String params = paramstr_object.getString("external_params");
			
			// external_params holds a JSON document as a string, so it is parsed a second time. If
			// either parse fails, the trace is printed and any fields not yet read stay null.
			JSONObject params_object = new JSONObject(params);
			this.appId = params_object.getString("appId");
			this.openId= params_object.getString("openId");
			this.accessToken= params_object.getString("accessToken");
			
		} catch (Exception e) {
			e.printStackTrace();
		}	
		mHandler = handler;
		
		isValid = false;
	}
	
	public void checkValid() {

		checkValidThread checkthread = new checkValidThread();
		checkthread.start();
	}
	
	class checkValidThread extends Thread {
		//判断qq openid,access_token是否有效
		public void run() {
			String reqData = "access_token=" + accessToken+ "&oauth_consumer_key="+ appId+ "&openid="+ openId;
			// access_token不写入日志
			Log.d(TAG,"1125 checkValid  reqData:"+ "oauth_consumer_key="+ appId+ "&openid="+ openId);
			
	        try {
	        	String serverUrl = url + reqData;

	    	    URL myurl = null;
	    		try {
	    			myurl = new URL(serverUrl);
	    		} catch (MalformedURLException e) {
	    			e.printStackTrace();
	    		}
	    		// Starts empty, so a bad URL or a failed connection leaves it empty; the "ret"
	    		// test below then fails and no message is posted.
	    		String resultBuffer = "";
	    		if (myurl != null) {
	    			try {
	    				HttpsURLConnection con = (HttpsURLConnection) myurl
	    						.openConnection();
	    				con.setConnectTimeout(60000);// 60s超时时间;
	    				con.connect();
	    				InputStreamReader in = new InputStreamReader(
	    						con.getInputStream());
	    				BufferedReader buffer = new BufferedReader(in);
	    				String inputLine = null;

	    				while ((inputLine = buffer.readLine()) != null) {
	    					resultBuffer += inputLine + "\n";
	    				}
	    				in.close();
	    				con.disconnect();
	    			} catch (Exception e) {
	    				e.printStackTrace();
	    			}
	    		}

        		Log.d(TAG,"checkValid response:"+ resultBuffer);

				// A plain substring test. A reply without "ret" posts no message, so the Handler
				// hears nothing.
				if (resultBuffer.contains("ret")){
					JSONObject resultBuffer_object = new JSONObject(resultBuffer);
					// getString coerces a numeric value, so a reply of {"ret":0} yields "0" and
					// posts 1032, while {"ret":-1} yields "-1" and posts 4012.
					String ret=resultBuffer_object.getString("ret");
					Log.d(TAG,"checkValid ret:"+ ret);
					
					if(ret!= null &&ret.equals("0")){
						mHandler.sendEmptyMessage(1032);
						
						isValid = true;
						
					}else{
						mHandler.sendEmptyMessage(4012);
						
						isValid = false;
					}
				}
	        } 
	        catch (Exception e) {
	            e.printStackTrace();
	        }
		}
	}
	
	public boolean getSatus(){
		return this.isValid ;
	}
	
}
