/*
 * Bundles one map-matching outcome: int position, direction and status codes, a list of matched
 * link-position result sets and a list of narrow-link inner-intersection records. The shown
 * constructors fill every scalar with INVAlID_DATA, zero, false or null, and take both lists from
 * a PendingLocationBuffer. Most link getters read the first position record of the first result
 * set and fall back to a fixed default when either list is empty. Enum getters map stored int
 * codes by a linear search over the enum's values.
 */
package com.sysazo.components.positioning2.location;

import androidx.annotation.Keep;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.LinkedList;

/**
 * マップマッチング処理の結果を表すクラス。
 */
public class NTMapMatchResult {
    /**
     * 取得不能を表す定数。.
     */
    public static final int INVAlID_DATA = Integer.MAX_VALUE;

    @Keep
    private final int mLatitude;

    @Keep
    private final int mLongitude;

    @Keep
    private final LinkedList<NTRoadLinkPositionResultSet> mLinkPositionSetList;

    private final LinkedList<NTRoadLinkPositionData> mNarrowLinkInnerIntersectionList;

    private final NTMapMatchCondition mCondition;

    private final int mOnLinkState;

    @Keep
    private final int mDirection;

    @Keep
    private final int mDRFeedbackType;

    private final int mChangeRoadResult;
    private final boolean mIsExistForwardTunnel;

    @Keep
    private final int mTunnelLength;

    private final String mMapVersion;

    /**
     * Starts with two empty, non-null lists from createBuffer.
     */
    public NTMapMatchResult() {
        this(createBuffer());
    }

    /**
     * The provider argument is not used. The buffer's two lists become this result's lists, so
     * they must be non-null for the add and count methods to work.
     */
    public NTMapMatchResult(PendingLocationBuffer buffer, LocationProviderBase provider) {
        this(buffer);
    }

    /**
     * Builds a buffer holding two new empty LinkedLists, so the default result never shares its
     * lists with anyone.
     */
    private static PendingLocationBuffer createBuffer() {
        PendingLocationBuffer buffer = new PendingLocationBuffer();
        buffer.intervals = new LinkedList<>();
        buffer.samples = new LinkedList<>();
        return buffer;
    }

    /**
     * The lists are shared with the buffer, not copied, so later changes through either object
     * show in both.
     */
    private NTMapMatchResult(PendingLocationBuffer data) {
        mLatitude = INVAlID_DATA;
        mLongitude = INVAlID_DATA;
        mOnLinkState = INVAlID_DATA;
        mDirection = INVAlID_DATA;
        mMapVersion = null;
        mLinkPositionSetList = data.intervals;
        mNarrowLinkInnerIntersectionList = data.samples;
        mChangeRoadResult = 0;
        mCondition = null;
        mIsExistForwardTunnel = false;
        mDRFeedbackType = 0;
        mTunnelLength = 0;
    }

    /**
     * Returns null when there are no result sets or when the first set has no records; every link
     * getter below turns that null into its own default.
     */
    private NTRoadLinkPositionData getFirstRoadLinkPositionData() {
        if (mLinkPositionSetList.size() == 0) {
            return null;
        }
        LinkedList<NTRoadLinkPositionData> list = mLinkPositionSetList.getFirst().getRoadLinkPositionList();
        if (list.size() == 0) {
            return null;
        }
        return list.getFirst();
    }

    /**
     * [内部専用].
     *
     * @param positionData 情報
     */
    public void addNarrowInnerIntersectionLink(NTRoadLinkPositionData positionData) {
        // Unlike result sets, a null is stored here as given and later comes back from
        // getNarrowInnerIntersectionLink.
        mNarrowLinkInnerIntersectionList.add(positionData);
    }

    /**
     * [内部専用].
     *
     * @param positionSet mapMatchResultにセットするペアリスト
     */
    public void addRoadLinkPositionResultSet(NTRoadLinkPositionResultSet positionSet) {
        // Null sets are dropped, so getRoadLinkPositionSetCount counts only non-null additions.
        if (positionSet == null) {
            return;
        }
        mLinkPositionSetList.add(positionSet);
    }

