/*
 * Fetches weather for a coordinate string. The path fixes forecast to hours_24, and coord is
 * appended to it.
 */
package com.sysazo.local.infra.net.api

import com.sysazo.local.data.weather.WeatherApiData

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface WeatherApi {
    @GET("mocha/weather?forecast=hours_24")
    suspend fun getWeather(@Query("coord") coord: String): Response<WeatherApiData>
}
