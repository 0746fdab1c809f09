/*
 * Groups a nullable list of forecasts, which defaults to null.
 */
package com.sysazo.local.data.weather

data class WeatherItem(
    val forecasts: List<Forecast>? = null,
)