    /**
     * @return 道なり移動の結果
     */
    public ResultCode getChangeRoadResult() {
        // Scans ResultCode.values() for a matching code and falls back to NONE. Because the stored
        // value is 0, the result is whichever constant has code 0, or NONE.
        int changeRoadResult = mChangeRoadResult;
        ResultCode[] values = ResultCode.values();
        int i = 0;
        int length = values.length;
        while (i < length) {
            ResultCode resultCode = values[i];
            if (changeRoadResult == resultCode.code) {
                return resultCode;
            }
            i++;
        }
        return ResultCode.NONE;
    }

    public NTMapMatchCondition getCondition() {
        return mCondition;
    }

    /**
     * フィードバックタイプを取得する。
     *
     * @return フィードバックタイプ
     */
    public LinkAttribute getDRFeedbackType() {
        return LinkAttribute.fromCode(mDRFeedbackType);
    }

    /**
     * リンクの向きを取得する。
     *
     * @return データ無しの場合は2147483647.0fを返す
     */
    public float getDirection() {
        // The stored value is in tenths, so 1234 gives 123.4f. INVAlID_DATA widens to float
        // 2.14748365E9, and a comparison with INVAlID_DATA promotes both sides to that same float,
        // so it still matches.
        return (mDirection != INVAlID_DATA) ? (mDirection / 10f) : INVAlID_DATA;
    }

    /**
     * 接続しているリンクの始点リンクからの距離を取得する。
     *
     * @return データ無しの場合は {@link #INVAlID_DATA}
     */
    public int getDistFromRoadLinkStartNode() {
        final NTRoadLinkPositionData positionData = getFirstRoadLinkPositionData();
        return (positionData != null) ? positionData.getDistFromRoadLinkStartNode() : INVAlID_DATA;
    }

    /**
     * リンクの車線数を取得する。
     *
     * @return 車線数(データ無しの場合は0)
     */
    public int getLaneNum() {
        final NTRoadLinkPositionData positionData = getFirstRoadLinkPositionData();
        return (positionData != null) ? positionData.getLaneNum() : 0;
    }

    /**
     * 緯度をミリ秒単位で取得する。
     *
     * @return データ無しの場合は{@link #INVAlID_DATA}
     */
    public int getLatitude() {
        return mLatitude;
    }

    /**
     * リンクIDを取得する。
     *
     * @return データ無しの場合は{@link #INVAlID_DATA}
     */
    public long getLinkId() {
        final NTRoadLinkPositionData positionData = getFirstRoadLinkPositionData();
        return (positionData != null) ? positionData.getLinkId() : INVAlID_DATA;
    }

    /**
     * Returns the live list, not a copy, so additions made through it skip the null check in
     * addRoadLinkPositionResultSet.
     */
    public LinkedList<NTRoadLinkPositionResultSet> getLinkPositionSetList() {
        return mLinkPositionSetList;
    }

    /**
     * @return 料金種別
     */
    public TollRoadType getLinkTollType() {
        NTRoadLinkPositionData data = getFirstRoadLinkPositionData();
        return (data != null) ? data.getLinkTollType() : TollRoadType.ORDINARY;
    }

    /**
     * リンク形状を取得する。
     *
     * @return リンク形状
     */
    public RoadStructure getLinkType() {
        NTRoadLinkPositionData data = getFirstRoadLinkPositionData();
        return (data != null) ? data.getLinkType() : RoadStructure.UNUSE1;
    }

    /**
     * リンク形状を取得する。
     *
     * @return リンク形状
     */
    public RoadType getLinkType2() {
        NTRoadLinkPositionData data = getFirstRoadLinkPositionData();
        return (data != null) ? data.getLinkType2() : RoadType.UNUSE1;
    }

    /**
     * 位置情報を取得する。
     *
     * @return 位置情報（ミリ秒単位）、データ無しの場合はnull
     */
    public NTGeoLocation getLocation() {
        // Both coordinates must be valid; if either one is INVAlID_DATA the result is null.
        if (mLatitude != INVAlID_DATA && mLongitude != INVAlID_DATA) {
            return new NTGeoLocation(mLatitude, mLongitude);
        } else {
            return null;
        }
    }

