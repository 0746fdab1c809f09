/*
 * Holds one Moshi-mapped forecast entry as nullable strings and converts its code and temperature
 * on demand.
 */
package com.sysazo.local.data.weather

import com.squareup.moshi.Json
import kotlin.math.roundToInt

data class Forecast(
    val code: String? = null,
    private val temperature: String? = null,
    @Json(name = "precipitation_amount") val precipitationAmount: String? = null,
    @Json(name = "wind_direction") val windDirection: String? = null,
    @Json(name = "wind_speed") val windSpeed: String? = null,
    val humidity: String? = null,
    val pressure: String? = null,
) {
    fun weatherType(): WeatherType? = WeatherType.findByCode(code.orEmpty())

    /**
     * Parses the text as a float and rounds it, so "21.5" gives 22, while missing or unparsable
     * text gives null.
     */
    fun temperature(): Int? = temperature?.toFloatOrNull()?.roundToInt()
}
