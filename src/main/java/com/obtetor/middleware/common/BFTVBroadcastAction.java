/*
 * Declares string constants for broadcast actions and has no methods or state. Most values use the
 * obtetor.action prefix, three use com.tv, and one key uses obtetor.extra. Each field is a static
 * final String set from a literal, so javac copies the value into every class that reads it.
 * Changing a value therefore means recompiling those readers too.
 */
package com.obtetor.middleware.common;

public class BFTVBroadcastAction {

	public static final String BFTV_ACTION_SOURCE_CHANGED = "obtetor.action.SOURCE_CHANGED";
	public static final String BFTV_ACTION_STOP_MM = "obtetor.action.STOP_MM";
	/**
	 * The value ends in SOURCE_SWITCH, not START_SOURCE_LIST, so code that matches received
	 * strings must compare against the value rather than the field name.
	 */
	public static final String BFTV_ACTION_START_SOURCE_LIST = "obtetor.action.SOURCE_SWITCH";
	public static final String BFTV_ACTION_START_VOICE_SEARCH = "obtetor.action.START_VOICE_SEARCH";
	public static final String BFTV_ACTION_SET_VOLUME_DOWN = "obtetor.action.SET_VOLUME_DOWN";
	public static final String BFTV_ACTION_SET_VOLUME_UP = "obtetor.action.SET_VOLUME_UP";
	public static final String BFTV_ACTION_SET_NEXT_CHANNEL = "obtetor.action.SET_NEXT_CHANNEL";
	public static final String BFTV_ACTION_SET_PREVIOUS_CHANNEL = "obtetor.action.SET_PREVIOUS_CHANNEL";
	public static final String BFTV_ACTION_SHOW_RECENT_TASK = "obtetor.action.SHOW_RECENT_TASK";
	public static final String BFTV_ACTION_START_LAUNCHER = "obtetor.action.START_LAUNCHER";
	public static final String BFTV_ACTION_START_3D = "obtetor.action.START_3D";
	public static final String BFTV_ACTION_START_GOLDEN_LEFT_EYE = "obtetor.action.START_GOLDEN_LEFT_EYE";
	/**
	 * This action and the two screen-shot actions use the com.tv prefix instead of
	 * obtetor.action, so a filter keyed on that prefix will not catch them.
	 */
	public static final String BFTV_ACTION_START_KUYUN = "com.tv.KY_LAUNCHED";
	public static final String BFTV_ACTION_START_KUYUN_SERVICE = "com.tv.action.BOOT";
	/**
	 * The value spells HEAD_PHONE with an underscore while the field says HEADPHONE, and the
	 * pull-out action below does the same.
	 */
	public static final String BFTV_ACTION_HEADPHONE_INSERT = "obtetor.action.HEAD_PHONE_INSERT";
	public static final String BFTV_ACTION_HEADPHONE_PULL_OUT = "obtetor.action.HEAD_PHONE_PULL_OUT";
	public static final String BFTV_ACTION_TIMING_OFF_WARNING = "obtetor.action.TIMING_OFF_WARNING";
	public static final String BFTV_ACTION_EPG_BOOKING_WARNING = "obtetor.action.EPG_BOOKING_WARNING";
	public static final String BFTV_ACTION_NO_OPERATION_OFF_WARNING = "obtetor.action.NO_OPERATION_OFF_WARNING";
	public static final String BFTV_ACTION_NO_OPERATION_START_APP = "obtetor.action.NO_OPERATION_START_APP";
	public static final String BFTV_ACTION_STOP_SCREEN_SAVER = "obtetor.action.STOP_SCREEN_SAVER";
	public static final String BFTV_ACTION_START_SCREEN_SHOT = "com.tv.KY_START_SCREEN_SHOT";
	public static final String BFTV_ACTION_STOP_SCREEN_SHOT = "com.tv.KY_STOP_SCREEN_SHOT";
	/**
	 * These four screen-saver values differ only in their leading word, so a typo there gives a
	 * different string that nothing compares equal to.
	 */
	public static final String BFTV_ACTION_ALLOW_SCREEN_SAVER = "obtetor.action.ALLOW_SCREEN_SAVER";
	public static final String BFTV_ACTION_FORBID_SCREEN_SAVER = "obtetor.action.FORBID_SCREEN_SAVER";
	public static final String BFTV_ACTION_RESET_SCREEN_SAVER = "obtetor.action.RESET_SCREEN_SAVER";
	public static final String BFTV_ACTION_SCREEN_SAVER_CHANGED = "obtetor.action.SCREEN_SAVER_CHANGED";
	/**
	 * This is the only key under obtetor.extra rather than obtetor.action, and its value ends in
	 * INPUT_SOURCE_INDEX.
	 */
	public static final String BFTV_EXTRA_START_TV_APP = "obtetor.extra.INPUT_SOURCE_INDEX";
	public static final String BFTV_ACTION_START_TV_APP = "obtetor.action.START_TV_APP";
}
