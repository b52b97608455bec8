/*
 * Stores the app language and a cached weather report in SharedPreferences, on top of an inherited
 * preference manager that supplies the main preferences file. Language is kept as its locale code
 * and converted through the nested AppLanguage enum, which also carries the value sent to the
 * server and a display-name resource. Weather lives in a separate private file as Gson JSON beside
 * the time of the last request. getWeather returns a model only when both have been written, so
 * saveWeather and setWeatherRequestTime are meant to be called together.
 */
package com.veldavio.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.veldavio.android.models.WeatherModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class PreferencesManager extends CorePreferencesManager {

    protected static PreferencesManager instance;

    /**
     * Double-checked creation: the lock is taken only while the instance is still null.
     */
    public static PreferencesManager getInstance() {
        if (instance == null)
            synchronized (CorePreferencesManager.class) {
                if (instance == null)
                    instance = new PreferencesManager();
            }
        return instance;
    }

    public AppLanguage getCurrentLanguage(Context context) {
        // A missing or unknown stored code resolves to RU through AppLanguage.getLanguage.
        String langLocale = getPrefs(context).getString("language", "ru");
        return AppLanguage.getLanguage(langLocale);
    }

    public AppLanguage getOppositeLanguage(Context context) {
        // Toggles between the two languages: KZ gives RU and RU gives KZ.
        switch (getCurrentLanguage(context)) {
            case KZ:
                return AppLanguage.RU;
            case RU:
                return AppLanguage.KZ;
            default:
                return AppLanguage.RU;
        }
    }

    public void setLanguage(Context context, AppLanguage language) {
        getPrefs(context).edit().putString("language", language.getLocale()).apply();
    }

    public void setOppositeLanguage(Context context) {
        setLanguage(context, getOppositeLanguage(context));
    }

    public WeatherModel getWeather(Context context) {
        long requestTime = getWeatherRequestTime(context);
        String weatherString = getWeatherPrefs(context).getString("weather_json", null);
        // A request time of -1 means none was stored, so the JSON is ignored and null is returned.
        return (requestTime >= 0 && weatherString != null) ? new GsonBuilder().create().fromJson(weatherString, WeatherModel.class) : null;
    }

    public void saveWeather(Context context, WeatherModel model) {
        Gson gson = new GsonBuilder().create();
        SharedPreferences.Editor editor = getWeatherPrefs(context).edit();
        editor.putString("weather_json", gson.toJson(model));
        editor.apply();
    }

    public void setWeatherRequestTime(Context context, long currentTime) {
        getWeatherPrefs(context).edit().putLong("weather_request_time", currentTime).apply();
    }

    public long getWeatherRequestTime(Context context) {
        return getWeatherPrefs(context).getLong("weather_request_time", -1);
    }

    public SharedPreferences getWeatherPrefs(Context context) {
        // Uses the application context so the same private file is opened whatever context is
        // passed.
        return context.getApplicationContext().getSharedPreferences("NUR_PREF_weather", Context.MODE_PRIVATE);
    }

    /**
     * Each constant pairs a locale code, the string sent as a server parameter and a string
     * resource that names the language.
     */
    public enum AppLanguage implements Serializable {
        RU("ru", "0", R.string.russian_language),
        KZ("kk", "1", R.string.kazakh_language);

        private String mLocale;
        private String mServerParam;
        private int mReadableLang;

        AppLanguage(String locale, String serverParam, int lang) {
            mLocale = locale;
            mServerParam = serverParam;
            mReadableLang = lang;
        }

        public String getLocale() {
            return mLocale;
        }

        public String getServerParam() {
            return mServerParam;
        }

        public int getReadableLang() {
            return mReadableLang;
        }

        /**
         * Exact, case-sensitive match on the locale code; null or unmatched codes fall back to RU.
         */
        static AppLanguage getLanguage(String locale) {
            for (AppLanguage language : AppLanguage.values()) {
                if (language.getLocale().equals(locale)) {
                    return language;
                }
            }
            return RU;
        }
    }
}
