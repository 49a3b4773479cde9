/*
 * Builds the parameter maps sent with the app's HTTP requests, plus a helper that turns such a map
 * into a GET URL. Most builders start from getInitJc, which puts a "request" header entry carrying
 * device info, SDK level, app version and uid, then add one or more InfoBase entries named after
 * the request kind, and finally store jc.toString() under the single key "d". Several methods
 * return a bare InfoBase instead, which the caller passes to getMusicListParams, getSearchParams
 * or getSingerMusic to get the map. getRequestUrl consumes any of these maps, and getActiveParams
 * is the one method that writes stored state, via UtilShare.
 */
package rainbow.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.beans.InfoBase;
import com.utils.JC;
import com.utils.UtilShare;
import com.utils.UtilString;
import com.priletec.ValueStatic;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rainbow.core.AppData;
import rainbow.core.AppInfo;

/**
 * All members are static and there are no fields; every builder creates a new HashMap per call, so
 * a caller may change the returned map without affecting later calls.
 */
public class UtilHttpRequest {
	// Truncates the value to at most 15 characters
	private static String initParams(String params) {
		// Values UtilString.isEmpty treats as empty skip the length check and come back as given;
		// a 20-character value returns its first 15 characters, and one of 15 or fewer is
		// unchanged.
		if(!UtilString.isEmpty(params))
			if(params.length() > 15)
				params = params.substring(0,15);
		return params;
	}
	
	/**
	 * page_from and page_count are both fixed at "0", so callers cannot choose a page here, unlike
	 * getQueryHistoryParams.
	 */
	public static Map<String, String> getQueryHistory() {
		JC jc = getInitJc();
		InfoBase mInfoBase1 = new InfoBase("req_get_history");
		mInfoBase1.set("page_from", "0");
		mInfoBase1.set("page_count", "0");
		jc.put(mInfoBase1);
		Map<String, String> params = new HashMap<String, String>();
		params.put("d",jc.toString());
		return params;
	}
	
	public static Map<String, String> getQueryOrder(String orderId) {
		JC jc = getInitJc();
		InfoBase mInfoBase1 = new InfoBase("req_order");
		mInfoBase1.set("orderid", orderId);
		jc.put(mInfoBase1);
		Map<String, String> params = new HashMap<String, String>();
		params.put("d",jc.toString());
		return params;
	}
	
	public static Map<String, String> getActivityParams(String activityId) {
		JC jc = getInitJc();
		InfoBase mInfoBase1 = new InfoBase("req_getactivity");
		mInfoBase1.set("id", activityId);
		jc.put(mInfoBase1);
		Map<String, String> params = new HashMap<String, String>();
		params.put("d",jc.toString());
		return params;
	}
	
	/**
	 * Starts from a bare JC rather than getInitJc, so the payload holds only the req_getdid entry
	 * with no request header or uid; the free-text device strings are cut to 15 characters by
	 * initParams while ver_sdk is sent in full.
	 */
	public static Map<String, String> getDidParams() {
		InfoBase mInfoBase1 = new InfoBase("req_getdid");
		mInfoBase1.set("mac", initParams(AppData.mac));
		// Width and height are each cast to int before being joined with "*", so a width of 1280
		// and a height of 720 give "1280*720".
		mInfoBase1.set("ssize", (int)ValueStatic.Width + "*"+ (int)ValueStatic.Height);
		mInfoBase1.set("ver_android",  initParams(android.os.Build.MANUFACTURER));
		mInfoBase1.set("ver_sdk", "" + android.os.Build.VERSION.SDK_INT);
		mInfoBase1.set("ver_app", initParams(AppData.appVersion));
		mInfoBase1.set("res1", initParams(Build.PRODUCT));
		mInfoBase1.set("res2", initParams(Build.BRAND));
		JC jc = new JC();
		jc.put(mInfoBase1);
		Map<String, String> params = new HashMap<String, String>();
		params.put("d",jc.toString());
		return params;
	}
	
