package com.sysazo.components.map3.render.manager.turnrestriction.data;

import app.traffic.TurnRestriction;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.List;

/**
 * 入リンク経由禁止データクラス.
 */
public class NTTurnRestrictionInLinkData {

    /** アイコンタイプ */
    private TurnRestriction mIconType;

    /** アイコン座標 */
    private NTGeoLocation mIconCoord;

    /** アイコン角度 */
    private int mIconAngle;

    /** 入リンクID */
    private int mInLinkId;

    /** 出リンクデータ */
    private List<NTTurnRestrictionOutLinkData> mOutLinkDataList;

    /**
     * アイコンタイプを取得する.
     *
     * @return アイコンタイプ
     */
    public TurnRestriction getIconType() {
        // Null until setIconType is called; no default type is assigned.
        return mIconType;
    }

    /**
     * アイコンタイプを設定する.
     *
     * @param iconType アイコンタイプ
     */
    public void setIconType(final TurnRestriction iconType) {
        this.mIconType = iconType;
    }

    /**
     * アイコン座標を取得する.
     *
     * @return アイコン座標
     */
    public NTGeoLocation getIconCoord() {
        return mIconCoord;
    }

    /**
     * アイコン座標を設定する.
     *
     * @param iconCoord アイコン座標
     */
    public void setIconCoord(final NTGeoLocation iconCoord) {
        this.mIconCoord = iconCoord;
    }

    /**
     * アイコン角度を取得する.
     *
     * @return アイコン角度
     */
    public int getIconAngle() {
        // Zero until setIconAngle is called; the value is not range-checked.
        return mIconAngle;
    }

    /**
     * アイコン角度を設定する.
     *
     * @param iconAngle アイコン角度
     */
    public void setIconAngle(final int iconAngle) {
        this.mIconAngle = iconAngle;
    }

    /**
     * 入リンクIDを取得する.
     *
     * @return 入リンクID
     */
    public int getInLinkId() {
        return mInLinkId;
    }

    /**
     * 入リンクIDを設定する.
     *
     * @param inLinkId 入リンクID
     */
    public void setInLinkId(final int inLinkId) {
        this.mInLinkId = inLinkId;
    }

    /**
     * 出リンクデータリストを取得する.
     *
     * @return 出リンクデータリスト
     */
    public List<NTTurnRestrictionOutLinkData> getOutLinkDataList() {
        // Returns the stored list itself, so changes made through it alter this object. Null until
        // the list is set.
        return mOutLinkDataList;
    }

    /**
     * 出リンクデータリストを設定する.
     *
     * @param outLinkDataList 出リンクデータリスト
     */
    public void setOutLinkDataList(final List<NTTurnRestrictionOutLinkData> outLinkDataList) {
        // Keeps the caller's list reference rather than a copy.
        this.mOutLinkDataList = outLinkDataList;
    }
}
