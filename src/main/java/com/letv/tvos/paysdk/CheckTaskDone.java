/*
 * Completion callback for an order check task: when it fires, it releases the finished request and
 * starts the next queued check through CheckUnfinishedCallback.
 */
package com.letv.tvos.paysdk;

import com.letv.tvos.paysdk.application.network.IRequest;

final class CheckTaskDone implements DoneCallback {

    final CheckUnfinishedCallback owner;
    private final IRequest request;

    CheckTaskDone(CheckUnfinishedCallback checkUnfinishedCallback,
            IRequest request) {
        owner = checkUnfinishedCallback;
        this.request = request;
    }

    @Override
    public final void onDone() {
        CheckUnfinishedCallback.startNextRequest(request);
    }

}
