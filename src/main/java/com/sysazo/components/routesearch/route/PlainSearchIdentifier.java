/*
 * Identifies a route result by priority and index only, with value equality over that pair.
 */
package com.sysazo.components.routesearch.route;

/**
 * 交通種別、経路検索用のオプション毎の経路結果を、最も単純な簡単な方法で同定・区別・特定する為のIDです。
 * "PriorityとIndex"だけ、を使用します。
 */
public final class PlainSearchIdentifier extends NTRouteSummary.RouteSearchIdentifier {

    public PlainSearchIdentifier(int priority, int index) {
        super(priority, index);
    }

    @Override
    public final int hashCode() {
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
        // The instanceof check keeps an IndexedSearchIdentifier with the same priority and index
        // unequal to this one, even though both classes compute the same hash.
        if (!(obj instanceof PlainSearchIdentifier)) {
            return false;
        }
        PlainSearchIdentifier compare = (PlainSearchIdentifier) obj;
        if (mPriority != compare.mPriority) {
            return false;
        }
        if (mIndex != compare.mIndex) {
            return false;
        }
        return true;
    }
}
