/*
 * Immutable unit of work: the int type selects the SearchThread branch and the payload is cast to
 * match.
 */
package com.sysazo.components.routesearch.search;

public final class SearchTask {
    public final Object payload;
    public final int type;

    public SearchTask(Object payload, int type) {
        this.payload = payload;
        this.type = type;
    }
}
