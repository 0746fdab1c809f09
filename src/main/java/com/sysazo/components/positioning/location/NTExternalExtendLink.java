/*
 * Read-only holder for a link's original road type, toll type and car-only flag. Nothing here
 * assigns the fields, so they read 0, 0 and false unless they are written by other means.
 */
package com.sysazo.components.positioning.location;

/**
 * 外部ナビ用拡張リンク.
 */
public class NTExternalExtendLink {
    private int mOrgRoadType;

    private int mLinkTollType;

    private boolean mIsLinkCarOnly;

    /**
     * 元リンク道路種別を取得します.
     *
     * @return 元リンク道路種別
     */
    public int getOrgRoadType() {
        return this.mOrgRoadType;
    }

    /**
     * リンク有料道種別を取得します.
     *
     * @return リンク有料道種別
     */
    public int getLinkTollType() {
        return this.mLinkTollType;
    }

    /**
     * リンク車両制限が存在するか取得します.
     *
     * @return リンク車両制限が存在する場合true
     */
    public boolean isLinkCarOnly() {
        return this.mIsLinkCarOnly;
    }
}
