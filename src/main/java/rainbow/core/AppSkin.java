/*
 * Skin resource tables in which each public static Object[] lists the images or colors for one
 * screen or widget. Entries are image paths starting with "/", color strings in #RRGGBB or
 * #AARRGGBB form, or R.drawable ids, and some arrays mix paths with ids, so code reading an
 * element must check whether it is a String or an Integer. The tables are not final and can be
 * replaced at runtime, while the directory names and keys are final constants.
 */
package rainbow.core;

import com.solralin.R;

/**
 * 存放皮肤文件
 * 
 */
public class AppSkin {
	/**
	 * SKIN_DIR and WEB_DIR are final, so changing them needs a rebuild, whereas the Object[]
	 * tables can be reassigned while the app runs.
	 */
	public final static String  SKIN_DIR = "skins";
	public final static String  WEB_DIR = "webs";
	public final static String  skinKey="skin";

	public final static String  skinJsonKey="skinjson";

	/**
	 * 所有UI颜色
	 *
	 */
	public static Object[] colorGeneralArray={"#f3292e48","#ffffff"};
	public static Object[] pathGeneralArray={"/ljdg_7.jpg"};
	public static Object[] defaultPath={"/pic_sy_9.png"};
	/**
	 * payBg holds five paths and payColor holds eight colors. An entry is found by its position,
	 * so inserting one shifts every later index.
	 */
	public static Object[] payBg={"/ljdg_11.jpg","/ljdg.png","/ljdg_5.png","/ljdg_4.png","/ljdg_07.png"};
	public static Object[] payColor={"#19ffffff","#ffffff","#ff7019","#19ffffff","#19000000","#7fffffff","#ffffff","#ff7019"};
	// --------------------------------动画-----------------------------------
	public static Object[] PIC_CIRCLE={"/pic_circle2.9.png","/pic_circle_3.9.png"};
	/**
	 * Each arrow table holds exactly two paths.
	 */
	public static Object[] ARROW_LEFT={"/arrow.png","/arrow_2.png"};
	public static Object[] ARROW_RIGHT={"/arrow3.png","/arrow4.png"};
	public static Object[] ARROW_INFO={"/jq_list_6.png","/jq_list_5.png"};
	// --------------------------------动画-----------------------------------

	public static Object[] searchKeyPath={"/gmjl.9.png","/gmjl_02.9.png","/search.png","/search_15.png","/search_16.png","/search_14.png","/ktv_fl_5.9.png","/search_bg.png"};
	/**
	 * indexDot and indexNavigation start null, unlike the filled tables, so reading an element
	 * before they are assigned throws NullPointerException.
	 */
	public static Object[] indexDot=null;
	public static Object[] indexNavigation=null;

	public static Object[] menuPath={"/pic_sy_24.png","/pic_sy_14.png","/pic_sy_19.png","/pic_sy_15.png","/pic_sy_20.png","/pic_sy_16.png","/pic_sy_21.png",
			"/pic_sy_17.png","/pic_sy_22.png","/pic_sy_18.png","/pic_sy_23.png"};

	public static Object[] mainPath={"/pic_main_bg.jpg","/logo.png","/pic_sy_8.png","/pic_sy_13.9.png","/pic_sy_10.png","/pic_sy_25.png","/pic_hcb_7.png","/pic_welcome.jpg"
			,"/jq_more.png"};

	public static Object[] activityHistoryMusic={"/lsjl.png","/gmjl.9.png","/gmjl_02.9.png","/lsjl_2.png","/lsjl_3.png"};

	/**
	 * R.drawable ids are ints fixed at build time and boxed to Integer in these Object[] tables,
	 * while path strings are only resolved when read.
	 */
	public static Object[] pathDialogExit={ R.drawable.tip, R.drawable.ljdg_7};
	public static Object[] pathDialogThreeDownload={ R.drawable.three_down_bac, R.drawable.ljdg_7};
	public static Object[] pathDialogToLauncher={ R.drawable.pic_guidance, R.drawable.ljdg_7};
	public static Object[] ColorDialogExit={"#ffffff","#ffffff"};

	public static Object[] downloadApkColor={"#b8c2fd","#b8c2fd","#0b1a50","#5c71e4"};

	public static Object[] settingPath={"/pic_sz_03.jpg","/pic_sz_02.jpg","/pic_sz_05.jpg","/pic_sz_04.jpg","/pic_sz_11.jpg","/pic_sz_13.jpg"};

	public static Object[] msqhPath={"/msqh.png","/msqh_2.png"};

	public static Object[] recommendPath={"/sc_5.png"};

	public static Object[] msqhColor={"#ffffff","#ffffff"};

	/**
	 * Mixes a drawable id at index 0 with a path string at index 1.
	 */
	public static Object[] clearCachePath={R.drawable.ljdg_7,"/pic_circle2.9.png"};

	public static Object[] clearCacheColor={"#ffffff","#ffffff"};

	public static Object[] yjfkColor={"#ffffff","#ffffff"};

