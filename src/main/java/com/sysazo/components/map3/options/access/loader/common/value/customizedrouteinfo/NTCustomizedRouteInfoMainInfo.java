package com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo;

import java.util.List;

/**
 * カスタマイズルート情報本体情報. メッシュを通るルートのIDを保持する.
 */
public class NTCustomizedRouteInfoMainInfo {

    private final List<String> mRouteIdList;

    public NTCustomizedRouteInfoMainInfo(List<String> routeIdList) {
        mRouteIdList = routeIdList;
    }

    public List<String> getRouteIdList() {
        return mRouteIdList;
    }
}
