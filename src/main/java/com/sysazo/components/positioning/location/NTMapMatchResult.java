/*
 * Read-only result of one map-matching step: the matched point, lane-change info, external
 * extension link, fork-guidance state and a reference to the passed point. No constructor or
 * setter assigns the fields, so the object getters return null unless the fields are written by
 * other means. The fork state is stored as a raw int and is turned into a ForkRoadState only when
 * it is read.
 */
package com.sysazo.components.positioning.location;

import positioning.ForkRoadState;

/**
 * マップマッチング結果.
 */
public class NTMapMatchResult {
    private static final int NATIVE_FORK_ROAD_STATE_NON = 0;

    private static final int NATIVE_FORK_ROAD_STATE_INITIAL = 1;

    private static final int NATIVE_FORK_ROAD_STATE_RUNNING = 2;

    private static final int NATIVE_FORK_ROAD_STATE_REFRESH = 3;

    private static final int NATIVE_FORK_ROAD_STATE_END = 4;

    private NTMapMatchPoint mMatchingPoint;

    private NTChangeRoadInfo mChangeRoadInfo;

    private NTExternalExtendLink mExternalExtendLink;

    private int mForkRoadState;

    private NTSelectRoadReference mSelectRoadReference;

    /**
     * マッチング位置情報を取得します.
     *
     * @return マッチング位置情報
     */
    public NTMapMatchPoint getMatchingPoint() {
        return this.mMatchingPoint;
    }

    /**
     * 車線変更情報を取得します.
     *
     * @return 車線変更情報
     */
    public NTChangeRoadInfo getChangeRoadInfo() {
        return this.mChangeRoadInfo;
    }

    /**
     * 外部ナビ用拡張リンクを取得します.
     *
     * @return 外部ナビ用拡張リンク
     */
    public NTExternalExtendLink getExternalExtendLink() {
        return this.mExternalExtendLink;
    }

    /**
     * 分岐案内制御情報を取得します.
     *
     * @return 分岐案内制御情報
     */
    public ForkRoadState getForkRoadState() {
        // Values 0 to 4 map one to one. Because default shares a branch with case 0, an unknown
        // value such as 7 or -1 also gives NON instead of throwing.
        switch (mForkRoadState) {
            default:
            case NATIVE_FORK_ROAD_STATE_NON:
                return ForkRoadState.NON;
            case NATIVE_FORK_ROAD_STATE_INITIAL:
                return ForkRoadState.INITIAL;
            case NATIVE_FORK_ROAD_STATE_RUNNING:
                return ForkRoadState.RUNNING;
            case NATIVE_FORK_ROAD_STATE_REFRESH:
                return ForkRoadState.REFRESH;
            case NATIVE_FORK_ROAD_STATE_END:
                return ForkRoadState.END;
        }
    }

    /**
     * 通過したポイントの参照情報を取得します.
     *
     * @return 通過したポイントの参照情報
     */
    public NTSelectRoadReference getSelectRoadReference() {
        return this.mSelectRoadReference;
    }
}
