/*
 * Parses a map-spot API response whose "items" array becomes a list of NTMapSpotParseData, and can
 * write such a list back out under the same key. create rejects empty input and swallows parse
 * errors. It returns null when no items list comes back, then stamps every item with the caller's
 * coordinate unit and datum. buildGson skips every UnitType and NTDatum field, so those values
 * come only from create's arguments and never appear in output JSON. getMapSpotList(String)
 * filters the parsed items by mesh.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import app.traffic.UnitType;

import android.text.TextUtils;

import com.sysazo.components.common.location.NTDatum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.google.gson.annotations.SerializedName;

/**
 * マップスポット のデータグループのレスポンスに対応したクラス。
 */
public class NTMapSpotParseGroup {

    /**
     * スポットリスト。
     */
    @SerializedName("items")
    private List<NTMapSpotParseData> mMapSpotList;

    /**
     * スポット情報のリストを取得する。
     *
     * @return スポット情報
     */
    public List<NTMapSpotParseData> getMapSpotList() {
        // Returns the parsed list itself, so changes made through it affect this group.
        return mMapSpotList;
    }

    /**
     * スポット情報をメッシュ別に取得する。
     *
     * @param meshName メッシュ名
     * @return スポット情報(メッシュ毎)
     */
    public List<NTMapSpotParseData> getMapSpotList(String meshName) {
        // A null list gives null, while a list with no matching mesh gives an empty list; callers
        // must handle both.
        if (mMapSpotList == null) {
            return null;
        }
        ArrayList<NTMapSpotParseData> meshList = new ArrayList<>();
        for (NTMapSpotParseData data : mMapSpotList) {
            // Calls equals on each item's mesh, so every item needs a non-null "mesh" value;
            // matching items keep their original order.
            if (data.getMeshName().equals(meshName)) {
                meshList.add(data);
            }
        }
        return meshList;
    }

    /** Gson インスタンスを構築する。 */
    private static Gson buildGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        ExclusionStrategy exclusionStrategy = new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                // No field is skipped by name or attribute; exclusion works only through the class
                // check below.
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> aClass) {
                // Skipping these classes keeps Gson from reading or writing the unit and datum
                // fields of NTMapSpotParseCoordinate. create fills them in after parsing instead.
                if (aClass.equals(UnitType.class)) {
                    return true;
                }
                if (aClass.equals(NTDatum.class)) {
                    return true;
                }
                return false;
            }
        };
        // 除外ストラテジを追加する
        gsonBuilder.setExclusionStrategies(exclusionStrategy);
        return gsonBuilder.create();
    }

    /**
     * Json から JavaModel を構築する。
     *
     * @param apiResultString API 結果の JSONString
     * @param coordUnit       取得する座標の単位
     * @param baseDatum       スポットに含まれている座標の座標系
     * @return 構築されたスポット情報グループ。構築できない場合は null
     */
    public static NTMapSpotParseGroup create(String apiResultString, UnitType coordUnit, NTDatum baseDatum) {
        // Null and "" both return null before any parsing is attempted.
        if (TextUtils.isEmpty(apiResultString)) {
            return null;
        }

        // A new Gson is built on every call; toJsonWithList does the same.
        final Gson jsonMapper = buildGson();
        NTMapSpotParseGroup result = null;
        try {
            // Any exception from parsing leaves result null, and the check below turns that into a
            // null return.
            result = jsonMapper.fromJson(apiResultString, NTMapSpotParseGroup.class);
        } catch (Exception e) {
            // 値のチェックをするためここで何もしない
        }
        // A response without an "items" array also returns null, so a non-null result always has a
        // list to iterate.
        if (result == null || result.mMapSpotList == null) {
            return null;
        }
        // Pushes the unit and datum into each item's coordinates; without this step toGeoLocation
        // would switch on an unset unit.
        for (NTMapSpotParseData mapSpotData : result.mMapSpotList) {
            mapSpotData.setCoordUnit(coordUnit);
            mapSpotData.setBaseDatum(baseDatum);
        }
        return result;
    }

    /** オブジェクトから Json 文字列を構築する。 */
    public static String toJsonWithList(final List<NTMapSpotParseData> dataList) {
        final Map<String, List<NTMapSpotParseData>> listData = new HashMap<>();
        // Wraps the list under the same "items" key that create reads, so the output can be parsed
        // back by create.
        listData.put("items", dataList);
        return buildGson().toJson(listData);
    }
}
