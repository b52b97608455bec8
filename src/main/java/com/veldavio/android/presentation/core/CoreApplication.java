package com.veldavio.android.presentation.core;

import android.content.Context;

import com.veldavio.android.MyApplication;
import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.presentation.di.component.AppComponent;
import com.veldavio.android.presentation.di.component.DaggerAppComponent;
import com.veldavio.android.presentation.di.module.AppModule;

import javax.inject.Inject;

/**
 * The one Application of both generations: the older set-up, getDatabase() and the activity
 * counter come from MyApplication, and the dependency graph is built here once.
 */
public class CoreApplication extends MyApplication {

    @Inject
    Preferences preferences;

    private AppComponent appComponent;

    public static CoreApplication get(Context context) {
        return (CoreApplication) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
        appComponent.inject(this);
    }

    public AppComponent appComponent() {
        return appComponent;
    }
}
