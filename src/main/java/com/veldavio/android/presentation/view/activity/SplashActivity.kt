/*
 * Works as a pass-through launch screen: it injects dependencies, counts the session, logs a view
 * event, starts a subscription fetch on the main dispatcher, applies the saved language, then
 * opens MainActivity with the incoming extras and closes itself. Injection must come first, since
 * the lateinit fields throw if read before it.
 */
package com.veldavio.android.presentation.view.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import com.veldavio.android.R
import com.veldavio.android.data.preference.Preferences
import com.veldavio.android.domain.subscription.GetSubscriptionsUseCase
import com.veldavio.android.presentation.anlytics.Analytics
import com.veldavio.android.presentation.core.CoreApplication
import com.veldavio.android.presentation.core.activity.BaseActivity
import com.veldavio.android.presentation.session.SessionTracker
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * This class is used to show Splash screen to user
 */

class SplashActivity : BaseActivity() {

    @Inject
    lateinit var getSubscriptionsUseCase: GetSubscriptionsUseCase

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var sessionTracker: SessionTracker

    // This is coroutines scope
    private val job: Job = Job()
    private val uiScope = CoroutineScope(Dispatchers.Main + job)

    override fun setUpView(): Int = R.layout.activity_splash

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CoreApplication.get(this).appComponent().inject(this)

        sessionTracker.increaseSessionCounter()
        analytics.sendAnalyticsEvent("home", "home", "home_view", "")
        // fetch subscriptions without blocking the start of MainActivity
        uiScope.launch {
            getSubscriptionsUseCase.execute()
        }

        changeAppLocale()

        // Open MainActivity, forwarding any extras this activity was started with
        val intent = Intent(this, MainActivity::class.java)
        if (this.intent != null && this.intent.extras != null) {
            // The null checks above make this non-null assertion hold.
            val bundle = this.intent.extras!!

            intent.putExtras(bundle)
        }
        // Suppresses the transition animation when MainActivity opens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

        startActivity(intent)
        // Finishing takes the splash screen off the back stack, so Back from MainActivity does not
        // return here.
        finish()
    }

    private fun changeAppLocale(){
        val conf = resources.configuration
        // A copy is edited so the live configuration object is not changed directly.
        val localeConf = Configuration(conf)
        val language = preferences.currentLanguage
        val locale = Locale(language.locale)
        // Both the process default locale and the resources' configuration are set, so formatting
        // and string lookup follow the stored language.
        Locale.setDefault(locale)
        localeConf.locale = locale
        resources.updateConfiguration(localeConf, resources.displayMetrics)
        onConfigurationChanged(localeConf)
    }
}