    /**
     * 経度をミリ秒単位で取得する。
     *
     * @return データ無しの場合は 2147483647
     */
    public int getLongitude() {
        return mLongitude;
    }

    /**
     * マップバージョン文字列を取得する。
     *
     * @return マップバージョン(バージョン取得失敗時はnull)
     */
    final public String getMapVersion() {
        return mMapVersion;
    }

    /**
     * 現在リンクが所属する地図のメッシュIDを取得する。
     *
     * @return 取得できない場合は{@link #INVAlID_DATA}
     */
    public long getMeshId() {
        final NTRoadLinkPositionData positionData = getFirstRoadLinkPositionData();
        return (positionData != null) ? positionData.getMeshId() : INVAlID_DATA;
    }

    public final NTRoadLinkPositionData getNarrowInnerIntersectionLink(int index) {
        NTRoadLinkPositionData data = null;
        // An index below 0 or at least the list size is caught and yields null instead of an
        // exception; LinkedList.get walks the list, so each lookup costs time linear in the index.
        try {
            data = mNarrowLinkInnerIntersectionList.get(index);
        } catch (IndexOutOfBoundsException e) {
            // 範囲外の場合はnullを返す
        }
        return data;
    }

    public int getNarrowInnerIntersectionLinkCount() {
        return mNarrowLinkInnerIntersectionList.size();
    }

    /**
     * オンリンクかの情報を取得する。
     *
     * @return オンリンクかの情報
     */
    public LinkState getOnLinkState() {
        // Same scan as getChangeRoadResult. With the stored INVAlID_DATA the result is UNKNOWN,
        // unless some LinkState has Integer.MAX_VALUE as its flag.
        int flag = mOnLinkState;
        LinkState[] values = LinkState.values();
        int i = 0;
        int length = values.length;
        while (i < length) {
            LinkState linkState = values[i];
            if (flag == linkState.flag) {
                return linkState;
            }
            i++;
        }
        return LinkState.UNKNOWN;
    }

    /**
     * ペアのリンクIDを取得する。
     *
     * @return データ無しの場合は{@link #INVAlID_DATA}
     */
    public long getPairLinkId() {
        final NTRoadLinkPositionData positionData = getFirstRoadLinkPositionData();
        return (positionData != null) ? positionData.getPairLinkId() : INVAlID_DATA;
    }

    /**
     * 道路種別を取得する。
     *
     * @return 道路種別
     */
    public RawRoadClass getRawRoadType() {
        final NTRoadLinkPositionData positionData = getFirstRoadLinkPositionData();
        return (positionData != null) ? positionData.getRawRoadType() : RawRoadClass.RAW_UNUSE1;
    }

    public NTRoadLinkPositionResultSet getRoadLinkPositionResultSet(int index) {
        NTRoadLinkPositionResultSet set = null;
        // An out-of-range index yields null, as in getNarrowInnerIntersectionLink.
        try {
            set = mLinkPositionSetList.get(index);
        } catch (IndexOutOfBoundsException e) {
            // 範囲外の場合はnullを返す
        }
        return set;
    }

    public int getRoadLinkPositionSetCount() {
        return mLinkPositionSetList.size();
    }

    public NTRoadLinkPositionData.ROAD_TYPE getRoadType() {
        final NTRoadLinkPositionData positionData = getFirstRoadLinkPositionData();
        return (positionData != null) ? positionData.getRoadType() : NTRoadLinkPositionData.ROAD_TYPE.UNUSE1;
    }

    /**
     * 現在居るトンネルの長さを取得する。
     *
     * @return トンネルの長さ
     */
    public int getTunelLength() {
        return mTunnelLength;
    }

    /**
     * 前方にトンネルがあるかを取得する。
     *
     * @return 前方にトンネルがある場合はtrue
     */
    public boolean isExistForwardTunnel() {
        return mIsExistForwardTunnel;
    }

    /**
     * 自動車専用リンクかを取得する。
     *
     * @return データ無しの場合はfalse、自動車専用リンクの場合はtrue
     */
    public boolean isLinkCarOnly() {
        final NTRoadLinkPositionData positionData = getFirstRoadLinkPositionData();
        // Short-circuits to false when no record exists.
        return positionData != null && positionData.isLinkCarOnly();
    }

}