	public static Object[] gychPath={"/msqh_14.png"};
	public static Object[] gychColor={"#ffffff"};

	/**
	 * 22 entries, several of them repeating a path at different indexes (/lsjl_4.png at 6 and 14,
	 * /ktv_mx_2.png at 12 and 20); each index is its own slot.
	 */
	public static Object[] musicActionPath={"/sc.png","/sc_3.png","/sc_2.png","/sc_4.png",
			"/sc_7.png","/sc_8.png","/lsjl_4.png","/lsjl_6.png","/lsjl_8.png","/lsjl_9.png"
			,"/lsjl_5.png","/lsjl_7.png","/ktv_mx_2.png","/ktv_mx_1.png",	"/lsjl_4.png","/ktv_fl_3.png",
			"/lsjl_8.png","/ktv_zd_2.png","/lsjl_5.png","/lsjl_11.png","/ktv_mx_2.png","/ktv_fl_4.png"};

	public static Object[] titleTagPath={"/pic_sz_27.png","/pic_sz_01.png","/pic_sz_7.png","/pic_sz_10.png","/pic_sz_8.png",
			"/pic_sz_16.png","/pic_sz_9.png","/pic_sz_26.png","/pic_sz_15.png","/pic_sz_14.png","/pic_sz_17.png"};

	public static Object[] titleLine={R.drawable.pic_line};

	public static Object[] musicPageColor={"#ffffff"};

	public static Object[] errorColor={"#ffffff"};

	public static Object[] leftMenuColor={"#ffffff","#2aa4dd","#33ffffff","#0dffffff","#ff3366"};

	public static Object[] musicTag={"/arrow_ff2.png","/arrow_ff.png","/arrow_ff5.png","/arrow_ff3.png","/arrow_ff4.png","/arrow_ff6.png","/arrow_yf.png"};

	/**
	 * Four drawable ids followed by five path strings, the last of which is a GIF.
	 */
	public static Object[] musicListInfo={R.drawable.arrow_2,R.drawable.arrow_2, R.drawable.arrow4, R.drawable.arrow4,"/jq_list_5.png","/jq_list_6.png","/ktv_fl_6.png","/ktv_fl_7.png","/mv_bf.gif"};

	public static Object[] musicListColor={"#0dffffff"};

	public static Object[] choiceSongByStar={R.drawable.ktv_mx, R.drawable.search};
	public static Object[] choiceSongBySpell={R.drawable.ktv_py_3};

	public static Object[] dgt={"/dgt.png","/ktv_pyxg.png","/gmjl.9.png","/ktv_fl_5.9.png","/gmjl_02.9.png","/mv_js.png","/mv_bf_13.png"};

	public static Object[] dgtTitle={"/pic_sz_24.png","/pic_sz_18.png"};
	public static Object[] skipBgPath={"/tip_bg.png","/tip_bg2.png","/tip_1.png"};
	public static Object[] btBgPath={"/gmjl.9.png","/gmjl_02.9.png","/ktv_fl_5.9.png"};
	public static Object[] shopPath={"/gmjl_05.png","/pic_main_bg.jpg","/beijingxian.png","/gmjl_03.png"};
	public static Object[] playerKtvPath={"/ktv_bf_2.png","/ktv_bf_22.png","/ktv_bf_23.png","/ktv_bf_24.png","/ktv_bf_21.png","/mv_bf_9.png","/mv_bf_8.png"};

	public static Object[] playerColor={"#ffffff","#ffffff"};

	public static Object[] controlBg={"/ktv_bf_2.png","/bf_list2.png"};

	/**
	 * 18 entries; the trailing comma after the last element is legal Java and adds no element.
	 */
	public static Object[] KtvControlPath={"/ktv_bf_3.png","/ktv_bf_4.png","/ktv_bf_5.png","/ktv_bf_6.png"
			,"/ktv_bf_9.png","/ktv_bf_10.png","/ktv_bf_13.png"
			,"/ktv_bf_14.png","/ktv_bf_15.png","/ktv_bf_16.png","/ktv_bf_17.png","/ktv_bf_18.png"
			,"/ktv_bf_19.png","/ktv_bf_20.png","/ktv_bf_7.png","/ktv_bf_8.png","/ktv_bf_11.png","/ktv_bf_12.png",
	};

	/**
	 * 14 entries, some of them shared with KtvControlPath, such as /ktv_bf_13.png, /ktv_bf_9.png
	 * and /ktv_bf_11.png.
	 */
	public static Object[] mvControlPath={"/mv_bf_1.png","/mv_bf.png","/ktv_bf_13.png",
			"/mv_bf_2.png","/ktv_bf_9.png","/mv_bf_3.png","/mv_bf_4.png",
			"/mv_bf_5.png","/mv_bf_6.png","/mv_bf_7.png","/ktv_bf_11.png",
			"/mv_bf_10.png","/mv_bf_11.png","/mv_bf_12.png"};

}
