/*
 * Holds a bicycle route summary: the constructor sets the inherited transport code to 4, and
 * getIdentifier keys the route on priority and index only.
 */
package com.sysazo.components.routesearch.route;

/**
 * 自転車ルートにおけるサマリ情報を格納します。
 */
public final class NTBicycleRouteSummary extends NTRouteSummary {

    private static final String TAG = "NTBicycleRouteSummary";

    public NTBicycleRouteSummary(CreateFrom createFrom) {
        super(createFrom);
        mTransport = 4;
    }

    @Override
    public PlainSearchIdentifier getIdentifier() {
        return new PlainSearchIdentifier(mPriority, mIndex);
    }

}
