package com.veldavio.android.data.remote.requests;

import rx.Subscriber;

/**
 * Send information to backend that push message is delivered
 */

public class PushDeliveredRequest extends Request<Void> {

    private String postId;

    public PushDeliveredRequest(String id) {
        postId = id;
    }

    /**
     * Nothing is emitted. The subscriber is unsubscribed once the service call returns.
     */
    @Override
    public void call(Subscriber<? super Void> subscriber) {
        service.sendPushDeliveredStatus(postId);
        subscriber.unsubscribe();
    }
}
