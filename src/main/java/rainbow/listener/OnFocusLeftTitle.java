/*
 * Focus listener for titles of a left menu. On focus it paints the skin's focus colour, entry 4 of
 * AppSkin.leftMenuColor in ActivityPlayer and entry 1 elsewhere, and tells the AdapterLeftMenu of
 * the parent ListTv which position is focused. On focus loss it looks at where focus ended: a view
 * whose id lies in 10000 to 10999 clears the background, while any other destination paints entry
 * 2, marks this title through setOneFocus and notifies InterfaceLeftTitle.
 */
package rainbow.listener;

import android.graphics.Color;
import android.view.View;

import com.adapter.BaseAdapterList;
import com.interfaces.InterfaceFocusManager;
import com.solralin.ActivityPlayer;
import com.solralin.R;
import com.view.ListTv;

import rainbow.adapter.AdapterLeftMenu;
import rainbow.core.AppSkin;
import rainbow.interfaces.InterfaceLeftTitle;

public class OnFocusLeftTitle implements View.OnFocusChangeListener {
	InterfaceFocusManager mInterfaceFocusManager = null;

	InterfaceLeftTitle mInterfaceLeftTitle;

	public OnFocusLeftTitle(
			InterfaceFocusManager mInterfaceFocusManager,
			InterfaceLeftTitle mInterfaceLeftTitle) {
		this.mInterfaceFocusManager = mInterfaceFocusManager;
		this.mInterfaceLeftTitle = mInterfaceLeftTitle;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {

			BaseAdapterList mBaseAdapterList;
			if (v.getContext() instanceof ActivityPlayer) {
				v.setBackgroundColor(Color
						.parseColor((String) AppSkin.leftMenuColor[4]));
			} else {
				v.setBackgroundColor(Color
						.parseColor((String) AppSkin.leftMenuColor[1]));
			}

			if (v.getParent() != null
					&& v.getParent() instanceof ListTv) {
				mBaseAdapterList = ((ListTv) v.getParent()).getAdapter();

				if (mBaseAdapterList != null) {
					// position_list must hold an Integer, and the adapter of a ListTv parent is
					// cast to AdapterLeftMenu without a check.
					int position = (Integer) v
							.getTag(R.id.position_list);
					((AdapterLeftMenu) mBaseAdapterList)
							.onPositionFocus(position);
					((AdapterLeftMenu) mBaseAdapterList).setAllFocus();
				}
			}
		} else {

			View View = mInterfaceFocusManager.getEndFocus();
			// With no recorded end focus nothing is repainted, so the focus colour stays on the
			// title.
			if (View != null) {
				if (View.getId() >= 10000 && View.getId() < 11000) {
					v.setBackgroundColor(Color.TRANSPARENT);
				} else {
					BaseAdapterList mBaseAdapterList = ((ListTv) v
							.getParent()).getAdapter();
					if (mBaseAdapterList instanceof AdapterLeftMenu) {
						v.setBackgroundColor(Color
								.parseColor((String) AppSkin.leftMenuColor[2]));

						// The tag_menu value is handed to setOneFocus as a String, so it must be a
						// String or null.
						Object index = v.getTag(R.id.tag_menu);
						((AdapterLeftMenu) ((ListTv) v.getParent())
								.getAdapter()).setOneFocus((String) index);

						mInterfaceLeftTitle.onLeftTitleLossFocus();

					}
				}
			}
		}
	}

}
