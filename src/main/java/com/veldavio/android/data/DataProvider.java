package com.veldavio.android.data;

import android.os.Build;

import com.veldavio.android.data.remote.ResponseCallback;
import com.veldavio.android.data.remote.api.ServerService;
import com.veldavio.android.data.remote.requests.Request;

import retrofit.RestAdapter;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Used to communicate with server. Provide all repeated types of requests for app data
 */
public class DataProvider {
    private static DataProvider instance;
    private ServerService service;

    private DataProvider() {
        // Every request goes to one endpoint (setting host.news) and carries a User-Agent with the app version
        // and the device's Android release.
        service = new RestAdapter.Builder().setEndpoint(System.getProperty("host.news", "https://api.news.example/")).setRequestInterceptor(requestFacade -> requestFacade.addHeader("User-Agent", "NewsReader/5.1.7 Android/" + Build.VERSION.RELEASE)).build().create(ServerService.class);
    }

    /**
     * Synchronized so that concurrent first calls build only one RestAdapter.
     */
    public static synchronized DataProvider getInstance() {
        if (instance == null) {
            instance = new DataProvider();
        }
        return instance;
    }

    /**
     * Each call runs the request on a new thread and delivers the callback on the main thread.
     * Unsubscribing the returned Subscription stops delivery.
     */
    public Subscription executeRequest(Request request, ResponseCallback callback) {
        request.setService(service);
        return Observable.create(request).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }
}
