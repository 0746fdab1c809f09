/*
 * Immutable start and end index pair, stored as given without checking their order.
 */
package com.sysazo.components.routesearch.search;

import java.io.Serializable;

public final class IntPair implements Serializable {
    public final int startIndex;
    public final int endIndex;

    public IntPair(int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }
}
