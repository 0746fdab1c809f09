package com.sysazo.components.routesearch.guidance;

/**
 * 画像のオプション
 */
public final class ImageOptions {

    /**
     * 画像種別
     */
    public ImageFormat format = ImageFormat.BMP;

}
