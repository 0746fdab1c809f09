package com.sysazo.components.map3.options.access.loader.common.value.palette;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 地域ごとのパレットメタ情報のグループ.
 */
public class NTPaletteMetaInfoGroup {

    private final List<NTPaletteMetaInfo> mMetaInfoList;

    /**
     * メタ情報1つからグループを生成する.
     *
     * @param metaInfo メタ情報
     * @return グループ
     */
    public static NTPaletteMetaInfoGroup createFromMetaInfo(NTPaletteMetaInfo metaInfo) {
        return new NTPaletteMetaInfoGroup(Collections.singletonList(metaInfo));
    }

    public NTPaletteMetaInfoGroup(List<? extends NTPaletteMetaInfo> metaInfoList) {
        mMetaInfoList = new ArrayList<>(metaInfoList);
    }

    /**
     * 指定した地域のメタ情報を取得する.
     *
     * @param region 地域名
     * @return メタ情報. 存在しない場合null
     */
    public NTPaletteMetaInfo getMetaInfo(String region) {
        for (NTPaletteMetaInfo metaInfo : mMetaInfoList) {
            if (metaInfo.getRegion().equals(region)) {
                return metaInfo;
            }
        }
        return null;
    }

    public List<NTPaletteMetaInfo> getMetaInfoList() {
        return Collections.unmodifiableList(mMetaInfoList);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof NTPaletteMetaInfoGroup && mMetaInfoList.equals(((NTPaletteMetaInfoGroup) obj).mMetaInfoList);
    }

    @Override
    public int hashCode() {
        return mMetaInfoList.hashCode();
    }
}
