/*
 * Holds what route guidance reports about one guide point on a route: its index and coordinates,
 * the angles and road categories of the links into and out of it, and many optional records such
 * as lane, toll gate, traffic, SA/PA, restriction and hazard data. Each record is a nested class
 * whose fields are set only in its own constructor, and nested constant groups name the integer
 * codes these records carry. An instance is created with an index and a position. After that, its
 * state is written only by the four public link fields, addLandmarkInfo and the private
 * putRoadAlertLevel. The getters return the stored objects and lists either directly or as
 * read-only views.
 */
package com.sysazo.components.routesearch.guidance;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.route.NTCarRoadCategory;
import com.sysazo.components.routesearch.route.NTRoutePosition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NTGpInfo {

    /**
     * Holds at most one alert level per alert type. getRoadAlertLevel reads a type with no entry
     * as RoadAlert.Level.SAME, so a missing key and a stored SAME look the same to callers.
     * putRoadAlertLevel never stores a null key because it drops unknown type codes first.
     */
    private final Map<RoadAlert.Type, RoadAlert.Level> mRoadAlertLevels = new HashMap<RoadAlert.Type, RoadAlert.Level>();

    /**
     * Each single-record field below stays null until it is assigned, so every matching getter can
     * return null and callers must check before use.
     */
    private NTAccidentPointInfo mAccidentPointInfo;
    private NTGuideFloorInfo mFloorInfo;
    private NTGuideImageInfo mGuideImageInfo;
    private NTGuideName mIntersectionName;
    private NTGuideName mIntersectionNumbering;
    private NTGuideName mExpresswayNumbering;
    /**
     * This is the single deprecated speed record. mMaxSpeedList also holds MaxSpeedInfo entries,
     * but the two are stored separately, so reading one tells nothing about the other.
     */
    @Deprecated
    private MaxSpeedInfo mMaxSpeedInfo;
    private NTGuideName mOfficialRoadName;
    private NTSAPAInfo mSAPAInfo;
    private NTGuideName mPopularRoadName;
    private NTGuideName mDistrictName;
    private NTTollGateInfo mTollGateInfo;
    private NTTollGateLaneInfo mTollGateLaneInfo;
    private NTLaneInfo mLaneInfo;
    private NTLaneInfo mExpressWayLaneInfo;
    private NTPoliceTrapInfo mPoliceTrapInfo;
    private NTFloodInfo mFloodInfo;
    private NTRestPlanInfo mRestPlanInfo;
    private NTUturnRestrictionInfo mUturnRestrictionInfo;
    private NTParkingRestrictionInfo mParkingRestrictionInfo;
    private NTRestrictionInfo mRestrictionInfo;
    private NTScenicRouteInfo mScenicRouteInfo;
    private NTTrafficInfo mTrafficInfo;
    private NTIntermittentTrafficInfo mIntermittentTrafficInfo;
    private NTSpeedCameraInfo mSpeedCameraInfo;
    private NTSlopeInfo mSlopeInfo;
    private NTHookTurnInfo mHookTurnInfo;
    private NTTrafficRegulationInfo mTrafficRegulationInfo;
    private NTRailwayCrossingInfo mRailwayCrossingInfo;

    /**
     * These are public and can be written from outside, unlike the rest of the state. They start
     * at 0 because they have no initializer, and nothing in this class reads or checks them.
     */
    public int mInLinkType;
    public int mInLinkRoadType;
    public int mOutLinkType;
    public int mOutLinkRoadType;
    /**
     * -1 matches GuideAngle.NONE, the marker for no valid along-road angle. Both angles keep it
     * until they are assigned, and getAngleIn and getAngleOut return it as is.
     */
    private int mAngleIn = -1;
    private int mAngleOut = -1;

    /**
     * -1 until a distance is assigned, so callers of getDistance can tell an unset distance from a
     * real zero distance.
     */
    private int distance = -1;
    /**
     * 255 is 0xFF, the GuideDirection.UNKNOWN code. The named directions run from STRAIGHT 0x00 to
     * THISSIDE_RIGHT 0x07, so any value outside that range falls under UNKNOWN.
     */
    private int direction = 255;
    /**
     * 0 equals GuideRoundAboutExit.UNKNOWN, so a point with no roundabout exit data reports an
     * unknown exit rather than an exit number.
     */
    private int round = 0;
    /**
     * The four id fields use -1 as their unset value. getRoadSignboardId, getEtcSignImageId,
     * getOfficialRoadId and getPopularRoadId pass it through unchanged.
     */
    private int mRoadSignboardId = -1;
    private int mEtcSignImageId = -1;
    private int mOfficialRoadId = -1;
    private int mPopularRoadId = -1;
    private NTCarRoadCategory mRoadCategoryIn = NTCarRoadCategory.NONE;
    /**
     * Field initializers run in textual order, so mRoadCategoryIn is already NONE here and the out
     * category starts as that same enum constant. The two fields are not linked afterwards:
     * assigning one does not change the other.
     */
    private NTCarRoadCategory mRoadCategoryOut = mRoadCategoryIn;
    /**
     * 0xFF is HighwayUpDown.UNKNOWN. The other named codes run from CENTRAL 0 through UP 1, DOWN
     * 2, OUTER 3 to INNER 4.
     */
    private int mHighwayUpDown = 0xFF;

    /**
     * Allocated with room for 131071 elements before any are added. Only getGuidePointTypes
     * exposes it, and only as a read-only view.
     */
    private List<Integer> mGuidePointTypes = new ArrayList<Integer>(131071);
    /**
     * Filled by addLandmarkInfo, which skips null. Callers can still add entries straight to the
     * live list that getLandmarkInfo returns, and that path has no such check.
     */
    private ArrayList<NTLandmarkInfo> mLandmarkList = new ArrayList<NTLandmarkInfo>();
    private int mGatewayType = 0;

    /**
     * Searched by the deprecated hasStopLine and getDistanceToStopLine. Both use 50 as the
     * distance cutoff but treat a distance of 0 or below differently.
     */
    private List<NTStopLineInfo> mStopLineList = new ArrayList<>();

    private boolean mIsWrongEntryPoint;
    private boolean mIsExpressWayGuide;
    private boolean mIsExpressWayGuideNext;

    /**
     * Allocated once here. Both constructors write coordinates into this object through set
     * instead of replacing it. getLocation returns it directly, so a caller that changes the
     * returned object changes this guide point.
     */
    private NTGeoLocation mLocation = new NTGeoLocation();
    private int mNode = -1;
    private boolean isTarget;

    /**
     * Both start at -1 until assigned. mGpIndex needs no initializer because each constructor
     * assigns it from its argument.
     */
    private int mSubRouteIndex = -1;
    private int mLinkIndex = -1;
    private int mGpIndex;

    /**
     * getMaxSpeedList returns this live list. MaxSpeedInfo.toString shows the units each entry
     * reports: km/h for the speed and metres for both distances.
     */
    private ArrayList<MaxSpeedInfo> mMaxSpeedList = new ArrayList<MaxSpeedInfo>();

    /**
     * 0 is Zone30Type.ZONE30_TYPE_INVALID. START 1, INNER 2 and END 3 give the position within a
     * zone 30 section.
     */
    private int mZone30Type = 0;
    /**
     * 0 is NarrowRoadType.NONE and INNER is 1, while END and START use 1000 and 2000, so these
     * codes are not a contiguous range.
     */
    private int mNarrowRoadType = 0;
    /**
     * These lists start empty and non-null, so their getters never return null. Crosswalks and
     * live cameras are returned as read-only views; the no-entry, curve, signal spot, weather and
     * regulation lists are returned as the live lists.
     */
    private ArrayList<NTNoEntryInfo> mNoEntryList = new ArrayList<NTNoEntryInfo>();
    private ArrayList<NTCurveInfo> mCurveList = new ArrayList<NTCurveInfo>();
    private ArrayList<NTGeoLocation> mSignalSpotList = new ArrayList<NTGeoLocation>();
    private ArrayList<NTWeatherDisasterInfo> mWeatherDisasterList = new ArrayList<NTWeatherDisasterInfo>();
    private ArrayList<NTRestrictionRegulationInfo> mRestrictionRegulationInfoList = new ArrayList<NTRestrictionRegulationInfo>();
    private ArrayList<NTLiveCameraInfo> mLiveCameraList = new ArrayList<NTLiveCameraInfo>();
    private ArrayList<NTCrosswalkInfo> mCrosswalkList = new ArrayList<NTCrosswalkInfo>();

    /**
     * The same split applies here: lane restrictions are returned read-only, while road structure
     * segments and lane changes are returned as the live lists.
     */
    private List<NTRoadStructSegmentInfo> mRoadStructSegmentInfoList = new ArrayList<NTRoadStructSegmentInfo>();
    private List<NTLaneRestriction> mLaneRestrictionList = new ArrayList<NTLaneRestriction>();
    private List<NTLaneChangeInfo> mLaneChangeInfoList = new ArrayList<NTLaneChangeInfo>();

    private boolean mIsIndoor;
    /**
     * 0 is StairUpDown.UNKNOWN; FLAT 1, DOWN 2 and UP 3 follow.
     */
    private int mStairUpdown = 0;
    private int mHeight;
    private boolean mHasSignal;

    /**
     * コンストラクタ
     *
     * @param gpIndex  誘導ポイントインデックス
     * @param location 座標
     */
    public NTGpInfo(int gpIndex, NTGeoLocation location) {
        // Stores the index as given. Nothing checks it against GuidePointIndex.NONE (-1) or any
        // range.
        mGpIndex = gpIndex;
        // Writes through set into the object created at field initialization rather than storing
        // the caller's reference in the field.
        mLocation.set(location);
    }

    /**
     * コンストラクタ
     *
     * @param gpIndex   誘導ポイントインデックス
     * @param latitude  緯度
     * @param longitude 経度
     */
    public NTGpInfo(int gpIndex, int latitude, int longitude) {
        mGpIndex = gpIndex;
        // Works like the other constructor but takes the coordinates as two integers, which set
        // writes into mLocation.
        mLocation.set(latitude, longitude);
    }

    /**
     * Converts two raw integers into enum values. RoadAlert.Type.valueOf returns null for anything
     * other than 1, 2 or 3, while RoadAlert.Level.valueOf falls back to SAME for anything other
     * than 0 to 3. For example, (2, 3) stores HEIGHT with WARNING, and (2, 9) stores HEIGHT with
     * SAME.
     */
    private void putRoadAlertLevel(int typeValue, int levelValue) {
        RoadAlert.Type type = RoadAlert.Type.valueOf(typeValue);
        RoadAlert.Level level = RoadAlert.Level.valueOf(levelValue);
        // An unknown type code is ignored entirely, so no null key reaches the map. A repeated
        // type overwrites the level stored earlier.
        if (type != null) {
            mRoadAlertLevels.put(type, level);
        }
    }

    /**
     * Null arguments are skipped silently. Duplicates are appended again, because no equality
     * check is made here even though NTLandmarkInfo defines equals.
     */
    public void addLandmarkInfo(NTLandmarkInfo info) {
        if (info != null) {
            mLandmarkList.add(info);
        }
    }

    public NTAccidentPointInfo getAccidentPointInfo() {
        return mAccidentPointInfo;
    }

    public int getAngleIn() {
        return mAngleIn;
    }

    public int getAngleOut() {
        return mAngleOut;
    }

    /**
     * Reads through mFloorInfo and falls back to 0 when there is no floor record; getBuildingID
     * follows the same rule.
     */
    @Deprecated
    public int getAreaID() {
        return mFloorInfo != null ? mFloorInfo.getAreaId() : 0;
    }

    @Deprecated
    public int getBuildingID() {
        return mFloorInfo != null ? mFloorInfo.getBuildingId() : 0;
    }

    /**
     * Collections.unmodifiableList wraps the internal list without copying it. The view therefore
     * reflects later additions, and any write through it throws UnsupportedOperationException.
     */
    public List<NTCrosswalkInfo> getCrosswalkList() {
        return Collections.unmodifiableList(mCrosswalkList);
    }

    /**
     * Returns the internal list itself, so changes the caller makes change this guide point.
     */
    public List<NTCurveInfo> getCurveList() {
        return mCurveList;
    }

    public int getDistance() {
        return distance;
    }

    /**
     * mStopLineListの中から距離が50m以下のものを探し、その中の最大の距離を取得する
     *
     * @return 50mから0mのStopLineの距離。ない場合0。
     */
    @Deprecated
    public int getDistanceToStopLine() {

        // Keeps the largest distance that is at most 50. For stop lines at 30, 70 and 45, the loop
        // takes 30, skips 70, then raises the maximum to 45 and returns 45.
        int maxDistance = 0;
        for (NTStopLineInfo info : mStopLineList) {
            int distance = info.getDistance();
            // Because maxDistance starts at 0 and the test needs distance > maxDistance, a stop
            // line at 0 or at a negative distance never changes the result. The method therefore
            // returns 0 both for those lines and for an empty list.
            if (distance <= 50 && distance > maxDistance) {
                maxDistance = distance;
            }
        }
        return maxDistance;
    }

    public NTGuideName getDistrictName() {
        return mDistrictName;
    }

    public int getEtcSignImageId() {
        return mEtcSignImageId;
    }

    public NTLaneInfo getExpressWayLaneInfo() {
        return mExpressWayLaneInfo;
    }

    public NTGuideName getExpresswayNumbering() {
        return mExpresswayNumbering;
    }

    public NTFloodInfo getFloodInfo() {
        return mFloodInfo;
    }

    @Deprecated
    public int getFloorID() {
        // Unlike the area and building getters, this one falls back to 2047 rather than 0 when
        // mFloorInfo is null.
        return mFloorInfo != null ? mFloorInfo.getFloorId() : 2047;
    }

    public NTGuideFloorInfo getFloorInfo() {
        return mFloorInfo;
    }

    public int getGatewayType() {
        return mGatewayType;
    }

    public int getGuideDirection() {
        return direction;
    }

    public NTGuideImageInfo getGuideImageInfo() {
        return mGuideImageInfo;
    }

    /**
     * Returns the index passed to the constructor. GuidePointIndex.NONE (-1) is the named invalid
     * value.
     */
    public int getGuidePointIndex() {
        return mGpIndex;
    }

    /**
     * Read-only view over mGuidePointTypes. Writes through it throw UnsupportedOperationException,
     * and it reflects any later change to the list.
     */
    public List<Integer> getGuidePointTypes() {
        return Collections.unmodifiableList(mGuidePointTypes);
    }

    public int getGuideRoundAboutExit() {
        return round;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getHighwayUpDown() {
        return mHighwayUpDown;
    }

    public NTHookTurnInfo getHookTurnInfo() {
        return mHookTurnInfo;
    }

    public NTIntermittentTrafficInfo getIntermittentTrafficInfo() {
        return mIntermittentTrafficInfo;
    }

    public NTGuideName getIntersectionName() {
        return mIntersectionName;
    }

    public NTGuideName getIntersectionNumbering() {
        return mIntersectionNumbering;
    }

    /**
     * Returns the live list, typed as ArrayList. Callers may add to it directly, which bypasses
     * the null check in addLandmarkInfo.
     */
    public ArrayList<NTLandmarkInfo> getLandmarkInfo() {
        return mLandmarkList;
    }

    public List<NTLaneChangeInfo> getLaneChangeInfoList() {
        return mLaneChangeInfoList;
    }

    public NTLaneInfo getLaneInfo() {
        return mLaneInfo;
    }

    public List<NTLaneRestriction> getLaneRestrictionList() {
        return Collections.unmodifiableList(mLaneRestrictionList);
    }

    public int getLinkIndex() {
        return mLinkIndex;
    }

    public List<NTLiveCameraInfo> getLiveCameraList() {
        return Collections.unmodifiableList(mLiveCameraList);
    }

    /**
     * Returns the internal mLocation object, not a copy, so edits to it change this guide point's
     * position.
     */
    public NTGeoLocation getLocation() {
        return mLocation;
    }

    @Deprecated
    public MaxSpeedInfo getMaxSpeedInfo() {
        return mMaxSpeedInfo;
    }

    public List<MaxSpeedInfo> getMaxSpeedList() {
        return mMaxSpeedList;
    }

    public int getNarrowRoadType() {
        return mNarrowRoadType;
    }

    public List<NTNoEntryInfo> getNoEntryList() {
        return mNoEntryList;
    }

    public int getNode() {
        return mNode;
    }

    public int getOfficialRoadId() {
        return mOfficialRoadId;
    }

    public NTGuideName getOfficialRoadName() {
        return mOfficialRoadName;
    }

    public NTParkingRestrictionInfo getParkingRestrictionInfo() {
        return mParkingRestrictionInfo;
    }

    public NTPoliceTrapInfo getPoliceTrapInfo() {
        return mPoliceTrapInfo;
    }

    public int getPopularRoadId() {
        return mPopularRoadId;
    }

    public NTGuideName getPopularRoadName() {
        return mPopularRoadName;
    }

    public NTRailwayCrossingInfo getRailwayCrossingInfo() {
        return mRailwayCrossingInfo;
    }

    public NTRestPlanInfo getRestPlanInfo() {
        return mRestPlanInfo;
    }

    public NTRestrictionInfo getRestrictionInfo() {
        return mRestrictionInfo;
    }

    public List<NTRestrictionRegulationInfo> getRestrictionRegulationInfoList() {
        return mRestrictionRegulationInfoList;
    }

    /**
     * Looks the type up in mRoadAlertLevels and returns SAME when there is no entry. For example,
     * with only WIDTH stored, asking for TURN_ANGLE gives SAME. A null type is never a key either,
     * so it also gives SAME.
     */
    public RoadAlert.Level getRoadAlertLevel(RoadAlert.Type type) {
        if (mRoadAlertLevels.containsKey(type)) {
            return mRoadAlertLevels.get(type);
        }
        return RoadAlert.Level.SAME;
    }

    public NTCarRoadCategory getRoadCategoryIn() {
        return mRoadCategoryIn;
    }

    public NTCarRoadCategory getRoadCategoryOut() {
        return mRoadCategoryOut;
    }

    @Deprecated
    public NTGuideName getRoadName() {
        // Prefers the popular name and falls back to the official name when the popular record's
        // getName is null. mPopularRoadName is dereferenced unconditionally, so it must be set
        // before this is called.
        return mPopularRoadName.getName() != null ? mPopularRoadName : mOfficialRoadName;
    }

    public int getRoadSignboardId() {
        return mRoadSignboardId;
    }

    public List<NTRoadStructSegmentInfo> getRoadStructSegmentInfoList() {
        return mRoadStructSegmentInfoList;
    }

    public NTSAPAInfo getSAPAInfo() {
        return mSAPAInfo;
    }

    public NTScenicRouteInfo getScenicRouteInfo() {
        return mScenicRouteInfo;
    }

    public List<NTGeoLocation> getSignalSpotList() {
        return mSignalSpotList;
    }

    public NTSlopeInfo getSlopeInfo() {
        return mSlopeInfo;
    }

    public NTSpeedCameraInfo getSpeedCameraInfo() {
        return mSpeedCameraInfo;
    }

    public int getStairUpDown() {
        return mStairUpdown;
    }

    public List<NTStopLineInfo> getStopLineList() {
        return mStopLineList;
    }

    public int getSubRouteIndex() {
        return mSubRouteIndex;
    }

    public NTTollGateInfo getTollGateInfo() {
        return mTollGateInfo;
    }

    public NTTollGateLaneInfo getTollGateLaneInfo() {
        return mTollGateLaneInfo;
    }

    public NTTrafficInfo getTrafficInfo() {
        return mTrafficInfo;
    }

    public NTTrafficRegulationInfo getTrafficRegulationInfo() {
        return mTrafficRegulationInfo;
    }

    public NTUturnRestrictionInfo getUturnRestrictionInfo() {
        return mUturnRestrictionInfo;
    }

    public List<NTWeatherDisasterInfo> getWeatherDisasterList() {
        return mWeatherDisasterList;
    }

    public int getZone30Type() {
        return mZone30Type;
    }

    public boolean hasSignal() {
        return mHasSignal;
    }

    /**
     * mStopLineListに距離が50m以下のStopLineが存在するかを取得する
     *
     * @return 50m以下のStopLineが存在する場合true
     */
    @Deprecated
    public boolean hasStopLine() {
        // Returns on the first stop line at 50 or less. Unlike in getDistanceToStopLine, a line at
        // 0 or a negative distance counts here, so hasStopLine can be true while
        // getDistanceToStopLine returns 0.
        for (NTStopLineInfo info : mStopLineList) {
            if (info.getDistance() <= 50) {
                return true;
            }
        }
        return false;
    }

    public boolean isExpressWayGuide() {
        return mIsExpressWayGuide;
    }

    public boolean isExpressWayGuideNext() {
        return mIsExpressWayGuideNext;
    }

    public boolean isIndoor() {
        return mIsIndoor;
    }

    public boolean isTarget() {
        return isTarget;
    }

    public boolean isWrongEntryPoint() {
        return mIsWrongEntryPoint;
    }

    /**
     * 進行方向を表す定数群。
     */
    public static final class GuideDirection {

        /**
         * 直進方向。 10度未満の方向。
         */
        public static final int STRAIGHT = 0x00;

        /**
         * Ｕターン。
         */
        public static final int UTURN = 0x01;

        /**
         * 左方向。 10-90度の方向。
         */
        public static final int LEFT = 0x02;

        /**
         * 左斜め方向。 左、ななめ左
         */
        public static final int SLANT_LEFT = 0x03;

        /**
         * 此方向の左後方向。 90-170度の方向。
         */
        public static final int THISSIDE_LEFT = 0x04;

        /**
         * 右方向。 270-350度の方向。
         */
        public static final int RIGHT = 0x05;

        /**
         * 右斜め方向。 右、ななめ右
         */
        public static final int SLANT_RIGHT = 0x06;

        /**
         * 此方向の右後方向。 190-270度の方向。
         */
        public static final int THISSIDE_RIGHT = 0x07;

        /**
         * 未定義値。 上記範囲以外はこの値をとります。
         */
        public static final int UNKNOWN = 0xFF;

        /**
         * コンストラクタ
         */
        private GuideDirection() {
        }
    }

    /**
     * 道なりの角度を表す定数群。
     */
    public static final class GuideAngle {
        /**
         * 無効値。0度の場合道なりではない<br>
         */
        public static final int NONE = -1;

        /**
         * コンストラクタ
         */
        private GuideAngle() {
        }
    }

    /**
     * ロータリーの出口を表す定数群。
     */
    public static final class GuideRoundAboutExit {

        /**
         * 未定義。
         */
        public static final int UNKNOWN = 0x00;

        /**
         * コンストラクタ
         */
        private GuideRoundAboutExit() {
        }
    }

    /**
     * 誘導ポイントインデックス
     */
    public static final class GuidePointIndex {

        /**
         * 誘導ポイントインデックス無効値<br>
         * 何らかの理由で誘導ポイントインデックスが取得できない場合に値を返却します。
         */
        public static final int NONE = -1;

        /**
         * コンストラクタ
         */
        private GuidePointIndex() {
        }
    }

    /**
     * 上下線種別
     */
    public static final class StairUpDown {

        /** 情報なし */
        public static final int UNKNOWN = 0;

        /** 平面(道路タイプ通り) */
        public static final int FLAT = 1;

        /** 下り */
        public static final int DOWN = 2;

        /** 上り */
        public static final int UP = 3;

        /**
         * コンストラクタ
         */
        private StairUpDown() {
        }
    }

    /**
     * ガイド画像情報
     */
    public static final class NTGuideImageInfo {

        /**
         * Both values are stored as given. GuideImageType names type codes 1 to 5, and
         * GuideImageId names -1 as the invalid id.
         */
        private final int mType;
        private final int mId;

        /**
         * コンストラクタ
         *
         * @param type ガイド画像種別
         * @param id   ガイド画像ID
         */
        public NTGuideImageInfo(int type, int id) {
            mType = type;
            mId = id;
        }

        public int getId() {
            return mId;
        }

        public int getType() {
            return mType;
        }
    }

    /**
     * インターチェンジ、もしくはジャンクションの直前誘導（直進方向）の画面に表示するガイド画像
     */
    public static final class GuideImageType {
        /** 一般道 */
        public static final int ORDINARY_ROAD = 1;

        /** 高速道路 - 流入 */
        public static final int EXPRESS_IN = 2;

        /** 高速道路 - 流出 */
        public static final int EXPRESS_OUT = 3;

        /** 高速道路 - 分岐/合流 */
        public static final int EXPRESS_JCT = 4;

        /** 料金所通過後（ETC レーン等） */
        public static final int AFTER_TOLL_GATE = 5;

        /**
         * コンストラクタ
         */
        private GuideImageType() {
        }
    }

    /**
     * ガイド画像ID定義
     */
    public static final class GuideImageId {
        /** 無効値 */
        public static final int NONE = -1;

        /**
         * コンストラクタ
         */
        private GuideImageId() {
        }
    }

    /**
     * 坂道情報タイプ
     */
    public static final class SlopeType {

        /** 未定義（情報なし） */
        public static final int UNKNOWN = -1;

        /** 平地 */
        public static final int FLAT = 0;

        /** ゆるい上り坂 ～3% */
        public static final int UP_GENTLE = 1;

        /** きつい上り坂 3%～6% */
        public static final int UP = 2;

        /** 急坂（上り） 6%～ */
        public static final int UP_STEEP = 3;

        /** ゆるい下り坂 ～3% */
        public static final int DOWN_GENTLE = 4;

        /** きつい下り坂 3%～6% */
        public static final int DOWN = 5;

        /** 急坂（下り） 6%～ */
        public static final int DOWN_STEEP = 6;

        /**
         * コンストラクタ
         */
        private SlopeType() {
        }
    }

    /**
     * 速度取締機情報
     */
    public static final class NTSpeedCameraInfo {

        /**
         * All fields are final and set once in the constructor. The location is built from the raw
         * latitude and longitude integers.
         */
        private final int mId;
        private final int mSpeed;
        private final NTGeoLocation mLocation;
        private final int mDistance;
        private final String mModel;

        /**
         * コンストラクタ
         *
         * @param id        ID（0以下の場合は-1として扱う）
         * @param speed     速度
         * @param latitude  緯度
         * @param longitude 経度
         * @param distance  距離
         * @param model     機種
         */
        public NTSpeedCameraInfo(int id, int speed, int latitude, int longitude, int distance, String model) {
            // Any id of 0 or below becomes -1, so callers only ever see a positive id or -1. For
            // example, id 0 gives -1, and id 12 stays 12.
            mId = id <= 0 ? -1 : id;
            mSpeed = speed;
            mLocation = new NTGeoLocation(latitude, longitude);
            mDistance = distance;
            mModel = model;
        }

        public int getDistance() {
            return mDistance;
        }

        public int getId() {
            return mId;
        }

        public NTGeoLocation getLocation() {
            return mLocation;
        }

        public String getModel() {
            // A null model is reported as the empty string, so callers need no null check on the
            // result.
            return mModel == null ? "" : mModel;
        }

        /**
         * NTSpeedCameraSpeed.UNKNOWN (0xFF) is the named code for a speed that could not be
         * obtained. The value is returned exactly as stored.
         */
        public int getSpeed() {
            return mSpeed;
        }
    }

    /**
     * ガイドの制限速度の種別を表す定数群。
     */
    public static final class NTSpeedCameraSpeed {

        /** 取得できない、もしくは未設定。 */
        public static final int UNKNOWN = 0xFF;

        /**
         * コンストラクタ
         */
        private NTSpeedCameraSpeed() {
        }
    }

    /**
     * 地点仕様
     */
    public static final class GuidePointType {

        public static final int TYPE_NUM = 20;
        /**
         * The codes fall into two blocks. The first holds small values from 0 to 41, with gaps
         * after CONNECT (9) and SIDEWAY (17). The second block starts at 0x00010001.
         */
        public static final int TURN = 0;
        public static final int DESTINATION = 1;
        public static final int TRANSITPOINT = 2;
        public static final int IC_IN = 3;
        public static final int IC_OUT = 4;
        public static final int FERRY_IN = 5;
        public static final int FERRY_OUT = 6;
        public static final int SAPA_IN = 7;
        public static final int JCT = 8;
        public static final int CONNECT = 9;
        public static final int ROUNDABOUT = 16;
        public static final int SIDEWAY = 17;
        public static final int CROSSWALK = 32;
        public static final int PED_BRIDGE = 33;
        public static final int STAIRS = 34;
        public static final int ESCALATOR = 35;
        public static final int ELEVATOR = 36;
        public static final int RAILROAD = 37;
        public static final int START_POINT = 38;
        public static final int SLOPE = 39;
        public static final int GATEWAY = 40;
        public static final int TICKET_GATE = 41;
        /**
         * Every code in this block has the 0x00010000 bit set. Their declaration order is not
         * numeric, as WARNING_RADAR (0x00010004) and MAX_SPEED (0x0001000B) show, so do not infer
         * values from their position.
         */
        public static final int IC = 0x00010001;
        public static final int SAPA = 0x00010002;
        public static final int TOLLGATE = 0x00010003;
        public static final int ROAD_NAME = 0x00010005;
        public static final int SCENIC_ROUTE = 0x00010006;
        public static final int ROAD_INFO = 0x00010007;
        public static final int WARNING_RADAR = 0x00010004;
        public static final int MERGE_FROM_LEFT = 0x00010008;
        public static final int MERGE_FROM_RIGHT = 0x00010009;
        public static final int MERGE_MAIN_ROAD = 0x0001000A;
        public static final int VIRTUAL_TRANSITPOINT = 0x0001000C;
        public static final int RESTING_PLACE = 0x0001000D;
        public static final int MAX_SPEED = 0x0001000B;
        /**
         * OTHERS takes the top value of the 0x0001xxxx block, 0x0001FFFF.
         */
        public static final int OTHERS = 0x0001FFFF;


        /**
         * コンストラクタ
         */
        private GuidePointType() {
        }
    }

    /**
     * 逆走区間情報
     */
    public static final class NTNoEntryInfo {

        /**
         * All fields are final. The location is built from raw coordinates in the constructor, and
         * the other values are stored as given.
         */
        private final NTGeoLocation mLocation;
        private final int mAngle;
        private final int mRoadType;
        private final boolean mIsOneWay;

        /**
         * コンストラクタ
         *
         * @param latitude  緯度
         * @param longitude 経度
         * @param angle     角度
         * @param roadType  道路種別
         * @param isOneWay  一方通行か否か
         */
        public NTNoEntryInfo(int latitude, int longitude, int angle, int roadType, boolean isOneWay) {
            mLocation = new NTGeoLocation(latitude, longitude);
            mAngle = angle;
            mRoadType = roadType;
            mIsOneWay = isOneWay;
        }

        public int getAngle() {
            return mAngle;
        }

        public NTGeoLocation getLocation() {
            return mLocation;
        }

        /**
         * NoEntryRoadType names codes 0x00 to 0x0E, with no name for 0x0D. UNUSE 0 marks a point
         * outside a no-entry section. The value is returned as stored, without mapping.
         */
        public int getRoadType() {
            return mRoadType;
        }

        public boolean isOneWay() {
            return mIsOneWay;
        }
    }

    /**
     * 逆走区間の種類を示す定数群。
     */
    public static final class NoEntryRoadType {

        /**
         * 非使用（逆走区間ではない）。
         */
        public static final int UNUSE = 0x00;

        /**
         * 全国高速道路（Level3以上）。
         */
        public static final int NATIONAL_EXPRESSWAY = 0x01;

        /**
         * 都市高速（Level3以上）。
         */
        public static final int URBAN_EXPRESSWAY = 0x02;

        /**
         * 国道（Level3以上）。
         */
        public static final int NATIONAL = 0x03;

        /**
         * 通学道（Level3以上）。
         */
        public static final int LOCAL_MAIN = 0x04;

        /**
         * 国道（Level4以下）。
         */
        public static final int UPGRADE_OVER_NW_LV3 = 0x05;

        /**
         * 県道（Level4以下）
         */
        public static final int PREFECTURE = 0x06;

        /**
         * 昇格道路（Spec-up対応のみ）（Level3以上）
         */
        public static final int UPGRADE = 0x07;

        /**
         * フェリー区間（Level3以上）。
         */
        public static final int FERRY = 0x08;

        /**
         * 昇格道路（VICS対応）（Level3以上）。
         */
        public static final int UPGRADE_VICS = 0x09;

        /**
         * 通学道(GENERALと同じ扱い)（Level4以下）。
         */
        public static final int GENERAL_MAIN = 0x0A;

        /**
         * 通学道（Level4以下）。
         */
        public static final int GENERAL = 0x0B;

        /**
         * 細街路（Level3以上）。
         */
        public static final int DETAIL = 0x0C;

        /**
         * その他（未対応）。
         */
        public static final int UNSUPPORT = 0x0E;

        /**
         * コンストラクタ
         */
        private NoEntryRoadType() {
        }
    }

    /**
     * 狭路種別
     */
    public static final class NarrowRoadType {
        /** 狭路なし */
        public static final int NONE = 0;

        /** 狭路内 */
        public static final int INNER = 1;

        /** 狭路タイプ終端 */
        public static final int END = 1000;

        /** 狭路タイプ始端 */
        public static final int START = 2000;

        /**
         * コンストラクタ
         */
        private NarrowRoadType() {
        }
    }

    /**
     * 車線情報
     */
    public static final class NTLaneInfo {

        /**
         * Per-lane data lives in parallel arrays indexed by lane number and stored by reference as
         * passed in. The getters read only indexes below mLaneNum, so each array must hold at
         * least mLaneNum entries.
         */
        private int mLaneNum;
        private boolean[] mIsAppendLane;
        private boolean[] mIsTargetLane;
        private boolean[] mIsRecommendLane;
        private int[] mLaneDirection;

        /**
         * コンストラクタ
         *
         * @param laneNum     車線数
         * @param isAppend    付加車線か否かのフラグ
         * @param isTarget    対象車線か否かのフラグ
         * @param isRecommend 推奨車線か否かのフラグ
         * @param direction   車線方向
         */
        public NTLaneInfo(int laneNum, boolean[] isAppend, boolean[] isTarget, boolean[] isRecommend, int[] direction) {
            mLaneNum = laneNum;
            mIsAppendLane = isAppend;
            mIsTargetLane = isTarget;
            mIsRecommendLane = isRecommend;
            mLaneDirection = direction;
        }

        /**
         * 追加車線か否か
         *
         * @param index 車線のインデックス
         * @return <li>true : 追加車線
         * <li>false : 追加車線じゃない
         */
        public boolean isAppendLane(final int index) {
            // An index at or beyond mLaneNum yields false without reading the array, because &&
            // short-circuits. With laneNum 3, index 3 gives false. Only the upper bound is
            // checked, so indexes must be non-negative.
            return index < mLaneNum && mIsAppendLane[index];
        }

        /**
         * ターゲット車線か否か
         *
         * @param index 車線のインデックス
         * @return <li>true : ターゲット車線
         * <li>false : ターゲット車線じゃない
         */
        public boolean isTargetLane(final int index) {
            // Uses the same guard as isAppendLane, applied to the target flags.
            return index < mLaneNum && mIsTargetLane[index];
        }

        /**
         * 推奨車線か否か
         *
         * @param index 車線のインデックス
         * @return <li>true : 推奨車線
         * <li>false : 推奨車線じゃない
         */
        public boolean isRecommendLane(final int index) {
            // Uses the same guard as isAppendLane, applied to the recommended flags.
            return index < mLaneNum && mIsRecommendLane[index];
        }

        /**
         * 車線方向を取得します。
         *
         * @param index 車線のインデックス
         * @return 車線方向を返却します。
         */
        public int getLaneDirection(final int index) {
            // Past the lane count this returns LaneDirection.UNKNOWN (0xFF). A stored value
            // combines LaneDirection bits with OR; for example, STRAIGHT_LEFT is 8 | 2 = 10. Since
            // 0xFF has all eight direction bits set, compare with UNKNOWN before testing single
            // bits.
            return index < mLaneNum ? mLaneDirection[index] : LaneDirection.UNKNOWN;
        }

        /**
         * 車線数を取得します。
         *
         * @return 車線数を返却します。
         */
        public int getLaneNum() {
            return mLaneNum;
        }
    }

    /**
     * 車線方向を表す定数群。
     * <br>
     * 本クラスの定数値は車線方向を表すフラグであり、複数の方向へ進行できる場合、ビット演算によって複数のフラグを合成して車線方向として使用される。
     */
    public static final class LaneDirection {

        /**
         * 方向なし。
         */
        public static final int NONE = 0;

        /**
         * 左斜め方向。
         */
        public static final int SLANT_LEFT = 1 << 0;

        /**
         * 左向き。
         */
        public static final int LEFT = 1 << 1;

        /**
         * 左折先。
         */
        public static final int THIS_SIDE_LEFT = 1 << 2;

        /**
         * 直進方向。
         */
        public static final int STRAIGHT = 1 << 3;

        /**
         * 右斜め方向。
         */
        public static final int SLANT_RIGHT = 1 << 4;

        /**
         * 右向き。
         */
        public static final int RIGHT = 1 << 5;

        /**
         * 右折先。
         */
        public static final int THIS_SIDE_RIGHT = 1 << 6;

        /**
         * Ｕターン。
         */
        public static final int U_TURN = 1 << 7;

        /**
         * 左折＋左斜め。
         */
        public static final int LEFT_SLANT_LEFT = LEFT | SLANT_LEFT;

        /**
         * 左折＋左折先。
         */
        public static final int LEFT_THIS_SIDE_LEFT = LEFT | THIS_SIDE_LEFT;

        /**
         * 直進＋左斜め。
         */
        public static final int STRAIGHT_SLANT_LEFT = STRAIGHT | SLANT_LEFT;

        /**
         * 直進＋左折。
         */
        public static final int STRAIGHT_LEFT = STRAIGHT | LEFT;

        /**
         * 直進＋左折先。
         */
        public static final int STRAIGHT_THIS_SIDE_LEFT = STRAIGHT | THIS_SIDE_LEFT;

        /**
         * 直進＋右折。
         */
        public static final int STRAIGHT_RIGHT = STRAIGHT | RIGHT;

        /**
         * 直進＋右斜め。
         */
        public static final int STRAIGHT_SLANT_RIGHT = STRAIGHT | SLANT_RIGHT;

        /**
         * 直進＋右折先。
         */
        public static final int STRAIGHT_THIS_SIDE_RIGHT = STRAIGHT | THIS_SIDE_RIGHT;

        /**
         * 右折＋左折。
         */
        public static final int RIGHT_LEFT = RIGHT | LEFT;

        /**
         * 右折＋右斜め。
         */
        public static final int RIGHT_SLANT_RIGHT = RIGHT | SLANT_RIGHT;

        /**
         * 右折＋右折先。
         */
        public static final int RIGHT_THIS_SIDE_RIGHT = RIGHT | THIS_SIDE_RIGHT;

        /**
         * 左折＋Ｕターン。
         */
        public static final int LEFT_U_TURN = LEFT | U_TURN;

        /**
         * 左折先＋Ｕターン。
         */
        public static final int THIS_SIDE_LEFT_U_TURN = THIS_SIDE_LEFT | U_TURN;

        /**
         * 直進＋Ｕターン。
         */
        public static final int STRAIGHT_U_TURN = STRAIGHT | U_TURN;

        /**
         * 左斜め＋Ｕターン。
         */
        public static final int SLANT_LEFT_U_TURN = SLANT_LEFT | U_TURN;

        /**
         * 未定義値。
         */
        public static final int UNKNOWN = 0xFF;

        /**
         * コンストラクタ
         */
        private LaneDirection() {
        }
    }

    /**
     * 料金所車線情報
     */
    public static final class NTTollGateLaneInfo {

        /**
         * Lane types and reverse flags are parallel arrays, stored by reference and indexed by
         * lane. Both must hold at least mLaneNum entries.
         */
        private final int mLaneNum;
        private final int[] mLaneTypes;
        private final boolean[] mIsReverseFlags;

        /**
         * コンストラクタ
         *
         * @param laneNum        車線数
         * @param laneTypes      車線タイプ
         * @param bIsReverseLane 逆送車線の有無
         */
        public NTTollGateLaneInfo(int laneNum, int[] laneTypes, boolean[] bIsReverseLane) {
            mLaneNum = laneNum;
            mLaneTypes = laneTypes;
            mIsReverseFlags = bIsReverseLane;
        }

        /**
         * 車線タイプを取得します。
         *
         * @param index 車線のインデックス
         * @return 車線タイプ
         */
        public int getLaneType(final int index) {
            // Checks both bounds, so only indexes from 0 to mLaneNum - 1 read the array, and
            // anything else returns TollGateLaneType.UNKNOWN. With mLaneNum 4, indexes -1 and 4
            // both give UNKNOWN.
            if (0 <= index && index < mLaneNum) {
                return mLaneTypes[index];
            }
            // UNKNOWN is 0, meaning no bits set. The other TollGateLaneType values are single bits
            // (CASH 1, ETC 2, SUPPORT 4), so a lane type of 3 has both the CASH and ETC bits.
            return TollGateLaneType.UNKNOWN;
        }

        /**
         * 車線の逆送の有無を取得します。
         *
         * @param index 車線のインデックス
         * @return <li>true : 逆送区間
         * <li>false : 逆送じゃない
         */
        public boolean isReverse(final int index) {
            // Uses the same two-sided guard as getLaneType, and returns false for any out-of-range
            // index.
            if (0 <= index && index < mLaneNum) {
                return mIsReverseFlags[index];
            }
            return false;
        }

        /**
         * 車線数を取得します。
         *
         * @return 車線数
         */
        public int getLaneNum() {
            return mLaneNum;
        }
    }

    /**
     * 料金所情報
     */
    public static final class NTTollGateInfo {

        /**
         * Both values are fixed at construction. TollGateType names type codes from NONE 0 to
         * PAY_REISSUE 5, and the fee is returned as stored.
         */
        private final int mType;
        private final int mFee;

        /**
         * コンストラクタ
         *
         * @param type 料金所種別
         * @param fee  料金
         */
        public NTTollGateInfo(int type, int fee) {
            mType = type;
            mFee = fee;
        }

        public int getFee() {
            return mFee;
        }

        public int getTollGateType() {
            return mType;
        }
    }

    /**
     * 料金所車線種別を表す定数群。
     */
    public interface TollGateLaneType {

        /**
         * 不明。
         */
        int UNKNOWN = 0;

        /**
         * 現金、カード、回数券。
         */
        int CASH = 1 << 0;

        /**
         * ETC。
         */
        int ETC = 1 << 1;

        /**
         * ETC専用レーンETC端末非対応。
         */
        int SUPPORT = 1 << 2;
    }

    /**
     * 料金所種別を表す定数群。
     */
    public static final class TollGateType {

        /**
         * 不明。
         */
        public static final int NONE = 0;

        /**
         * 料金徴収。
         */
        public static final int ISSUE = 1;

        /**
         * 料金精算。
         */
        public static final int PAY = 2;

        /**
         * 料金発券精算。
         */
        public static final int PAY_ISSUE = 3;

        /**
         * 料金発券精算精算。
         */
        public static final int PAY_PAY = 4;

        /**
         * 料金精算発券。
         */
        public static final int PAY_REISSUE = 5;

        /**
         * コンストラクタ
         */
        private TollGateType() {
        }
    }

    /**
     * レーン警告の方向を表す定数群。
     */
    public static final class LaneWarning {

        /** 警告なし */
        public static final int NONE = 0;

        /** 右警告 */
        public static final int RIGHT = 1;

        /** 左警告 */
        public static final int LEFT = 2;

        /** 左右警告 */
        public static final int RIGHT_AND_LEFT = 3;

        /** 取得できない、もしくは未設定。 */
        public static final int UNKNOWN = 0xFF;

        /**
         * コンストラクタ
         */
        private LaneWarning() {
        }
    }

    /**
     * 経由渋滞情報
     */
    public static final class NTIntermittentTrafficInfo {

        /**
         * Holds the same summary values as NTTrafficInfo, without the per-section status array and
         * the flag for included intermittent data. Every field is final.
         */
        private final int mTrafficJamLevel;
        private final int mTransitTime;
        private final int mTrafficDistance;
        private final int mDistanceFromGp;
        private final int mTrafficJamTrendScale;
        private final NTGuideName mTrafficJamHeadPointName;
        private final NTGuideName mTrafficJamHeadRoadNumbering;
        private final NTGuideName mTrafficJamTailPointName;
        private final NTGuideName mTrafficJamTailRoadNumbering;

        /**
         * コンストラクタ
         *
         * @param trafficJamLevel            渋滞度レベル
         * @param transitTime                通過予定時間
         * @param trafficDistance            渋滞長
         * @param distanceFromGp             目的地から渋滞末尾までの距離
         * @param trafficJamTrendScale       渋滞度傾向
         * @param trafficJamHeadPointName    渋滞先頭の施設名
         * @param trafficJamHeadRoadNumbing  渋滞先頭の道路番号
         * @param trafficJamTailPointName    渋滞末尾の施設名
         * @param trafficJamTailRoadNumbing  渋滞末尾の道路番号
         */
        public NTIntermittentTrafficInfo(int trafficJamLevel, int transitTime, int trafficDistance, int distanceFromGp,
                                         int trafficJamTrendScale,
                                         NTGuideName trafficJamHeadPointName, NTGuideName trafficJamHeadRoadNumbing,
                                         NTGuideName trafficJamTailPointName, NTGuideName trafficJamTailRoadNumbing) {
            mTrafficJamLevel = trafficJamLevel;
            mTransitTime = transitTime;
            mTrafficDistance = trafficDistance;
            mDistanceFromGp = distanceFromGp;
            mTrafficJamTrendScale = trafficJamTrendScale;
            mTrafficJamHeadPointName = trafficJamHeadPointName;
            mTrafficJamHeadRoadNumbering = trafficJamHeadRoadNumbing;
            mTrafficJamTailPointName = trafficJamTailPointName;
            mTrafficJamTailRoadNumbering = trafficJamTailRoadNumbing;
        }

        /**
         * 渋滞度レベルの取得
         *
         * @return 渋滞度レベル
         */
        public int getTrafficJamLevel() {
            return mTrafficJamLevel;
        }

        /**
         * 通過予定時間の取得
         *
         * @return 通過予定時間
         */
        public int getTransitTime() {
            return mTransitTime;
        }

        /**
         * 渋滞長の取得
         *
         * @return 渋滞長
         */
        public int getTrafficDistance() {
            return mTrafficDistance;
        }

        /**
         * 目的地から渋滞末尾までの距離の取得
         *
         * @return 渋滞末尾までの距離
         */
        public int getDistanceFromGp() {
            return mDistanceFromGp;
        }

        /**
         * 渋滞度傾向の取得
         *
         * @return 渋滞度傾向
         */
        public int getTrafficJamTrendScale() {
            return mTrafficJamTrendScale;
        }

        /**
         * 渋滞開始施設名の取得
         *
         * @return 渋滞開始施設名情報
         */
        public NTGuideName getTrafficJamHeadPointName() {
            return mTrafficJamHeadPointName;
        }

        /**
         * 渋滞開始道路番号の取得
         *
         * @return 渋滞開始道路番号情報
         */
        public NTGuideName getTrafficJamHeadRoadNumbering() {
            return mTrafficJamHeadRoadNumbering;
        }

        /**
         * 渋滞終端部施設名の取得
         *
         * @return 渋滞終端部施設名情報
         */
        public NTGuideName getTrafficJamTailPointName() {
            return mTrafficJamTailPointName;
        }

        /**
         * 渋滞終端部道路番号の取得
         *
         * @return 渋滞終端部道路番号情報
         */
        public NTGuideName getTrafficJamTailRoadNumbering() {
            return mTrafficJamTailRoadNumbering;
        }
    }

    /**
     * 渋滞情報
     */
    public static final class NTTrafficInfo {

        /**
         * Holds one status per section, stored by reference. getTrafficStatus reads at most its
         * first TrafficSection.SECTION_NUM entries, so the array needs at least that many.
         */
        private final int[] mTrafficStatus;
        private final int mTrafficJamLevel;
        private final int mTransitTime;
        private final int mTrafficDistance;
        private final int mDistanceFromGp;
        private final int mTrafficJamTrendScale;
        private final NTGuideName mTrafficJamHeadPointName;
        private final NTGuideName mTrafficJamHeadRoadNumbering;
        private final NTGuideName mTrafficJamTailPointName;
        private final NTGuideName mTrafficJamTailRoadNumbering;
        /**
         * The name keeps its spelling from the constructor parameter.
         * getIsIncludedIntermittentCongestion, spelled differently, is the only reader.
         */
        private final boolean mIsIncluededIntermittentCongestion;

        /**
         * コンストラクタ
         *
         * @param trafficStatus              渋滞度レベル(区間別)
         * @param trafficJamLevel            渋滞度レベル
         * @param transitTime                通過予定時間
         * @param trafficDistance            渋滞長
         * @param distanceFromGp             目的地から渋滞末尾までの距離
         * @param trafficJamTrendScale       渋滞度傾向
         * @param trafficJamHeadPointName    渋滞先頭の施設名
         * @param trafficJamHeadRoadNumbing  渋滞先頭の道路番号
         * @param trafficJamTailPointName    渋滞末尾の施設名
         * @param trafficJamTailRoadNumbing  渋滞末尾の道路番号
         * @param isIncluededIntermittentCongestion 経由渋滞の情報を含んでいるか
         */
        public NTTrafficInfo(int[] trafficStatus, int trafficJamLevel, int transitTime, int trafficDistance, int distanceFromGp,
                             int trafficJamTrendScale,
                             NTGuideName trafficJamHeadPointName, NTGuideName trafficJamHeadRoadNumbing,
                             NTGuideName trafficJamTailPointName, NTGuideName trafficJamTailRoadNumbing, boolean isIncluededIntermittentCongestion) {
            mTrafficStatus = trafficStatus;
            mTrafficJamLevel = trafficJamLevel;
            mTransitTime = transitTime;
            mTrafficDistance = trafficDistance;
            mDistanceFromGp = distanceFromGp;
            mTrafficJamTrendScale = trafficJamTrendScale;
            mTrafficJamHeadPointName = trafficJamHeadPointName;
            mTrafficJamHeadRoadNumbering = trafficJamHeadRoadNumbing;
            mTrafficJamTailPointName = trafficJamTailPointName;
            mTrafficJamTailRoadNumbering = trafficJamTailRoadNumbing;
            mIsIncluededIntermittentCongestion = isIncluededIntermittentCongestion;
        }

        /**
         * 渋滞度レベルの取得
         *
         * @param idx 0の場合第一区間、1の場合第二区間、2の場合第三区間の渋滞度を示す
         * @return 渋滞度レベル
         */
        public int getTrafficStatus(int idx) {
            // Only indexes below SECTION_NUM, which is 3, reach the array. FIRST_SECTION to
            // THIRD_SECTION are readable, while FOURTH_SECTION (3) and FIFTH_SECTION (4) return
            // INVALID. The lower bound is not checked, so idx must be non-negative.
            if (idx < TrafficSection.SECTION_NUM) {
                return mTrafficStatus[idx];
            } else {
                // INVALID is -1, outside the other TrafficStatus codes: NONE 0, SMOOTH 1 to
                // REGULATE 4, and PROHIBIT 15.
                return TrafficStatus.INVALID;
            }
        }

        /**
         * 渋滞度レベルの取得
         *
         * @return 渋滞度レベル
         */
        public int getTrafficJamLevel() {
            // The TrafficJamLevel constants number CONGEST as 1 and CROWDED as 2, while
            // TrafficStatus uses CROWDED 2 and CONGEST 3. A value from one set must not be read
            // with the names of the other.
            return mTrafficJamLevel;
        }

        /**
         * 通過予定時間の取得
         *
         * @return 通過予定時間
         */
        public int getTransitTime() {
            return mTransitTime;
        }

        /**
         * 渋滞長の取得
         *
         * @return 渋滞長
         */
        public int getTrafficDistance() {
            return mTrafficDistance;
        }

        /**
         * 目的地から渋滞末尾までの距離の取得
         *
         * @return 渋滞末尾までの距離
         */
        public int getDistanceFromGp() {
            return mDistanceFromGp;
        }

        /**
         * 渋滞度傾向の取得
         *
         * @return 渋滞度傾向
         */
        public int getTrafficJamTrendScale() {
            // TrafficJamTrendScale names 0 as UNKNOWN and 1 to 3 as KEEP, UP and DOWN.
            return mTrafficJamTrendScale;
        }

        /**
         * 渋滞開始施設名の取得
         *
         * @return 渋滞開始施設名情報
         */
        public NTGuideName getTrafficJamHeadPointName() {
            return mTrafficJamHeadPointName;
        }

        /**
         * 渋滞開始道路番号の取得
         *
         * @return 渋滞開始道路番号情報
         */
        public NTGuideName getTrafficJamHeadRoadNumbering() {
            return mTrafficJamHeadRoadNumbering;
        }

        /**
         * 渋滞終端部施設名の取得
         *
         * @return 渋滞終端部施設名情報
         */
        public NTGuideName getTrafficJamTailPointName() {
            return mTrafficJamTailPointName;
        }

        /**
         * 渋滞終端部道路番号の取得
         *
         * @return 渋滞終端部道路番号情報
         */
        public NTGuideName getTrafficJamTailRoadNumbering() {
            return mTrafficJamTailRoadNumbering;
        }

        /**
         * 経由渋滞の有無の取得
         *
         * @return trueの場合、NTTrafficInfoにNTIntermittentTrafficInfoの情報が含まれる。
         */
        public boolean getIsIncludedIntermittentCongestion() {
            return mIsIncluededIntermittentCongestion;
        }
    }

    /**
     * 渋滞区間を表す定数群。
     */
    public static final class TrafficSection {

        /**
         * 第一区間。
         */
        public static final int FIRST_SECTION = 0x00;

        /**
         * 第二区間。
         */
        public static final int SECOND_SECTION = 0x01;

        /**
         * 第三区間。
         */
        public static final int THIRD_SECTION = 0x02;

        /**
         * 第四区間。
         */
        public static final int FOURTH_SECTION = 0x03;

        /**
         * 第五区間。
         */
        public static final int FIFTH_SECTION = 0x04;

        /**
         * 区間数。
         */
        public static final int SECTION_NUM = 0x03;

        /**
         * コンストラクタ
         */
        private TrafficSection() {
        }
    }

    /**
     * 渋滞度レベルを表す定数群。
     */
    public static final class TrafficStatus {

        /**
         * 無効値。
         */
        public static final int INVALID = -1;

        /**
         * 通過規制なし
         */
        public static final int NONE = 0;

        /**
         * 通過規制境界
         */
        public static final int PROHIBIT = 15;

        /**
         * スムーズ。
         */
        public static final int SMOOTH = 0x01;

        /**
         * 混雑。
         */
        public static final int CROWDED = 0x02;

        /**
         * 渋滞。
         */
        public static final int CONGEST = 0x03;

        /**
         * 規制。
         */
        public static final int REGULATE = 0x04;

        /**
         * コンストラクタ
         */
        private TrafficStatus() {
        }
    }

    /**
     * 渋滞度推移を表す定数群。
     */
    public static final class TrafficJamTrendScale {

        /**
         * 不明
         */
        public static final int UNKNOWN = 0x00;

        /**
         * 変化なし。
         */
        public static final int KEEP = 0x01;

        /**
         * 上昇傾向。
         */
        public static final int UP = 0x02;

        /**
         * 下降傾向。
         */
        public static final int DOWN = 0x03;

        /**
         * コンストラクタ
         */
        private TrafficJamTrendScale() {
        }
    }

    /**
     * 定義済みの渋滞度を表す定数群。
     */
    public static final class TrafficJamLevel {

        /**
         * スムーズ。
         */
        public static final int SMOOTH = 0x00;

        /**
         * 渋滞。
         */
        public static final int CONGEST = 0x01;

        /**
         * 混雑。
         */
        public static final int CROWDED = 0x02;

        /**
         * 渋滞無。
         */
        public static final int NONE = 0x03;

        /**
         * コンストラクタ
         */
        private TrafficJamLevel() {
        }
    }

    /**
     * SA/PA情報。
     */
    public static final class NTSAPAInfo {
        /**
         * Most fields are final. The smart IC flag and the two parking counts are not, although
         * only the constructor assigns them.
         */
        private final int mSAPAType;
        private final int mSAPAStatus;
        private final int mSAPALargeVehicleStatus;
        private final int[] mFacilityList;
        private boolean mHasSmartICTollgate;
        private int mParkingLargeNum;
        private int mParkingSmallNum;
        /**
         * Deprecated name array kept alongside mConvenienceStores. The constructor fills it from
         * the store objects.
         */
        @Deprecated
        private final String[] mConvenienceNames;
        private final NTSAPAStoreInfo[] mConvenienceStores;
        private final NTSAPAStoreInfo mGasolineStandInfo;
        private final NTSAPAStoreInfo[] mOtherRestaurants;
        private final int mSAPAId;

        /**
         * コンストラクタ
         *
         * @param sapaType               サービスエリア・パーキングエリア種別
         * @param sapaStatus             混雑状況
         * @param sapaLargeVehicleStatus 大型混雑状況
         * @param facilityList           施設情報
         * @param hasSmartIC             スマートIC
         * @param parkingLargeNum        大型駐車場総数
         * @param parkingSmallNum        小型駐車場総数
         * @param convenienceStores      コンビニ情報
         * @param gasolineStandInfo      ガソリンスタンド情報
         * @param otherRestaurant        その他飲食店情報
         * @param sapaId                 サービスエリア・パーキングエリアのID
         */
        public NTSAPAInfo(int sapaType, int sapaStatus, int sapaLargeVehicleStatus, int[] facilityList,
                          boolean hasSmartIC, int parkingLargeNum, int parkingSmallNum,
                          NTSAPAStoreInfo[] convenienceStores, NTSAPAStoreInfo gasolineStandInfo,
                          NTSAPAStoreInfo[] otherRestaurant, int sapaId) {
            mSAPAType = sapaType;
            mSAPAStatus = sapaStatus;
            mSAPALargeVehicleStatus = sapaLargeVehicleStatus;
            mFacilityList = facilityList;
            mHasSmartICTollgate = hasSmartIC;
            mParkingLargeNum = parkingLargeNum;
            mParkingSmallNum = parkingSmallNum;

            // Builds one name per store, in the same order, so convenienceStores and each of its
            // elements must be non-null. Three stores give three names, and an empty array gives
            // an empty name array.
            mConvenienceNames = new String[convenienceStores.length];
            for (int i = 0; i < convenienceStores.length; i++) {
                mConvenienceNames[i] = convenienceStores[i].getName();
            }
            // The store array itself is kept by reference. The name array is separate and its
            // strings are taken once above, so replacing a store element later does not update
            // mConvenienceNames.
            mConvenienceStores = convenienceStores;
            mGasolineStandInfo = gasolineStandInfo;
            mOtherRestaurants = otherRestaurant;
            mSAPAId = sapaId;
        }

        /**
         * サービスエリア・パーキングエリア種別の取得
         *
         * @return サービスエリア・パーキングエリア種別
         */
        public int getSAPAType() {
            return mSAPAType;
        }

        /**
         * 混雑状況の取得
         *
         * @return 混雑状況
         */
        public int getSAPAStatus() {
            // SAPAStatus names NONE 0, EMPTY 1, CROWDED 2, FULL 3 and CLOSED 0x0F. The
            // large-vehicle status is stored and returned the same way.
            return mSAPAStatus;
        }

        /**
         * 大型混雑状況の取得
         *
         * @return 大型混雑状況
         */
        public int getSAPALargeVehicleStatus() {
            return mSAPALargeVehicleStatus;
        }

        /**
         * 施設情報の取得
         *
         * @return 施設情報
         */
        public int[] getFacilityList() {
            // Returns the stored array itself, not a copy. The Facility constants are single-bit
            // masks from 0x01 to 0x40000 that combine with OR; for example, TOILET | SHOWER is
            // 0x101.
            return mFacilityList;
        }

        /**
         * スマートICの取得
         *
         * @return スマートICの有無
         */
        public boolean hasSmartICTollgate() {
            return mHasSmartICTollgate;
        }

        /**
         * 大型駐車場総数の取得
         *
         * @return 大型駐車場総数
         */
        public int getParkingLargeNum() {
            return mParkingLargeNum;
        }

        /**
         * 小型駐車場総数の取得
         *
         * @return 小型駐車場総数
         */
        public int getParkingSmallNum() {
            return mParkingSmallNum;
        }

        /**
         * コンビニ名称の取得
         *
         * @return コンビニ名称
         */
        @Deprecated
        public String[] getConvenienceNames() {
            // Names captured at construction, in the same order as getConvenienceStores.
            return mConvenienceNames;
        }

        /**
         * コンビニ情報の取得
         *
         * @return コンビニ情報
         */
        public NTSAPAStoreInfo[] getConvenienceStores() {
            return mConvenienceStores;
        }

        /**
         * ガソリンスタンド銘柄の取得
         *
         * @return ガソリンスタンド銘柄
         */
        @Deprecated
        public String getGsBrand() {
            // Returns the empty string when there is no gasoline stand record. Otherwise it
            // returns that record's name, which may itself be null.
            return mGasolineStandInfo != null ? mGasolineStandInfo.getName() : "";
        }

        /**
         * ガソリンスタンド情報の取得
         *
         * @return ガソリンスタンド情報
         */
        public NTSAPAStoreInfo getGasolineStandInfo() {
            return mGasolineStandInfo;
        }

        /**
         * その他飲食名称の取得
         *
         * @return その他飲食名称
         */
        public NTSAPAStoreInfo[] getOtherRestaurants() {
            return mOtherRestaurants;
        }

        /**
         * サービスエリア・パーキングエリアのIDの取得
         *
         * @return サービスエリア・パーキングエリアのID
         */
        public int getSAPAId() {
            return mSAPAId;
        }
    }

    /**
     * SA/PA内の店舗情報。
     */
    public static final class NTSAPAStoreInfo {

        private final String mName;
        private final NTGuideBusinessHours mBusinessHours;

        /**
         * コンストラクタ
         *
         * @param name          店舗名称
         * @param businessHours 営業時間
         */
        public NTSAPAStoreInfo(String name, NTGuideBusinessHours businessHours) {
            mName = name;
            mBusinessHours = businessHours;
        }

        public NTGuideBusinessHours getBusinessHours() {
            return mBusinessHours;
        }

        public String getName() {
            return mName;
        }
    }

    /**
     * 営業時間。
     */
    public static final class NTGuideBusinessHours {

        /**
         * Hours and minutes are kept as four separate integers, exactly as passed. Nothing here
         * checks their ranges or that opening comes before closing.
         */
        private int mOpeningTimeHour;
        private int mOpeningTimeMinute;
        private int mClosingTimeHour;
        private int mClosingTimeMinute;

        /**
         * コンストラクタ
         *
         * @param openingTimeHour   開店時刻（n時）
         * @param openingTimeMinute 開店時刻（n分）
         * @param closingTimeHour   閉店時刻（n時）
         * @param closingTimeMinute 閉店時刻（n分）
         */
        public NTGuideBusinessHours(int openingTimeHour, int openingTimeMinute, int closingTimeHour,
                                    int closingTimeMinute) {
            mOpeningTimeHour = openingTimeHour;
            mOpeningTimeMinute = openingTimeMinute;
            mClosingTimeHour = closingTimeHour;
            mClosingTimeMinute = closingTimeMinute;
        }

        public int getClosingTimeHour() {
            return mClosingTimeHour;
        }

        public int getClosingTimeMinute() {
            return mClosingTimeMinute;
        }

        public int getOpeningTimeHour() {
            return mOpeningTimeHour;
        }

        public int getOpeningTimeMinute() {
            return mOpeningTimeMinute;
        }
    }

    /**
     * サービスエリア・パーキングエリアタイプを表す定数群。
     */
    public static final class SAPAType {

        /**
         * 種別不明。
         */
        public static final int UNKNOWN = 0x00;

        /**
         * サービスエリア。
         */
        public static final int SERVICE_AREA = 0x01;

        /**
         * パーキングエリア。
         */
        public static final int PARKING_AREA = 0x02;

        /**
         * コンストラクタ
         */
        private SAPAType() {
        }
    }

    /**
     * サービスエリア・パーキングエリア混雑状況を表す定数群。
     */
    public static final class SAPAStatus {

        /**
         * 提供なし。
         */
        public static final int NONE = 0x00;

        /**
         * 空き。
         */
        public static final int EMPTY = 0x01;

        /**
         * 混雑。
         */
        public static final int CROWDED = 0x02;

        /**
         * 満車。
         */
        public static final int FULL = 0x03;

        /**
         * 閉鎖。
         */
        public static final int CLOSED = 0x0F;

        /**
         * コンストラクタ
         */
        private SAPAStatus() {
        }
    }

    /**
     * サービスエリア・パーキングエリア施設のフラグを表す定数群。
     */
    public static final class Facility {

        /**
         * トイレ。
         */
        public static final int TOILET = 0x01;

        /**
         * 車椅子用トイレ。
         */
        public static final int TOILET_FOR_HANDICAP = 0x02;

        /**
         * スナック/ベーカリー。
         */
        public static final int SNACK = 0x04;

        /**
         * 買い物コーナー。
         */
        public static final int SHOPPING = 0x08;

        /**
         * レストラン/軽食。
         */
        public static final int RESTAURANT = 0x10;

        /**
         * インフォメーション。
         */
        public static final int INFORMATION = 0x20;

        /**
         * FAX。
         */
        public static final int FAX = 0x40;

        /**
         * 郵便局/POST。
         */
        public static final int POST = 0x80;

        /**
         * シャワー。
         */
        public static final int SHOWER = 0x100;

        /**
         * コインランドリー。
         */
        public static final int COIN_LAUNDRY = 0x800;

        /**
         * コインカーウォッシュ。
         */
        public static final int COIN_CAR_WASH = 0x200;

        /**
         * 浴場（温泉・健康ランド/スパ・サウナ/仮眠施設）。
         */
        public static final int BATH = 0x400;

        /**
         * ATM / キャッシュディスペンサー。
         */
        public static final int CASH_DISPENSER = 0x1000;

        /**
         * 遊戯施設（パチンコ・ゲーム/マッサージチェア）。
         */
        public static final int RESTIN = 0x2000;

        /**
         * コンビニエンスストア
         */
        public static final int CONVENIENCE_STORE = 0x4000;

        /**
         * ドラッグストア/薬局/病院。
         */
        public static final int DRAG_STORE = 0x8000;

        /**
         * ハイウェイオアシス。
         */
        public static final int HIGHWAY_OASYS = 0x10000;

        /**
         * ガソリンスタンド。
         */
        public static final int GASOLINE_STAND = 0x20000;

        /**
         * EV充電スタンド
         */
        public static final int EV_STAND = 0x40000;

        /**
         * コンストラクタ
         */
        private Facility() {
        }
    }

    /**
     * レストプラン情報。
     */
    public static final class NTRestPlanInfo {

        /**
         * The location is built from raw coordinates, and the type is returned as stored.
         */
        private final NTGeoLocation mLocation;
        private final int mType;

        /**
         * コンストラクタ
         *
         * @param latitude  緯度
         * @param longitude 経度
         * @param type      種別
         */
        public NTRestPlanInfo(int latitude, int longitude, int type) {
            mLocation = new NTGeoLocation(latitude, longitude);
            mType = type;
        }

        public NTGeoLocation getLocation() {
            return mLocation;
        }

        /**
         * RestType uses odd codes for ordinary roads (1, 3, 5) and even codes for highways (2, 4,
         * 6), pairing proposal, exception and existing kinds in that order.
         */
        public int getType() {
            return mType;
        }
    }

    /**
     * レストプランを表す定数群。
     */
    public static final class RestType {

        /**
         * 提案（高速道路）。
         */
        public static final int PROPOSAL_HIGHWAY = 0x02;

        /**
         * 提案（一般道）。
         */
        public static final int PROPOSAL_GENERAL = 0x01;

        /**
         * 提案例外（高速道路）。
         */
        public static final int PROPOSAL_EXCEPTION_HIGHWAY = 0x04;

        /**
         * 提案例外（一般道）。
         */
        public static final int PROPOSAL_EXCEPTION_GENERAL = 0x03;

        /**
         * 既存種別（高速道路）。
         */
        public static final int EXIST_HIGHWAY = 0x06;

        /**
         * 既存種別（一般道）。
         */
        public static final int EXIST_GENERAL = 0x05;

        /**
         * コンストラクタ
         */
        private RestType() {
        }
    }

    /**
     * 冠水情報。
     */
    public static final class NTFloodInfo {
        /**
         * The distance and both endpoints are fixed at construction. The name and reading strings
         * are returned as given and may be null.
         */
        private final int mDistance;
        private final NTGeoLocation mStartLocation;
        private final NTGeoLocation mEndLocation;
        private final String mSpotName;
        private final String mSpotNameKana;

        /**
         * コンストラクタ
         *
         * @param distance  次のポイントまでの距離
         * @param sLatitude 始点緯度
         * @param sLongitude 始点経度
         * @param eLatitude 終点緯度
         * @param eLongitude 終点経度
         * @param poiName   冠水ポイント名称
         * @param poiYomi   冠水ポイント読み
         */
        public NTFloodInfo(int distance, int sLatitude, int sLongitude, int eLatitude, int eLongitude, String poiName, String poiYomi) {
            mDistance = distance;
            // Start and end each get their own NTGeoLocation, built from the raw integers.
            mStartLocation = new NTGeoLocation(sLatitude, sLongitude);
            mEndLocation = new NTGeoLocation(eLatitude, eLongitude);
            mSpotName = poiName;
            mSpotNameKana = poiYomi;
        }

        /**
         * 次のポイントまでの距離の取得
         *
         * @return 次のポイントまでの距離
         */
        public int getDistance() {
            return mDistance;
        }

        /**
         * 始点座標の取得
         *
         * @return 始点座標
         */
        public NTGeoLocation getStartLocation() {
            return mStartLocation;
        }

        /**
         * 終点座標の取得
         *
         * @return 終点座標
         */
        public NTGeoLocation getEndLocation() {
            return mEndLocation;
        }

        /**
         * 冠水ポイント名称
         *
         * @return 冠水ポイント名称
         */
        public String getSpotName() {
            return mSpotName;
        }

        /**
         * 冠水ポイント名称(読み)
         *
         * @return 冠水ポイント名称(読み)
         */
        public String getSpotNameKana() {
            return mSpotNameKana;
        }
    }

    /**
     * 取り締まり情報。
     */
    public static final class NTPoliceTrapInfo {
        private final NTGeoLocation mLocation;
        private final int mDistance;
        private final int mType;

        /**
         * コンストラクタ
         *
         * @param latitude  緯度
         * @param longitude 経度
         * @param distance  次のポイントまでの距離
         * @param type      種別
         */
        public NTPoliceTrapInfo(int latitude, int longitude, int distance, int type) {
            // The location is built from raw coordinates before the distance and type are stored.
            // The three assignments are independent, so their order has no effect.
            mLocation = new NTGeoLocation(latitude, longitude);
            mDistance = distance;
            mType = type;
        }

        /**
         * 座標の取得
         *
         * @return 座標
         */
        public NTGeoLocation getLocation() {
            return mLocation;
        }

        /**
         * 次のポイントまでの距離の取得
         *
         * @return 次のポイントまでの距離
         */
        public int getDistance() {
            return mDistance;
        }

        /**
         * 取り締まりの種別の取得
         *
         * @return 取り締まりの種別
         */
        public int getType() {
            // PoliceTrapType defines only SPEED (0x01). Any other code is returned as stored.
            return mType;
        }
    }

    /**
     * 取り締まりの種別を表す定数群。
     */
    public static final class PoliceTrapType {

        /** スピード違反取り締まり */
        public static final int SPEED = 0x01;

        /**
         * コンストラクタ
         */
        private PoliceTrapType() {
        }
    }

    /**
     * 規制情報。
     */
    public static final class NTRestrictionInfo {
        private final int mType;
        private final int mDistance;

        /**
         * コンストラクタ
         *
         * @param type     種別
         * @param distance 次のポイントまでの距離
         */
        public NTRestrictionInfo(int type, int distance) {
            mType = type;
            mDistance = distance;
        }

        /**
         * 種別の取得
         *
         * @return 種別
         */
        public int getType() {
            return mType;
        }

        /**
         * 次のポイントまでの距離の取得
         *
         * @return 次のポイントまでの距離
         */
        public int getDistance() {
            return mDistance;
        }
    }

    /**
     * 規制種別を表す定数群。
     */
    public static final class RestrictionType {

        /**
         * ALL and CAR_SPEC, 1 and 2, are the two named codes for NTRestrictionInfo types.
         */
        public static final int ALL = 0x01;

        public static final int CAR_SPEC = 0x02;

        /**
         * コンストラクタ
         */
        private RestrictionType() {
        }
    }

    /**
     * Uターン規制情報。
     */
    public static final class NTUturnRestrictionInfo {

        /**
         * The time range array is stored and returned by reference, so a caller that edits it
         * changes this record.
         */
        private final int mType;
        private final NTTimeRange[] mUturnRestrictionTimeRangeInfo;

        /**
         * コンストラクタ
         *
         * @param type                            種別
         * @param uturnRestrictionTimeRangeInfo   該当時間
         */
        public NTUturnRestrictionInfo(int type, NTTimeRange[] uturnRestrictionTimeRangeInfo) {
            mType = type;
            mUturnRestrictionTimeRangeInfo = uturnRestrictionTimeRangeInfo;
        }

        /**
         * 種別の取得
         *
         * @return 種別
         */
        public int getType() {
            // UturnRestrictionType names INVALID 0, then START 1, INNER 2 and END 3 for the
            // position within a no-U-turn section.
            return mType;
        }

        /**
         * Uターン規制時間情報の取得
         *
         * @return Uターン規制時間情報
         */
        public NTTimeRange[] getUturnRestrictionTimeRangeInfo() {
            return mUturnRestrictionTimeRangeInfo;
        }
    }

    /**
     * Uターン規制種別を表す定数群。
     */
    public static final class UturnRestrictionType {

        /**
         * 不明。
         */
        public static final int UTURN_RESTRICTION_TYPE_INVALID = 0x00;

        /**
         * Uターン禁止区間（**始点**）。
         */
        public static final int UTURN_RESTRICTION_TYPE_START = 0x01;

        /**
         * Uターン禁止区間（**区間内**）。
         */
        public static final int UTURN_RESTRICTION_TYPE_INNER = 0x02;

        /**
         * Uターン禁止区間（**終端**）。
         */
        public static final int UTURN_RESTRICTION_TYPE_END = 0x03;

        /**
         * コンストラクタ
         */
        private UturnRestrictionType() {
        }
    }

    /**
     * 駐車違反区間情報。
     */
    public static final class NTParkingRestrictionInfo {

        /**
         * Works like NTUturnRestrictionInfo, except that each time entry also carries a day type.
         */
        private final int mType;
        private final NTParkingRestrictionTimeInfo[] mParkingRestrictionTimeInfo;

        /**
         * コンストラクタ
         *
         * @param type                          種別
         * @param parkingRestrictionTimeInfo    該当時間。
         */
        public NTParkingRestrictionInfo(int type, NTParkingRestrictionTimeInfo[] parkingRestrictionTimeInfo) {
            mType = type;
            mParkingRestrictionTimeInfo = parkingRestrictionTimeInfo;
        }

        /**
         * 種別の取得
         *
         * @return 種別
         */
        public int getType() {
            // ParkingRestrictionType adds a time-transition code, 3, between INNER 2 and END 4.
            // Its END value therefore differs from the END value 3 used for U-turn and zone 30
            // sections.
            return mType;
        }

        /**
         * 駐車違反時間区間情報の取得
         *
         * @return 駐車違反時間区間情報
         */
        public NTParkingRestrictionTimeInfo[] getParkingRestrictionTimeInfo() {
            return mParkingRestrictionTimeInfo;
        }
    }

    /**
     * 駐車違反区間のタイプを表す定数群。
     */
    public static final class ParkingRestrictionType {

        /**
         * 不明。
         */
        public static final int PARKING_RESTRICTION_TYPE_INVALID = 0x00;

        /**
         * 駐車違反区間（**始点**）。
         */
        public static final int PARKING_RESTRICTION_TYPE_START = 0x01;

        /**
         * 駐車違反区間（**区間内**）。
         */
        public static final int PARKING_RESTRICTION_TYPE_INNER = 0x02;

        /**
         * 駐車違反区間（**時間変化点**）。
         */
        public static final int PARKING_RESTRICTION_TYPE_INNER_TIME_TRANSITION = 0x03;

        /**
         * 駐車違反区間（**終端**）。
         */
        public static final int PARKING_RESTRICTION_TYPE_END = 0x04;

        /**
         * コンストラクタ
         */
        private ParkingRestrictionType() {
        }
    }

    /**
     * 駐車違反区間の期間タイプを表す定数群。
     */
    public static final class ParkingRestrictionDayType {

        /**
         * 不明。
         */
        public static final int UNKNOWN_DAYS = 0x00;

        /**
         * 平日。
         */
        public static final int WEEKENDS = 0x01;

        /**
         * 平日・土日祝日。
         */
        public static final int WEEKENDS_AND_HOLIDAYS = 0x02;

        /**
         * 土日祝日。
         */
        public static final int SUNDAY_AND_HOLIDAYS = 0x03;

        /**
         * 毎日。
         */
        public static final int ALL_DAYS = 0x04;

        /**
         * コンストラクタ
         */
        private ParkingRestrictionDayType() {
        }
    }

    /**
     * 駐車違反時間区間情報。
     */
    public static final class NTParkingRestrictionTimeInfo {

        private final NTTimeRange mTimeRange;
        private final int mDayType;

        /**
         * コンストラクタ
         *
         * @param timeRange 時間区画
         * @param dayType   曜日タイプ
         */
        public NTParkingRestrictionTimeInfo(NTTimeRange timeRange, int dayType) {
            mTimeRange = timeRange;
            mDayType = dayType;
        }

        /**
         * 時間区画の取得
         *
         * @return 時間区間
         */
        public NTTimeRange getTimeRange() {
            return mTimeRange;
        }

        /**
         * 曜日タイプの取得
         *
         * @return 曜日タイプ（ParkingRestrictionDayType参照）
         */
        public int getDayType() {
            // ParkingRestrictionDayType codes run from UNKNOWN_DAYS 0 to ALL_DAYS 4.
            return mDayType;
        }
    }

    /**
     * 時間区間情報。
     */
    public static final class NTTimeRange {

        /**
         * Four separate integers, stored as given. A range such as 22:00 to 6:00 is kept without
         * reordering, so readers decide how start and end relate.
         */
        private final int mStartHour;
        private final int mStartMinute;
        private final int mEndHour;
        private final int mEndMinute;

        /**
         * コンストラクタ
         *
         * @param startHour   始点区間時刻（n時）
         * @param startMinute 始点区間時刻（n分）
         * @param endHour     終点区間時刻（n時）
         * @param endMinute   終点区間時刻（n分）
         */
        public NTTimeRange(int startHour, int startMinute, int endHour, int endMinute) {
            mStartHour = startHour;
            mStartMinute = startMinute;
            mEndHour = endHour;
            mEndMinute = endMinute;
        }

        /**
         * 始点区間時刻（n時）の取得
         *
         * @return 始点区間時刻（n時）
         */
        public int getStartHour() {
            return mStartHour;
        }

        /**
         * 始点区間時刻（n分）の取得
         *
         * @return 始点区間時刻（n分）
         */
        public int getStartMinute() {
            return mStartMinute;
        }

        /**
         * 終点区間時刻（n時）の取得
         *
         * @return 終点区間時刻（n時）
         */
        public int getEndHour() {
            return mEndHour;
        }

        /**
         * 終点区間時刻（n分）の取得
         *
         * @return 終点区間時刻（n分）
         */
        public int getEndMinute() {
            return mEndMinute;
        }
    }

    /**
     * ゾーン30区間情報を表す定数群。
     */
    public static final class Zone30Type {

        /**
         * 不明。
         */
        public static final int ZONE30_TYPE_INVALID = 0x00;

        /**
         * ゾーン30区間（**始点**）。
         */
        public static final int ZONE30_TYPE_START = 0x01;

        /**
         * ゾーン30区間（**区間内**）。
         */
        public static final int ZONE30_TYPE_INNER = 0x02;

        /**
         * ゾーン30区間（**終端**）。
         */
        public static final int ZONE30_TYPE_END = 0x03;

        /**
         * コンストラクタ
         */
        private Zone30Type() {
        }
    }

    /**
     * ゲートウェイ種別を表す定数群
     */
    public static final class GatewayType {

        /**
         * 不明。
         */
        public static final int GATEWAY_TYPE_UNKNOWN = 0x00;

        /**
         * Gateway codes 1 to 4 follow GATEWAY_TYPE_UNKNOWN 0, which is also the starting value of
         * mGatewayType.
         */
        public static final int GATEWAY_TYPE_TO_STORE = 0x01;

        public static final int GATEWAY_TYPE_TO_OUTDOOR = 0x02;

        public static final int GATEWAY_TYPE_TO_FACILITIES = 0x03;

        public static final int GATEWAY_TYPE_TO_PASSAGE = 0x04;

        /**
         * コンストラクタ
         */
        private GatewayType() {
        }
    }

    /**
     * ランドマーク情報
     */
    public static final class NTLandmarkInfo {

        /**
         * Identity for equals and hashCode comes from the three string ids only. Location,
         * distance and name play no part.
         */
        private final NTGeoLocation mLocation;
        /**
         * This distance is a long, unlike the int distances in the other records.
         */
        private final long mDistance;
        private final String mName;
        private final String mProviderId;
        private final String mSpotId;
        private final String mGuidanceId;

        /**
         * @param lat 緯度
         * @param lon 経度
         * @param distance 次のポイントまでの距離
         * @param name 名称
         * @param providerCd プロバイダ識別子
         * @param spotCd スポットID
         * @param guidanceId 案内データID
         */
        public NTLandmarkInfo(int lat, int lon, long distance, String name,
                              String providerCd, String spotCd, String guidanceId) {
            mLocation = new NTGeoLocation(lat, lon);
            mDistance = distance;
            mName = name;
            mProviderId = providerCd;
            mSpotId = spotCd;
            mGuidanceId = guidanceId;
        }

        /**
         * 座標の取得
         *
         * @return 座標
         */
        public NTGeoLocation getLocation() {
            return mLocation;
        }

        /**
         * 次のポイントまでの距離の取得
         *
         * @return 次のポイントまでの距離
         */
        public long getDistance() {
            return mDistance;
        }

        /**
         * スポット名の取得
         *
         * @return 名称
         */
        public String getName() {
            return mName;
        }

        /**
         * プロバイダ識別子の取得
         *
         * @return プロバイダ識別子
         */
        public String getProviderId() {
            return mProviderId;
        }

        /**
         * スポットIDの取得
         *
         * @return スポットID
         */
        public String getSpotId() {
            return mSpotId;
        }

        /**
         * 案内データIDの取得
         *
         * @return 案内データID
         */
        public String getGuidanceId() {
            return mGuidanceId;
        }

        /**
         * Compares the guidance, spot and provider ids with String.equals. Two null spot ids, or
         * two null provider ids, count as matching.
         */
        @Override
        public boolean equals(Object obj) {

            if (obj == null) {
                return false;
            }

            if (!(obj instanceof NTLandmarkInfo)) {
                return false;
            }

            NTLandmarkInfo landmarkInfo = (NTLandmarkInfo)obj;

            // A null guidance id on this object makes equals false for every argument, including
            // itself. A null guidance id on the other object is caught by the String.equals call
            // below.
            if (mGuidanceId == null) {
                return false;
            }

            // These two checks reject a null id here paired with a non-null id on the other side.
            // The opposite pairing is handled by the equals calls further down.
            if (mSpotId == null && landmarkInfo.mSpotId != null) {
                return false;
            }

            if (mProviderId == null && landmarkInfo.mProviderId != null) {
                return false;
            }

            if (!mGuidanceId.equals(landmarkInfo.mGuidanceId)) {
                return false;
            }

            // Runs only when this spot id is non-null. When both spot ids are null, the earlier
            // check has passed and this one is skipped, so they count as equal.
            if (mSpotId != null && !mSpotId.equals(landmarkInfo.mSpotId)) {
                return false;
            }

            if (mProviderId != null && !mProviderId.equals(landmarkInfo.mProviderId)) {
                return false;
            }

            return true;
        }

        /**
         * Mixes the same three ids that equals compares, using 31 as the multiplier and 0 for
         * null, so objects that are equal always share a hash. For ids g, null and p, the result
         * is 961 * h(g) + h(p), with int overflow wrapping.
         */
        @Override
        public int hashCode() {
            int result = 0;
            result = 31 * result + (mGuidanceId == null ? 0 : mGuidanceId.hashCode());
            result = 31 * result + (mSpotId == null ? 0 : mSpotId.hashCode());
            result = 31 * result + (mProviderId == null ? 0 : mProviderId.hashCode());
            return result;
        }
    }

    /**
     * 最高速度情報
     */
    public static final class MaxSpeedInfo {

        /**
         * Speed, distance to the section start and section length are fixed at construction.
         */
        private final int mMaxSpeed;
        private final int mDistanceToStartPoint;
        private final int mSectionDistance;

        /**
         * コンストラクタ
         *
         * @param maxSpeed             最高速度
         * @param distanceToStartPoint 区間開始地点までの距離
         * @param sectionDistance      区間長
         */
        public MaxSpeedInfo(int maxSpeed, int distanceToStartPoint, int sectionDistance) {
            mMaxSpeed = maxSpeed;
            mDistanceToStartPoint = distanceToStartPoint;
            mSectionDistance = sectionDistance;
        }

        /**
         * 最高速度の取得
         *
         * @return 最高速度
         */
        public int getMaxSpeed() {
            return mMaxSpeed;
        }

        /**
         * 区間開始地点までの距離の取得
         *
         * @return 区間開始地点までの距離
         */
        public int getDistanceToStartPoint() {
            return mDistanceToStartPoint;
        }

        /**
         * 区間長の取得
         *
         * @return 区間長
         */
        public int getSectionDistance() {
            return mSectionDistance;
        }

        @Override
        public String toString() {
            // For new MaxSpeedInfo(60, 120, 800) this gives "MaxSpeed : 60km/h, Distance to start
            // point : 120m, Section distance : 800m".
            return "MaxSpeed : " + getMaxSpeed() + "km/h" + ", " +
                    "Distance to start point : " + getDistanceToStartPoint() + "m" + ", " +
                    "Section distance : " + getSectionDistance() + "m";
        }
    }

    /**
     * 坂道情報
     */
    public static final class NTSlopeInfo {

        /**
         * These fields drop the m prefix used elsewhere but are final like the rest.
         */
        private final int slopeType;
        private final int lastDistance;

        /**
         * コンストラクタ
         *
         * @param slopeType 坂道情報タイプ
         * @param lastDistance 坂道区間残距離
         */
        public NTSlopeInfo(int slopeType, int lastDistance) {
            this.slopeType = slopeType;
            this.lastDistance = lastDistance;
        }

        /**
         * 坂道情報タイプの取得
         *
         * @return 坂道情報タイプ
         */
        public int getSlopeType() {
            // SlopeType names UNKNOWN -1, FLAT 0, uphill grades 1 to 3 and downhill grades 4 to 6,
            // so uphill and downhill share no code.
            return slopeType;
        }

        /**
         * 坂道残り距離の取得
         *
         * @return 坂道残り距離
         */
        public int getLastDistance() {
            return lastDistance;
        }
    }

    /**
     * 事故多発地点情報
     */
    public static final class NTAccidentPointInfo {

        private final int mType;
        private final int mDistance;
        private final NTGeoLocation mLocation;

        /**
         * コンストラクタ
         *
         * @param latitude  緯度
         * @param longitude 経度
         * @param distance  距離
         * @param type      事故種別
         */
        public NTAccidentPointInfo(int latitude, int longitude, int distance, int type) {
            // The location is built from raw coordinates after the type and distance are stored.
            // The assignments are independent, so their order has no effect.
            mType = type;
            mDistance = distance;
            mLocation = new NTGeoLocation(latitude, longitude);
        }

        public int getDistance() {
            return mDistance;
        }

        public NTGeoLocation getLocation() {
            return mLocation;
        }

        /**
         * AccidentType codes run from 0x01 to 0x0A; codes 0x08 to 0x0A are the risk kinds.
         */
        public int getType() {
            return mType;
        }
    }

    /**
     * 事故情報のタイプを表す定数群。
     */
    public static final class AccidentType {
        /**
         * 追突事故多発
         */
        public static final int REAR_END_CONDITION = 0x01;
        /**
         * 追い越し事故多発
         */
        public static final int PASSING_ANOTHER = 0x02;
        /**
         * 右折事故多発
         */
        public static final int TURN_RIGHT = 0x03;
        /**
         * 左折事故多発
         */
        public static final int TURN_LEFT = 0x04;
        /**
         * 対向車との接近
         */
        public static final int ONCOMING_CAR = 0x05;
        /**
         * 横断歩行者事故多発
         */
        public static final int PEDESTRIANS = 0x06;
        /**
         * その他
         */
        public static final int OTHER = 0x07;

        /**
         * ステアリング操作 急な回避(Risk)
         */
        public static final int RISK_ABRUPT_STEERING = 0x08;

        /**
         * 急ブレーキ(Risk)
         */
        public static final int RISK_HEAVY_BRAKING = 0x09;

        /**
         * 急加速(Risk)
         */
        public static final int RISK_SUDDEN_ACCELERATION = 0x0A;

        /**
         * コンストラクタ
         */
        private AccidentType() {
        }
    }

    /**
     * 景観ルート情報
     */
    public static final class NTScenicRouteInfo {

        /**
         * The id and distance are stored as given. There is no normalization like the one
         * NTSpeedCameraInfo applies to ids of 0 or below.
         */
        private final int mID;
        private final int mDistance;

        /**
         * コンストラクタ
         *
         * @param id       ID
         * @param distance 距離
         */
        public NTScenicRouteInfo(int id, int distance) {
            mID = id;
            mDistance = distance;
        }

        public int getDistance() {
            return mDistance;
        }

        public int getID() {
            return mID;
        }
    }

    /**
     * 道路警告種別と警告レベル
     */
    public static final class RoadAlert {

        /**
         * Native codes start at 1. WIDTH 1 and HEIGHT 2 match the numbers used in
         * RestrictionRegulationType, although the two are separate definitions.
         */
        public enum Type {
            WIDTH(1),
            HEIGHT(2),
            TURN_ANGLE(3);

            private final int mNativeValue;

            private Type(int nativeValue) {
                mNativeValue = nativeValue;
            }

            public int getNativeValue() {
                return mNativeValue;
            }

            /**
             * Looks up a native code by a linear scan over values(). It overloads the String-based
             * valueOf that every enum gets, so an int argument selects this version.
             */
            public static Type valueOf(int nativeValue) {
                for (final Type type : Type.values()) {
                    if (type.mNativeValue == nativeValue) {
                        return type;
                    }
                }
                // An unknown code gives null rather than a default, and putRoadAlertLevel checks
                // for that null to skip unknown types.
                return null;
            }
        }

        public enum Level {
            SAME(0),
            GONE(1),
            CAUTION(2),
            WARNING(3);

            private final int mNativeValue;

            private Level(int nativeValue) {
                mNativeValue = nativeValue;
            }

            public static Level valueOf(int nativeValue) {
                for (final Level level : Level.values()) {
                    if (level.mNativeValue == nativeValue) {
                        return level;
                    }
                }
                // An unknown code falls back to SAME rather than null, so a Level lookup never
                // yields null. For example, valueOf(7) gives SAME.
                return SAME;
            }
        }
    }

    /**
     * ルート上の高速での上下線 ・ 内外回りフラグを表す定数群。
     */
    public static final class HighwayUpDown {

        /**
         * 中。
         */
        public static final int CENTRAL = 0x00;

        /**
         * 上り線。
         */
        public static final int UP = 0x01;

        /**
         * 下り線。
         */
        public static final int DOWN = 0x02;

        /**
         * 外回り。
         */
        public static final int OUTER = 0x03;

        /**
         * 内回り。
         */
        public static final int INNER = 0x04;

        /**
         * 不明。
         */
        public static final int UNKNOWN = 0xFF;

        /**
         * コンストラクタ
         */
        private HighwayUpDown() {
        }
    }

    /**
     * 停止線情報
     */
    public static final class NTStopLineInfo {

        /**
         * The location and distance are fixed at construction. The distance is the value that
         * hasStopLine and getDistanceToStopLine compare with 50.
         */
        private final NTGeoLocation mLocation;
        private final int mDistance;

        /**
         * コンストラクタ
         *
         * @param latitude  緯度
         * @param longitude 経度
         * @param distance  距離
         */
        public NTStopLineInfo(int latitude, int longitude, int distance) {
            mLocation = new NTGeoLocation(latitude, longitude);
            mDistance = distance;
        }

        public int getDistance() {
            return mDistance;
        }

        public NTGeoLocation getLocation() {
            return mLocation;
        }
    }

    /**
     * 踏切情報
     */
    public static final class NTRailwayCrossingInfo {

        private final NTGeoLocation mLocation;
        private final int mDistance;
        private final int mWarningType;

        /**
         * コンストラクタ
         *
         * @param latitude    緯度
         * @param longitude   経度
         * @param distance    距離
         * @param warningType 警告種別
         */
        public NTRailwayCrossingInfo(int latitude, int longitude, int distance, int warningType) {
            mLocation = new NTGeoLocation(latitude, longitude);
            mDistance = distance;
            // The warning type is stored as passed and may combine several
            // RailwayCrossingWarningType bits.
            mWarningType = warningType;
        }

        public int getDistance() {
            return mDistance;
        }

        public NTGeoLocation getLocation() {
            return mLocation;
        }

        public int getWarningType() {
            return mWarningType;
        }
    }

    /**
     * 踏切の警告種別を表すフラグ群。
     */
    public static final class RailwayCrossingWarningType {

        /**
         * Each warning is a single bit from 1 to 32, so several can be combined with OR. For
         * example, ALWAYS_CLOSED | SCHOOL_ROAD is 17, and (value & SCHOOL_ROAD) != 0 tests one
         * warning. NONE 0 means no bits are set.
         */
        public static final int NONE = 0;

        public static final int ALWAYS_CLOSED = 1;

        public static final int BOTTLENECK_CAR = 2;

        public static final int BOTTLENECK_PEDESTRIAN = 4;

        public static final int NARROW_WALKWAY = 8;

        public static final int SCHOOL_ROAD = 16;

        public static final int ACCIDENT = 32;

        /**
         * コンストラクタ
         */
        private RailwayCrossingWarningType() {
        }
    }

    /**
     * カーブ情報
     */
    public static final class NTCurveInfo {

        /**
         * All six values are fixed at construction, with the location built from raw coordinates.
         */
        private final int mStartDistance;
        private final NTGeoLocation mLocation;
        private final int mSectionDistance;
        private final int mAngle;
        private final int mCurveRadius;
        private final int mSpeedThreshold;

        /**
         * コンストラクタ
         *
         * @param startDistance   開始地点までの距離
         * @param latitude        緯度
         * @param longitude       経度
         * @param sectionDistance 区間長
         * @param angle           角度
         * @param curveRadius     カーブ半径
         * @param speedThreshold  速度しきい値
         */
        public NTCurveInfo(int startDistance, int latitude, int longitude, int sectionDistance, int angle,
                           int curveRadius, int speedThreshold) {
            mStartDistance = startDistance;
            mLocation = new NTGeoLocation(latitude, longitude);
            mSectionDistance = sectionDistance;
            mAngle = angle;
            mCurveRadius = curveRadius;
            mSpeedThreshold = speedThreshold;
        }

        public int getAngle() {
            return mAngle;
        }

        public int getCurveRadius() {
            return mCurveRadius;
        }

        public NTGeoLocation getLocation() {
            return mLocation;
        }

        public int getSectionDistance() {
            return mSectionDistance;
        }

        public int getSpeedThreshold() {
            return mSpeedThreshold;
        }

        public int getStartDistance() {
            return mStartDistance;
        }
    }

    /**
     * 気象災害情報
     */
    public static final class NTWeatherDisasterInfo {

        /**
         * Start and end positions are allocated here and filled by set in the constructor. The
         * getters therefore never return null for them and always return these same objects.
         */
        private final NTRoutePosition mStartRoutePosition = new NTRoutePosition();
        private final NTRoutePosition mEndRoutePosition = new NTRoutePosition();
        /**
         * May be null. getAlertCount treats a null array as zero alerts, so getAlertCode stays
         * within bounds.
         */
        private final int[] mAlertArray;
        private final long mAlertUpdateUnixTime;
        private final int mRainfall;
        private final long mRainfallUpdateUnixTime;
        private final boolean mIsSnow;
        private final int mWindSpeed;
        private final long mWindSpeedUpdateUnixTime;

        public NTWeatherDisasterInfo(int startSubRouteIndex, int startLinkIndex, int startPointIndex,
                                     int endSubRouteIndex, int endLinkIndex, int endPointIndex, int[] alertArray,
                                     long alertUpdateUnixTime, int rainfall, long rainfallUpdateUnixTime,
                                     boolean isSnow, int windSpeed, long windSpeedUpdateUnixTime) {
            // set fills the objects created at declaration instead of replacing them, which is why
            // these fields can be final and created eagerly.
            mStartRoutePosition.set(startSubRouteIndex, startLinkIndex, startPointIndex);
            mEndRoutePosition.set(endSubRouteIndex, endLinkIndex, endPointIndex);
            mAlertArray = alertArray;
            mAlertUpdateUnixTime = alertUpdateUnixTime;
            mRainfall = rainfall;
            mRainfallUpdateUnixTime = rainfallUpdateUnixTime;
            mIsSnow = isSnow;
            mWindSpeed = windSpeed;
            mWindSpeedUpdateUnixTime = windSpeedUpdateUnixTime;
        }

        /**
         * 警報コードの取得
         *
         * @param index インデックス
         * @return 警報コード。範囲外の場合-1
         */
        public int getAlertCode(int index) {
            // Checks both bounds against getAlertCount, so a null array or an index outside 0 to
            // length - 1 yields -1. For an array of two alerts, indexes 0 and 1 read it, and index
            // 2 returns -1.
            if (index >= 0 && index < getAlertCount()) {
                return mAlertArray[index];
            }
            return -1;
        }

        public int getAlertCount() {
            // Counts a null array as zero alerts instead of throwing.
            return mAlertArray != null ? mAlertArray.length : 0;
        }

        public long getAlertUpdateUnixTime() {
            return mAlertUpdateUnixTime;
        }

        public NTRoutePosition getEndRoutePosition() {
            return mEndRoutePosition;
        }

        public long getRainFallUpdateUnixTime() {
            return mRainfallUpdateUnixTime;
        }

        public int getRainfall() {
            return mRainfall;
        }

        public NTRoutePosition getStartRoutePosition() {
            return mStartRoutePosition;
        }

        public int getWindSpeed() {
            return mWindSpeed;
        }

        public long getWindSpeedUpdateUnixTime() {
            return mWindSpeedUpdateUnixTime;
        }

        public boolean isSnow() {
            return mIsSnow;
        }
    }

    /**
     * フックターン情報
     */
    public static final class NTHookTurnInfo {

        /**
         * The type and sign flag are fixed at construction. HookTurnType names 1 as NEED and 2 as
         * PROHIBITED.
         */
        private final int mType;
        private final boolean mIsSignExist;

        public NTHookTurnInfo(int type, boolean isSignExist) {
            mType = type;
            mIsSignExist = isSignExist;
        }

        public int getType() {
            return mType;
        }

        public boolean isSignExist() {
            return mIsSignExist;
        }
    }

    /**
     * フックターン種別を表す定数群。
     */
    public static final class HookTurnType {
        public static final int NEED = 1;
        public static final int PROHIBITED = 2;
    }

    /**
     * ライブカメラ情報
     */
    public static final class NTLiveCameraInfo {

        /**
         * These fields are not final, but only the constructor assigns them.
         */
        private String mId;
        private NTGeoLocation mLocation;

        public NTLiveCameraInfo(String id, int latitude, int longitude) {
            mId = id;
            mLocation = new NTGeoLocation(latitude, longitude);
        }

        public String getId() {
            return mId;
        }

        public NTGeoLocation getLocation() {
            return mLocation;
        }
    }

    /**
     * 横断歩道情報
     */
    public static final class NTCrosswalkInfo {

        private NTGeoLocation mLocation;

        public NTCrosswalkInfo(int latitude, int longitude) {
            mLocation = new NTGeoLocation(latitude, longitude);
        }

        public NTGeoLocation getLocation() {
            return mLocation;
        }
    }

    /**
     * 幅・高さ制限情報
     */
    public static final class NTRestrictionRegulationInfo {

        /**
         * The end coordinates are always wrapped in an object, even when absent; getEndPosition
         * turns the absent case into null.
         */
        private final int mType;
        private final int mValue;
        private final NTGeoLocation mEndPosition;

        public NTRestrictionRegulationInfo(int type, int value, int endLatitude, int endLongitude) {
            mType = type;
            mValue = value;
            mEndPosition = new NTGeoLocation(endLatitude, endLongitude);
        }

        /**
         * 終点座標の取得
         *
         * @return 終点座標。値がない場合null
         */
        public NTGeoLocation getEndPosition() {
            // Returns null when existValue reports that the stored coordinates hold no value;
            // otherwise it returns the stored object itself.
            return mEndPosition.existValue() ? mEndPosition : null;
        }

        public int getType() {
            return mType;
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * 制限種別を表す定数群。
     */
    public static final class RestrictionRegulationType {
        /**
         * Code 2 means height and 1 means width, matching the native numbers of RoadAlert.Type
         * HEIGHT and WIDTH.
         */
        public static final int HEIGHT = 2;
        public static final int WIDTH = 1;
    }

    /**
     * 屋内フロア情報
     */
    public static class NTGuideFloorInfo {

        /**
         * Stores area, building and floor ids as given. The outer deprecated getters read these
         * and fall back to 0 or 2047 when no record exists.
         */
        private int mAreaId;
        private int mBuildingId;
        private int mFloorId;

        public NTGuideFloorInfo(int areaId, int buildingId, int floorId) {
            mAreaId = areaId;
            mBuildingId = buildingId;
            mFloorId = floorId;
        }

        public int getAreaId() {
            return mAreaId;
        }

        public int getBuildingId() {
            return mBuildingId;
        }

        public int getFloorId() {
            return mFloorId;
        }
    }

    /**
     * 道路構造区間情報
     */
    public static final class NTRoadStructSegmentInfo {

        /**
         * The sub-route and link indexes are stored per segment, separately from the guide point's
         * own mSubRouteIndex and mLinkIndex.
         */
        private final int mType;
        private final String mName;
        private final int mSubRouteIndex;
        private final int mLinkIndex;

        public NTRoadStructSegmentInfo(int type, String name, int subRouteIndex, int linkIndex) {
            mType = type;
            mName = name;
            mSubRouteIndex = subRouteIndex;
            mLinkIndex = linkIndex;
        }

        public int getLinkIndex() {
            return mLinkIndex;
        }

        public String getName() {
            return mName;
        }

        public int getSubRouteIndex() {
            return mSubRouteIndex;
        }

        public int getType() {
            return mType;
        }
    }

    /**
     * 道路構造区間種別を表す定数群。
     */
    public static final class RoadStructSegmentType {
        /**
         * RoadStructSegmentType names TUNNEL as 1 and BRIDGE as 2.
         */
        public static final int BRIDGE = 2;
        public static final int TUNNEL = 1;
    }

    /**
     * 車線規制情報
     */
    public static final class NTLaneRestriction {

        /**
         * The EnumSet starts empty and gains one member for each true flag in the constructor.
         */
        private final Set<Vehicle> mVehicles = EnumSet.noneOf(Vehicle.class);
        private final int mLevel;

        /**
         * For (2, true, false, true), the level is 2, which is Level.ONLY, and the set holds BUS
         * and TAXI.
         */
        public NTLaneRestriction(int level, boolean bus, boolean bike, boolean taxi) {
            mLevel = level;
            if (bus) {
                mVehicles.add(Vehicle.BUS);
            }
            if (bike) {
                mVehicles.add(Vehicle.BIKE);
            }
            if (taxi) {
                mVehicles.add(Vehicle.TAXI);
            }
        }

        public int getLevel() {
            return mLevel;
        }

        /**
         * Read-only view over the set. Writes through it throw UnsupportedOperationException.
         */
        public Set<Vehicle> getVehicles() {
            return Collections.unmodifiableSet(mVehicles);
        }

        /**
         * EnumSet iterates in declaration order, so the vehicles come out as BUS, BIKE, TAXI, in
         * that order, whenever they are present.
         */
        public enum Vehicle {
            BUS(1),
            BIKE(2),
            TAXI(3);

            private final int mValue;

            Vehicle(int value) {
                mValue = value;
            }
        }

        /**
         * Codes run from 0 to 2: UNKNOWN 0, PRIOR 1 and ONLY 2.
         */
        public static final class Level {
            public static final int ONLY = 2;
            public static final int PRIOR = 1;
            public static final int UNKNOWN = 0;
        }
    }

    /**
     * 車線増減情報
     */
    public static final class NTLaneChangeInfo {

        /**
         * Type, side and distance are stored as given. LaneChangeType names ADD 1 and REMOVE 2,
         * and LaneChangeSide names LEFT 1 and RIGHT 2.
         */
        private final int mType;
        private final int mSide;
        private final int mDistance;
        private final NTGeoLocation mLocation;

        public NTLaneChangeInfo(int type, int side, int distance, int latitude, int longitude) {
            mType = type;
            mSide = side;
            mDistance = distance;
            mLocation = new NTGeoLocation(latitude, longitude);
        }

        public int getDistance() {
            return mDistance;
        }

        public NTGeoLocation getLocation() {
            return mLocation;
        }

        public int getSide() {
            return mSide;
        }

        public int getType() {
            return mType;
        }
    }

    /**
     * 車線増減の方向を表す定数群。
     */
    public static final class LaneChangeSide {
        public static final int LEFT = 1;
        public static final int RIGHT = 2;
    }

    /**
     * 車線増減の種別を表す定数群。
     */
    public static final class LaneChangeType {
        public static final int ADD = 1;
        public static final int REMOVE = 2;
    }

}
