/*
 * Converts a LocationProvider to this library's location type by ordinal position, overloading the
 * enum's built-in valueOf(String).
 */
package com.sysazo.libra.core;

import location.provider.LocationProvider;

/**
 * 位置情報のタイプ.
 */
public enum LibraLocationType {
    /** GPS. */
    GPS,
    /** Googleの複合. */
    FUSED;

    /**
     * LocationProviderから変換する.
     * @param locationProvider 位置情報プロバイダー
     * @return 変換したLibraLocationType
     */
    public static LibraLocationType valueOf(final LocationProvider locationProvider) {
        // LocationProviderの定義順で変換する
        switch (locationProvider.ordinal()) {
            case 0:
                return GPS;
            case 1:
                return FUSED;
            default:
                // Any other ordinal yields null, so callers must handle a null result.
                return null;
        }
    }
}
