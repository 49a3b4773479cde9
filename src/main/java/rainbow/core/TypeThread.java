/*
 * Integer codes that label request and task types. All values are distinct: each of 1000 through
 * 1035 appears once, plus 103, 110, 114, 115, 116 and 127 below that range. This lets any code
 * serve as a switch label or map key, and a new code must not reuse any of these values.
 */
package rainbow.core;

public class TypeThread {
	
	/**
	 * 启动接口
	 */
	public static final int typeStartup=1000;
	
	/**
	 * 菜单接口
	 */
	public static final int typeGetMenu=1005;
	/**
	 * 首页详情接口
	 */
	public final static int typeGetIndexParams = 1006;
	/**
	 * 配置接口
	 */
	public static final int typeGetConfig =103;
	/**
	 * 搜索歌曲接口
	 */
	public static final int typeSearchSong = 1009;
	/**
	 * 搜索歌手接口
	 */
	public static final int typeSearchSinger = 1010;
	/**
	 * 点赞接口
	 */
	public static final int typeCollect = 1011;

	/**
	 * 1027 is declared out of numeric order; the order of declaration has no effect, only the
	 * value matters.
	 */
	public static final int typeGetRecommendData = 1027;
	
	/**
	 * 点赞查询接口
	 */
	public static final int typeQueryCollect = 1012;
	/**
	 * 取消点赞接口
	 */
	public static final int typeDelCollect = 1013;
	/**
	 * 播放历史接口
	 */
	public static final int typeAddHistory = 1014;
	/**
	 * 历史接口
	 */
	public static final int typeGetHistory = 1015;
	/**
	 * 删除历史接口
	 */
	public static final int typeDelHistory = 1016;
	/**
	 * 添加点播接口
	 */
	public static final int typeAddYd=1017;
	/**
	 * 删除点播接口
	 */
	public static final int typeDelYd=1018;
	/**
	 * 点播查询接口
	 */
	public static final int typeQueryYd=1019;

	/**
	 * 1020, between typeQueryYd at 1019 and typeQueryMVHistory at 1021.
	 */
	public static final int typeQueryYc=1020;
	
	
	/**
	 * 查询MV历史
	 */
	public static final int typeQueryMVHistory=1021;
	/**
	 * 删除历史
	 */
	public static final int typeDelMvHistory=1022;
	/**
	 * 搜索歌手的歌曲接口
	 */
	public static final int typeSearchSingerSong = 1023;

	/**
	 * 鉴权接口
	 */
	public static final int typeThreadPayOrder=1024;

	/**
	 * 播放器交费
	 */
	public static final int typeThreadQueryOrder=1025;

	/**
	 * 蜂窝本请求的链接
	 */
	public static final int typeGetPlayData=1026;

	/**
	 * 下载图片
	 */
	public final static int typeDownloadImageTask = 1001;

	/**
	 * 请求普通页面
	 */
	public final static int typeGetPage = 1002;

	/**
	 *  获取List
	 */
	public final static int typeGetList=1003;

	/**
	 * 获取模板
	 */
	public final static int typeGetTemplate=1004;

	/**
	 * 初始化歌手图片
	 */
	public static final int typeGetSingerList = 127;
	/**
	 * 获取歌手歌曲列表
	 */
	public static final int typeGetSingerMusicList = 110;

	/**
	 * 获取所有分类信息
	 */
	public static final int typeGetData=1007;

	/**
	 * 获取所有分类信息
	 */
	public static final int typeGetFullList=1008;

	/**
	 *  获得歌曲播放地址
	 */
	public static final int typeGetSongUrl = 114;
	/**
	 * 热门歌曲
	 */
	public static final int typeHotKtvMusicList = 115;
	/**
	 * 初始化内容
	 */
	public static final int typeProduceView = 116;

	/**
	 * 确定是否有新版本
	 */
	public static final int typeCheckVersion=1031;
	/**
	 * 获取消息
	 */
	public static final int typeGetMsg=1032;
	/**
	 * 绑定自带upnpservice
	 */
	public static final int typeBindUpnpService=1033;

	/**
	 * 绑定自带重庆upnpservice
	 */
	public static final int typeBindChongQingService=1034;

	/**
	 * 1035 is the highest code in use, so the next unused value above the contiguous range is
	 * 1036.
	 */
	public static final int typeGetCqUserID=1035;


	/**
	 * 1028 sits between typeGetRecommendData at 1027 and typeGetPosition at 1029.
	 */
	public static final int typeCheckSong=1028;
	/**
	 * 获取用户支付信息
	 */
	public static final int typeGetOrderHistory=1030;
	/**
	 * 获取用户点播列表
	 *  */
	public static final int typeGetPosition=1029;


}
