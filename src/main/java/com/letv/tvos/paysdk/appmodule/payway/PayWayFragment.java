/*
 * Shows the available payment types as a grid with three items per row inside a PaymentScrollView,
 * plus a separate highlight view that follows focus. onCreateView reads sizes and calls
 * loadPaymentTypes. That method takes the list from the host activity's PaymentTypeProvider, or
 * requests it over the network when the provider gives nothing; PaymentTypeRequestListener then
 * stores the result in paymentTypes and calls buildRows. buildRows inflates each item, gives it an
 * id derived from its position, and links left and right focus across the ends of rows. The scroll
 * view reports focus moves through moveFocus, which animates the highlight and records its end
 * point in focusX and focusY.
 */
package com.letv.tvos.paysdk.appmodule.payway;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.tvos.paysdk.R;
import com.letv.tvos.paysdk.application.activity.BaseFragment2;
import com.letv.tvos.paysdk.application.network.HttpRequestManager;
import com.letv.tvos.paysdk.application.network.IRequest;
import com.letv.tvos.paysdk.application.network.RequestMaker;
import com.letv.tvos.paysdk.application.util.DeviceUtil;
import com.letv.tvos.paysdk.appmodule.PayActivityCallback;
import com.letv.tvos.paysdk.appmodule.PaymentTypeProvider;
import com.letv.tvos.paysdk.appmodule.pay.model.LetvOrder;
import com.letv.tvos.paysdk.appmodule.payway.model.PaymentTypeModel;
import com.letv.tvos.paysdk.widget.AsyncImageView;
import com.letv.tvos.paysdk.widget.OnFocusMoveListener;
import com.letv.tvos.paysdk.widget.PaymentScrollView;

import java.util.List;

