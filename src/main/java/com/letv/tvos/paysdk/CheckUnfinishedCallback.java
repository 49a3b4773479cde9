/*
 * Handles the network result of one unfinished-order check and drives a request queue held in
 * static lists on LetvPay, so checks run one after another. Each finished request leaves
 * requestingList and the head of needRequestList, if any, is started. A failure notifies the
 * listener and advances at once. On success the listener decides whether to continue; if it
 * accepts and orders exist, an OrderCheckTask handles them and CheckTaskDone advances the queue
 * only after that task ends.
 */
package com.letv.tvos.paysdk;

import com.letv.tvos.paysdk.application.network.IRequest;
import com.letv.tvos.paysdk.application.network.OnNetworkCompleteListener;
import com.letv.tvos.paysdk.appmodule.pay.model.LetvCheckOrder;

final class CheckUnfinishedCallback
        implements
        OnNetworkCompleteListener<LetvCheckOrder> {

    private final LetvOnCheckUnfinishedOrderListener listener;
    final UnfinishedOrderChecker checker;

    CheckUnfinishedCallback(UnfinishedOrderChecker unfinishedOrderChecker,
            LetvOnCheckUnfinishedOrderListener onCheckUnfinishedOrderListener) {
        checker = unfinishedOrderChecker;
        this.listener = onCheckUnfinishedOrderListener;

    }

    /**
     * Takes exactly one entry from the front of the queue; a null head entry is removed but
     * nothing is started in its place.
     */
    static void startNextRequest(
            IRequest<LetvCheckOrder> originRequest) {

        LetvPay.requestingList.remove(originRequest);
        if (LetvPay.needRequestList.size() > 0) {
            IRequest nextRequest = LetvPay.needRequestList
                    .get(0);
            LetvPay.needRequestList.remove(0);
            if (nextRequest != null) {
                LetvPay.requestingList.add(nextRequest);
                nextRequest.start();
            }

        }
    }

    @Override
    public final void onNetworkCompleteFailed(
            IRequest<LetvCheckOrder> request,
            String message, int errorcode) {
        listener.onCheckFailed(errorcode);
        startNextRequest(request);

    }

    @Override
    public final void onNetworkCompleteSuccess(
            IRequest<LetvCheckOrder> request,
            String result) {
        // A false return from the listener skips order processing and moves straight to the next
        // request.
        if (!listener.onCheckSuccess(
                request.getResponseObject().orders,
                request.getResponseObject().username)) {
            startNextRequest(request);
        } else if (request.getResponseObject().orders != null
                && request.getResponseObject().orders
                        .size() > 0) {
            new OrderCheckTask(
                    request.getResponseObject().orders,
                    new CheckTaskDone(this, request))
                            .start();
        } else {
            startNextRequest(request);
        }
    }
}
