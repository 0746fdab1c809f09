package com.sysazo.components.map3.options.access.loader.common.value.annotation.parse;

/**
 * 注釈データ共通の情報(注記コードと位置).
 */
public interface INTMapAnnotationData {

    /**
     * 注記コードを取得する.
     *
     * @return 注記コード
     */
    long getNtjCode();

    /**
     * 緯度(度)を取得する.
     *
     * @return 緯度
     */
    double getLat();

    /**
     * 経度(度)を取得する.
     *
     * @return 経度
     */
    double getLon();
}
