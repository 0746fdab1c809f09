/*
 * Three weather element kinds: weather, temperature and wind direction.
 */
package app.traffic;

/** 天気のエレメントを示す. */
public enum WeatherElement {
    WEATHER,
    TEMPERATURE,
    WIND_DIRECTION,
}
