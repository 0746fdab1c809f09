/*
 * Collects two flags, detour reason and byway route, each false until set. build() copies them
 * into a new RouteSearchAddInfo. The setters return this for chaining.
 */
package com.sysazo.libra.helper;

import com.sysazo.components.routesearch.search.RouteSearchAddInfo;

public final class LibraCarPriorityAddInfo {

    private boolean mIsEnabledDetourReason;

    private boolean mIsEnabledBywayRoute;

    /**
     * ビルド.
     *
     * @return 設定内容
     */
    public RouteSearchAddInfo build() {
        // A new object is created on every call, so it captures the flags at that moment, and
        // later setter calls do not change an info object already built.
        RouteSearchAddInfo addInfo = new RouteSearchAddInfo();
        addInfo.detourReasonEnabled = mIsEnabledDetourReason;
        addInfo.bywayRouteEnabled = mIsEnabledBywayRoute;
        return addInfo;
    }

    /**
     * 迂回理由の文章を付加する場合に指定を行う.
     *
     * @param isEnabled 迂回理由の指定の可否, true：有り/false：無し
     * @return {@link LibraCarPriorityAddInfo} インスタンス
     */
    public LibraCarPriorityAddInfo setEnabledDetourReason(boolean isEnabled) {
        this.mIsEnabledDetourReason = isEnabled;
        return this;
    }

    /**
     * 迂回理由の文章を付加するかを取得する.
     *
     * @return 迂回理由の指定の有無
     */
    public boolean isEnabledDetourReason() {
        return mIsEnabledDetourReason;
    }

    /**
     * 抜け道ルートを利用するかの指定を行う.
     *
     * @param isEnabled true：利用する/false：利用しない
     * @return {@link LibraCarPriorityAddInfo} インスタンス
     */
    public LibraCarPriorityAddInfo setEnabledBywayRoute(boolean isEnabled) {
        mIsEnabledBywayRoute = isEnabled;
        return this;
    }

    /**
     * 抜け道ルートを利用するかを取得する.
     *
     * @return true：利用する/false：利用しない
     */
    public boolean isEnabledBywayRoute() {
        return mIsEnabledBywayRoute;
    }
}
