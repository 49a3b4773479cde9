/*
 * Counts down an OrderCheckTask's outstanding network requests, treating success and failure
 * alike, and fires the task's done callback when the count reaches zero.
 */
package com.letv.tvos.paysdk;

import com.letv.tvos.paysdk.application.network.IRequest;
import com.letv.tvos.paysdk.application.network.OnNetworkCompleteListener;

final class CountdownListener implements
        OnNetworkCompleteListener<String> {

    final OrderCheckTask task;

    CountdownListener(OrderCheckTask orderCheckTask) {
        task = orderCheckTask;
    }

    @Override
    public final void onNetworkCompleteSuccess(IRequest<String> request,
            String result) {
        task.pendingCount--;
        // Fires only on the exact step to zero: with pendingCount 2, the second completion calls
        // onDone; a null callback notifies nobody.
        if (task.pendingCount == 0 && task.doneCallback != null) {
            task.doneCallback.onDone();
        }
    }

    @Override
    public final void onNetworkCompleteFailed(IRequest<String> request,
            String message, int errorcode) {
        task.pendingCount--;
        if (task.pendingCount == 0 && task.doneCallback != null) {
            task.doneCallback.onDone();
        }
    }

}
