/*
 * Focus listener for views in a music list row that manages the row's txt_music marquee and the
 * alpha of its img_tag1 and img_tag2 views. Gaining focus starts the marquee and, when isDismiss
 * is set, fades out the tags of the row that held focus before, taken from the view's
 * BeanViewAttribute. Losing focus does nothing if focus moved to a tag in the same row; otherwise
 * it hides this row's tags when isDismiss is set and stops the marquee.
 */
package rainbow.listener;

import android.view.View;
import android.view.ViewGroup;

import com.beans.BeanViewAttribute;
import com.interfaces.InterfaceFocusManager;
import com.interfaces.InterfaceViewCommon;
import com.solralin.R;
import com.view.TextViewMarquee;

public class OnFocusListMusic implements View.OnFocusChangeListener {
	/**
	 * Defaults to true; the two-argument constructor can turn off tag hiding while marquee
	 * handling stays the same.
	 */
	boolean isDismiss = true;

	InterfaceFocusManager mInterfaceFocusManager;

	public OnFocusListMusic(InterfaceFocusManager mInterfaceFocusManager) {
		this.mInterfaceFocusManager = mInterfaceFocusManager;
	}

	public OnFocusListMusic(InterfaceFocusManager mInterfaceFocusManager,
			boolean isDismiss) {
		this.mInterfaceFocusManager = mInterfaceFocusManager;
		this.isDismiss = isDismiss;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		View tvMarquee = ((ViewGroup) v
				.getParent()).findViewById(R.id.txt_music);
		if (hasFocus) {

			if (tvMarquee != null && tvMarquee instanceof TextViewMarquee) {
				if (!((TextViewMarquee) tvMarquee).isStartMarquee()) {
					((TextViewMarquee) tvMarquee).startMarquee();
				}

			}

			// The focused view must implement InterfaceViewCommon; its attribute bean supplies the
			// previously focused view.
			InterfaceViewCommon mInterfaceViewCommon = (InterfaceViewCommon) v;
			BeanViewAttribute mBeanViewAttribute = mInterfaceViewCommon
					.getViewAttibute();
			View oView = mBeanViewAttribute.getOldFocus();

			ViewGroup mViewGroup1, mViewGroup2;

			if (oView != null && oView.getParent() != null
					&& oView.getParent() instanceof ViewGroup) {
				mViewGroup1 = (ViewGroup) oView.getParent();

				// Rows are compared both by identity and by their id_position_view tag, so a
				// different row object holding an equal position tag is not treated as another
				// row; a null tag on the old row leaves only the identity check.
				Object object1 = mViewGroup1.getTag(R.id.id_position_view);
				mViewGroup2 = (ViewGroup) v.getParent();
				Object object2 = mViewGroup2.getTag(R.id.id_position_view);

				if (isDismiss) {

					// hide the tags of the previously focused row
					if (mViewGroup1 != null
							&& !mViewGroup1.equals(mViewGroup2)
							&& (object1 == null || !object1.equals(object2))) {
						View toFixTag = mViewGroup1
								.findViewById(R.id.img_tag1);
						View collectTag = mViewGroup1
								.findViewById(R.id.img_tag2);
						// The tags stay visible when either of them is the view now receiving
						// focus.
						if (toFixTag != null && toFixTag != v
								&& collectTag != v) {
							toFixTag.setAlpha(0f);
							collectTag.setAlpha(0f);
						}

					}
				}

			}

		} else {

			View endView = mInterfaceFocusManager.getEndFocus();
			// When no end focus is known, the row's tags and marquee are reset as for any other
			// destination.
			if (endView != null) {
				if (endView.getParent() != null) {
					if (endView.getParent() == v.getParent()) {
						int endViewId = endView.getId();
						if (endViewId == R.id.img_tag2
								|| endViewId == R.id.img_tag1) {
							return;
						}

					}

				}
			}

			View tParent = (View) v.getParent();

			if (isDismiss) {

				View toFixTag = tParent.findViewById(R.id.img_tag1);

				View collectTag = tParent.findViewById(R.id.img_tag2);
				toFixTag.setAlpha(0f);
				collectTag.setAlpha(0f);
			}

			View titleView = tParent.findViewById(R.id.txt_music);
			if (titleView != null && titleView instanceof TextViewMarquee) {
				if (((TextViewMarquee) titleView).isStartMarquee()) {

					((TextViewMarquee) titleView).stopMarquee();
				}
			}

		}

	}

}
