/*
 * Shows a title-less loading dialog with a text label and an icon that spins while the dialog is
 * started. onCreateView looks up the icon and label and sets the label text from a string
 * resource. onStart then builds a fresh rotation animator on the icon, so the icon field is always
 * set before any animation uses it.
 */
package com.letv.tvos.paysdk.widget;

import android.animation.ObjectAnimator;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.tvos.paysdk.R;
import com.letv.tvos.paysdk.application.util.AnimationUtil;

public final class PayLoadingDialog extends DialogFragment {
    /**
     * Assigned in onCreateView; onStart reads it, and the fragment lifecycle runs onStart only
     * after the view exists.
     */
    private ImageView loadingIcon;
    private TextView loadingText;

    public static PayLoadingDialog newInstance() {
        return new PayLoadingDialog();
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is DialogFragment's no-title style; the window theme comes from the Transparent
        // style resource.
        setStyle(1, R.style.Transparent);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_loading_pay, container, false);
        this.loadingIcon = (ImageView) view.findViewById(R.id.iv_dialog_loading);
        this.loadingText = (TextView) view.findViewById(R.id.textView1);
        this.loadingText.setText(getResources().getString(R.string.letv_pay_sdk_loading_text));
        return view;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs before a new animator is created, because onStart can run again each time the
        // dialog is started.
        AnimationUtil.clearAnimation(this.loadingIcon);
        // One turn from 0 to 360 degrees takes 500 ms at a linear rate, which is two turns per
        // second. A repeat count of Integer.MAX_VALUE keeps it turning for an effectively endless
        // time.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.loadingIcon, "rotation", new float[]{0.0f, 360.0f});
        animator.setRepeatMode(-1);
        animator.setRepeatCount(Integer.MAX_VALUE);
        animator.setDuration(500);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
