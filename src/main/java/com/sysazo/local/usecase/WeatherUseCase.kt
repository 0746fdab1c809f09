/*
 * Fetches a forecast for a location on the IO dispatcher. The response is reduced to the first
 * forecast of its first item, or to null on an exception or an empty result.
 */
package com.sysazo.local.usecase

import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.local.data.weather.Forecast
import com.sysazo.local.infra.repository.WeatherRepository
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher

/**
 * 天気ユースケースクラス。
 *
 * @param repository 天気リポジトリ
 */
class WeatherUseCase(private val repository: WeatherRepository) {

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * 天気情報を取得する。
     *
     * @param location 現在地情報
     * @return 天気情報
     */
    suspend fun getWeather(location: NTGeoLocation): Forecast? = withContext(dispatcher) {
        // Passes the position as latitude and longitude in the location's millisecond fields,
        // joined by a comma with no space.
        val latLon = "${location.latitudeMillSec},${location.longitudeMillSec}"
        try {
            val weatherResponse = repository.getWeather(latLon)
            weatherResponse?.items?.firstOrNull()?.forecasts?.firstOrNull()
        } catch (e: Exception) {
            null
        }
    }
}
