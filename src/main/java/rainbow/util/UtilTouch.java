/*
 * Hit-tests a point against a rectangle packed as {width, height, left, top}, with edges
 * inclusive.
 */
package rainbow.util;

public class UtilTouch {

	public static boolean isInTouchRect(float x, float y, int[] location) {
		return x >= location[2] && x <= (location[2] + location[0]) && y >= location[3] && y <= (location[3] + location[1]);
		
	}

}
