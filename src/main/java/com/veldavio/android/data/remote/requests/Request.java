/*
 * Base for requests run as Rx OnSubscribe; subclasses call the shared service, which setService
 * must supply before any subscription.
 */
package com.veldavio.android.data.remote.requests;

import com.veldavio.android.data.remote.api.ServerService;

import rx.Observable;

/**
 * Represent base entity for api requests
 */

public abstract class Request<T> implements Observable.OnSubscribe<T> {

    protected ServerService service;

    public void setService(ServerService service) {
        this.service = service;
    }
}
