/*
 * Holds one payment item's logo view, description view and payment model, and is attached to the
 * item view as its tag.
 */
package com.letv.tvos.paysdk.appmodule.payway;

import android.widget.TextView;

import com.letv.tvos.paysdk.appmodule.payway.model.PaymentTypeModel;
import com.letv.tvos.paysdk.widget.AsyncImageView;

 final class ItemViewHolder {
	 
	 final PayWayFragment owner;
	  public AsyncImageView logoView;
	  public TextView descView;
	  /**
	   * Stays null when the list entry for the item is null.
	   */
	  public PaymentTypeModel model;

	  ItemViewHolder(PayWayFragment fragment) {
		  this.owner = fragment;
	  }
}
