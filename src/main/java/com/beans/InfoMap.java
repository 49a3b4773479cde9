/*
 * Declares the schemas that InfoBase records are built on: each row starts with a table name and
 * continues with that record's field keys in order. InfoBase.tables points to this same array.
 * InfoBase finds a row by name and stores field i + 1 of the row in its values slot i, so a key's
 * position in its row is its storage slot. A row's length fixes the size of a record: m_conf, with
 * ckey and cval, gives two slots. Every lookup and export loops over these positions, so adding,
 * removing or renaming a key changes all of them for that table.
 */
package com.beans;

public class InfoMap
{
	/**
	 * Lookup takes the first row whose name matches, so when a name appears twice, as m_user and
	 * req_history do, only the earlier row is used: new InfoBase("req_history") gets the single
	 * key id_song. Within m_group the key para appears twice. fillWithJSON fills both slots from
	 * the same key, get and set reach only the first, and toJSON and toHashmap keep the later
	 * slot's value. A serialized InfoBase keeps index and values but not this static array, so
	 * reordering rows or keys changes what a stored record's slots mean.
	 */
	static String[][] tables = {
			{ "Response", "connection_url",  "instanceid",  "progress"},
			{ "VODProgram", "playURLs", "duration"},
			{ "Parameter", "ParameterPath", "Value"},

			{ "req_content_style", "id_group" },
			{ "m_style", "id", "ctype" },
			{ "request", "uid", "ver_app", "device_info", "ver_sdk" },
			{ "req_active", "ssize", "ver_android", "ver_sdk", "res1",
					"res2", "mac", "uid" },

			{ "req_group", "id", "page_num", "page_size", "page_from" },
			{ "m_menu", "id_group", "cname", "img", "para", "cdesc" },
			{ "para", "idc_img", "content", "foot", "style_id", "style",
					"p_elems", "p_icon", "p_type", "key", "value" },
			{ "resp_gettime", "time" },
			{ "m_pay_history","type","name","fee","duration","state","state_id","createtime"},
			
			{"m_pay_history_info","fee","total","state","uid","createtime","statestr"},
			{"m_pay_song","songid"},
			{"req_foward","eid","ctype","onclick","exit","para"},
			{"req_get_history","page_from","page_count"},
			{"req_order","orderid"},
			{"req_position","pid","songid"},
			{"req_check_song","songid"},

			{ "m_checksong", "count" },
			{"m_position","cname","cdes","type","img","order","productid","price"},
			{"m_user","uid"},
			{"ret","code","msg"},

			{"req_getdid", "mac", "ssize", "vcode", "ver_android", "ver_sdk", "ver_app", "res1", "res2"},
			{"resp_getdid", "did" },
			{"resp_getact", "act" },

			{ "m_template", "id_group", "x0", "y0", "w0", "h0", "h_size",
					"v_size", "para", "margin", "button", "bkimg", "cdesc",
					"fontcolor", "fontsize" },
			{ "m_list", "id_group", "x0", "y0", "w0", "h0", "fontsize",
					"fontcolor", "para", "columnwidth", "margin", "pagesize",
					"button", "bkimg", "cdesc" },
			{ "m_conf", "ckey", "cval" },

			{ "req_getactivity", "id"},
			{ "m_activity", "name", "id", "url" },
			{ "m_item", "id_group", "id_element", "ctype", "onclick", "img",
					"cdesc" },
			{ "m_group", "id", "cdesc", "long_desc", "para", "type", "para",
					"total", "page_num", "count" },
			{ "get_play_history", "page_from", "page_count" },
			{ "req_history", "id_song" },
			{ "m_history", "tdate", "id", "cname", "csinger", "free", "ctype", "showtag"},

			{ "m_info", "total", "page_num", "count" },
			{ "m_info_fc", "total", "from", "count" },
			{ "req_collect", "id_song" },
			{ "add_collect", "id_song" },
			{ "req_get_collect", "page_num", "page_size" },
			{ "req_rec", "ctype", "count" },

			{ "req_getmsg", "id" },
			{ "resp_getmsg", "count" },
			
			{"color","indexColor","playerKtvColor","playerMvColor",
				"downloadApkColor","abountColor","feedBackColor","historyMsgColor",
				"historyMusicColor","netErrorColor","msg1Color","msg2Color","msgListColor",
				"playerListMvColor","playerSearchColor","settingColor","versionCheckColor",
				"versionCheckResultColor","item_Hitory_KtvColor","item_KtvColor","item_MyKtvColor",
				"item_ListColor","item_MsgColor","music_ListColor","global_Color","Ktvcontrol_Color","MVcontrol_Color",
			    "playerMyMusicColor","commonColor"},

			{"img","indexPath","centerPath","abountPath","feedBackPath","historyMsgPath",
			 "historyMusicPath","netErrorPath","msg1Path","msg2Path","playerListKtvPath","playerListMvPath" ,"playerSearchPath",
			 "settingPath","versionCheckPath","versionCheckResultPath","item_Hitory_KtvPath","item_Hitory_MvPath","item_KtvPath",
			 "item_MyKtvPath","item_ListPath","item_MsgPath","music_ListPath","global_Search","imgMVcontrolPath","imgKtvcontrolPath",
			 "playerMyMusicPath","commonPath","navigationPath" },
			

			{"m_msg","id","ctype","x0","y0","w0","h0","name","body","stype","tstart","tend","res1","res2","res3","count","onclick","etype","eid"},
			{"req_getuilist","gid"},
			{"resp_getuilist","count"},
			
			{"m_order","payflag","msg"},
			
			{ "m_page", "id_group", "para", "eid", "ctype", "x0","y0","h0", "w0","showtag","showmode","onclick","cdesc","rate","img_url" },
			
			{ "m_song", "instanceid", "duration", "id", "eid", "id_history",
					"cname", "tdate", "ctype", "clanguage", "id_art1", "free",
					"csinger", "cdes", "cdesc", "res1", "res2", "url",
					"overtime", "rate", "published","img_url","id_group","item_ctype","onclick","img","sctag","yc_id","yd_id","mv_id","showtag" },
			
			{ "m_singer", "id", "cname", "ctype", "img"},
			
			{ "m_search", "count", "total", "page_num"},
			{ "req_search", "keyword","ctype","page_num","page_from","page_size","group"},
			{"resp_search","total","count"},

			{ "req_singer_song", "id", "ctype", "page_num", "page_size", "page_from" },
			
			
			{"m_user","did","mac","ssize","vcode","ver_android"},
			{"resp_getuc","count"},
			
			{"req_gedan","id","page_num","page_size"},
			{"m_gedan","id","cdes","cdes_long","count","total"},
			
			{"req_product","position"},
			{"m_product_list",	"pid", "img", "style", "total"},
			
			{"m_product",	"pid","img"},
			
			{"req_song","id","rate"},
			
			{"req_pay","ctype","songid",	"platform", "productid"},
			{"req_pay_history","page_num","page_size"},
			{"m_pay",	"orderId", "app_key", "notify_url", "pid", "extra","fail_code","url"},
			{"req_callback","oid","flag","paras"},
			{"req_history","uid","page","size"},
			{"resp_history","uid","state","totalcost","totalpage","page","count"},
			{"resp_history_order","type","content","cost","state","endtime"},
			{"resp_product","position"},
			{"m_daily_report","date","new_register","register_count","active_user"},
			{"m_month_report","year","month","active_user"},
			{"m_song_report","id","cname","names_art","playcount","usercount","ctype","songid"} ,
			{"resp_om","total"},
			{"m_channel_colmodel","header","name","width","align"},
			{"m_intent","eid","stype","sid","exit"},
			{"req_intent","eid","type"},
            {"info", "apkurl", "flag", "packagename", "activityname", "action", "msg"},
            {"req_order_state", "msg", "orderid", "platform", "state"},
	};
}
