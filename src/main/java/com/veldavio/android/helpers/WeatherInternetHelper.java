/*
 * Weather comes from a Retrofit service built on each check and is kept in PreferencesManager with
 * the time of its request. Screens hear of each saved update by registering getWeatherIntentFilter
 * with the LocalBroadcastManager.
 */
package com.veldavio.android.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.veldavio.android.PreferencesManager;
import com.veldavio.android.data.remote.requests.IWeatherService;
import com.veldavio.android.models.WeatherModel;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;

/**
 * Refreshes the cached weather that the feed's weather row shows, at most once an hour, and tells
 * the feed by a local broadcast. checkWeather blocks, so it runs on a worker thread.
 */
public class WeatherInternetHelper {

    private static final String ACTION_WEATHER_UPDATED = "com.veldavio.android.WEATHER_UPDATED";
    private static final String ENDPOINT = "https://api.news.example/";
    private static final long REFRESH_INTERVAL = TimeUnit.HOURS.toMillis(1);

    private final Context mContext;

    public WeatherInternetHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    public static IntentFilter getWeatherIntentFilter() {
        return new IntentFilter(ACTION_WEATHER_UPDATED);
    }

    public void checkWeather() {
        PreferencesManager preferences = PreferencesManager.getInstance();
        long now = System.currentTimeMillis();
        long lastRequest = preferences.getWeatherRequestTime(mContext);
        // The stored weather is kept only when a request time is stored, it is under an hour old
        // and a weather value exists. For example, a request made 59 minutes ago returns here,
        // while one made 61 minutes ago, a negative stored time or no saved weather goes on to
        // fetch.
        if (lastRequest >= 0 && now - lastRequest < REFRESH_INTERVAL && preferences.getWeather(mContext) != null) {
            return;
        }
        // When the system property host.news is set, it replaces the default endpoint.
        IWeatherService service = new RestAdapter.Builder().setEndpoint(System.getProperty("host.news", ENDPOINT)).build().create(IWeatherService.class);
        // The call returns the model itself, so it runs on the calling thread.
        WeatherModel weather = service.getWeather();
        // A null answer saves nothing and keeps the old time, so the next check tries again. The
        // time, taken before the call, is written only together with the weather.
        if (weather != null) {
            preferences.saveWeather(mContext, weather);
            preferences.setWeatherRequestTime(mContext, now);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(ACTION_WEATHER_UPDATED));
        }
    }
}
