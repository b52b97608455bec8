package com.veldavio.android.data.remote.requests;

import com.veldavio.android.models.WeatherModel;

import retrofit.http.GET;

/**
 * Api service for query weather 
 */

public interface IWeatherService {

    /**
     * Synchronous call that blocks the calling thread until the response is parsed.
     */
    @GET("/weather-json")
    WeatherModel getWeather();
}
