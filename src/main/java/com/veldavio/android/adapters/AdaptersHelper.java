/*
 * Binds the cached weather report to a weather row in a list. inflateWeather reads the model from
 * PreferencesManager. When none is cached, it shrinks the row to one pixel and keeps the original
 * layout params in the view tag, so a later bind can restore the row once weather exists. Each
 * weather section is a list of strings read by position: index 0 is the temperature, 1 the
 * description and 2 the icon code. inflateSmallWeatherPlaceholders fills one of the four small
 * forecast cells from such a list.
 */
package com.veldavio.android.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.veldavio.android.PreferencesManager;
import com.veldavio.android.R;
import com.veldavio.android.adapters.view_holders.ViewHolderBase;
import com.veldavio.android.adapters.view_holders.WeatherViewHolder;
import com.veldavio.android.models.AdapterItemCustomized;
import com.veldavio.android.models.WeatherModel;
import com.veldavio.android.utils.WeatherUtils;

import java.util.List;

public class AdaptersHelper {

    public static void inflateWeather(Context context, AdapterItemCustomized item, ViewHolderBase holder) {
        WeatherViewHolder weatherViewHolder = (WeatherViewHolder) holder;
        WeatherModel weather = PreferencesManager.getInstance().getWeather(context);
        if (weather == null) {
            // Collapse the item while there is no weather, keeping its params to restore later
            if (weatherViewHolder.itemView.getTag() == null) {
                weatherViewHolder.itemView.setTag(weatherViewHolder.itemView.getLayoutParams());
            }
            weatherViewHolder.itemView.setLayoutParams(new RelativeLayout.LayoutParams(1, 1));
        } else {
            // Null when the row was never collapsed, in which case its current params are kept.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) weatherViewHolder.itemView.getTag();
            if (params != null) {
                weatherViewHolder.itemView.setLayoutParams(params);
            }
            if (weatherViewHolder.cityName != null) {
                weatherViewHolder.cityName.setText(weather.getCityName());
            }
            if (weather.getNow() != null && weather.getNow().size() > 0) {
                WeatherUtils.setTemperature(weatherViewHolder.mainTemp, weather.getNow().get(0));
            } else {
                WeatherUtils.setNoData(weatherViewHolder.mainTemp);
            }
            if (weather.getNow() != null && weather.getNow().size() > 1) {
                weatherViewHolder.description.setText(weather.getNow().get(1));
            } else {
                WeatherUtils.setNoData(weatherViewHolder.description);
            }
            // Without a third entry the main icon keeps whatever it showed before, unlike the
            // small cells, which get a no-data icon.
            if (weather.getNow() != null && weather.getNow().size() > 2) {
                WeatherUtils.setWeatherIcon(context, weather.getNow().get(2), weatherViewHolder.mainIcon);
            }
            // Cells 0 to 2 are today's day, evening and night; the flag picks the daytime variant
            // of the no-data icon.
            inflateSmallWeatherPlaceholders(context, weatherViewHolder.weatherDayItems.get(0), weather.getDay(), R.string.weather_day, true);
            inflateSmallWeatherPlaceholders(context, weatherViewHolder.weatherDayItems.get(1), weather.getEvening(), R.string.weather_evening, false);
            inflateSmallWeatherPlaceholders(context, weatherViewHolder.weatherDayItems.get(2), weather.getNight(), R.string.weather_night, false);
            // Cell 3 is filled from tomorrow's day section only when that section exists;
            // otherwise it keeps its earlier content.
            if (weather.getWeatherTomorrow() != null) {
                inflateSmallWeatherPlaceholders(context, weatherViewHolder.weatherDayItems.get(3), weather.getWeatherTomorrow().getDay(), R.string.weather_tomorrow, true);
            }
        }
    }

    public static void inflateSmallWeatherPlaceholders(Context context, WeatherViewHolder.WeatherDayItem item, List<String> weather, int timeOfDay, boolean isDay) {
        // timeOfDay is a string resource id used as the cell label.
        item.dayName.setText(timeOfDay);
        if (weather != null && weather.size() > 0) {
            WeatherUtils.setTemperature(item.temp, weather.get(0));
        } else {
            WeatherUtils.setNoData(item.temp);
        }
        // The small cells do not use index 1; the icon needs at least three entries.
        if (weather != null && weather.size() > 2) {
            WeatherUtils.setWeatherIcon(context, weather.get(2), item.weatherIcon);
        } else {
            WeatherUtils.setWeatherIconNoData(context, item.weatherIcon, isDay);
        }
    }

    public static void inflateCurrency(AdapterItemCustomized item, ViewHolderBase holder) {

    }
}
