/*
 * Holds the codes written into BeanLog lines. Each event code is two slash-joined fields, group
 * then action, so it adds two fields to a log line, while each page code is a single field. The
 * groups are 100 default, 101 playback, 102 onclick, 103 collect and search, 104 activity and 105
 * errors.
 */
package rainbow.bean;

public class LogValue {

	// 100:默认事件

	public static final String E_PAGE_SHOW = "100/100";
	public static final String E_PAGE_CLICK = "100/101";
	public static final String E_OPEN = "100/102";
	public static final String E_CLOSE = "100/103";
	public static final String E_STARTUP = "100/104";
	public static final String E_ONLINE_TIME = "100/107";

	// 101:播放事件
	public static final String E_HEART = "101/999";// 心跳包
	public static final String E_PLAY = "101/100";// 播放
	public static final String E_PLAYER_INFO = "101/101";// 播放器信息
	public static final String E_PLAYER_PAUSE = "101/102";// 暂停播放
	public static final String E_PLAYER_PREVIOUS = "101/103";// 上一首
	public static final String E_PLAYER_NEXT = "101/104";// 下一首
	public static final String E_SEEK = "101/105";// 拖动进度条
	public static final String E_PLAYER_REPLAY = "101/106";// 重唱
	public static final String E_PLAYER_BC = "101/107";// 切换伴唱
	public static final String E_PLAYER_YC = "101/108";// 切换原唱
	public static final String E_PLAYER_EXIT = "101/110";// 退出播放器

	// 102onclick 事件
	public static final String E_MESSAGE_SHOW = "102/100";// onclick 显示
	public static final String E_MESSAGE_CLICK = "102/101";// onclick 点击

	// 103 收藏事件
	public static final String E_COLLECT = "103/100";// 收藏
	public static final String E_CANCLE_COLLECT = "103/101";// 取消
	public static final String E_SEARCH_SONG = "103/102";// 搜索歌曲
	public static final String E_SEARCH_SINGER = "103/103";// 搜索歌手

	// 104 activity事件
	public static final String E_ACTIVITY_SHOW = "104/100";// activity页面显示

	// 105错误事件
	public static final String E_ERROR_IMG = "105/100"; // 图片加载失败
	public static final String E_ERROR_VIDEO = "105/101"; // 视频加载失败
	public static final String E_ERROR_API = "105/102"; // API加载失败

	/**
	 * Counted in milliseconds, 10 * 1000 = 10000; unlike the other constants it is an int, not a
	 * log field.
	 */
	public static final int onLineTime = 10 * 1000;// 10s进行一次统计在线时长

	// 页面参数点
	public static final String P_PAGE_0 = "0";// 首页
	public static final String P_PAGE_1 = "1";// 付费点歌
	public static final String P_PAGE_2 = "2";// 客服中心
	public static final String P_PAGE_3 = "3";// K歌达人
	public static final String P_PAGE_4 = "4";// 在线点歌
	public static final String P_PAGE_5 = "5";// 已点歌曲
	public static final String P_PAGE_6 = "6";
	public static final String P_PAGE_7 = "7";

}
