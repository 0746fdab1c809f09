/*
 * Builds per-region map main info from raw bytes per region. Each byte array goes through
 * NTMapMainInfo.create, and regions whose result is null are dropped.
 */
package com.sysazo.components.map3.options.access.loader.common.value.map;

import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;

import java.util.HashMap;
import java.util.Map;

/**
 * 地域ごとの地図メイン情報を保持する.
 */
public class NTMapMainInfoGroup {

    /**
     * Set once by the factory; the getter hands out this same map.
     */
    private Map<NTMapRegion, NTMapMainInfo> mMapMainInfoMap = null;

    public static NTMapMainInfoGroup createFromData(Map<NTMapRegion, byte[]> dataMap) {
        // Null or empty input yields no group, while input where every entry fails still yields a
        // group with an empty map.
        if (dataMap == null || dataMap.isEmpty()) {
            return null;
        }

        Map<NTMapRegion, NTMapMainInfo> infoMap = new HashMap<>();

        //地図メイン情報の読み込み
        for (Map.Entry<NTMapRegion, byte[]> data : dataMap.entrySet()) {
            NTMapMainInfo info = NTMapMainInfo.create(data.getValue());
            if (info != null) {
                infoMap.put(data.getKey(), info);
            }
        }
        return new NTMapMainInfoGroup(infoMap);
    }

    private NTMapMainInfoGroup(Map<NTMapRegion, NTMapMainInfo> infoMap) {
        mMapMainInfoMap = infoMap;
    }

    /**
     * 地域ごとの地図メイン情報を取得.
     *
     * @return 地図メイン情報
     */
    public Map<NTMapRegion, NTMapMainInfo> getMainInfoMap() {
        return mMapMainInfoMap;
    }

}
