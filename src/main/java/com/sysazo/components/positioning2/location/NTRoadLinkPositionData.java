/*
 * Holds the attributes of one road link found by map matching: mesh and link IDs, the matched
 * point with its direction and altitude, link and shape end points, distances along them, the lane
 * count, and flags and codes for road class and structure. The shown constructors set every field
 * to a "no value" state. Coordinates, distances and IDs get Integer.MAX_VALUE, type codes get -1,
 * lanes and toll type get 0, and flags get false. Raw integer codes are stored as they are and
 * turned into enums only by their getters. Each getter scans the enum's values and falls back to a
 * fixed constant when no code matches.
 */
package com.sysazo.components.positioning2.location;

import androidx.annotation.Keep;

/**
 * 道路リンク位置データ.
 */
public class NTRoadLinkPositionData {

    /**
     * 無効なデータ.
     */
    public static final int INVAlID_DATA = Integer.MAX_VALUE;

    /**
     * 無効な道路リンクデータ
     */
    public static final int INVAlID_ROAD_LINK_DATA = -1;

    /**
     * 道路リンク所属のメッシュID.
     */
    @Keep
    private final long mMatchingMeshId;

    /**
     * 道路リンク所属のsMeshID
     */
    private final long mMatchingSMeshId;

    /**
     * マップマッチングした道路リンクID.
     */
    @Keep
    private final long mMatchingLinkId;

    /**
     * 対応する道路リンクのpair_idを格納する
     */
    private final long mMatchingPairLinkId;

    /**
     * マップマッチング結果の緯度.
     */
    @Keep
    private final int mLatitude;

    /**
     * マップマッチング結果の経度.
     */
    @Keep
    private final int mLongitude;

    /**
     * マップマッチング結果の方位.
     */
    @Keep
    private final int mDirection;

    /**
     * マップマッチング結果の高度.
     */
    @Keep
    private final int mAltitude;

    /**
     * 道路種別類.
     */
    private final int mRoadType;

    /**
     * 生の道路種別
     */
    private final int mRawRoadType;

    /**
     * リンクの道路構造.
     */
    private final int mLinkType;

    /**
     * リンクの種別ID
     */
    private final int mLinkType2;

    /**
     * 有料道路
     */
    private final int mLinkTollType;

    /**
     * クルマ専用道
     */
    private final boolean mLinkCarOnly;

    /**
     * 屋内属性
     */
    private boolean mLinkIndoor;

    /**
     * 高速道路
     */
    private boolean mLinkHighway;

    /**
     * SA／PA
     */
    private boolean mLinkSaPa;

    /**
     * トンネルフラグ
     */
    private boolean mLinkTunnel;

    /**
     * 連絡路
     */
    private boolean mLinkRamp;

    /**
     * スマートIC
     */
    private boolean mLinkSmartIC;

    /**
     * 交差点内のリンク
     */
    private boolean mLinkInsideIntersection;

    /**
     * 通過可能リンク
     */
    private boolean mLinkEnablePass;

    /**
     * リンクの開始緯度.
     */
    private int mLinkStartLatitude;

    /**
     * リンクの開始経度.
     */
    private int mLinkStartLongitude;

    /**
     * リンクの終了緯度.
     */
    private int mLinkEndLatitude;

    /**
     * リンクの終了経度.
     */
    private int mLinkEndLongitude;

    /**
     * リンクの開始高度.
     */
    private int mLinkStartAltitude;

    /**
     * リンクの終了高度.
     */
    private int mLinkEndAltitude;

    /**
     * リンク長.
     */
    private int mLinkLength;

    /**
     * 形状が構成するリンクの数.
     */
    private int mShapeLinkCount;

    /**
     * リンクの形状INDEX.
     */
    @Keep
    private final long mShapeIndex;

    /**
     * 形状リンクの開始緯度.
     */
    private final int mShapeStartLatitude;

    /**
     * 形状リンクの開始経度.
     */
    private final int mShapeStartLongitude;

    /**
     * 形状リンクの終了緯度.
     */
    private final int mShapeEndLatitude;

    /**
     * 形状リンクの終了経度.
     */
    private final int mShapeEndLongitude;

    /**
     * 形状リンクの開始点からの距離.
     */
    private final int mDistFromShapeStartNode;

    /**
     * 形状リンクの終点からの距離.
     */
    private final int mDistToShapeEndNode;

    /**
     * 道路リンクの開始点からの距離.
     */
    private final int mDistFromRoadLinkStartNode;

    /**
     * 道路リンクの終点からの距離.
     */
    private final int mDistToRoadLinkEndNode;

    /**
     * 車線数.
     */
    private final int mLaneNum;

