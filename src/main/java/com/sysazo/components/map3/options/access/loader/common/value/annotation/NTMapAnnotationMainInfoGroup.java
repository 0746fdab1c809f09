package com.sysazo.components.map3.options.access.loader.common.value.annotation;

import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;

import java.util.HashMap;
import java.util.Map;

/**
 * 地域ごとの注釈メイン情報を保持する.
 */
public class NTMapAnnotationMainInfoGroup {

    private final Map<NTMapRegion, NTMapAnnotationMainInfo> mAnnotationMainInfoMap;

    /**
     * 地域ごとの注釈データから生成する. 読めない地域は含めない.
     *
     * @param dataMap 地域ごとの注釈データ(Json)
     * @return グループ. データが無い場合はnull
     */
    public static NTMapAnnotationMainInfoGroup createFromData(Map<NTMapRegion, String> dataMap) {
        if (dataMap == null || dataMap.isEmpty()) {
            return null;
        }
        Map<NTMapRegion, NTMapAnnotationMainInfo> infoMap = new HashMap<>();
        for (Map.Entry<NTMapRegion, String> data : dataMap.entrySet()) {
            NTMapAnnotationMainInfo info = NTMapAnnotationMainInfo.create(data.getValue());
            if (info != null) {
                infoMap.put(data.getKey(), info);
            }
        }
        return new NTMapAnnotationMainInfoGroup(infoMap);
    }

    private NTMapAnnotationMainInfoGroup(Map<NTMapRegion, NTMapAnnotationMainInfo> infoMap) {
        mAnnotationMainInfoMap = infoMap;
    }

    /**
     * 地域ごとの注釈メイン情報を取得する.
     *
     * @return 注釈メイン情報
     */
    public Map<NTMapRegion, NTMapAnnotationMainInfo> getAnnotationMainInfoMap() {
        return mAnnotationMainInfoMap;
    }
}
