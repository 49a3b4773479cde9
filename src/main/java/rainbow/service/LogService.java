/*
 * Runs the start-up sequence on the IntentService's worker thread. A GET on the index URL returns
 * a base URL. The service then posts activation parameters to User/Active, and only if that
 * response is accepted does it post config parameters to Config. The POST helper retries and can
 * check the body against an md5 response header.
 */
package rainbow.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.beans.InfoBase;
import com.utils.JC;
import com.utils.UtilMd5Str;
import com.utils.UtilStream;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;

import rainbow.bean.BeanLog;
import rainbow.util.UtilHttpRequest;
import rainbow.util.UtilHttpResponse;
import rainbow.util.UtilLog;

/*
 * 启动日志上报服务
 */
public class LogService extends IntentService {
	
	/**
	 * Action and extra key that connect startActionStartUp to onHandleIntent.
	 */
	private static final String ACTION_START_UP = "com.rainbow.startup";
	private static final String URL_INDEX = "rainbow.service.extra.url";

	public LogService() {
		super("LogService");
	}

	/**
	 * Starts this service with the given index URL; the request is queued
	 * if the service is already busy.
	 * 
	 * @see IntentService
	 */
	public static void startActionStartUp(Context context, String urlIndex) {
		Intent intent = new Intent(context, LogService.class);
		intent.setAction(ACTION_START_UP);
		intent.putExtra(URL_INDEX, urlIndex);
		context.startService(intent);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			final String urlIndex = intent.getStringExtra(URL_INDEX);
			handleActionStartUp(urlIndex);
		}
	}

	/**
	 * Steps run in order, and an empty or failed index response stops everything. The Config
	 * response is not used.
	 */
	private void handleActionStartUp(String urlIndex) {
		String strResponse = downloadFromGet(urlIndex);
		if (!TextUtils.isEmpty(strResponse)) {
			String urlBase = strResponse;
			if (!strResponse.endsWith("/")) {
				urlBase += "/";
			}
			String urlActive = urlBase + "User/Active";
			String urlConfig = urlBase + "Config";

			Map<String, String> activeParams = UtilHttpRequest.getActiveParams(this);
			UtilLog.printLog("active:" + activeParams);
			// Arguments are UTF-8, a 3000 ms connect timeout, at most 3 tries, and an md5 check.
			strResponse = downloadFromPost(urlActive, activeParams, "utf-8", 3000, 3, true);
			UtilLog.printLog("handleActionStartUp " + strResponse);
			boolean isSuccess = UtilHttpResponse.onTimeGet(this, strResponse);
			UtilLog.printLog("handleActionStartUp onTimeGet" + isSuccess);
			if (isSuccess) {
				Map<String, String> configParams = UtilHttpRequest.getConfigParams();
				downloadFromPost(urlConfig, configParams, "utf-8", 3000, 3, true);
			}
		}
	}

	/**
	 * Returns only the first line of a 200 response. It returns null on any other status, on a bad
	 * URL or on an I/O error. Both timeouts are 5 s.
	 */
	private String downloadFromGet(String urlStr) {
		HttpURLConnection c = null;
		InputStream is = null;
		String sCurrentLine = null;
		try {
			URL url = new URL(urlStr);
			c = (HttpURLConnection) url.openConnection();
			c.setConnectTimeout(5000);
			c.setReadTimeout(5000);
			c.connect();
			if (c.getResponseCode() == 200) {
				// 服务器返回200才进行下一步操作，否则结束
				is = c.getInputStream();
				BufferedReader reader = new BufferedReader(new InputStreamReader(is));
				try {
					sCurrentLine = reader.readLine();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (c != null) {
				c.disconnect();
			}
		}
		return sCurrentLine;
	}

	public String downloadFromPost(String requestUrl, Map<String, String> parameters, String charset, int timeOut, int maxFailTimes, boolean isMd5Check) {
		return downloadFromPost(requestUrl, parameters, charset, timeOut, maxFailTimes, isMd5Check, true, null);
	}

	/**
	 * Loops until a response is accepted, returning its body, or until maxFailTimes failures have
	 * come from a non-200 status, an md5 mismatch or an exception, returning null.
	 */
	public String downloadFromPost(String requestUrl, Map<String, String> parameters, String charset, int timeOut, int maxFailTimes, boolean isMd5Check, boolean isEncodeValue, Map<String, String> headerRequest) {
		StringBuffer sb = new StringBuffer();
		int tryTimes = 0;
		HttpURLConnection con = null;
		InputStream in = null;
		OutputStream out = null;
		while (tryTimes < maxFailTimes) {
			try {
				
				// Clears any body left by an earlier failed try.
				sb.setLength(0);
				requestUrl = requestUrl.trim();
				URL url = new URL(requestUrl);
				StringBuffer params = new StringBuffer();
				if (parameters != null) {
					for (String key : parameters.keySet()) {
						if (key != null) {
							params.append(key.trim()).append("=");
						}
						if (isEncodeValue)
							params.append(URLEncoder.encode(parameters.get(key)));
						else
							params.append(parameters.get(key));
						params.append("&");
					}
					// Removes the trailing separator, so a map holding a=1 and b=2 gives "a=1&b=2"
					// (order follows the map's key set).
					if (params.length() > 0)
						params = params.deleteCharAt(params.length() - 1);
				}
				con = (HttpURLConnection) url.openConnection();
				boolean isError = false;
				if (con != null) {
					initConnecttion(con, timeOut);
					con.setRequestMethod("POST");
					if (headerRequest != null) {
						for (String key : headerRequest.keySet()) {
							con.addRequestProperty(key, headerRequest.get(key));
						}
					}
					// A body is written only when there are parameters; otherwise the POST is sent
					// empty.
					if (!TextUtils.isEmpty(params.toString())) {
						con.setDoOutput(true);
						byte[] b = params.toString().getBytes(charset);
						out = con.getOutputStream();
						out.write(b, 0, b.length);
						out.flush();
						UtilStream.closeOutput(out);
					}

					if (con.getResponseCode() == 200) {
						in = con.getInputStream();
						BufferedReader rd = new BufferedReader(new InputStreamReader(in, charset));
						String tempLine = null;
						while ((tempLine = rd.readLine()) != null) {
							sb.append(tempLine);
						}
						// The md5 of the joined lines, with line breaks removed, must equal the
						// "md5" response header; a missing or different header counts as a failure
						// and another try.
						if (isMd5Check) {
							String md5Source = UtilMd5Str.getMd5(sb.toString());
							String header = con.getHeaderField("md5");
							if (header == null || !header.equals(md5Source)) {
								isError = true;
							} else {
								return sb.toString();
							}
						} else {
							return sb.toString();
						}
					} else {
						isError = true;
					}
				} else {
					isError = true;
				}
				if (isError) {
					++tryTimes;

					if (tryTimes == maxFailTimes) {
						// 重试次数达上限
						return null;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				++tryTimes;
				if (tryTimes == maxFailTimes) {
					// 抛异常次数达上限
					return null;
				}
			} finally {
				UtilStream.closeInput(in);
				UtilStream.closeOutput(out);
				UtilStream.closeConnection(con);
			}
		}
		// Reached only when maxFailTimes is zero or less, and then returns an empty string,
		// because every try inside the loop either returns or counts a failure.
		return sb.toString();
	}

	/**
	 * Only the connect timeout is set here; the read timeout keeps the connection's default.
	 */
	public void initConnecttion(URLConnection con, int timeOut) {
		if (con == null) {
			return;
		}
		con.setConnectTimeout(timeOut);
		con.setAllowUserInteraction(true);
	}

	
	/**
	 * Builds a log bean with code "100/104" and the remark, and appends its log text to the URL as
	 * a path segment.
	 */
	private boolean sendMsgShowLog(String urlLog, String cRemark) {
		BeanLog bl = BeanLog.getInstance("100/104", cRemark);
		UtilLog.printLog("sendMsgShowLog:" + bl.toLog());
		return requestWithNoResponse(urlLog + "/" + bl.toLog());
	}
	

	/**
	 * Returns false whether the request succeeds or throws. The response body is opened and closed
	 * unread, and the connection is disconnected in finally as well.
	 */
	public boolean requestWithNoResponse(String requestUrl) {
		HttpURLConnection c = null;
		try {
			URL url = new URL(requestUrl);
			c = (HttpURLConnection) url.openConnection();
			c.setReadTimeout(5000);
			c.connect();
			c.getResponseCode();
			InputStream is = c.getInputStream();
			is.close();
			c.disconnect();
			return false;
		} catch (Exception e) {
			UtilLog.printLog("requestWithNoResponse:" + e.toString());

			e.printStackTrace();
			return false;
		} finally {
			if (c != null)
				c.disconnect();
		}
	}

	/**
	 * Returns the cval of the first m_conf entry whose ckey is "url_log" and whose value is
	 * non-empty. It returns an empty string when the response is not valid or no such entry
	 * exists.
	 */
	private String getLogUrL(String strResponse) {

		UtilLog.printLog("onGetConfig:" + strResponse);
		JC jc = new JC();
		if (UtilHttpResponse.isAvaliable(jc, strResponse)) {
			InfoBase[] mInfoArray = jc.getValues("m_conf");
			if (mInfoArray != null) {
				int length = mInfoArray.length;
				for (int i = 0; i < length; ++i) {
					String key = mInfoArray[i].get("ckey");
					String s = mInfoArray[i].get("cval");
					if ("url_log".equals(key) && !TextUtils.isEmpty(s)) {
						return s;
					}
				}
			}
		}

		return "";
	}
}
