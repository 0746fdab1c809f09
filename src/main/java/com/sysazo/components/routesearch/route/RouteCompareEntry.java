package com.sysazo.components.routesearch.route;

import java.util.List;

/**
 * ルート比較検索のデータクラス。
 */
public final class RouteCompareEntry {

    /** ルート検索の結果リスト。 */
    public List resultList;

    /** ルート比較の結果。 */
    public NTRouteCompareResult compareResult;
}
