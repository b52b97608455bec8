/*
 * Maps weather type codes to drawables named ic_weather_ plus the code, found by name at runtime
 * in a fixed package, and fills the weather icon and temperature views. An unknown code resolves
 * to 0 and leaves the view's current image in place.
 */
package com.veldavio.android.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

public class WeatherUtils {

    public static int getWeatherImageResId(Context context, String type) {
        // getIdentifier returns 0 when no drawable of that name exists in the package.
        return context.getResources().getIdentifier("ic_weather_" + type, "drawable", "by.tut.nurkz.android");
    }

    public static void setWeatherIcon(Context context, String type, ImageView imageView) {
        int imageResId = getWeatherImageResId(context, type);
        if (imageResId != 0) {
            imageView.setImageResource(imageResId);
        }
    }

    /**
     * Appends only the degree sign, so the value is shown as given with no unit letter.
     */
    public static void setTemperature(TextView temperatureView, String temperature) {
        temperatureView.setText(temperature +
                "\u00b0");
    }

    public static void setNoData(TextView temperatureView) {
        temperatureView.setText("- -");
    }

    /**
     * Picks the dna code for daytime or nna for night and resolves it through the same name
     * lookup.
     */
    public static void setWeatherIconNoData(Context context, ImageView imageView, boolean isDayTime) {
        String type;
        int imageResId;
        if (isDayTime) {
            type = "dna";
        } else type = "nna";
        imageResId = getWeatherImageResId(context, type);
        if (imageResId != 0) {
            imageView.setImageResource(imageResId);
        }
    }
}
