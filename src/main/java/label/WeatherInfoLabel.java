package label;

import app.map.sprite2.TexturedSprite;
import app.traffic.WeatherElement;
import com.sysazo.components.map3.render.manager.weather.type.NTLocationWeatherForecastData;

/**
 * One weather forecast shown on the map: the forecast, which weather element it shows, and the
 * texture the weather manager drew for it.
 */
public final class WeatherInfoLabel {
    public final NTLocationWeatherForecastData forecastData;
    public final WeatherElement type;
    public boolean isWindDirectionType;
    public boolean isWindDirectionMode;
    public float windDirection;
    public TexturedSprite texture;

    public WeatherInfoLabel(NTLocationWeatherForecastData forecastData, WeatherElement type) {
        this.forecastData = forecastData;
        this.type = type;
    }
}