	/**
	 * Delegates to getDefaultParams, so the config request carries nothing beyond the header
	 * entry.
	 */
	public static Map<String, String> getConfigParams() {
		return getDefaultParams();
	}
	
	public static Map<String, String> getDefaultParams() {
		JC jc = getInitJc();
		Map<String, String> params = new HashMap<String, String>();
		params.put("d",jc.toString());
		return params;
	}
	
	public static Map<String, String> getPayHistoryParams(int pageNum,int pageSize){
		JC jc = getInitJc();
		InfoBase mInfoBase = new InfoBase("req_pay_history");
		mInfoBase.set("page_num", pageNum + "");
		mInfoBase.set("page_size", pageSize+ "");
	    jc.put(mInfoBase);
		Map<String, String> params = new HashMap<String, String>();
		params.put("d",jc.toString());
		return params;	
	}
	
	/**
	 * Builds the same header-only payload as getDefaultParams.
	 */
	public static Map<String, String> getUpdateDeviceParams(){
		JC jc = getInitJc();		
		Map<String, String> params = new HashMap<String, String>();
		params.put("d",jc.toString());
		return params;		
	}
	
	/**
	 * Merges the current MAC into the list held in the "info_rainbow" store before building the
	 * req_active entry, and sends that merged list rather than the single current MAC.
	 */
	public static Map<String, String> getActiveParams(Context context) {
		JC jc = getInitJc();	
		InfoBase infoBase = new InfoBase("req_active");
		infoBase.set("ssize", (int)ValueStatic.Width + "*"+ (int)ValueStatic.Height);
		String lastMac = UtilShare.getInfo(context,"info_rainbow", AppData.macKey);
		// This stored uid is sent in the req_active entry, alongside the header uid that getInitJc
		// takes from AppInfo.
		String lastUid = UtilShare.getInfo(context, "info_rainbow", AppData.UID_KEY);
		StringBuffer sbMac = new StringBuffer();
		if (!TextUtils.isEmpty(lastMac)) {
			// A substring test on the whole stored list: stored "B" with current "A" becomes
			// "A,B", stored "A,B" with current "A" stays "A,B", and nothing stored gives just "A".
			if (lastMac.contains(AppData.mac)) {
				sbMac.append(lastMac);
			} else {
				sbMac.append(AppData.mac + "," + lastMac);
			}
		} else {
			sbMac.append(AppData.mac);
		}
		// Saved before the request is built, so the merged list persists even if the caller never
		// sends the request.
		UtilShare.setInfo(context, "info_rainbow", AppData.macKey, sbMac.toString());
		infoBase.set("mac", sbMac.toString());
		infoBase.set("uid", lastUid);				
		infoBase.set("ver_android", initParams(android.os.Build.MANUFACTURER));
		infoBase.set("ver_sdk", "" + android.os.Build.VERSION.SDK_INT);
		infoBase.set("res1", initParams(Build.PRODUCT));
		infoBase.set("res2", initParams(Build.BRAND));
		jc.put(infoBase);
		Map<String, String> params = new HashMap<String, String>();
		params.put("d",jc.toString());
		return params;
	}

	public static Map<String, String> getTclParams(Context context,String eid,String type) {
		JC jc = getInitJc();
		InfoBase infoBase = new InfoBase("req_intent");
		infoBase.set("eid", eid);
		infoBase.set("type", type);
		jc.put(infoBase);
		Map<String, String> params = new HashMap<String, String>();
		params.put("d",jc.toString());
		return params;
	}

