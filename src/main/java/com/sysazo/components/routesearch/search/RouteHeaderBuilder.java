/*
 * Builds HTTP request header maps for one transport mode. Both methods return null when the
 * section's transport mode differs from the one given at construction.
 */
package com.sysazo.components.routesearch.search;

import java.util.HashMap;

public final class RouteHeaderBuilder
{
  public final int searchType;
  public final TransportMode transportType;

  public RouteHeaderBuilder(TransportMode transportType, int searchType)
  {
    this.searchType = searchType;
    this.transportType = transportType;
  }

  /**
   * リクエストヘッダを生成する。
   *
   * @param condition        探索条件
   * @param routeSearchModule リクエストモジュールの種別
   * @return 作成されたヘッダ一覧。
   */
  public final HashMap buildRequestHeaders(SectionSearchCondition condition, int routeSearchModule) {
    if (condition.section.getTransportType() != this.transportType) {
      return null;
    }

    // Only modules 3 and 6 get a map. Module 3 adds the route-id header from startName, and module
    // 6 gets an empty map.
    switch (routeSearchModule) {
      case 3:
      case 6:
        break;
      default:
        return null;
    }

    HashMap map = new HashMap();
    if (routeSearchModule == 3)
      map.put("x-ntj-route-id", condition.startName);
    return map;
  }

  /**
   * リクエストヘッダを生成する。
   *
   * @param section          経路セクション
   * @param routeSearchModule リクエストモジュール種別
   * @return 作成されたヘッダ一覧。
   */
  public final HashMap buildRerouteHeaders(NTRouteSection section, int routeSearchModule) {
    if (section.getTransportType() != this.transportType) {
      return null;
    }

    // This is the reverse of the request case: modules 3 and 6 return null, and every other module
    // gets a map. Only module 2 gets the reroute route id in it; module 1, for example, gets an
    // empty map.
    switch (routeSearchModule) {
      case 3:
      case 6:
        break;
      default:
        HashMap map = new HashMap();
        if (routeSearchModule == 2) {
          map.put("x-ntj-route-id", section.getRouteIdForReroute());
        }
        return map;
    }
    return null;
  }
}
