package com.sysazo.components.routesearch.search;

/**
 * Single route option meaning the default search conditions apply; its value is 0.
 */
public enum DefaultRouteOption implements IntValued {
    /**
     * デフォルトのルート探索条件に従って案内する
     */
    DEFAULT;

    @Override
    public final int getValue() {
        return 0;
    }
}