    /**
     * Delegates to the private constructor with the helper only, so the instance starts with the
     * same markers as one from the no-argument form.
     */
    public NTRoadLinkPositionData(final LocationHelper locationHelper, final PositioningEventBase positioningEventBase) {
        this(locationHelper);
    }

    public NTRoadLinkPositionData() {
        // A new LocationHelper is passed only to satisfy the private constructor's signature.
        this(new LocationHelper());
    }

    private NTRoadLinkPositionData(final LocationHelper locationHelper) {
        // INVAlID_DATA equals NTPositioningResult.INVALID_SIGNED_DATA, so an altitude left here is
        // treated as missing by NTPositioningResult.getAltitude.
        mLatitude = INVAlID_DATA;
        mLongitude = INVAlID_DATA;
        mDirection = INVAlID_DATA;
        mAltitude = INVAlID_DATA;
        // These long fields receive Integer.MAX_VALUE widened to a long (2147483647), not
        // Long.MAX_VALUE, so a caller testing for "no ID" must compare against INVAlID_DATA.
        mMatchingMeshId = INVAlID_DATA;
        mMatchingSMeshId = INVAlID_DATA;
        mMatchingLinkId = INVAlID_DATA;
        mMatchingPairLinkId = INVAlID_DATA;
        // Type codes use -1 instead, which lets the enum getters below pick their fallback
        // constants.
        mRoadType = INVAlID_ROAD_LINK_DATA;
        mRawRoadType = INVAlID_ROAD_LINK_DATA;
        mLinkType = INVAlID_ROAD_LINK_DATA;
        mLinkType2 = INVAlID_ROAD_LINK_DATA;
        // Toll type 0 is a real code lookup, not a marker; getLinkTollType maps it to whichever
        // TollRoadType has code 0, or to ORDINARY.
        mLinkTollType = 0;
        // All eight flags start false, so a default link reports no special road attributes.
        mLinkCarOnly = false;
        mLinkIndoor = false;
        mLinkHighway = false;
        mLinkSaPa = false;
        mLinkTunnel = false;
        mLinkRamp = false;
        mLinkSmartIC = false;
        mLinkInsideIntersection = false;
        mLinkEnablePass = false;
        // Link end points, altitudes, length and shape count all start at INVAlID_DATA and must be
        // checked before being used in arithmetic.
        mLinkStartLatitude = INVAlID_DATA;
        mLinkStartLongitude = INVAlID_DATA;
        mLinkEndLatitude = INVAlID_DATA;
        mLinkEndLongitude = INVAlID_DATA;
        mLinkStartAltitude = INVAlID_DATA;
        mLinkEndAltitude = INVAlID_DATA;
        mLinkLength = INVAlID_DATA;
        mShapeLinkCount = INVAlID_DATA;
        // The shape index is a long field and gets the same widened value as the IDs above.
        mShapeIndex = INVAlID_DATA;
        mShapeStartLatitude = INVAlID_DATA;
        mShapeStartLongitude = INVAlID_DATA;
        mShapeEndLatitude = INVAlID_DATA;
        mShapeEndLongitude = INVAlID_DATA;
        // Distances from or to the shape and road-link nodes also start at INVAlID_DATA, so a sum
        // of two unset distances overflows an int.
        mDistFromShapeStartNode = INVAlID_DATA;
        mDistToShapeEndNode = INVAlID_DATA;
        mDistFromRoadLinkStartNode = INVAlID_DATA;
        mDistToRoadLinkEndNode = INVAlID_DATA;
        // The lane count uses 0, not INVAlID_DATA, so "no lanes known" and "zero lanes" look the
        // same to callers.
        mLaneNum = 0;
    }

    /**
     * マップマッチング結果の高度を取得します.
     *
     * @return 高度
     */
    public int getAltitude() {
        // Returns INVAlID_DATA when unset; callers compare against that value to decide whether to
        // use it.
        return mAltitude;
    }

    /**
     * マップマッチング結果の方位を取得します.
     *
     * @return 方位
     */
    public int getDirection() {
        return mDirection;
    }

    /**
     * 道路リンクの開始点からの距離を取得します.
     *
     * @return 距離
     */
    public int getDistFromRoadLinkStartNode() {
        // The four distance getters return raw ints without checking for INVAlID_DATA.
        return mDistFromRoadLinkStartNode;
    }

    /**
     * 形状リンクの開始点からマッチング位置までの距離を取得します.
     *
     * @return 距離
     */
    public int getDistFromShapeStartNode() {
        return mDistFromShapeStartNode;
    }

