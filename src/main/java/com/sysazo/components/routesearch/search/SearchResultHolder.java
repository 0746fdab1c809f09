/*
 * Mutable holder pairing an untyped value with a timestamp and an extras map, starting as null, 0
 * and null.
 */
package com.sysazo.components.routesearch.search;

import java.util.Map;

public final class SearchResultHolder {

    /**
     * 保持値
     */
    public Object value = null;

    /**
     * 保持時間
     */
    public long timestamp = 0;

    /**
     * extra
     */
    public Map extras = null;
}
