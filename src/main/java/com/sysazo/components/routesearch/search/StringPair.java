/*
 * Immutable, serializable pair of key and value strings, used here for transit line stops.
 */
package com.sysazo.components.routesearch.search;

import java.io.Serializable;

public final class StringPair implements Serializable {
    public final String key;
    public final String value;

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
