package com.sysazo.components.map3.options.access.loader;

/**
 * 積雪深情報のローダー.
 */
public interface INTSnowDepthLoader {
}
