/*
 * Identifies a route result by priority and index alone, with value equality over that pair so
 * instances can serve as keys in hash-based collections.
 */
package com.sysazo.components.routesearch.route;

/**
 * 交通種別、経路検索用のオプション毎の経路結果を、"PriorityとIndex"で同定・区別・特定する為のIDです。
 */
public final class IndexedSearchIdentifier extends NTRouteSummary.RouteSearchIdentifier {

    public IndexedSearchIdentifier(int priority, int index) {
        super(priority, index);
    }

    @Override
    public final int hashCode() {
        // With priority 1 and index 0 the hash is (31*17+1)*31+0 = 16368; PlainSearchIdentifier
        // computes the same value for the same pair, but the instanceof check below keeps the two
        // types unequal.
        final int prime = 31;
        int result = 17;
        result = prime * result + mPriority;
        result = prime * result + mIndex;
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IndexedSearchIdentifier)) {
            return false;
        }
        IndexedSearchIdentifier compare = (IndexedSearchIdentifier) obj;
        if (mPriority != compare.mPriority) {
            return false;
        }
        if (mIndex != compare.mIndex) {
            return false;
        }
        return true;
    }
}
