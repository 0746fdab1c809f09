/*
 * Wraps a list of turn-restriction labels and keeps the caller's own list rather than a copy.
 * Clearing it therefore empties that list for every holder.
 */
package com.sysazo.components.map3.render.manager.turnrestriction.type;

import java.util.List;

import app.label2.TurnRestrictionLabel;

/**
 * 経由禁止アイテムクラス.
 */
public class NTTurnRestrictionItem {

    /** ラベルリスト */
    private List<TurnRestrictionLabel> mLabelList;

    /**
     * labelList must be non-null for clearLabelList to work.
     */
    public NTTurnRestrictionItem(final List<TurnRestrictionLabel> labelList) {
        mLabelList = labelList;
    }

    /**
     * ラベルリストをクリアする.
     */
    public void clearLabelList() {
        mLabelList.clear();
    }

    /**
     * ラベルリストを取得する.
     *
     * @return ラベルリスト
     */
    public List<TurnRestrictionLabel> getTurnRestrictionLabelList() {
        return mLabelList;
    }
}
