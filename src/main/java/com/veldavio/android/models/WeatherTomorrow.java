/*
 * Gson target for the nested tomorrow object, with four time-of-day string collections; only the
 * day list has a getter, and evening is read into a Set, so repeated strings there collapse into
 * one.
 */
package com.veldavio.android.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Set;

public class WeatherTomorrow {
    @SerializedName("night")
    private List<String> mNight;
    @SerializedName("morning")
    private List<String> mMorning;
    @SerializedName("evening")
    private Set<String> mEvening;
    @SerializedName("day")
    private List<String> mDay;

    public List<String> getDay() {
        return mDay;
    }
}
