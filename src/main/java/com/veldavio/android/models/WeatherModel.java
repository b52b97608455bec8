/*
 * Gson target for a weather reply. It holds a city name, five string lists keyed by time of day
 * (night, morning, day, evening, now) and a nested WeatherTomorrow object for the next day. Every
 * accessor is a plain get or set with no checks, so a list or the nested object stays null when
 * its key is absent from the JSON. The setters let code build or patch a model by hand after
 * parsing.
 */
package com.veldavio.android.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeatherModel {
    @SerializedName("city")
    private String mCityName;
    /**
     * Each time-of-day list keeps the strings exactly as the JSON array gives them; nothing here
     * fixes their count or meaning.
     */
    @SerializedName("night")
    private List<String> mNight;
    @SerializedName("morning")
    private List<String> mMorning;
    @SerializedName("evening")
    private List<String> mEvening;
    @SerializedName("day")
    private List<String> mDay;
    @SerializedName("now")
    private List<String> mNow;
    @SerializedName("tomorrow")
    private WeatherTomorrow mWeatherTomorrow;

    public String getCityName() {
        return mCityName;
    }

    public void setCityName(String cityName) {
        mCityName = cityName;
    }

    public List<String> getNight() {
        return mNight;
    }

    public void setNight(List<String> night) {
        mNight = night;
    }

    public List<String> getMorning() {
        return mMorning;
    }

    public void setMorning(List<String> morning) {
        mMorning = morning;
    }

    public List<String> getDay() {
        return mDay;
    }

    public void setDay(List<String> day) {
        mDay = day;
    }

    public List<String> getNow() {
        return mNow;
    }

    public void setNow(List<String> now) {
        mNow = now;
    }

    public WeatherTomorrow getWeatherTomorrow() {
        return mWeatherTomorrow;
    }

    public void setWeatherTomorrow(WeatherTomorrow weatherTomorrow) {
        mWeatherTomorrow = weatherTomorrow;
    }

    public List<String> getEvening() {
        return mEvening;
    }

    public void setEvening(List<String> evening) {
        mEvening = evening;
    }
}
