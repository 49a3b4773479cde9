/*
 * Holds a fixed table of record layouts as a two-dimensional string array. In each row the first
 * entry is a record or message name, and the entries after it are that record's field names, in
 * order. Rows are reached by position, which the numbered comments label from 0 to 33.
 */
package rainbow.beans;

public class InfoMap {
	/**
	 * Package-private and not final, so code in rainbow.beans can read rows or reassign the whole
	 * array. Rows 11 and 12 both begin with m_msg but list different fields: row 12 adds res4 and
	 * has no etype or eid. Only the row index tells these two apart.
	 */
	static String[][] tables = {
			// 0
			{ "request", "did", "vcode", "ver_app" },
			// 1
			{ "ret", "code", "msg" },
			// 2
			{"resp_gettime","time"},
			// 3
			{ "req_getdid", "mac", "ssize", "vcode", "ver_android", "ver_sdk", "ver_app", "res1", "res2" },
			// 4
			{ "resp_getdid", "did" },
			// 5
			{ "resp_getact", "act" }, 
			// 6
			{"m_conf","ckey","cval"},
			// 7
			{"req_getactivity","id"},
			// 8
			{"m_activity","name","id","url"},
			// 9
			{"req_getmsg","id"},
			// 10
			{"resp_getmsg","count"},
			// 11
			{"m_msg","id","ctype","x0","y0","w0","h0","name","body","stype","tstart","tend","res1","res2","res3","count","onclick","etype","eid"},
			// 12
			{"m_msg","id","ctype","x0","y0","w0","h0","name","body","stype","tstart","tend","res1","res2","res3","res4","count","onclick"},
			// 13
			{"req_getuilist","gid"},
			// 14
			{"resp_getuilist","count"},
			// 15
			{"m_uilist","gid","page","eid","ctype","x0","y0","h0","w0","showtag","showmode","onclick","cdes","img_url","position"},
			// 16
			{"m_song","id","cname","ctype","clanguage","id_art1","names_art","cdes","res2","url"},
			// 17
			{"m_singer","id","cname","ctype"},
			// 18
			{"req_search","keyword","type","page_num","page_size"},
			// 19
			{"resp_search","total","count"},
			// 20
			{"req_search_singer","keyword","type","page_num","page_size","song_type"},
			// 21
			{"resp_search_singer","total","count"},
			// 22 
			{"req_getsingersong","id","type","page_num","page_size"},
			// 23
			{"resp_getsingersong","total","count"},
			// 24 
			{"m_user","did","mac","ssize","vcode","ver_android"},
			// 25
			{"resp_getuc","count"},
			//26
			{"req_gedan","id","page_num","page_size"},
			//27
			{"m_gedan","id","cdes","cdes_long","count","total"},
			//28
			{"req_getsong","id","rate"},
			//29
			{"m_daily_report","date","new_register","register_count","active_user"},
			//30
			{"m_month_report","year","month","active_user"},
			//31
			{"m_song_report","id","cname","names_art","playcount","usercount","ctype","songid"},
			//32
			{"resp_om","total"},
			//33
			{"m_channel_colmodel", "header", "name", "width", "align"}
			};

}
