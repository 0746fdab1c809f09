/*
 * Wraps the turn restriction main JSON, parsed by Gson into an NTTurnRestrictionParseMainData
 * tree. create returns null for empty text, text Gson rejects, or text that parses to null.
 * createEmptyInfo gives a placeholder whose node list is empty.
 */
package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse.NTTurnRestrictionParseMainData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 交差点詳細のmainファイルに対応したクラスです。
 */
@SuppressWarnings("WeakerAccess")
public class NTTurnRestrictionMainInfo {

    /**
     * JSONからパースしたデータモデル
     */
    private final NTTurnRestrictionParseMainData mMainData;

    /**
     * Only the factories call this, so mMainData is never null.
     */
    private NTTurnRestrictionMainInfo(NTTurnRestrictionParseMainData mainData) {
        mMainData = mainData;
    }

    /**
     * JSONからクラスを作成します。
     * @param dataJson JSON文字列
     * @return 生成したインスタンス, 不正なデータの場合null
     */
    public static NTTurnRestrictionMainInfo create(String dataJson) {
        // Null and "" are rejected before Gson is built.
        if (TextUtils.isEmpty(dataJson)) {
            return null;
        }

        final GsonBuilder mapperHolder = new GsonBuilder();
        final Gson mapper = mapperHolder.create();
        NTTurnRestrictionParseMainData parseData = null;
        try {
            // A parse exception is swallowed and leaves parseData null, which is handled below.
            parseData = mapper.fromJson(dataJson, NTTurnRestrictionParseMainData.class);
        } catch (Exception ignore) {
            // 不正なデータ
        }

        NTTurnRestrictionMainInfo result = null;
        // This null check covers both a swallowed exception and a fromJson call that returned null
        // without throwing.
        if (parseData != null) {
            result = new NTTurnRestrictionMainInfo(parseData);
        }
        return result;
    }

    /**
     * 初期化直後の値を作成します。
     *
     * @return 生成したインスタンス
     */
    public static NTTurnRestrictionMainInfo createEmptyInfo() {
        // The wrapped data has an empty node list and a null general block.
        return new NTTurnRestrictionMainInfo(NTTurnRestrictionParseMainData.createEmptyData());
    }

    /**
     * main情報を取得します。
     *
     * @return main情報
     */
    public NTTurnRestrictionParseMainData getMainData() {
        // Returns the shared model object itself, not a copy.
        return mMainData;
    }

}
