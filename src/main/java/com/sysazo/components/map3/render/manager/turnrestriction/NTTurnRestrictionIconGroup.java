/*
 * Maps each turn restriction type to at most one icon and resolves the image resource for a link's
 * icon type. A lookup that misses falls back to the GENERAL icon, then to RESOURCE_UNDEFINE when
 * neither exists.
 */
package com.sysazo.components.map3.render.manager.turnrestriction;

import app.traffic.TurnRestriction;

import com.sysazo.components.map3.render.manager.turnrestriction.data.NTTurnRestrictionInLinkData;

import java.util.HashMap;
import java.util.Map;

/**
 * アイコン情報群.
 */
public class NTTurnRestrictionIconGroup {
    /** アイコン情報マップ. */
    private final Map<TurnRestriction, NTTurnRestrictionIcon> mIconMap = new HashMap<>();

    /**
     * コンストラクタ.
     */
    public NTTurnRestrictionIconGroup() {
    }

    /**
     * アイコンの追加.
     *
     * @param icon アイコン情報
     */
    public void addIcon(NTTurnRestrictionIcon icon) {
        // Adding a second icon of the same type replaces the first, since the map holds one entry
        // per type.
        mIconMap.put(icon.getTurnRestrictionType(), icon);
    }

    /**
     * アイコンのクリア.
     */
    public void clearIcon() {
        mIconMap.clear();
    }

    /**
     * 指定条件のアイコン種別IDの取得.
     *
     * @param data 判定条件
     * @return アイコンリソースID（リソースID未セット時はNTTurnRestrictionIcon.RESOURCE_UNDEFINE）
     */
    public int getImageResource(NTTurnRestrictionInLinkData data) {
        NTTurnRestrictionIcon icon = mIconMap.get(data.getIconType());
        if (icon == null) {
            // 未定義の時は一般アイコンの指定を確認する.
            NTTurnRestrictionIcon general_icon = mIconMap.get(TurnRestriction.GENERAL);
            // For example, with only GENERAL registered, any unmatched type returns the GENERAL
            // resource; with neither registered, the result is -1.
            return general_icon != null ? general_icon.getImageResource() : NTTurnRestrictionIcon.RESOURCE_UNDEFINE;
        }
        return icon.getImageResource();
    }

    /**
     * 指定の規制種別が存在するか確認する.
     *
     * @param turn_restriction_type 判定対象の規制種別
     * @return 存在する場合は{@code true}
     */
    public boolean hasIconType(TurnRestriction turn_restriction_type) {
        // Tests only exact keys, with no GENERAL fallback, so it can return false for a type that
        // getImageResource still draws.
        if (mIconMap.containsKey(turn_restriction_type)) {
            return true;
        }
        return false;
    }
}
