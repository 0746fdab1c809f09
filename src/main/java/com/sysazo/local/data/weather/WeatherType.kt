package com.sysazo.local.data.weather

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.sysazo.local.data.R

/**
 * 天気の種類。
 * @param code 天気APIが返す天気コード
 * @param nameResId 天気名
 * @param iconResId 天気アイコン
 */
enum class WeatherType(
    val code: Int,
    @StringRes val nameResId: Int,
    @DrawableRes val iconResId: Int,
) {
    SUNNY(1, R.string.weather_type_sunny, R.drawable.ic_weather_sunny),
    CLOUDY(4, R.string.weather_type_cloudy, R.drawable.ic_weather_cloudy),
    RAINY(7, R.string.weather_type_rainy, R.drawable.ic_weather_rainy),
    SNOWY(13, R.string.weather_type_snowy, R.drawable.ic_weather_snowy),
    ;

    companion object {
        /**
         * Null when the code is not a number or names no type here.
         */
        fun findByCode(code: String): WeatherType? =
            code.toIntOrNull()?.let { value -> entries.find { it.code == value } }
    }
}
