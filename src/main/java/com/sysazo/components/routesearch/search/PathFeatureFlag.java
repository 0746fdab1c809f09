package com.sysazo.components.routesearch.search;

/**
 * Path feature kinds, each a distinct single bit, so several can be combined in one int mask; for
 * example, TRACK with LANE gives 0x3.
 */
public enum PathFeatureFlag {
    /**
     * 線路などのトラック
     */
    TRACK(0x1),

    /**
     * 車線
     */
    LANE(0x2),

    /**
     * ナビゲーションマーク
     */
    NAVIGATION_MARK(0x4),

    /**
     * 歩行者の通行できる道路
     */
    PEDESTRIAN_PATH(0x8),

    /**
     * 歩行者専用道路
     */
    PEDESTRIAN_ONLY_PATH(0x10);

    public final int code;

    private PathFeatureFlag(final int code) {
        this.code = code;
    }
}
