/*
 * Requests weather for a coordinate string through the API and returns the parsed body, or null
 * when the response carries none.
 */
package com.sysazo.local.infra.repository

import com.sysazo.local.data.weather.WeatherApiData
import com.sysazo.local.infra.net.api.WeatherApi

class WeatherRepository(private val api: WeatherApi) {
    suspend fun getWeather(coord: String): WeatherApiData? {
        return api.getWeather(coord).body()
    }
}
