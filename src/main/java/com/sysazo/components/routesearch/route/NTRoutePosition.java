package com.sysazo.components.routesearch.route;

import java.io.Serializable;

/**
 * ルート上の位置(サブルート・リンク・形状点のインデックス).<br>
 * ネイティブのルート検索結果からも生成される.
 */
public class NTRoutePosition implements Serializable {

    private static final long serialVersionUID = 1L;

    /** サブルートのインデックス. */
    private long mSubRouteIndex;
    /** リンクのインデックス. */
    private long mLinkIndex;
    /** 形状点のインデックス. */
    private long mCoordIndex;

    /**
     * 先頭位置で初期化する.
     */
    public NTRoutePosition() {
        this(0, 0, 0);
    }

    public NTRoutePosition(long subRouteIndex, long linkIndex, long coordIndex) {
        set(subRouteIndex, linkIndex, coordIndex);
    }

    public void set(long subRouteIndex, long linkIndex, long coordIndex) {
        mSubRouteIndex = subRouteIndex;
        mLinkIndex = linkIndex;
        mCoordIndex = coordIndex;
    }

    public void set(NTRoutePosition src) {
        set(src.mSubRouteIndex, src.mLinkIndex, src.mCoordIndex);
    }

    /**
     * ルート上の位置を持たないか(いずれかのインデックスが負).
     */
    public boolean isEmpty() {
        return mSubRouteIndex < 0 || mLinkIndex < 0 || mCoordIndex < 0;
    }

    public long getSubRouteIndex() {
        return mSubRouteIndex;
    }

    public long getLinkIndex() {
        return mLinkIndex;
    }

    public long getCoordIndex() {
        return mCoordIndex;
    }

    @Override
    public String toString() {
        return "NTRoutePosition{subRoute=" + mSubRouteIndex + ", link=" + mLinkIndex + ", coord=" + mCoordIndex + "}";
    }
}
