package com.solralin;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Host part (robolectric.properties): the app targets API 23, where Toast.makeText gives a toast with a view
 * (UtilShowToast calls getView().bringToFront()); Robolectric's toast has none. This one carries a TextView.
 */
@Implements(Toast.class)
public class ShadowToastView extends ShadowToast {

	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		Toast toast = ShadowToast.makeText(context, text, duration);
		TextView view = new TextView(context);
		view.setText(text);
		toast.setView(view);
		return toast;
	}
}