    /**
     * 道路リンクの終了点からの距離を取得します.
     *
     * @return 距離
     */
    public int getDistToRoadLinkEndNode() {
        return mDistToRoadLinkEndNode;
    }

    /**
     * 形状リンクの終了点からマッチング位置までの距離を取得します.
     *
     * @return 距離
     */
    public int getDistToShapeEndNode() {
        return mDistToShapeEndNode;
    }

    /**
     * 道路リンクの車線数を取得します.
     *
     * @return 車線数
     */
    public int getLaneNum() {
        return mLaneNum;
    }

    /**
     * マッチングした緯度を取得します.
     *
     * @return 緯度
     */
    public int getLatitudeMs() {
        // The matched latitude is a raw int in the same unit as the link and shape coordinates,
        // and is INVAlID_DATA when unset.
        return mLatitude;
    }

    /**
     * リンクの終端の高度を取得します.
     *
     * @return 高度
     */
    public int getLinkEndAltitude() {
        return mLinkEndAltitude;
    }

    /**
     * リンクの終端の緯度を取得します.
     *
     * @return 緯度
     */
    public int getLinkEndLatitude() {
        return mLinkEndLatitude;
    }

    /**
     * リンクの終端の経度を取得します.
     *
     * @return 経度
     */
    public int getLinkEndLongitude() {
        return mLinkEndLongitude;
    }

    /**
     * マッチングリンクIDを取得します.
     *
     * @return マッチングリンクID
     */
    public long getLinkId() {
        // Returned as stored; a default instance gives 2147483647.
        return mMatchingLinkId;
    }

    /**
     * リンク長を取得します.
     *
     * @return リンク長
     */
    public int getLinkLength() {
        return mLinkLength;
    }

    /**
     * リンクの始端の高度を取得します.
     *
     * @return 高度
     */
    public int getLinkStartAltitude() {
        return mLinkStartAltitude;
    }

    /**
     * リンクの始端の緯度を取得します.
     *
     * @return 緯度
     */
    public int getLinkStartLatitude() {
        return mLinkStartLatitude;
    }

    /**
     * リンクの始端の経度を取得します.
     *
     * @return 経度
     */
    public int getLinkStartLongitude() {
        return mLinkStartLongitude;
    }

    /**
     * リンクの有料道路種別を取得します.
     *
     * @return {@link TollRoadType}
     */
    public TollRoadType getLinkTollType() {
        // Scans TollRoadType in declaration order and returns the first code match; if none
        // matches, it returns ORDINARY.
        for (final TollRoadType tType : TollRoadType.values()) {
            if (mLinkTollType == tType.code) {
                return tType;
            }
        }
        return TollRoadType.ORDINARY;
    }

    /**
     * リンクの道路構造を取得します.
     *
     * @return {@link RoadStructure}
     */
    public RoadStructure getLinkType() {
        // Scans RoadStructure in declaration order. The default code -1 returns UNUSE1 unless a
        // constant carries -1.
        for (final RoadStructure rs : RoadStructure.values()) {
            if (mLinkType == rs.code) {
                return rs;
            }
        }

        return RoadStructure.UNUSE1;
    }

    /**
     * リンク種別を取得します.
     *
     * @return {@link RoadType}
     */
    public RoadType getLinkType2() {
        // Same scan and fallback as getLinkType, but over RoadType.
        for (final RoadType lt2 : RoadType.values()) {
            if (mLinkType2 == lt2.code) {
                return lt2;
            }
        }

        return RoadType.UNUSE1;
    }

    /**
     * マッチングした経度を取得します.
     *
     * @return 経度
     */
    public int getLongitudeMs() {
        return mLongitude;
    }

    /**
     * メッシュIDを取得します.
     *
     * @return メッシュID
     */
    public long getMeshId() {
        return mMatchingMeshId;
    }

    /**
     * 対応する道路リンクのpair_idを取得します
     *
     * @return 対応する道路リンクのpair id
     */
    public long getPairLinkId() {
        return mMatchingPairLinkId;
    }

    /**
     * 生の道路範囲クラスを取得します.
     *
     * @return {@link RawRoadClass}
     */
    public RawRoadClass getRawRoadType() {
        // Same scan over RawRoadClass, falling back to RAW_UNUSE1.
        for (final RawRoadClass rrc : RawRoadClass.values()) {
            if (mRawRoadType == rrc.code) {
                return rrc;
            }
        }

        return RawRoadClass.RAW_UNUSE1;
    }

    /**
     * 道路種別を取得します.
     *
     * @return {@link ROAD_TYPE}
     */
    public ROAD_TYPE getRoadType() {
        // Delegates to ROAD_TYPE.from. For example, the default code -1 matches no constant and
        // becomes UNUSE1, which NTPositioningRoadType.convert places in OTHER.
        return ROAD_TYPE.from(mRoadType);
    }

