/*
 * String key and value pair for display; the value is its toString, or "null" when absent.
 */
package com.sysazo.components.routesearch.search;

import java.util.AbstractMap;

/**
 * キーと値の表示用
 */
public class KeyValueEntry extends AbstractMap.SimpleEntry<String, String> {
    public KeyValueEntry(String id1, Object id2, int id3) {
        super(id1, id2 != null ? id2.toString() : "null");
    }
}
