package com.sysazo.components.routesearch.guidance;

/**
 * 画像ファイル種別を表します。<br>
 */
public enum ImageFormat {
    /**
     * BMP形式画像ファイルです。
     */
    BMP,
    /**
     * WEBP形式画像ファイルです。
     */
    WEBP
}
