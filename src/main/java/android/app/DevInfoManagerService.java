/*
 * Serves the binder interface by turning each public key into an internal parameter name and
 * reading or writing that name through SkParam. update reduces the boolean from SkParam.setParam
 * to 0 for success and -1 for failure.
 */
package android.app;

import android.content.Context;
import android.util.Log;

import com.skyworth.sys.param.SkParam;

public class DevInfoManagerService extends IDevInfoManagerService.Stub {

	public static final int Default_Attribute = 3;
	private static final String TAG = "DevInfoManagerService";
	private Context mContext;
	
	public DevInfoManagerService(Context context){
		mContext = context;
	}
	
	public String getValue(String name){
		String reVal = "";
		Log.i(TAG, "getValue name:[" + name + "]");
		reVal = SkParam.getParam(StringToSkParam(name));
		return reVal;
	}
	
	public int update(String name, String value, int attribute){
		int reVal = -1;
		Log.i(TAG, "update name:[" + name + "]");
		boolean ret = SkParam.setParam(StringToSkParam(name), value);
		if(ret){
			reVal = 0;
		} else {
			reVal = -1;
		}
		
		return reVal;
	}
	
	/**
	 * Matching ignores case, so "stb.mac" resolves like STB_MAC. A name that matches none of the
	 * seven constants leaves the result empty, and that empty name is still passed to SkParam.
	 */
	private String StringToSkParam(String name){
		String Parameter = "";
		
		if(DevInfoManager.USERID.equalsIgnoreCase(name)){
			Parameter = "skyworth.params.itv.username";
		}else if (DevInfoManager.PASSWORD.equalsIgnoreCase(name)){
			Parameter = "skyworth.params.itv.password";
		}else if (DevInfoManager.STB_SN.equalsIgnoreCase(name)){
			Parameter = "skyworth.params.sys.sn";
		}else if (DevInfoManager.STB_IP.equalsIgnoreCase(name)){
			// The IP key depends on live state. If the Ethernet-enabled parameter reads "1", the
			// wired address is used. Otherwise the Wi-Fi address is used if the Wi-Fi-enabled
			// parameter reads "1", and the wired address again if neither reads "1".
			String str = "skyworth.params.net.eth_enable";
			if("1".equals(SkParam.getParam(str))){
				Parameter = "skyworth.params.net.lan_ip";
			} else{
				str = "skyworth.params.net.wifi_enable";
				if("1".equals(SkParam.getParam(str))){
					Parameter = "skyworth.params.net.wifi_ip";
				} else {
					Parameter = "skyworth.params.net.lan_ip";
				}
			}

		}else if (DevInfoManager.STB_MAC.equalsIgnoreCase(name)){
			Parameter = "skyworth.params.sys.mac";
		}else if (DevInfoManager.MODEL.equalsIgnoreCase(name)){
			Parameter = "skyworth.params.sys.product_type"; 
		}else if (DevInfoManager.USERGROUP.equalsIgnoreCase(name)){
			Parameter = "skyworth.params.itv.user_groupnmb";
		}
		
		Log.i(TAG, "StringToSkParam Parameter:[" + Parameter + "]");
		return Parameter;
	}
}
