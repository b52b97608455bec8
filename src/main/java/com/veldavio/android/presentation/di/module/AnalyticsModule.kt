/*
 * Supplies one Analytics object that wraps the Firebase, Facebook app-events and AppsFlyer
 * clients, built from the Context bound by AppModule.
 */
package com.veldavio.android.presentation.di.module

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.veldavio.android.presentation.anlytics.Analytics
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AnalyticsModule {

    /**
     * Singleton scope means the three SDK clients are fetched and wrapped once per component, not
     * once per injection site.
     */
    @Singleton
    @Provides
    fun provideAnalytics(context: Context): Analytics {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val appEventsLogger = AppEventsLogger.newLogger(context)
        val appsFlyerLib = AppsFlyerLib.getInstance()
        return Analytics(firebaseAnalytics, appEventsLogger, appsFlyerLib, context)
    }
}
