package com.sysazo.components.map3.options.access.loader;

/**
 * 郵便番号エリアポリゴンのローダー.
 */
public interface INTPostalCodeShapeAreaPolygonLoader {

    /**
     * キャッシュをクリアする.
     */
    void clearCache();
}
