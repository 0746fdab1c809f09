/*
 * Holds the serial from a turn restriction meta JSON and the raw JSON text. Two instances compare
 * equal when their serials match, regardless of the stored JSON. isValid checks only that the
 * serial is non-empty.
 */
package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction;

import android.text.TextUtils;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

/**
 * 交差点詳細のmetaファイルに対応したクラスです。
 */
@SuppressWarnings("WeakerAccess")
public class NTTurnRestrictionMetaInfo {

    /**
     * Stays null when the JSON has no "serial" key.
     */
    @SerializedName("serial")
    private String mSerial = null;

    /**
     * Set only after a successful parse.
     */
    private String mMetaJson = null;

    /**
     * JSONから情報を作成します。
     * @param metaJson JSON文字列
     * @return 作成したインスタンス
     */
    public static NTTurnRestrictionMetaInfo createFromJson(String metaJson) {
        // Empty or null text yields null without parsing.
        if (TextUtils.isEmpty(metaJson)) {
            return null;
        }

        final Gson mapper = new Gson();
        NTTurnRestrictionMetaInfo result;
        try {
            result = mapper.fromJson(metaJson, NTTurnRestrictionMetaInfo.class);
            // A null result from fromJson makes this line throw, and the catch returns null.
            result.mMetaJson = metaJson;
        } catch (Exception ignore) {
            result = null;
        }

        return result;
    }

    /**
     * シリアルを取得します。
     *
     * @return シリアル
     */
    public String getSerial() {
        return mSerial;
    }

    /**
     * MetaJsonをそのまま取得します。
     *
     * @return Metaファイルのjsonデータ
     */
    public String getMetaJson() {
        return mMetaJson;
    }

    /**
     * Only mSerial is compared; TextUtils.equals treats two null serials as equal, so two
     * instances without a serial are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTTurnRestrictionMetaInfo)) {
            return false;
        }
        final NTTurnRestrictionMetaInfo other = (NTTurnRestrictionMetaInfo) obj;
        return TextUtils.equals(mSerial, other.mSerial);
    }

    /**
     * Matches equals: a null serial hashes to 0, and otherwise the serial string's hash is used.
     */
    @Override
    public int hashCode() {
        return mSerial != null ? mSerial.hashCode() : 0;
    }

    /**
     * 値が正しいか判断します。
     *
     * @return true 正しい、false 不正値
     */
    public boolean isValid() {
        // Null and "" both count as invalid.
        return !TextUtils.isEmpty(mSerial);
    }

}
