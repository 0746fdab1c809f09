/*
 * Maps the library's guide image format one-to-one onto the routesearch component's ImageFormat.
 */
package com.sysazo.libra.core;

import com.sysazo.components.routesearch.guidance.ImageFormat;

/**
 * 案内時に使用する画像のフォーマット.
 */
public enum LibraGuideImageFormat {
    /**
     * BMPフォーマット.
     */
    BMP,
    /**
     * WEBPフォーマット.
     */
    WEBP;

    /**
     * コンポーネント用の画像フォーマットを取得する.
     * @return コンポーネント用の画像フォーマット
     */
    public ImageFormat getComponentImageFormat() {
        switch (this) {
            case BMP:
                return ImageFormat.BMP;
            case WEBP:
                return ImageFormat.WEBP;
            default:
                // Reached only if a constant is added to this enum without a matching case.
                throw new IllegalArgumentException("Undefined guide image format.");
        }
    }
}
