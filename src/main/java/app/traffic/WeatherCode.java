/*
 * Weather kinds, each mapped to a fixed int code; after SUNNY's 1 the codes rise in steps of
 * three.
 */
package app.traffic;

/** 天気のコード. */
public enum WeatherCode {
    NONE(0),
    SUNNY(1),
    CLOUDY(4),
    RAINY(7),
    RAINY_OR_SNOWY(10),
    SNOWY(13),
    ;

    public final int code;

    private WeatherCode(int code) {
        this.code = code;
    }
}
