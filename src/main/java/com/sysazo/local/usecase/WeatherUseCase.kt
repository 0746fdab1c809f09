package com.sysazo.local.usecase

import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.local.data.weather.Forecast
import com.sysazo.local.infra.repository.WeatherRepository
import pb.H_2
import pb.S_2
import pb.x_2

/**
 * 天気ユースケースクラス。
 *
 * @param repository 天気リポジトリ
 */
class WeatherUseCase(private val repository: WeatherRepository) {

    private val dispatcher: x_2 = S_2.a

    /**
     * 天気情報を取得する。
     *
     * @param location 現在地情報
     * @return 天気情報
     */
    suspend fun getWeather(location: NTGeoLocation): Forecast? = H_2.p(dispatcher) {
        // The repository receives latitude and longitude in milliseconds as "lat,lon", e.g.
        // "128000000,503000000".
        val latLon = "${location.latitudeMillSec},${location.longitudeMillSec}"
        try {
            val weatherResponse = repository.getWeather(latLon)
            // Returns only the first forecast of the first item. It yields null if either list is
            // missing or empty, or the request throws.
            weatherResponse?.items?.firstOrNull()?.forecasts?.firstOrNull()
        } catch (e: Exception) {
            null
        }
    }
}
