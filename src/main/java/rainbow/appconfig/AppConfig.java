/*
 * Saves player and keyboard choices in private SharedPreferences files through one lazily created
 * shared instance. Each setter writes one key with a synchronous commit, and each getter reads it
 * back with a fixed default. The two sides must use matching names: mvPlayer and ktvPlayer in
 * playerInfo, and board_type in key_board_type.
 */
package rainbow.appconfig;

import android.content.Context;

public class AppConfig {
	public static final int PLAYER_MEDIAPLAYER = 1;
	public static final int PLAYER_VITAMIO = 2;
	public static final int PLAYER_EXO = 3;

	public static final String ALL = "all";
	public static final String T9 = "t9";

	private static AppConfig mAppConfig;

	private final String PLAYER_INFO = "playerInfo";
	private final String LOG_INFO = "logInfo";
	private final String KEY_BOARD_TYPE = "key_board_type";

	/**
	 * Creates the instance on the first call; every later call returns that same object.
	 */
	public static AppConfig getInstance() {
		if (mAppConfig == null)
			mAppConfig = new AppConfig();
		return mAppConfig;
	}

	public void saveMVPlayerType(Context context, int type) {
		context.getSharedPreferences(PLAYER_INFO, 0).edit().putInt("mvPlayer", type).commit();
	}

	public int getMVPlayerType(Context context) {
		return context.getSharedPreferences(PLAYER_INFO, 0).getInt("mvPlayer", PLAYER_MEDIAPLAYER);
	}

	public void saveKTVPlayerType(Context context, int type) {
		context.getSharedPreferences(PLAYER_INFO, 0).edit().putInt("ktvPlayer", type).commit();
	}

	/**
	 * Unlike getMVPlayerType, which falls back to PLAYER_MEDIAPLAYER (1), an unset value here
	 * yields PLAYER_VITAMIO (2).
	 */
	public int getKTVPlayerType(Context context) {
		return context.getSharedPreferences(PLAYER_INFO, 0).getInt("ktvPlayer", PLAYER_VITAMIO);
	}

	public boolean isSendStartUpLog(Context context) {
		return context.getSharedPreferences(LOG_INFO, 0).getBoolean("startUp", false);
	}

	// 设置切换键盘
	public void setKeyBoardType(Context context, String board_type) {
		context.getSharedPreferences(KEY_BOARD_TYPE, 0).edit()
				.putString("board_type", board_type).commit();
	}

	// 获取键盘类型值
	public String getKeyBoardType(Context context) {
		return context.getSharedPreferences(KEY_BOARD_TYPE, 0)
				.getString("board_type", ALL);
	}

}
