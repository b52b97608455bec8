/*
 * A settings screen that binds its rows, switches and labels to the injected Preferences store and
 * to two cache use cases. findViews stores each view in a nullable field, and initViews (run from
 * onViewCreated) dereferences them with !!, so findViews must have run first. initViews sets up
 * click handlers, seeds each switch from Preferences and starts coroutines on uiScope to read or
 * clear the cache size. A PropertyModePreferenceListener keeps the switches in step with outside
 * preference changes. onDestroyView unregisters that listener and cancels pending coroutines.
 */
package com.veldavio.android.presentation.view.fragment.settings.view

import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v7.app.AlertDialog
import android.support.v7.widget.SwitchCompat
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.veldavio.android.R
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.data.preference.CorePreferences
import com.veldavio.android.data.preference.Preferences
import com.veldavio.android.domain.settings.CacheSizeUseCase
import com.veldavio.android.domain.settings.ClearCacheUseCase
import com.veldavio.android.presentation.anlytics.Analytics
import com.veldavio.android.presentation.core.fragment.BaseFragment
import com.veldavio.android.presentation.di.component.AppComponent
import com.veldavio.android.presentation.util.Utils
import com.veldavio.android.presentation.view.activity.WebViewActivity

import java.text.DecimalFormat

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class SettingsFragment : BaseFragment() {

    private var rlLockScreenContainer: RelativeLayout? = null

    private var llManageNotifications: LinearLayout? = null
    private var llFeedback: LinearLayout? = null

    private var llContainerTextSize: LinearLayout? = null
    private var llContainerPolicy: LinearLayout? = null
    private var llContainerCacheSize: LinearLayout? = null
    private var llContainerVersion: LinearLayout? = null

    private var tvTextSizeDesc: TextView? = null
    private var tvVersionDescription: TextView? = null
    private var tvCacheSizeDesc: TextView? = null

    private var toolbar: Toolbar? = null
    private var enableNews: SwitchCompat? = null
    private var scNoImagesMode: SwitchCompat? = null
    private var scNoPreloadNews: SwitchCompat? = null

    /**
     * Kept in a field so that onDestroyView can unregister the same instance that initViews
     * registered.
     */
    private var propertyModePreferenceListener: PropertyModePreferenceListener? = null

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var cacheSizeUseCase: CacheSizeUseCase

    @Inject
    lateinit var clearCacheUseCase: ClearCacheUseCase

    /**
     * Parent of every coroutine launched on uiScope; onDestroyView calls cancelChildren, which
     * cancels the launched work but leaves this Job active, so the scope can still launch if the
     * view is created again.
     */
    private val job = Job()
    private val uiScope = CoroutineScope(Dispatchers.Main + job)


    override fun getLayoutId(): Int = R.layout.fragment_settings

    override fun injectFragment(component: AppComponent) {
        component.inject(this)
    }

    override fun findViews(view: View) {
        toolbar = view.findViewById(R.id.toolbar)

        llManageNotifications = view.findViewById(R.id.llManageNotifications)
        llFeedback = view.findViewById(R.id.llFeedback)
        llContainerTextSize = view.findViewById(R.id.llContainerTextSize)
        llContainerPolicy = view.findViewById(R.id.llContainerPolicy)
        llContainerCacheSize = view.findViewById(R.id.llContainerCacheSize)
        llContainerVersion = view.findViewById(R.id.llContainerVersion)
        rlLockScreenContainer = view.findViewById(R.id.rlLockScreenContainer)

        enableNews = view.findViewById(R.id.scEnableNews)
        scNoImagesMode = view.findViewById(R.id.scNoImagesMode)
        scNoPreloadNews = view.findViewById(R.id.scNoPreloadNews)

        tvVersionDescription = view.findViewById(R.id.tvVersionDesc)
        tvTextSizeDesc = view.findViewById(R.id.tvTextSizeDesc)
        tvCacheSizeDesc = view.findViewById(R.id.tvCacheSizeDesc)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews(){

        initBaseToolbarTitle(toolbar, R.string.nav_settings)

        propertyModePreferenceListener = PropertyModePreferenceListener()
        // Must be balanced by removeListener in onDestroyView, otherwise the store would keep
        // calling into views that no longer exist.
        preferences.addListener(propertyModePreferenceListener)

        llManageNotifications!!.setOnClickListener {
            showNotificationsDialog()
        }

        llContainerTextSize!!.setOnClickListener {
            showTextSizeDialog()
        }

        llFeedback!!.setOnClickListener {
            showFeedback()
        }

        llContainerPolicy!!.setOnClickListener {
            val intent = WebViewActivity.createIntent(activity!!, getString(R.string.web_view_terms_and_conditions), "file:///android_asset/terms.html")
            activity!!.startActivity(intent)
        }

        llContainerCacheSize!!.setOnClickListener {
            // The cache is cleared off the click thread, then the label is refreshed with the size
            // the use case returns; results that are not Either.Value leave the label unchanged.
            uiScope.launch {
                when (val eitherSize = clearCacheUseCase.execute()) {
                    is Either.Value -> updateCacheSize(eitherSize.value)
                    else -> {}
                }
            }

        }

        // The switch means "no images", so it shows the inverse of shouldLoadImages; each switch
        // is seeded before its change listener is attached, so seeding does not write back to
        // Preferences.
        scNoImagesMode!!.isChecked = !preferences.shouldLoadImages()
        scNoImagesMode!!.setOnCheckedChangeListener { _, isChecked ->
            preferences.setNoImages(isChecked)
        }

        scNoPreloadNews!!.isChecked = preferences.getPreloadState()
        scNoPreloadNews!!.setOnCheckedChangeListener { _, isChecked ->
            preferences.setPreloadState(isChecked)
        }

        updateTextSize()

        tvVersionDescription!!.setText("${activity!!.getString(R.string.version)} 6.4.9 | ${activity!!.getString(R.string.build)} 161")

        // Fills the cache label once at startup; a result other than Either.Value leaves the label
        // at its layout default.
        uiScope.launch {
            when (val eitherSize = cacheSizeUseCase.execute()) {
                is Either.Value -> updateCacheSize(eitherSize.value)
                else -> {}
            }
        }

        // Five quick taps on the version row show a hidden greeting
        llContainerVersion!!.setOnClickListener {
            // currentTime marks the start of a 500 ms window, and only later taps inside that
            // window add to the count. From a zero count, taps at 0, 100, 200, 300, 400 and 450 ms
            // open the window and then count five, so the sixth tap shows the snackbar.
            if (System.currentTimeMillis() - currentTime > 500) {
                currentTime = System.currentTimeMillis()
            } else {
                trackClickedCount++
            }

            if (trackClickedCount == 5) {
                makeShortSnackMessage(view, activity!!.getString(R.string.reg_id_egg_greeting))
                    .setAction(R.string.click_me, ClickMeListener(this))
                    .show()

                // The count is reset so that another series of taps is needed to show the greeting
                // again.
                trackClickedCount = 0
            }
        }
    }


    private var trackClickedCount = 0
    private var currentTime: Long = 0

    /**
     * Reacts only to the three property keys listed; any other key is ignored. Setting isChecked
     * here updates the switch to match the stored value.
     */
    private inner class PropertyModePreferenceListener : CorePreferences.PreferenceChangeListener {
        override fun onPropertyChanged(property: String) {
            when (property) {
                "lockscreen_news" -> {
                    // enableNews has no change listener, so this only updates what the switch
                    // shows.
                    enableNews!!.isChecked = preferences.isNewsEnabled()
                }
                "preload" -> {
                    scNoPreloadNews!!.isChecked = preferences.getPreloadState()
                }
                "do_not_load_image" -> {
                    scNoImagesMode!!.isChecked = !preferences.shouldLoadImages()
                }
            }
        }
    }

    private fun showNotificationsDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_settings_notification, null, false)

        val builder = AlertDialog.Builder(activity!!)
        builder.setTitle(R.string.dialog_notifications_receive)

        val scAllNotificationsSwitch = view.findViewById<SwitchCompat>(R.id.scAllNotificationsSwitch)
        val scSoundNotificationsSwitch = view.findViewById<SwitchCompat>(R.id.scSoundNotificationsSwitch)
        val scVibrationNotificationsSwitch = view.findViewById<SwitchCompat>(R.id.scVibrationNotificationsSwitch)

        scAllNotificationsSwitch.isChecked = preferences.getNotificationEnabled()
        scSoundNotificationsSwitch.isChecked = preferences.getNotificationSounds()
        scVibrationNotificationsSwitch.isChecked = preferences.getNotificationVibration()

        // All three values are written only when the apply button is pressed; closing the dialog
        // any other way leaves Preferences unchanged.
        builder.setPositiveButton(R.string.dialog_font_size_apply) { _, _ ->
            preferences.setNotificationEnabled(scAllNotificationsSwitch.isChecked)
            preferences.setNotificationSounds(scSoundNotificationsSwitch.isChecked)
            preferences.setNotificationVibration(scVibrationNotificationsSwitch.isChecked)
        }

        builder.setView(view)

        builder.create().show()
    }

    private fun showFeedback() {
        val intent = Utils.getFeedbackIntent(activity!!, "")
        startActivity(intent)
    }

    private fun showTextSizeDialog() {
        val builder = AlertDialog.Builder(activity!!)
        builder.setTitle(R.string.text_size)
        // The preselected row is the ordinal of the current text size, so the order of
        // textSizeNames must match the declaration order of that enum.
        builder.setSingleChoiceItems(R.array.textSizeNames, preferences.getTextSizeProperty().ordinal) { dialog, which ->
            val listView = (dialog as AlertDialog).listView
            // This reads the checked position from the list rather than using which; for a
            // single-choice list the two should agree.
            val index = listView.checkedItemPosition

            preferences.setTextSize(index)

            // The label is refreshed before the dialog is dismissed, so it shows the new name as
            // soon as the dialog closes.
            updateTextSize()
            dialog.dismiss()
        }
        builder.create().show()
    }

    fun updateCacheSize(size: Long) {
        // Converts bytes to mebibytes with at least one integer digit and two decimals: 1,572,864
        // gives "1.50" and 0 gives "0.00". The number is then inserted into the
        // cash_preference_mb_size format string.
        val decimalFormat = DecimalFormat("#0.00")
        var cacheSize: String
        cacheSize = String.format(getString(R.string.cash_preference_mb_size),
                decimalFormat.format(size / 1_048_576.0))
        tvCacheSizeDesc!!.setText(cacheSize)
    }

    private fun updateTextSize() {
        val textSizesArray = resources.getTextArray(R.array.textSizeNames)
        // Uses the same ordinal-to-array mapping as showTextSizeDialog, so the label and the
        // dialog show the same name.
        tvTextSizeDesc!!.setText(textSizesArray[preferences.getTextSizeProperty().ordinal])
    }


    protected fun makeShortSnackMessage(view: View?, textToDisplay: String): Snackbar {
        // Throws if view is null. The local val view declared below shadows this parameter and
        // refers to the snackbar's own view.
        val snack = Snackbar.make(view!!, textToDisplay, Snackbar.LENGTH_SHORT)

        val view = snack.view

        (view.findViewById<View>(R.id.snackbar_text) as TextView)
            .setTextColor(resources.getColor(android.R.color.white))
        return snack
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the listener first and then cancels any running cache coroutines, so neither can
        // touch the views after they are destroyed.
        preferences.removeListener(propertyModePreferenceListener)
        job.cancelChildren()
    }
}
