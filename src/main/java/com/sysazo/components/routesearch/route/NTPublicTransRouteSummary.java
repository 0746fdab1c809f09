/*
 * A route summary for public transport that sets mTransport to 128 after the superclass
 * constructor runs and builds its identifier from the inherited priority and index.
 */
package com.sysazo.components.routesearch.route;

/**
 * 公共交通経路のサマリです。
 */
public final class NTPublicTransRouteSummary extends NTRouteSummary {

    private final static String TAG = NTPublicTransRouteSummary.class.getSimpleName();

    /** @hide */
    @Override
    public IndexedSearchIdentifier getIdentifier() {
        return new IndexedSearchIdentifier(mPriority, mIndex);
    }

    //Constructor
    /** @hide */
    public NTPublicTransRouteSummary(CreateFrom c) {
        super(c);
        mTransport = 128;
    }
}
