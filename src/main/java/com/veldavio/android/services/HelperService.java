/*
 * Adds a weather check after all the maintenance steps of CoreHelperService, on the same worker
 * thread.
 */
package com.veldavio.android.services;

import android.content.Intent;

import com.veldavio.android.helpers.WeatherInternetHelper;

public class HelperService extends CoreHelperService {
    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);

        checkWeather();
    }

    private void checkWeather() {
        WeatherInternetHelper helper = new WeatherInternetHelper(this);

        // Any exception from the weather check is only printed, so it cannot escape
        // onHandleIntent.
        try {
            helper.checkWeather();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