	/**
	 * Adds one req_group entry per id after the header, in array order; an empty array yields only
	 * the header, and a null array throws NullPointerException at groupId.length.
	 */
	public static Map<String, String> getGroupParams(String[] groupId) {
		JC jc = getInitJc();
		for (int i = 0; i < groupId.length; i++) {
			InfoBase mInfoBase = new InfoBase("req_group");
			mInfoBase.set("id", groupId[i]);
			jc.put(mInfoBase);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("d",jc.toString());
		return params;
	}
	
	public static Map<String, String> getGroupParams(String groupId) {
		JC jc = getInitJc();	
		InfoBase mInfoBase = new InfoBase("req_group");
		mInfoBase.set("id", groupId);
		jc.put(mInfoBase);
		Map<String, String> params = new HashMap<String, String>();
		params.put("d",jc.toString());
		return params;
	}
	
	public static Map<String, String> getCheckSOParams(Context context){
		JC jc = getInitJc();	
		Map<String, String> params = new HashMap<String, String>();
		params.put("d",jc.toString());
		return params;
	}

	/**
	 * Produces urlRequest, then "?", then each key=value pair followed by "&", closed by
	 * versionurl from AppData; HashMap iteration order is unspecified, so pair order can vary, and
	 * {"d": "a b"} gives urlRequest?d=a+b&versionurl= followed by AppData.versionUrl.
	 */
	public static String getRequestUrl(String urlRequest,
			Map<String, String> parameters) {
		StringBuffer params = new StringBuffer();
		if (parameters != null) {
			for (String key : parameters.keySet()) {
				params.append(key.trim());
				params.append("=");
				// Keys are only trimmed while values are URL-encoded with the platform default
				// charset, so a space becomes "+"; every value must be non-null, since encode
				// throws on null.
				params.append(URLEncoder.encode(parameters.get(key)));
				params.append("&");
			}
			// versionurl is appended only when at least one pair was written, and it takes the
			// place after the last "&"; an empty or null map yields just urlRequest followed by
			// "?".
			if (params.length() > 0) {
				params.append("versionurl="+AppData.versionUrl);
			}
		}
		return urlRequest +"?"+params.toString();
	}

	/**
	 * A pageNum of 0 omits both page_num and page_size, so pageSize is ignored then; any other
	 * value, negatives included, sends both.
	 */
	public static Map<String, String> getFullListParams(String groupId,int pageNum,int pageSize) {
		JC jc = getInitJc();	
		InfoBase infoBase = new InfoBase("req_group");
		infoBase.set("id", groupId);
		if(pageNum!=0){
		infoBase.set("page_num", "" + pageNum);
		infoBase.set("page_size", "" + pageSize);
		}
		jc.put(infoBase);
		Map<String, String> params = new HashMap<String, String>();
		params.put("d",jc.toString());
		return params;		
	}
	/**
	 * ctype and count are fixed at "1" and "10", so callers cannot vary them.
	 */
	public static Map<String, String> getRecommendParams(){
		JC jc = getInitJc();	
		InfoBase mInfoBase = new InfoBase("req_rec");
		mInfoBase.set("ctype", "1");
		mInfoBase.set("count", "10");
		jc.put(mInfoBase);
		Map<String, String> params = new HashMap<String, String>();
		params.put("d",jc.toString());
		return params;			
	}
	/**
	 * Pages by offset through page_from, which is always sent, with no zero check as in
	 * getFullListParams.
	 */
	public static Map<String, String> getFullListParamsByFrom(String groupId,int pageFrom,int pageSize) {
		JC jc = getInitJc();	
		InfoBase infoBase = new InfoBase("req_group");
		infoBase.set("id", groupId);
		infoBase.set("page_from", "" + pageFrom);
		infoBase.set("page_size", "" + pageSize);
		jc.put(infoBase);
		Map<String, String> params = new HashMap<String, String>();
		params.put("d",jc.toString());
		return params;		
	}

	public static Map<String, String> getCollectParams(String songID) {
		JC jc = getInitJc();
		InfoBase mInfoBase = new InfoBase("req_collect");
		mInfoBase.set("id_song", songID);
		jc.put(mInfoBase);
		Map<String, String> params = new HashMap<String, String>();
		params.put("d",jc.toString());
		return params;
	}
	/**
	 * One req_collect entry per song id, in list order, after the header; an empty list sends only
	 * the header.
	 */
	public static Map<String, String> getCollectListParams(ArrayList<String> songIds) {
		JC jc = getInitJc();
		for(String songID : songIds){
			InfoBase mInfoBase = new InfoBase("req_collect");
			mInfoBase.set("id_song", songID);
			jc.put(mInfoBase);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("d",jc.toString());
		return params;
	}

	public static Map<String, String> getMessageParams() {
		JC jc = getInitJc();
		Map<String, String> params = new HashMap<String, String>();

		params.put("d",jc.toString());
		return params;
	}
	

	public static Map<String, String> getDelCollectParams(String songID) {
		JC jc = getInitJc();
		InfoBase mInfoBase = new InfoBase("req_collect");
		mInfoBase.set("id_song", songID);
		jc.put(mInfoBase);
		Map<String, String> params = new HashMap<String, String>();
		params.put("d",jc.toString());
		return params;
	}

	public static Map<String, String> getQueryCollectParams(int pageNum, int pageSize) {
		JC jc = getInitJc();
		InfoBase mInfoBase = new InfoBase("req_get_collect");
		mInfoBase.set("page_num", "" + pageNum);
		mInfoBase.set("page_size", "" + pageSize);


		jc.put(mInfoBase);
		Map<String, String> params = new HashMap<String, String>();
		params.put("d",jc.toString());
		return params;
	}

	/**
	 * pageNum is sent under page_from and pageSize under page_count, inside an entry named
	 * get_play_history.
	 */
	public static Map<String, String> getQueryHistoryParams(int pageNum, int pageSize) {
		JC jc = getInitJc();
		InfoBase mInfoBase = new InfoBase("get_play_history");
		mInfoBase.set("page_from", pageNum+"");
		mInfoBase.set("page_count", pageSize+"");
		jc.put(mInfoBase);
		Map<String, String> params = new HashMap<String, String>();
		params.put("d",jc.toString());
		return params;
	}

	/**
	 * Uses the same entry name as getDelHistoryParams and getOrder; only the fields set differ,
	 * here id_song.
	 */
	public static Map<String, String> getAddOrDelHistoryParams(String songID) {
		JC jc = getInitJc();
		InfoBase mInfoBase = new InfoBase("req_history");
		mInfoBase.set("id_song", songID);
		jc.put(mInfoBase);
		Map<String, String> params = new HashMap<String, String>();
		params.put("d",jc.toString());
		return params;
	}
	public static Map<String, String> getDelHistoryParams(String ctype) {
		JC jc = getInitJc();
		InfoBase mInfoBase = new InfoBase("req_history");
		mInfoBase.set("ctype", ctype);
		jc.put(mInfoBase);
		Map<String, String> params = new HashMap<String, String>();
		params.put("d",jc.toString());
		return params;
	}
	/**
	 * Wraps a prebuilt entry, such as one from getMusicListInfoBase, behind the header; the entry
	 * is added as passed.
	 */
	public static Map<String, String> getMusicListParams(InfoBase mInfoBase) {
		JC jc = getInitJc();
		Map<String, String> params = new HashMap<String, String>();
		jc.put(mInfoBase);	
		params.put("d",jc.toString());
		return params;
	}
	
	/**
	 * Returns a bare entry rather than a map; pass it to getMusicListParams to get the request
	 * parameters.
	 */
	public static InfoBase getMusicListInfoBase(String id, int pagenum, int pageSize) {
		InfoBase mInfoBase = new InfoBase("req_gedan");
		mInfoBase.set("id", id);
		mInfoBase.set("page_num", "" + pagenum);
		mInfoBase.set("page_size", "" + pageSize);
		return mInfoBase;
	}

	/**
	 * ctype and group are set only when non-empty, while keyword and both paging fields are always
	 * set.
	 */
	public static InfoBase getSearchData(String keyword,String ctype,int pageNum,int pageSize, String group) {
		InfoBase mInfoBase = new InfoBase("req_search");
		mInfoBase.set("keyword", keyword);
		if(!UtilString.isEmpty(ctype))
			mInfoBase.set("ctype",ctype);
		mInfoBase.set("page_num", "" + pageNum);
		mInfoBase.set("page_size", "" + pageSize);
		if(!UtilString.isEmpty(group))
			mInfoBase.set("group",group);
		
		return mInfoBase;
	}

	/**
	 * Same fields as getSearchData, except the page is given as a page_from offset instead of
	 * page_num.
	 */
	public static InfoBase getSearchDataByFrom(String keyword, String ctype,
			int pageFrom, int pageSize, String group) {
		InfoBase mInfoBase = new InfoBase("req_search");
		mInfoBase.set("keyword", keyword);
		if(!UtilString.isEmpty(ctype))
			mInfoBase.set("ctype",ctype);
		mInfoBase.set("page_from", "" + pageFrom);
		mInfoBase.set("page_size", "" + pageSize);
		if(!UtilString.isEmpty(group))
			mInfoBase.set("group",group);
		
		return mInfoBase;
	}
	
	/**
	 * Wraps any search entry, such as one from getSearchData or getSearchDataByFrom, behind the
	 * header.
	 */
	public static Map<String, String> getSearchParams(InfoBase mInfoBase) {
		JC jc = getInitJc();
		Map<String, String> params = new HashMap<String, String>();
		jc.put(mInfoBase);
		params.put("d",jc.toString());
		return params;
	}

	/**
	 * ctype is optional as in the search builders; singerID and both paging fields are always
	 * sent.
	 */
	public static Map<String, String> getSingerSongParams(String singerID,String ctype,
			int pageNum, int pageSize) {
		JC jc = getInitJc();
		
		InfoBase mInfoBase = new InfoBase("req_singer_song");
		mInfoBase.set("id", singerID);
		if(!UtilString.isEmpty(ctype))
			mInfoBase.set("ctype",ctype);
		mInfoBase.set("page_num", "" + pageNum);
		mInfoBase.set("page_size", "" + pageSize);
		Map<String, String> params = new HashMap<String, String>();
		
		jc.put(mInfoBase);
		params.put("d", jc.toString());
		
		return params;
	}

	public static Map<String, String> getSingerSongByFrom(String singerID,String ctype,int pageFrom,int pageSize){
		JC jc = getInitJc();
		
		InfoBase mInfoBase = new InfoBase("req_singer_song");
		mInfoBase.set("id", singerID);
		if(!UtilString.isEmpty(ctype))
			mInfoBase.set("ctype",ctype);
		mInfoBase.set("page_from", "" + pageFrom);
		mInfoBase.set("page_size", "" + pageSize);
		Map<String, String> params = new HashMap<String, String>();
		
		jc.put(mInfoBase);
		params.put("d",jc.toString());
		
		return params;
	}

	public static Map<String, String> getSingerMusic(InfoBase mInfoBase) {
		JC jc = getInitJc();
		Map<String, String> params = new HashMap<String, String>();
		jc.put(mInfoBase);
		params.put("d",jc.toString());
		return params;
	}

	public static Map<String, String> getMsgParams(int id) {
		JC jc = getInitJc();
		Map<String, String> params = new HashMap<String, String>();
		InfoBase mInfoBase = new InfoBase("req_getmsg");
		mInfoBase.set("id", id + "");
		jc.put(mInfoBase);
		params.put("d",jc.toString());
		return params;
	}

	/**
	 * Copies productid and the data's type field, renamed ctype, from the product InfoBase;
	 * platform comes from AppData.Platform.
	 */
	public static Map<String, String> getPayOrderParams(InfoBase data,String songId) {
		JC jc = getInitJc();
		Map<String, String> params = new HashMap<String, String>();
		InfoBase mInfoBase = new InfoBase("req_pay");
		mInfoBase.set("productid", data.get("productid"));
		mInfoBase.set("ctype", data.get("type"));
		mInfoBase.set("songid",  songId);
		mInfoBase.set("productid", data.get("productid"));
		mInfoBase.set("platform", AppData.Platform);
		jc.put(mInfoBase);
		params.put("d",jc.toString());
		return params;
	}

	public static Map<String, String> getProductListParams(int position) {
		JC jc = getInitJc();
		Map<String, String> params = new HashMap<String, String>();
		InfoBase mInfoBase = new InfoBase("req_product");
		mInfoBase.set("position", position +"");
		jc.put(mInfoBase);
		params.put("d",jc.toString());
		return params;
	}

	public static Map<String, String> getPay(String uid,String pid,String eid,String paras) {
    	JC jc = getInitJc();
		Map<String, String> params = new HashMap<String, String>();
		InfoBase mInfoBase = new InfoBase("req_pay");
		mInfoBase.set("uid", uid);
		mInfoBase.set("pid", pid);
		mInfoBase.set("eid", eid);
		mInfoBase.set("paras", paras);
		jc.put(mInfoBase);
		params.put("d",jc.toString());
		return params;
	}	

	public static Map<String, String> getAHPay(String uid,String pid,String eid,String paras) {
    	JC jc = getInitJc();
		Map<String, String> params = new HashMap<String, String>();
		InfoBase mInfoBase = new InfoBase("req_pay");
		mInfoBase.set("uid", uid);
		mInfoBase.set("pid", pid);
		mInfoBase.set("eid", eid);
		mInfoBase.set("paras", paras);
		jc.put(mInfoBase);
		params.put("d",jc.toString());
		return params;
	}

	/**
	 * flag is sent as its decimal string and content under the key paras.
	 */
	public static Map<String, String> getPayCallBack(String oid,int flag,String content) {
    	JC jc = getInitJc();
		Map<String, String> params = new HashMap<String, String>();
		InfoBase mInfoBase = new InfoBase("req_callback");
		mInfoBase.set("oid", oid);
		mInfoBase.set("flag", flag + "");
		mInfoBase.set("paras", content);
		jc.put(mInfoBase);
		
		params.put("d",jc.toString());
		return params;
	}

	/**
	 * The entry's uid comes from UtilInfo.getUid(context), separate from the header uid set by
	 * getInitJc.
	 */
	public static Map<String, String> getOrder(Context context,int page, int pagesize) {
		JC jc = getInitJc();
		Map<String, String> params = new HashMap<String, String>();
		InfoBase mInfoBase = new InfoBase("req_history");
		mInfoBase.set("uid", UtilInfo.getUid(context));
		mInfoBase.set("page", page + "");
		mInfoBase.set("size", pagesize + "");
		jc.put(mInfoBase);
		
		params.put("d",jc.toString());
		return params;
		
	}

	public static Map<String, String> getSongDetail(Context context,String id) {
		// AppData.rate is turned into a string and used as the default rate for the three-argument
		// form.
		return getSongDetail(context, id, "" + AppData.rate);
	}
	public static Map<String, String> getSongDetail(Context context,String id,String rate) {
		InfoBase mInfoBase = new InfoBase("req_song");
		mInfoBase.set("id", id);
		mInfoBase.set("rate", rate);
		JC jc = getInitJc();
		Map<String, String> params = new HashMap<String, String>();
		jc.put(mInfoBase);
		params.put("d",jc.toString());
		return params;
	}
	
	public static Map<String, String> getDefaultStyle(Context context,String id) {
		InfoBase mInfoBase = new InfoBase("req_content_style");
		mInfoBase.set("id_group", id);
		JC jc = getInitJc();
		Map<String, String> params = new HashMap<String, String>();
		jc.put(mInfoBase);
		params.put("d",jc.toString());
		return params;
	}

	public static Map<String, String> getCheckSong(String id) {
		InfoBase mInfoBase = new InfoBase("req_check_song");
		mInfoBase.set("songid", id);
		JC jc = getInitJc();
		Map<String, String> params = new HashMap<String, String>();
		jc.put(mInfoBase);
		params.put("d",jc.toString());
		return params;
	}

	/**
	 * A what of 1 sends the id as songid; any other value sends it as pid.
	 */
	public static Map<String, String> getPosition(String id,int what) {
		InfoBase mInfoBase = new InfoBase("req_position");
		if(what == 1)
			mInfoBase.set("songid", id);
		else 
			mInfoBase.set("pid", id);
		JC jc = getInitJc();
		Map<String, String> params = new HashMap<String, String>();
		jc.put(mInfoBase);
		params.put("d",jc.toString());
		return params;
	}
	
	public static InfoBase getSearchSongInfo(String searchStr, int pageNum,
			int pageSize,String type) {
		InfoBase mInfoBase = new InfoBase("req_search");
		mInfoBase.set("keyword", searchStr);
		mInfoBase.set("page_num", "" + pageNum);
		mInfoBase.set("type", type);
		mInfoBase.set("page_size", "" + pageSize);
		return mInfoBase;
	}

	public static InfoBase getSearchSingerInfo(String searchStr, int pageNum,
			int pageSize,String type) {
		InfoBase mInfoBase = new InfoBase("req_search");
		mInfoBase.set("keyword", searchStr);
		mInfoBase.set("page_num", "" + pageNum);
		mInfoBase.set("type",type);
		mInfoBase.set("page_size", "" + pageSize);
		return mInfoBase;
	}
	/**
	 * songType is joined to an empty string, so a null songType is sent as "null"; empty type and
	 * keyword are replaced with empty strings, so both keys are always present.
	 */
	public static InfoBase getSearchSingerSong(String searchStr, int pageNum,int pageSize,String type,String  songType) {
		InfoBase mInfoBase = new InfoBase("req_search_singer");
		mInfoBase.set("song_type", "" + songType);
		mInfoBase.set("page_num", "" + pageNum);
		if(!UtilString.isEmpty(type))
			mInfoBase.set("type", type);
		else
			mInfoBase.set("type", "");
		if (!UtilString.isEmpty(searchStr))
			mInfoBase.set("keyword", searchStr);
		else
			mInfoBase.set("keyword", "");
		mInfoBase.set("page_size", "" + pageSize);
		return mInfoBase;
	}
	
	public static InfoBase getSingerMusicRequestInfo(String id, int pageNum,
			int pageSize,String type) {
		InfoBase mInfoBase = new InfoBase("req_getsingersong");
		mInfoBase.set("id", id);
		mInfoBase.set("page_num", "" + pageNum);
		mInfoBase.set("type",type);
		mInfoBase.set("page_size", "" + pageSize);
		return mInfoBase;
	}

	/**
	 * Uses the keys musicType, page and pageSize, unlike the page_num and page_size of
	 * getMusicListInfoBase, though both use the entry name req_gedan.
	 */
	public static InfoBase getMyMusic(int music_type, int page, int page_size){
		InfoBase mInfoBase = new InfoBase("req_gedan");
		mInfoBase.set("musicType", music_type + "");
		mInfoBase.set("page", page + "");
		mInfoBase.set("pageSize", page_size + "");
		return mInfoBase;
	}

	// Builds the request container with the common device header entry
	private static JC getInitJc() {
		// A new container is built on every call and the header values are read at call time, so a
		// uid change shows in the next request; each builder that starts here adds its own entries
		// after this header.
		JC jc = new JC();
		InfoBase mInfoBase1 = new InfoBase("request");
		mInfoBase1.set("device_info", AppData.DeviceInfo);
		mInfoBase1.set("ver_sdk", "" + android.os.Build.VERSION.SDK_INT);
		mInfoBase1.set("ver_app", AppData.appVersion);
		mInfoBase1.set("uid", AppInfo.INSTANCE.getUID());
		jc.put(mInfoBase1);
		return jc;
	}
	
	/**
	 * Copies msg, orderid and state from the given InfoBase and adds AppData.Platform.
	 */
	public static Map<String, String> getChangeOderStateParams(InfoBase data) {
		JC jc = getInitJc();
		Map<String, String> params = new HashMap<String, String>();
		InfoBase mInfoBase = new InfoBase("req_order_state");
		mInfoBase.set("msg", data.get("msg"));
		mInfoBase.set("platform", AppData.Platform);
		mInfoBase.set("orderid", data.get("orderid"));
		mInfoBase.set("state", data.get("state"));
		jc.put(mInfoBase);
		params.put("d",jc.toString());
		return params;
	}
}
