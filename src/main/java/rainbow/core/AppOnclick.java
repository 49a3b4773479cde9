/*
 * Integer codes for button actions, page targets, touch clicks and video sizes, grouped by the
 * separator comments.
 */
package rainbow.core;

public class AppOnclick {
// -----------------------------------------ButtonOnclick--------
	public static final int buttonPlay = 1;
	public static final int buttonCollection = 2;
	/**
	 * Codes repeat across groups: 3 is also touchOnClick and 4 (buttonUp) is also gotoKtv, so a
	 * value identifies an action only within the group its reader expects.
	 */
	public static final int buttonDelete = 3;
	public static final int buttonUp = 4;
	public static final int buttonAdd = 5;

	// -----------------------------------------GotoPage--------
	public static final int gotoKtv = 4;
	public static final int gotoWeb = 6;
	public static final int gotoList = 7;
	public static final int gotoTemplate = 8;
	public static final int gotoPage = 9;
	public static final int gotoSearchSinger = 10;
	public static final int gotoSearchSong = 11;
	// -----------------------------------------TouchOnclick--------
	public static final int touchOnClick = 3;
	// -----------------------------------------ShowVideo--------
	public static final int showLitterVideo = 1;
	public static final int showLargerVider = 2;

}
