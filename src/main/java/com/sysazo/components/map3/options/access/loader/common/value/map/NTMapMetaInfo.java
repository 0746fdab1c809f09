package com.sysazo.components.map3.options.access.loader.common.value.map;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;

import com.google.gson.annotations.SerializedName;

/**
 * 地図ベースデータスイートのメタ情報を保持する.
 */
public class NTMapMetaInfo {

    @SerializedName(value = "region")
    private String mRegion = null;

    @SerializedName(value = "serial")
    private String mSerial = null;

    @SerializedName(value = "copyright")
    private Map<String, List<String>> mCopyright = new HashMap<>();

    /**
     * JsonになっているNTMapMetaInfoを受け取りNTMapMetaInfoクラスへ格納する.
     *
     * @param mapMetaJson mapMetaInfoJson
     * @return MetaInfoクラス
     */
    public static NTMapMetaInfo create(final String mapMetaJson) {
        if (TextUtils.isEmpty(mapMetaJson)) {
            return null;
        }
        NTMapMetaInfo instance = null;
        Gson mapper = new Gson();
        try {
            instance = mapper.fromJson(mapMetaJson, NTMapMetaInfo.class);
        } catch (Exception e) {
            // Malformed JSON gives null instead of an exception.
            instance = null;
        }
        return instance;
    }

    public static NTMapMetaInfo createDefault() {
        // All fields keep their initial values: region and serial stay null, so isValid is false.
        NTMapMetaInfo instance = new NTMapMetaInfo();
        return instance;
    }

    public static NTMapMetaInfo createDomestic(final String mapMetaJson) {
        // The parsing rules of create apply, so empty or malformed input gives null before the
        // region is touched.
        NTMapMetaInfo instance = create(mapMetaJson);
        if (instance == null) {
            return null;
        }
        // The region is overwritten with the default region "jp", whatever the JSON held.
        instance.mRegion = NTMapRegion.DEFAULT.getRegion();
        return instance;
    }

    public static NTMapMetaInfo createFromRegion(final String region, final String serial) {
        // Only the serial is checked; a null or empty region still gives an instance, which
        // isValid then rejects.
        if (TextUtils.isEmpty(serial)) {
            return null;
        }
        NTMapMetaInfo instance = createDefault();
        instance.mRegion = region;
        instance.mSerial = serial;
        return instance;
    }

    /**
     * 地域を取得.
     *
     * @return 地域
     */
    public String getRegion() {
        return mRegion;
    }

    /**
     * シリアルを取得.
     *
     * @return シリアル
     */
    public String getSerial() {
        return mSerial;
    }

    /**
     * copyrightを取得.
     *
     * @return copyright
     */
    public Map<String, List<String>> getCopyright() {
        return mCopyright;
    }

    /**
     * インデックス情報が有効かを取得.
     *
     * @return 有効な場合true
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(mRegion) && !TextUtils.isEmpty(mSerial);
    }

    private NTMapMetaInfo() {

    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTMapMetaInfo)) {
            return false;
        }
        NTMapMetaInfo compare = (NTMapMetaInfo) obj;
        // Equal only when both region and serial match; hashCode uses the serial alone, which
        // equal instances share.
        return TextUtils.equals(mRegion, compare.getRegion()) && TextUtils.equals(mSerial, compare.getSerial());
    }

    @Override
    public int hashCode() {
        return mSerial == null ? 0 : mSerial.hashCode();
    }

}
