package com.veldavio.android.data.remote.requests;

import rx.Subscriber;

/**
 * Send information to backend that push message post is opened
 */

public class PushOpenPostRequest extends Request<Void> {

    private long postId;

    public PushOpenPostRequest(long id) {
        postId = id;
    }


    /**
     * Nothing is emitted. The subscriber is unsubscribed once the service call returns.
     */
    @Override
    public void call(Subscriber<? super Void> subscriber) {
        service.sendPushPostOpen(postId);
        subscriber.unsubscribe();
    }
}
