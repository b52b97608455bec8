/*
 * Holds the views of a weather card: city name, current icon, temperature and description, plus
 * one entry per child of the forecast container. The constructor walks that container's children
 * in order and records each child's day, icon and temperature views. As a result, weatherDayItems
 * index i matches the i-th forecast slot on screen.
 */
package com.veldavio.android.adapters.view_holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavio.android.R;

import java.util.ArrayList;
import java.util.List;

public class WeatherViewHolder extends ViewHolderBase {

    public TextView cityName;
    public ImageView mainIcon;
    public TextView mainTemp;
    public TextView description;
    /**
     * The 4 is only an initial capacity; the list grows to match however many children the
     * forecast layout has.
     */
    public List<WeatherDayItem> weatherDayItems = new ArrayList<>(4);

    public WeatherViewHolder(View itemView, View.OnClickListener clickListener) {
        super(itemView);
        cityName = itemView.findViewById(R.id.native_dialog_weather_city_name);
        mainIcon = itemView.findViewById(R.id.native_dialog_weather_main_ic);
        mainTemp = itemView.findViewById(R.id.native_dialog_weather_main_temp);
        description = itemView.findViewById(R.id.native_dialog_weather_description);

        LinearLayout forecastContainer = itemView.findViewById(R.id.native_dialog_weather_forecast_container);
        for (int i = 0; i < forecastContainer.getChildCount(); i++) {
            WeatherDayItem item = new WeatherDayItem();
            // Each child is cast to ViewGroup, so every forecast slot must be a layout container,
            // or a ClassCastException is thrown.
            ViewGroup iv = (ViewGroup) forecastContainer.getChildAt(i);
            item.itemView = iv;

            item.dayName = iv.findViewById(R.id.native_dialog_weather_item_day);
            item.weatherIcon = iv.findViewById(R.id.native_dialog_weather_item_icon);
            item.temp = iv.findViewById(R.id.native_dialog_weather_item_temp);

            weatherDayItems.add(item);
        }
    }

    @Override
    public int getStyleType() {
        return NewsStyleTypes.WEATHER;
    }

    public class WeatherDayItem {
        public ViewGroup itemView;
        public TextView dayName;
        public ImageView weatherIcon;
        public TextView temp;
    }
}