public final class PayWayFragment extends BaseFragment2 implements
		OnFocusMoveListener {

	private int itemWidth;
	private int rowBottomMargin;
	PaymentScrollView paymentScroll;
	View focusView;
	/**
	 * The highlight's last target, used as the starting point of the next move animation.
	 */
	float focusX;
	float focusY;
	private float offsetX;
	private float offsetY;
	PayActivityCallback activityCallback;
	PaymentTypeProvider paymentProvider;
	LetvOrder order;
	List<PaymentTypeModel> paymentTypes;

	/**
	 * Every row holds three items except the last. With 7 payments, rows 0 and 1 get 3 each and
	 * row 2 gets 7 - 6 = 1.
	 */
	private int itemsInRow(int row) {
		return ((row + 1) * 3 < paymentCount()) ? 3 : paymentCount() - row * 3;
	}

	/**
	 * This is the ceiling of count / 3. For 7 payments it gives (7 - 1) / 3 + 1 = 3 rows; an empty
	 * or null list gives 0.
	 */
	private int rowCount() {
		return paymentCount() > 0 ? (paymentCount() - 1) / 3 + 1 : 0;
	}

	// View id derived from grid position; 0 when the position is outside the grid.
	private int itemId(int row, int itemIndex) {
		int id = 0;
		if ((row >= 0) && (row < rowCount()) && (itemIndex >= 0) && (itemIndex < 3)) {
			// Each row gets its own block of ids. For example, row 1, item 2 gives 2 * 52000 + 2 =
			// 104002.
			id = (row + 1) * 52000 + itemIndex;
		}
		return id;
	}

	final int paymentCount() {
		return paymentTypes != null ? paymentTypes.size() : 0;
	}

	/**
	 * A list from the provider is used directly. Here hideLoading runs only on that path; on the
	 * network path the request listener calls it.
	 */
	final void loadPaymentTypes() {
		if (this.paymentProvider != null) {
			this.paymentTypes = this.paymentProvider.getPaymentTypes();
			hideLoading();
		}

		if ((this.paymentTypes != null) && (paymentCount() > 0)) {
			buildRows();
		} else {
			// This is the fallback when the provider has no list. The request listener fills
			// paymentTypes and builds the rows once the response arrives.
			IRequest<List<PaymentTypeModel>> request = RequestMaker.getInstance().getPaymentType();
			HttpRequestManager.getInstance().start(request, new PaymentTypeRequestListener(
					this, request));
			DeviceUtil.isNetDeviceAvailable(getActivity());
		}
	}

	/**
	 * Must run after onCreateView has set paymentScroll, itemWidth and rowBottomMargin. It also
	 * needs at least one payment, because at the end it focuses the first item of the first row.
	 */
	final void buildRows() {
		for (int row = 0; row < rowCount(); row++) {
			LinearLayout rowLayout = new LinearLayout(getActivity());
			LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
					itemWidth, -2);
			rowLayoutParams.bottomMargin = rowBottomMargin;
			rowLayout.setLayoutParams(rowLayoutParams);
			for (int itemIndex = 0; itemIndex < itemsInRow(row); itemIndex++) {
				View itemView = View.inflate(getActivity(),
						R.layout.item_payment, null);
				int id = itemId(row, itemIndex);
				itemView.setId(id);

				// The grid's last item points its right focus at itself, so focus stays inside the
				// grid.
				if ((row == rowCount() - 1)
						&& (itemIndex == itemsInRow(row) - 1)) {
					itemView.setNextFocusRightId(id);
				}

				// The first item of a row sends left focus to the third item of the previous row,
				// and the third item sends right focus to the first item of the next row. This
				// lets left and right walk the grid as one list. At the edges itemId returns 0, so
				// the default focus is kept. Every row before the last is full, so item 2 of the
				// previous row always exists.
				if ((row < rowCount()) && (row >= 0)
						&& ((itemIndex == 0) || (itemIndex == 2))) {
					int toId;
					switch (itemIndex) {
					case 0:
						toId = itemId(row - 1, 2);
						if (toId != 0) {
							itemView.setNextFocusLeftId(toId);
						}
						break;
					case 2:
						toId = itemId(row + 1, 0);
						if (toId != 0) {
							itemView.setNextFocusRightId(toId);
						}
						break;
					default:
						break;
					}

				}

				ItemViewHolder holder = new ItemViewHolder(this);
				holder.logoView = (AsyncImageView) itemView.findViewById(R.id.aiv_logo);
				holder.descView = (TextView) itemView.findViewById(R.id.tv_desc);
				itemView.setTag(holder);

				// row * 3 + itemIndex maps a grid position back to its list index; for example,
				// row 2, item 0 is entry 6.
				PaymentTypeModel payment = paymentTypes.get(row * 3 + itemIndex);
				if (payment != null) {
					holder.model = payment;
					holder.logoView.setImageResource(R.drawable.letv_payment_default);
					holder.logoView.setImageUrl(payment.logoUrl);
					holder.descView.setText(payment.name);
				}
				itemView.setOnFocusChangeListener(new ItemFocusListener(this));
				itemView.setOnClickListener(new ItemClickListener(this));
				rowLayout.addView(itemView);
			}
			this.paymentScroll.addView(rowLayout);
		}
		((ViewGroup) this.paymentScroll.getChildAt(0)).getChildAt(0).requestFocus();
		this.focusView.setVisibility(View.VISIBLE);
	}

	/**
	 * This class only reads the second value, which moveFocus subtracts from the vertical target.
	 */
	int[] location = new int[2];
	private Handler focusHandler = new FocusHandler(this);

	/**
	 * The scroll view calls this when focus moves. The incoming coordinates are changed in place:
	 * x is shifted by the s_22 offset, and y is reduced by the s_13 offset plus this fragment's
	 * stored location[1]. Then x and y animate together over 200 ms, starting from the previous
	 * target. Nothing happens when show is false.
	 */
	public final void moveFocus(Boolean show, int[] location) {
		if (show) {
			location[0] = (int) (location[0] + this.offsetX);
			location[1] = (int) (location[1] - (this.location[1] + this.offsetY));

			this.focusView.clearAnimation();
			ObjectAnimator animatorX = ObjectAnimator.ofFloat(this.focusView, "x",
					new float[] { this.focusX, location[0] });
			ObjectAnimator animatorY = ObjectAnimator.ofFloat(this.focusView, "y",
					new float[] { this.focusY, location[1] });

			AnimatorSet animatorSet = new AnimatorSet();
			animatorSet.playTogether(new Animator[] { animatorX, animatorY });

			animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
			animatorSet.setDuration(200L);
			animatorSet.start();

			this.focusX = location[0];
			this.focusY = location[1];
		}
	}

	public final void onShown() {
		super.onShown();
		// Posts message 0 to the focus handler 30 ms after the fragment is shown.
		this.focusHandler.sendEmptyMessageDelayed(0, 30L);
	}

	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		// The order arrives as a serialized argument under the key "LetvOrderImpl", and
		// CancelPayListener reads it when it reports a failure.
		this.order = (LetvOrder) getArguments().getSerializable("LetvOrderImpl");
		// Both interfaces come from the host activity. If a cast fails, the error is printed and
		// the field that failed, and any assigned after it, stay null. loadPaymentTypes then skips
		// the provider.
		try {
			this.activityCallback = (PayActivityCallback) activity;
			this.paymentProvider = (PaymentTypeProvider) activity;
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
	}

	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pay_way, null);
		this.paymentScroll = ((PaymentScrollView) view.findViewById(R.id.psv_payment));
		this.focusView = view.findViewById(R.id.vw_focus_move);

		// These sizes are read before loadPaymentTypes is called, because it can call buildRows
		// straight away when the provider already has payment types.
		this.itemWidth = (int) getActivity().getResources().getDimension(
				R.dimen.s_961);
		this.rowBottomMargin = (int) getActivity().getResources().getDimension(
				R.dimen.s_45);
		this.offsetX = getActivity().getResources().getDimension(R.dimen.s_22);
		this.offsetY = getActivity().getResources().getDimension(R.dimen.s_13);

		this.paymentScroll.setOnFocusMoveListener(this);
		loadPaymentTypes();
		return view;
	}
}
