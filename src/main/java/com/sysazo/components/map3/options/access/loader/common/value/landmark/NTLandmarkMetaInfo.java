/*
 * Holds landmark meta JSON in either of two shapes: a "placement" map from type to placement, or a
 * "metadata" map from type to placement plus per-version serials. On the first call, each getter
 * fills whichever map is empty from the other and stores the result, so later calls and the other
 * getter see it. Version lookup then reads the serials map for a type and keeps only versions up
 * to the supported maximum. Serial lookup falls back to the top-level serial.
 */
package com.sysazo.components.map3.options.access.loader.common.value.landmark;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.landmark.parse.NTLandmarkPlacementParseData;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.parse.NTSingleLandmarkPlacementParseData;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

/**
 * ランドマークのメタ情報を保持する.
 */
public class NTLandmarkMetaInfo {
    /**
     * Highest version number getLandmarkLatestVersion will pick; keys with a larger number are
     * skipped.
     */
    private final int AVAILABLE_VERSION = 2;

    private final String DEFAULT_VERSION = "v1";

    @SerializedName(value = "serial")
    private final String mSerial = null;

    @SerializedName(value = "placement")
    private final Map<String, NTLandmarkPlacementParseData> mPlacements = new HashMap<>();

    @SerializedName(value = "metadata")
    private final Map<String, NTSingleLandmarkPlacementParseData> mMetadata = new HashMap<>();

    private String mMetaJson = null;

    /**
     * JsonになっているMetaInfoを受け取りMetaInfoクラスへ格納する.
     *
     * @param metaJson meta.json
     * @return MetaInfoクラス
     */
    public static NTLandmarkMetaInfo createFromJson(final String metaJson) {
        if (TextUtils.isEmpty(metaJson)) {
            return null;
        }
        NTLandmarkMetaInfo instance = null;
        Gson mapper = new Gson();
        try {
            instance = mapper.fromJson(metaJson, NTLandmarkMetaInfo.class);
            // The raw text is kept so getMetaJson can return it; parse failures leave the result
            // null.
            instance.mMetaJson = metaJson;
        } catch (Exception e) {
            instance = null;
        }
        return instance;
    }

    /**
     * シリアルを取得。
     *
     * @return シリアル
     */
    public String getSerial() {
        return mSerial;
    }

    /**
     * Placementsを取得。
     *
     * @return Placements
     */
    public Map<String, NTLandmarkPlacementParseData> getPlacements() {
        // Conversion runs only when the JSON gave metadata without placements. Entries are copied
        // into mPlacements itself, so the returned map is filled once and then reused.
        if (mPlacements.isEmpty() && !mMetadata.isEmpty()) {
            for (Map.Entry<String, NTSingleLandmarkPlacementParseData> landmark : mMetadata.entrySet()) {
                mPlacements.put(landmark.getKey(), landmark.getValue().getPlacement());
            }
        }
        return mPlacements;
    }


    /**
     * Metaを取得。
     *
     * @return Meta
     */
    public Map<String, NTSingleLandmarkPlacementParseData> getMeta() {
        if (mMetadata.isEmpty()) {
            Map<String, String> defaultSerial = new HashMap<String, String>();
            // Every synthesized entry shares this single map, which files the top-level serial
            // under "v1"; for example, serial "abc" yields serials {"v1": "abc"} for each type.
            defaultSerial.put(DEFAULT_VERSION, mSerial);

            for (Map.Entry<String, NTLandmarkPlacementParseData> landmark : mPlacements.entrySet()) {
                mMetadata.put(landmark.getKey(),
                        new NTSingleLandmarkPlacementParseData(landmark.getValue(), defaultSerial));
            }
        }
        return mMetadata;
    }

    /**
     * 最新バージョンを取得
     *
     * @param type ランドマークタイプor画像タイプ
     * @return 最新バージョン
     */
    public String getLandmarkLatestVersion(String type) {
        int max = 1;
        int num;
        String latestVer = DEFAULT_VERSION;

        Map<String, String> serials = getMeta().get(type).getSerialsMap();
        if (serials != null && !serials.isEmpty()) {
            for (String ver : serials.keySet()) {
                // Version keys are read as one leading character followed by a number, so "v2"
                // gives 2. With keys v1, v2 and v3 and a limit of 2, v3 is skipped and "v2" is
                // returned. With only v1, max never rises above 1 and the default "v1" comes back.
                num = Integer.parseInt(ver.substring(1));
                if (AVAILABLE_VERSION >= num) {
                    if (num > max) {
                        max = num;
                        latestVer = ver;
                    }
                }
            }
        }
        return latestVer;
    }

    /**
     * ランドマークのシリアルを取得
     *
     * @param type    ランドマークタイプor画像タイプ
     * @param version ランドマークバージョン
     * @return ランドマークのシリアル
     */
    public String getLandmarkSerial(String type, String version) {
        String serial = getMeta().get(type).getSerialsMap().get(version);
        // A version missing from the type's serials map falls back to the meta file's own serial.
        return serial != null ? serial : mSerial;
    }

    /**
     * metaInfoを取得。
     *
     * @return metaInfo(Json)
     */
    public String getMetaJson() {
        return mMetaJson;
    }

    /**
     * インデックス情報が有効かを取得.
     * シリアルのみチェックしinvalidを判断する。
     *
     * @return 有効な場合true
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(mSerial);
    }

    /**
     * Implicitであってもcreateメソッドを通ってもらう.
     */
    private NTLandmarkMetaInfo() {

    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTLandmarkMetaInfo)) {
            return false;
        }
        NTLandmarkMetaInfo compare = (NTLandmarkMetaInfo) obj;
        return TextUtils.equals(mSerial, compare.getSerial());
    }

    @Override
    public int hashCode() {
        return mSerial == null ? 0 : mSerial.hashCode();
    }

}
