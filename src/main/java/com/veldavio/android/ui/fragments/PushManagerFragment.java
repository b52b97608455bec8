/*
 * Shows notification settings from an XML preference resource and reports each change as an
 * analytics event. The receive-notification and frequency preferences are enabled only with a
 * valid subscription, which is checked when the view is built. While the fragment is resumed, it
 * listens for shared preference changes. Each known key maps to an event name and an on/off or
 * frequency action sent through AppHelper, and toggling the persistent notification also registers
 * or unregisters it.
 */
package com.veldavio.android.ui.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldavio.android.AppHelper;
import com.veldavio.android.PreferencesManager;
import com.veldavio.android.R;
import com.veldavio.android.presenters.ImmortalNotificationPresenter;
import com.flurry.android.FlurryAgent;
import com.github.machinarius.preferencefragment.PreferenceFragment;

public class PushManagerFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final String SCREEN = "settings_manage notifications";

    /**
     * Found by key in onCreate, which runs before onCreateView, so updateManagePushes can use
     * them.
     */
    private Preference prefReceiveNotification;
    private Preference prefNotificationsFrequency;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences_push);
        prefReceiveNotification = findPreference("switch_availability");
        prefNotificationsFrequency = findPreference("notification_frequency");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ViewGroup view = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        // Adds the posts list padding to the left, right and bottom of the first child, with zero
        // at the top; this is skipped when there are no children.
        if (view != null && view.getChildCount() > 0) {
            final View childAt = view.getChildAt(0);
            childAt.setPadding(getResources().getDimensionPixelSize(R.dimen.posts_list_out_padding),
                    0,
                    getResources().getDimensionPixelSize(R.dimen.posts_list_out_padding),
                    getResources().getDimensionPixelSize(R.dimen.posts_list_out_padding));
        }
        // The subscription state is read only here, so it is refreshed only when the view is
        // recreated.
        updateManagePushes();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        FlurryAgent.onPageView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Changes made while the fragment is paused send no events, because the listener is
        // registered only between onResume and onPause.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }


    @Override
    public void onPause() {
        // Unregistered before super.onPause, mirroring the registration after super.onResume.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        String event = null;
        String action = null;

        // A null key has no matching event, so nothing is sent.
        if (key == null) {
            return;
        }
        switch (key) {
            case "switch_availability":
                event = "settings_manage notifications_receive_notification";
                // The action reads the stored value back through PreferencesManager rather than
                // using the sharedPreferences argument.
                action = isPrefOn(PreferencesManager.getInstance().getNotificationAvailability(getContext()));
                break;
            case "switch_sounds":
                event = "settings_manage notifications_sound";
                action = isPrefOn(PreferencesManager.getInstance().getNotificationSounds(getContext()));
                break;
            case "switch_vibration":
                event = "settings_manage notifications_vibro";
                action = isPrefOn(PreferencesManager.getInstance().getNotificationVibration(getContext()));
                break;
            case "switch_immortal_notification":
                event = "settings_manage enable_immortal_notification";
                action = isPrefOn(PreferencesManager.getInstance().getImmortalNotificationEnable(getContext()));
                // This is the only key with an effect beyond logging: the persistent notification
                // is registered or unregistered to follow the new value.
                updateImmortalPushState(PreferencesManager.getInstance().getImmortalNotificationEnable(getContext()));
                break;
            case "notification_frequency":
                event = "settings_manage notifications_frequency";
                // The key name is joined directly with the stored frequency; for example, a stored
                // 3 gives "notification_frequency3".
                action = "notification_frequency" + PreferencesManager.getInstance().getNotificationFrequency(getContext());
                break;
            default:
                // Unknown keys return early, so no event with null names is sent.
                return;
        }
        AppHelper.getInstance().sendUserAction(getContext(), SCREEN, AppHelper.EventsCategory.MENU, event, action, null);
    }

    /**
     * Turns a boolean into the action string "on" or "off" for analytics.
     */
    private String isPrefOn(boolean newValue) {
        return newValue ? "on" : "off";
    }


    private void updateImmortalPushState(boolean enable) {
        if (enable) {
            ImmortalNotificationPresenter.getInstance(getContext()).registerNotification();
        } else {
            ImmortalNotificationPresenter.getInstance(getContext()).unRegisterNotification();
        }
    }


    private void updateManagePushes() {
        final boolean isValid = PreferencesManager.getInstance().isSubscriptionValid(getContext());
        prefReceiveNotification.setEnabled(isValid);
        // The summary is empty when the subscription is valid; otherwise it shows a hint to buy
        // one.
        prefReceiveNotification.setSummary(isValid ? "" : getString(R.string.buy_subscription_to_unlock));
        prefNotificationsFrequency.setEnabled(isValid);
        prefNotificationsFrequency.setSummary(isValid ? "" : getString(R.string.buy_subscription_to_unlock));
    }
}
