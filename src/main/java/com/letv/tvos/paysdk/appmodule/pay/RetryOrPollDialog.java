/*
 * Shows a two-button dialog that asks whether to retry a payment or keep polling, and passes the
 * user's choice to a PayRetryListener. Callers open it through showRetry, which stores the
 * listener before showing the dialog. onCreateView wires both buttons to this object for clicks
 * and focus changes. onFocusChange recolours the button text and slides a shared highlight image
 * sideways under whichever button has focus.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.letv.tvos.paysdk.R;

public final class RetryOrPollDialog extends DialogFragment implements
		View.OnClickListener, View.OnFocusChangeListener {

	/**
	 * Only showRetry sets this, and onClick relies on showRetry having run first.
	 */
	private PayRetryListener listener;

	private RadioButton retryButton;
	private RadioButton pollButton;

	private TextView tipText;

	private ImageView focusImage;

	public final void showRetry(FragmentManager manager, String tag,
			PayRetryListener listener) {
		this.listener = listener;
		show(manager, tag);
	}

	public final void onClick(View v) {
		if (R.id.button_retry == v.getId()) {
			this.listener.onRetry();
		} else if (R.id.button_poll == v.getId()) {
			this.listener.onPoll();
		}
	}

	public final void onCreate(Bundle savedInstanceState) {
		int style = DialogFragment.STYLE_NO_TITLE;
		int theme = R.style.Transparent;
		// setStyle has to run before DialogFragment builds its dialog, which happens after
		// onCreate, so the title bar is removed and the transparent theme applies.
		setStyle(style, theme);
		super.onCreate(savedInstanceState);
	}

	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_retry_or_poll, container, false);
		this.focusImage = (ImageView) view.findViewById(R.id.iv_select);
		this.tipText = (TextView) view.findViewById(R.id.autopay_textView1);
		this.tipText.setText(getResources().getString(
				R.string.letv_pay_sdk_is_continue_pay));
		
		this.retryButton = (RadioButton) view.findViewById(R.id.button_retry);
		this.retryButton.setText(getResources().getString(R.string.letv_pay_sdk_retry_pay));
		// Retry is the default choice. The focus listener is attached after this call, so this
		// first focus neither recolours the button nor moves the highlight.
		this.retryButton.requestFocus();
		this.retryButton.setOnFocusChangeListener(this);
		this.retryButton.setOnClickListener(this);
		
		this.pollButton = (RadioButton) view.findViewById(R.id.button_poll);
		this.pollButton.setText(getResources().getString(R.string.letv_pay_sdk_continue_pay));
		this.pollButton.setOnClickListener(this);
		this.pollButton.setOnFocusChangeListener(this);
		return view;
	}

	private ObjectAnimator animator;

	/**
	 * When a button gains focus, its text turns white and the highlight image moves over 200 ms
	 * from its current x to the button's x minus the s_10 dimension. For example, with the button
	 * at x=300 and a 10 px offset, the image ends at x=290. When a button loses focus, its text
	 * turns gray. Views other than the two buttons are ignored.
	 */
	public final void onFocusChange(View v, boolean hasFocus) {
		int offset = getResources().getDimensionPixelSize(R.dimen.s_10);
		if (hasFocus) {
			if (R.id.button_retry == v.getId()) {
				this.retryButton.setTextColor(getResources().getColor(R.color.white));

				// The animation starts from focusImage.getX() rather than a fixed value, so a new
				// move begins wherever the previous one left the image.
				this.animator = ObjectAnimator.ofFloat(this.focusImage, "x",
						new float[] { this.focusImage.getX(),
								this.retryButton.getX() - offset });
				this.animator.setDuration(200L);
				this.animator.setInterpolator(new DecelerateInterpolator());
				this.animator.start();
			} else if (R.id.button_poll == v.getId()) {
				this.pollButton.setTextColor(getResources().getColor(R.color.white));

				this.animator = ObjectAnimator.ofFloat(this.focusImage, "x",
						new float[] { this.focusImage.getX(),
								this.pollButton.getX() - offset });
				this.animator.setDuration(200L);
				this.animator.setInterpolator(new DecelerateInterpolator());
				this.animator.start();
			}

		} else {
			if (R.id.button_retry == v.getId()) {
				this.retryButton.setTextColor(getResources().getColor(R.color.gray));
			} else if (R.id.button_poll == v.getId()) {
				this.pollButton.setTextColor(getResources().getColor(R.color.gray));
			}
		}
	}
}
