/*
 * Fixed pairing of one turn restriction type with the integer image resource drawn for it;
 * NTTurnRestrictionIconGroup keys its map by that type.
 */
package com.sysazo.components.map3.render.manager.turnrestriction;

import app.traffic.TurnRestriction;

/**
 * 表示アイコン情報.<br>
 *
 * 1つのアイコン画像情報を保持する.
 */
public class NTTurnRestrictionIcon {
    /** アイコンリソースが未定義の場合のID */
    public static final int RESOURCE_UNDEFINE = -1;
    /** アイコン種別 */
    private final TurnRestriction mTurnRestrictionType;
    /** 画像 */
    private final int mResId;

    /**
     * コンストラクタ.
     */
    public NTTurnRestrictionIcon(TurnRestriction turn_restriction_type, int res_id) {
        mTurnRestrictionType = turn_restriction_type;
        // No check is made here, so RESOURCE_UNDEFINE or any other value is stored and returned
        // unchanged by getImageResource.
        mResId = res_id;
    }

    /**
     * アイコン種別の取得
     *
     * @return アイコン種別
     */
    public TurnRestriction getTurnRestrictionType() {
        return mTurnRestrictionType;
    }

    /**
     * アイコン画像ID取得.
     *
     * @return アイコン画像ID
     */
    public int getImageResource() {
        return mResId;
    }
}
