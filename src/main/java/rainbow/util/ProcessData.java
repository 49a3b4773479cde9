/*
 * Reads launch data from an Intent, stores it as strings in the "forwardData" preferences, and
 * sets flags that tell the app what to fetch next. processData picks the format: a "url" extra
 * containing commas, a "url" extra in key=value&key=value form, or the Intent's data URI when the
 * extra is empty. Later code reads the stored values back through getData and getIntData. The
 * single enum instance holds the flags, so they are shared across the process until reset is
 * called.
 */
package rainbow.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public enum ProcessData {

	INSTANCE;

	// 是否获取转发过来的数据
	public boolean isGetFowardData;
	// 是否获取设备信息
	public boolean isNeedGetDevice;
	// 是否获取页面信息
	public boolean isNeedGetData;

	/**
	 * These names serve as SharedPreferences keys and also as query-string keys in the key=value
	 * and URI formats.
	 */
	public final String ONCLICK = "do";
	public final String EXIT = "exit";
	public final String C_TYPE = "ctype";
	public final String EID = "eid";
	public final String URL = "url";
	public final String STYLE_GD = "sid";
	public final String STYLE_TYPE = "stype";
	public final String MUSIC_TYPE = "mtype";
	public boolean mNeedWelcom = true;
	/**
	 * Stays -1 unless a key=value launch asks for a direct page; reset does not restore it.
	 */
	public int intentPage = -1;

	public void reset(Context context) {
		SharedPreferences sp = context.getSharedPreferences("forwardData",
				Context.MODE_PRIVATE);
		sp.edit().clear().commit();
		isGetFowardData = false;
		isNeedGetDevice = false;
		isNeedGetData = false;
		mNeedWelcom = true;
	}

	public void saveData(Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences("forwardData",
				Context.MODE_PRIVATE);
		sp.edit().putString(key, value).commit();
	}

	/**
	 * Missing or empty values give -1; a stored value that is not a whole number makes parseInt
	 * throw.
	 */
	public int getIntData(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences("forwardData",
				Context.MODE_PRIVATE);
		String value = sp.getString(key, "");
		return !TextUtils.isEmpty(value) ? Integer.parseInt(value) : -1;
	}

	public String getData(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences("forwardData",
				Context.MODE_PRIVATE);
		String value = sp.getString(key, "");
		return value;
	}

	public void processData(Context context, Intent intent) {
		if (intent == null) {
			throw new NullPointerException("processData  intent  is null");
		}
		String data = intent.getStringExtra(URL);
		UtilLog.printLog("processData:" + data);
		if (!TextUtils.isEmpty(data)) {
			// Any string containing a comma splits into at least two parts, so a comma alone
			// selects this branch.
			if (data.contains(",") && data.split(",").length > 0) {
				processDataFromTCL(context, data);
			} else {
				processJiangSUData(context, data);
			}
		} else {
			handleDataFromCH(context, intent);
		}
	}

	// 逗号分隔的数据: do,ctype,eid,...
	private void processDataFromTCL(Context context, String data) {
		if (!TextUtils.isEmpty(data)) {
			String[] arrayData = data.split(",");
			// With fewer than three fields nothing is stored, but the flags below are still set.
			if (arrayData.length >= 3) {
				int onClick = Integer.parseInt(arrayData[0]);
				String ctype;
				switch (onClick) {
				// Action 2 is stored as do=1 with the third field as eid; ctype 1, 2 and 3 map to
				// (mtype, ctype) pairs (1,2), (1,1) and (2,1). For example, "2,3,88" stores do=1,
				// eid=88, mtype=2, ctype=1.
				case 2:
					saveData(context, ONCLICK, "1");
					saveData(context, EID, arrayData[2]);
					ctype = arrayData[1];
					if (ctype.equals("1")) {
						saveData(context, MUSIC_TYPE, "1");
						saveData(context, C_TYPE, "2");
					} else if (ctype.equals("2")) {
						saveData(context, MUSIC_TYPE, "1");
						saveData(context, C_TYPE, "1");
					} else if ("3".equals(ctype)) {
						saveData(context, MUSIC_TYPE, "2");
						saveData(context, C_TYPE, "1");
					}
					break;
				// With exactly three fields the eid comes from the second one: "3,55,x" stores
				// eid=55.
				case 3:
					saveData(context, ONCLICK, "0");
					saveData(context, C_TYPE, "1");
					if (arrayData.length > 3) {
						saveData(context, EID, arrayData[2]);
					} else {
						saveData(context, EID, arrayData[1]);
					}
					break;
				default:
					break;
				}
				isGetFowardData = true;
				isNeedGetDevice = true;
			}
			isGetFowardData = true;
			isNeedGetDevice = true;
			isNeedGetData = true;
		}
	}

	// 江苏的数据为 key=value&key=value 形式
	private void processJiangSUData(Context context, String data) {
		UtilLog.printLog("processJiangSUData:" + data);
		Map<String, String> paras = par2Map(data);
		// Each numeric key is stored as a decimal string, with "0" when it is absent or empty; url
		// is stored as the raw text.
		saveData(context, ONCLICK, "" + getPara(ONCLICK, paras));
		saveData(context, EXIT, "" + getPara(EXIT, paras));
		saveData(context, C_TYPE, "" + getPara(C_TYPE, paras));
		saveData(context, EID, "" + getPara(EID, paras));
		saveData(context, STYLE_GD, "" + getPara(STYLE_GD, paras));
		saveData(context, STYLE_TYPE, "" + getPara(STYLE_TYPE, paras));
		saveData(context, MUSIC_TYPE, "" + getPara(MUSIC_TYPE, paras));

		saveData(context, URL, "" + getParaStr(URL, paras));
		// do=0 with ctype=4 skips the welcome screen and opens page eid: "do=0&ctype=4&eid=7" sets
		// intentPage to 7.
		if (getPara(ONCLICK, paras) == 0 && getPara(C_TYPE, paras) == 4) {
			mNeedWelcom = false;
			intentPage = getPara(EID, paras);
		} else {
			isGetFowardData = true;
			isNeedGetDevice = true;
		}

	}

	/**
	 * 获取由Intent的Uri传递过来的数据
	 */
	private void handleDataFromCH(Context context, Intent intent) {
		Uri uri = intent.getData();
		UtilLog.printLog("handleDataFromCH:" + uri);
		if (uri != null) {
			// The URI path always stores do as "1", whatever the URI carries.
			saveData(context, ONCLICK, "1");
			saveData(context, EXIT, uri.getQueryParameter(EXIT));
			saveData(context, C_TYPE, uri.getQueryParameter(C_TYPE));
			saveData(context, EID, uri.getQueryParameter("data"));// data
			// data 为以"-"分隔的格式时转换为以","分隔，开头的1去掉
			String eid = uri.getQueryParameter("data");
			// "1-20-30" becomes "20,30" because a leading "1" is dropped, while "5-6" becomes
			// "5,6"; the last part is appended without a trailing comma.
			if (eid != null && eid.contains("-")) {
				String[] temp = eid.split("-");
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < temp.length - 1; i++) {
					if (i == 0 && "1".equals(temp[0])) {
						// 如果为1，去掉
					} else {
						sb.append(temp[i] + ",");
					}
				}
				sb.append(temp[temp.length - 1]);
				eid = sb.toString();
			}
			// Overwrites the raw value saved above with the converted eid.
			saveData(context, EID, eid);// data
			saveData(context, STYLE_TYPE, uri.getQueryParameter(STYLE_TYPE));
			saveData(context, STYLE_GD, uri.getQueryParameter(STYLE_GD));
			saveData(context, MUSIC_TYPE, uri.getQueryParameter(MUSIC_TYPE));
			isGetFowardData = true;
			isNeedGetDevice = true;
			UtilLog.printLog(uri.getQueryParameterNames().toString());
		}
	}

	private String getParaStr(String key, Map<String, String> paras) {
		return paras.get(key) == null ? "" : paras.get(key);
	}

	private int getPara(String key, Map<String, String> paras) {
		return TextUtils.isEmpty(paras.get(key)) ? 0 : Integer.parseInt(paras.get(key));
	}

	private Map<String, String> par2Map(String para) {
		Map<String, String> ret = new HashMap<String, String>();
		String[] arrayStr = para.split("&");
		for (String s : arrayStr) {
			// Limit -1 keeps an empty value after "=", so "eid=" maps to an empty string; a
			// repeated key keeps its last value.
			String[] kv = s.split("=", -1);
			ret.put(kv[0], kv[1]);
		}
		return ret;
	}

}
