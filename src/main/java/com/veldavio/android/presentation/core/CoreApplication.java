package com.veldavio.android.presentation.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.veldavio.android.MyApplication;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.data.repository.RemoteConfigDataRepository;
import com.veldavio.android.presentation.di.component.AppComponent;
import com.veldavio.android.presentation.di.component.DaggerAppComponent;
import com.veldavio.android.presentation.di.module.AppModule;
import com.veldavio.android.presentation.remote_config.UpdateChecker;
import com.veldavio.android.utils.Utils;
import com.welsara.android.manager.SessionManager;

import javax.inject.Inject;
import javax.inject.Provider;

import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/**
 * The one Application of both generations: the older set-up, getDatabase() and the activity
 * counter come from MyApplication, and the dependency graph is built here once.
 */
public class CoreApplication extends MyApplication {

    @Inject
    Preferences preferences;

    @Inject
    Provider<UpdateChecker> updateChecker;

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
        // Remote Config is fetched and activated once per start, without waiting for it: services
        // built before it is activated take the values activated last (the defaults on a first
        // start), those built after take api_domain and comments_api_domain from this fetch.
        // The update check follows the fetch.
        RemoteConfigDataRepository remoteConfig =
                new RemoteConfigDataRepository(FirebaseRemoteConfig.getInstance());
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                (scope, continuation) -> remoteConfig.getRemoteConfig(continuation))
                .invokeOnCompletion(cause -> {
                    updateChecker.get().checkUpdate();
                    return Unit.INSTANCE;
                });
        // The tracker's session spans the program's screens: each one opens it when started and
        // closes it when stopped, as the older screens do in their onStart and onStop.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                SessionManager.getInstance().openSession(activity, Utils.getBuildParams(CoreApplication.this));
            }

            @Override
            public void onActivityStopped(Activity activity) {
                SessionManager.getInstance().closeSession(activity, Utils.getBuildParams(CoreApplication.this));
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public AppComponent appComponent() {
        return appComponent;
    }
}
