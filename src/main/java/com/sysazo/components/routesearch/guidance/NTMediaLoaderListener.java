package com.sysazo.components.routesearch.guidance;

/**
 * メディアローダーのリスナー. NTMediaLoader.setNTMediaLoaderListener はリスナーを保持しない.
 */
public interface NTMediaLoaderListener {
}
