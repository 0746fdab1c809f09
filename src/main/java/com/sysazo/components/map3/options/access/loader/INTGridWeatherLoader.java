package com.sysazo.components.map3.options.access.loader;

/**
 * 気象観測のローダー.
 */
public interface INTGridWeatherLoader {
}
