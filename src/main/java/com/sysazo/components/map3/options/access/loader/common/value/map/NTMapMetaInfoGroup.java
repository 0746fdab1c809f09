/*
 * Holds a list of NTMapMetaInfo, parsed either from one JSON whose "header" array lists them or
 * from a list of separate JSON texts. Lookups walk the list in order and compare regions, so the
 * first entry for a region wins. The group counts as valid when at least one entry is valid.
 */
package com.sysazo.components.map3.options.access.loader.common.value.map;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

/**
 * 地図ベースデータスイートのメタ情報群を保持する.
 */
public class NTMapMetaInfoGroup {
    @SerializedName(value = "header")
    private List<NTMapMetaInfo> mMapMetaInfoList = null;

    /**
     * JsonになっているNTMapMetaInfoGroupを受け取りNTMapMetaInfoGroupクラスへ格納する.
     *
     * @param mapMetaJson mapMetaInfoJson
     * @return MetaInfoクラス
     */
    public static NTMapMetaInfoGroup create(final String mapMetaJson) {
        if (TextUtils.isEmpty(mapMetaJson)) {
            return null;
        }
        NTMapMetaInfoGroup instance = null;
        Gson mapper = new Gson();
        try {
            instance = mapper.fromJson(mapMetaJson, NTMapMetaInfoGroup.class);
        } catch (Exception e) {
            instance = null;
        }
        return instance;
    }

    /**
     * MapMetaInfoのJsonが入ったリストを受け取りNTMapMetaInfoGroupクラスへ格納する.
     * 途中で読み込みに失敗した場合はそれまでに読み込めた分で作成する.
     *
     * @param mapMetaJsonList mapMetaInfoJsonの入ったList
     * @return MetaInfoクラス
     */
    public static NTMapMetaInfoGroup create(List<String> mapMetaJsonList) {
        // The list must be non-null; an empty list gives null.
        if (mapMetaJsonList.isEmpty()) {
            return null;
        }
        NTMapMetaInfoGroup instance = null;
        Gson mapper = new Gson();
        List<NTMapMetaInfo> metaInfoList = new ArrayList<>();
        // One try covers the whole loop, so the first failing text stops parsing and entries read
        // before it are kept. For example, texts A, bad, C give a group holding only A.
        try {
            for (String mapMetaJson : mapMetaJsonList) {
                NTMapMetaInfo metaInfo = mapper.fromJson(mapMetaJson, NTMapMetaInfo.class);
                metaInfoList.add(metaInfo);
            }
        } catch (Exception e) {
        }
        // If the first text already fails, nothing was read and null is returned instead of an
        // empty group.
        if (!metaInfoList.isEmpty()) {
            instance = new NTMapMetaInfoGroup(metaInfoList);
        }

        return instance;
    }

    public NTMapMetaInfoGroup(List<NTMapMetaInfo> metaInfoList) {
        mMapMetaInfoList = metaInfoList;
    }

    /**
     * 指定したregionのNTMapMetaInfoを取得.
     *
     * @return 指定したregionのNTMapMetaInfo、存在しない場合null
     */
    public NTMapMetaInfo getMetaInfo(String region) {
        for (NTMapMetaInfo metaInfo : mMapMetaInfoList) {
            // Regions are compared with equals, so matching is exact and case-sensitive.
            if (metaInfo.getRegion().equals(region)) {
                return metaInfo;
            }
        }
        return null;
    }

    /**
     * 指定したregionがListに存在するかを取得.
     *
     * @return true 存在する，false 存在しない
     */
    public boolean hasRegion(String region) {
        for (NTMapMetaInfo metaInfo : mMapMetaInfoList) {
            if (metaInfo.getRegion().equals(region)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 有効なMetaInfoが一つ以上あるかを取得.
     * 一つでもあればtrueを返し、一つもなければfalseを返す
     *
     * @return true 一つ以上ある，false 一つもない
     */
    public boolean isValid() {
        boolean ret = false;
        List<Boolean> firstList = new ArrayList<>();
        if (mMapMetaInfoList != null && !mMapMetaInfoList.isEmpty()) {
            for (NTMapMetaInfo metaInfo : mMapMetaInfoList) {
                firstList.add(metaInfo.isValid());
            }
            // False only when every entry is invalid. For [invalid, valid], the count of false is
            // 1 against a size of 2, so the result is true.
            if (Collections.frequency(firstList, false) == firstList.size()) {
                return false;
            } else {
                return true;
            }
        }
        // A null or empty list reaches here and counts as invalid.
        return ret;

    }

    /**
     * MetaInfoListを取得.
     *
     * @return Metaデータの入ったList
     */
    public List<NTMapMetaInfo> getMapMetaInfoList() {
        return mMapMetaInfoList;
    }
}
