package com.sysazo.components.map3.options.access.loader.common.value.annotation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 地域ごとの注釈メタ情報のグループ.
 */
public class NTMapAnnotationMetaInfoGroup {

    private final List<NTMapAnnotationMetaInfo> mMetaInfoList;

    /**
     * 地域ごとのメタ情報Jsonから生成する. 読めないものは含めない.
     *
     * @param metaJsonList メタ情報Jsonのリスト
     * @return グループ
     */
    public static NTMapAnnotationMetaInfoGroup create(List<String> metaJsonList) {
        List<NTMapAnnotationMetaInfo> list = new ArrayList<>();
        if (metaJsonList != null) {
            for (String json : metaJsonList) {
                NTMapAnnotationMetaInfo metaInfo = NTMapAnnotationMetaInfo.create(json);
                if (metaInfo != null) {
                    list.add(metaInfo);
                }
            }
        }
        return new NTMapAnnotationMetaInfoGroup(list);
    }

    public NTMapAnnotationMetaInfoGroup(List<NTMapAnnotationMetaInfo> metaInfoList) {
        mMetaInfoList = new ArrayList<>(metaInfoList);
    }

    /**
     * 指定した地域のメタ情報を取得する.
     *
     * @param region 地域名
     * @return メタ情報. 存在しない場合null
     */
    public NTMapAnnotationMetaInfo getMetaInfo(String region) {
        for (NTMapAnnotationMetaInfo metaInfo : mMetaInfoList) {
            if (region != null && region.equals(metaInfo.getRegion())) {
                return metaInfo;
            }
        }
        return null;
    }

    public List<NTMapAnnotationMetaInfo> getMetaInfoList() {
        return Collections.unmodifiableList(mMetaInfoList);
    }

    /**
     * 有効なメタ情報が一つ以上あるかどうか.
     *
     * @return あればtrue
     */
    public boolean isValid() {
        for (NTMapAnnotationMetaInfo metaInfo : mMetaInfoList) {
            if (metaInfo.isValid()) {
                return true;
            }
        }
        return false;
    }
}