    /**
     * sメッシュIDを取得します.
     *
     * @return sメッシュID
     */
    public long getSMeshId() {
        return mMatchingSMeshId;
    }

    /**
     * 形状リンクの終了緯度を取得します.
     *
     * @return 緯度
     */
    public int getShapeEndLatitude() {
        return mShapeEndLatitude;
    }

    /**
     * 形状リンクの終了経度を取得します.
     *
     * @return 経度
     */
    public int getShapeEndLongitude() {
        return mShapeEndLongitude;
    }

    /**
     * 形状INDEXを取得します.
     *
     * @return 形状INDEX
     */
    public long getShapeIndex() {
        return mShapeIndex;
    }

    /**
     * 形状リンクの開始緯度を取得します.
     *
     * @return 緯度
     */
    public int getShapeStartLatitude() {
        return mShapeStartLatitude;
    }

    /**
     * 形状リンクの開始経度を取得します.
     *
     * @return 経度
     */
    public int getShapeStartLongitude() {
        return mShapeStartLongitude;
    }

    /**
     * リンクがクルマ専用道か判断します.
     *
     * @return クルマ専用道の場合、true
     */
    public boolean isLinkCarOnly() {
        return mLinkCarOnly;
    }

    /**
     * リンクが通過可能リンクか判断します.
     *
     * @return 通過可能リンクの場合、true
     */
    public boolean isLinkEnablePass() {
        return mLinkEnablePass;
    }

    /**
     * リンクが高速道路か判断します.
     *
     * @return 高速道路の場合、true
     */
    public boolean isLinkHighway() {
        return mLinkHighway;
    }

    /**
     * リンクが屋内属性か判断します.
     *
     * @return 屋内属性の場合、true
     */
    public boolean isLinkIndoor() {
        return mLinkIndoor;
    }

    /**
     * リンクが交差点内のリンクか判断します.
     *
     * @return 交差点内のリンクの場合、true
     */
    public boolean isLinkInsideIntersection() {
        return mLinkInsideIntersection;
    }

    /**
     * リンクが連絡路か判断します.
     *
     * @return 連絡路の場合、true
     */
    public boolean isLinkRamp() {
        return mLinkRamp;
    }

    /**
     * リンクがSA／PAか判断します.
     *
     * @return SA／PAの場合、true
     */
    public boolean isLinkSaPa() {
        return mLinkSaPa;
    }

    /**
     * リンクがスマートICか判断します.
     *
     * @return スマートICの場合、true
     */
    public boolean isLinkSmartIC() {
        return mLinkSmartIC;
    }

    /**
     * リンクがトンネルか判断します.
     *
     * @return トンネルの場合、true
     */
    public boolean isLinkTunnel() {
        return mLinkTunnel;
    }

    /**
     * 形状が構成するリンクの数を取得します.
     *
     * @return 形状が構成するリンクの数
     */
    public int shapeLinkCount() {
        // Returns INVAlID_DATA on a default instance.
        return mShapeLinkCount;
    }

    /**
     * 道路種別.
     */
    public enum ROAD_TYPE {
        /**
         * from() matches on VALUE, not on ordinal(); here the codes run 0 to 15 in declaration
         * order.
         */
        UNUSE1(0),                // 未使用1
        NATIONAL_EXPRESSWAY(1),
        URBAN_EXPRESSWAY(2),
        NATIONAL(3),              // 国道
        LOCAL_MAIN(4),            // 主要地方道
        UPGRADE_OVER_NWLV3(5),
        PREFECTURE(6),
        UPGRADE(7),
        FERRY(8),                 // フェリー
        UPGRADE_VICS(9),
        GENERAL_MAIN(10),
        GENERAL(11),
        DETAIL(12),               // 細街路
        UNUSE2(13),               // 未使用2
        UNSUPPORT(14),            // 未対応
        UNUSE3(15),               // 未使用3
        ;

        /**
         * The integer code that from() compares against mRoadType.
         */
        public final int VALUE;  // 対応している値.
        ROAD_TYPE(final int value) {
            this.VALUE = value;
        }

        /**
         * Private, so only getRoadType uses it. A code outside 0 to 15 falls back to UNUSE1, the
         * same constant as code 0, so the two cannot be told apart after conversion.
         */
        private static ROAD_TYPE from(final int value) {
            for (final ROAD_TYPE rt : ROAD_TYPE.values()) {
                if (value == rt.VALUE) {
                    return rt;
                }
            }
            return UNUSE1;
        }
    }
}
