/*
 * Builds a ColorStateList that pairs each colour string with one state and applies it as the text
 * colour of the TextView.
 */
package com.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.TextView;

public class Util9patch {
	public static void setTextColor(Context context, TextView mView,
			String[] textColors, int[] states) {
		// Only the first min(textColors.length, states.length) pairs are used; each string must be
		// in Color.parseColor format, or parseColor throws IllegalArgumentException.
		int length = textColors.length > states.length ? states.length
				: textColors.length;
		int[] colors = new int[length];
		int[][] statesArray = new int[length][];
		for (int i = 0; i < length; i++) {
			colors[i] = Color.parseColor(textColors[i]);
			statesArray[i] = new int[] { states[i] };
		}
		ColorStateList mColorStateList = new ColorStateList(statesArray, colors);

		mView.setTextColor(mColorStateList);

	}
}
