/*
 * Wraps a nullable list of weather items, which defaults to null.
 */
package com.sysazo.local.data.weather

data class WeatherApiData(
    val items: List<WeatherItem>? = null,
)
