package com.veldavio.android.data.remote;

import rx.Subscriber;
import timber.log.Timber;

/**
 * Receives the result of a request run by DataProvider. By default the result is dropped and an
 * error is only logged; listeners override what they need.
 */
public class ResponseCallback<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Timber.e(e, "request failed");
    }

    @Override
    public void onNext(T t) {
    }
}
