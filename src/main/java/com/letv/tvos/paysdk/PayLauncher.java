/*
 * Pay callback that, on a positive result with no payment already in progress, opens PayActivity
 * carrying the order. Before launching it copies shared settings from LetvPay into the order, and
 * afterwards marks LetvPay as paying so later results are ignored until that flag is cleared
 * elsewhere.
 */
package com.letv.tvos.paysdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.letv.tvos.paysdk.appmodule.PayActivity;
import com.letv.tvos.paysdk.appmodule.pay.model.LetvOrder;

final class PayLauncher
        implements PayCallback {
    private final LetvOnPayListener listener;
    private final LetvOrder order;
    private final Activity activity;

    PayLauncher(LetvOrder letvOrder, LetvOnPayListener onPayListener,
            Activity activity) {
        this.order = letvOrder;
        this.listener = onPayListener;
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean result) {
        if (result && !LetvPay.isPaying) {
            if ("3rdUser".equals(order.getMaster())) {
                order.setMaster(LetvPay.appKey);
            }
            LetvPay.onPayListener = listener;
            Intent intent = new Intent(LetvPay.letvPaycontext,
                    PayActivity.class);
            // The null flag is set only for an empty or null URL, but the callback value is
            // assigned to the order either way.
            if (TextUtils.isEmpty(LetvPay.callbackUrl))
                order.setCallbackIsNull(true);
            order.setCallback(LetvPay.callbackUrl);
            intent.putExtra("LetvOrderImpl", order);
            activity.startActivity(intent);
            activity.overridePendingTransition(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out);
            // Set only after the activity has started; the guard at the top of this method reads
            // this flag.
            LetvPay.isPaying = true;
        }
    }

}
