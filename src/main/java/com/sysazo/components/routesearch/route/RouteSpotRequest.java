/*
 * Groups the spot locations of one route-search point with its session keys, version, enabled
 * flag, names and a stop-off flag, and supports copying one request into another.
 */
package com.sysazo.components.routesearch.route;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public final class RouteSpotRequest implements Serializable {

    /** 経由地点リスト */
    public final LinkedList<NTRouteSpotLocation> spotLocations = new LinkedList<>();

    /** ルート検索セッションキー origin */
    public String origin = null;

    /** ルート検索セッションキー path_key */
    public String pathKey = null;

    /** ルート検索セッションキー sessionid */
    public String sessionId = null;

    /** ルート検索セッションキー token */
    public String token = null;

    /** APIバージョン */
    public int version = 1;

    /** ONにしているかどうか */
    public boolean enabled = true;

    /** ルートスポットニックネーム */
    public String nodeKey = null;

    /** ルートスポット別名 */
    public String alias = null;

    /** 表示名 */
    public String title = null;

    /** 立ち寄り先フラグ */
    public boolean flagged = false;

    public RouteSpotRequest() {}

    /**
     * A null location leaves the list empty instead of adding null.
     */
    public RouteSpotRequest(NTRouteSpotLocation location) {
        if (location == null) {
            return;
        }
        spotLocations.add(location);
    }

    /**
     * A null source leaves every field at its initial value, because copyFrom returns immediately.
     */
    public RouteSpotRequest(RouteSpotRequest spotRequest) {
        copyFrom(spotRequest);
    }

    /**
     * Returns null for an empty list; otherwise the stored instance itself, not a copy.
     */
    public final NTRouteSpotLocation getFirstSpotLocation() {
        if (spotLocations.isEmpty()) {
            return null;
        }
        return spotLocations.get(0);
    }

    /**
     * Resets the fields to defaults before copying, so none of this request's previous state
     * survives; spot locations are copied one by one through NTRouteSpotLocation's copy
     * constructor, while strings are shared.
     */
    public final void copyFrom(RouteSpotRequest spotRequest) {
        if (spotRequest == null) {
            return;
        }

        // 最終的に上書きするプロパティをデフォルト値に初期化
        this.spotLocations.clear();
        this.origin = null;
        this.pathKey = null;
        this.sessionId = null;
        this.token = null;
        this.version = 1;
        this.enabled = true;
        this.nodeKey = null;
        this.title = null;

        List<NTRouteSpotLocation> locations = spotRequest.spotLocations;

        // spotLocationsはそのまま上書き
        spotLocations.clear();
        if (locations != null) {
            for (NTRouteSpotLocation location : locations) {
                spotLocations.add(new NTRouteSpotLocation(location));
            }
        }

        // セッションキーはコピー元がnullでない場合のみコピー
        if (spotRequest.origin != null) {
            // Since the keys were cleared above, a null key in the source leaves null here too.
            this.origin = spotRequest.origin;
        }
        if (spotRequest.pathKey != null) {
            this.pathKey = spotRequest.pathKey;
        }
        if (spotRequest.sessionId != null) {
            this.sessionId = spotRequest.sessionId;
        }
        if (spotRequest.token != null) {
            this.token = spotRequest.token;
        }

        this.version = spotRequest.version;
        this.enabled = spotRequest.enabled;
        this.nodeKey = spotRequest.nodeKey;
        this.alias = spotRequest.alias;
        this.title = spotRequest.title;
        this.flagged = spotRequest.flagged;
    }
}
