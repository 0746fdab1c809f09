package com.sysazo.components.map3.options.access.loader;

/**
 * 雷情報のローダー.
 */
public interface INTThunderLoader {
}
