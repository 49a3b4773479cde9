/*
 * Recolours a payment item's description when focus changes, white when focused and gray
 * otherwise.
 */
package com.letv.tvos.paysdk.appmodule.payway;

import android.graphics.Color;
import android.view.View;

import com.letv.tvos.paysdk.R;

 final class ItemFocusListener implements View.OnFocusChangeListener {
	 
	 final PayWayFragment owner;

	 ItemFocusListener(PayWayFragment fragment) {
		 this.owner = fragment;
	 }


	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The tag is the ItemViewHolder that PayWayFragment.buildRows attaches to every item view
		// before it registers this listener.
		ItemViewHolder holder = (ItemViewHolder) v.getTag();
		if (hasFocus) {
			holder.descView.setTextColor(Color.WHITE);
		} else {
			holder.descView.setTextColor(this.owner.getActivity().getResources()
					.getColor(R.color.gray));
		}
	}
}
