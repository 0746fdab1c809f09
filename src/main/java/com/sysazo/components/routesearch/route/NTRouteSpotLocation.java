/*
 * Describes one point used in a route search: a position kept as the int values of
 * getLatitudeMillSec and getLongitudeMillSec, plus hints such as direction, road category, mesh
 * and link, U-turn policy, floor, highway and intersection data, stay time and tunnel and
 * link-direction flags. Unset int settings hold EMPTY (-1). Copying through the constructors or
 * set(NTRouteSpotLocation) builds new floor, highway and intersection objects, while
 * setHighwayPointData and setIntersectionPointData store the caller's reference as is.
 */
package com.sysazo.components.routesearch.route;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;

import java.io.Serializable;

/**
 * ルート検索地点データクラス。
 */
public class NTRouteSpotLocation implements Serializable {

    private static final String TAG = "NTRouteSpotLocation";

    /** デフォルト値(未設定状態)です。 */
    public static final int EMPTY = -1;

    /** 最大滞留時間[秒]。 */
    public static final int MAX_STAY_TIME = 24 * 60 * 60;

    /** 最小滞留時間[秒]。 */
    public static final int MIN_STAY_TIME = 0;

    private int mLongitude = EMPTY;
    private int mLatitude = EMPTY;
    private int mDirection = EMPTY;
    private NTCarRoadCategory mRoadCategory = NTCarRoadCategory.EMPTY;
    private int mMeshID = EMPTY;
    private int mLinkID = EMPTY;
    private boolean mPairLink;
    private boolean mBothDirection;
    private UTurnPolicy mUTurnPolicy = UTurnPolicy.Default;
    /**
     * Only ever assigned an NTFloorData created inside this class, so getFloor never returns null.
     */
    private NTFloorData mFloor = new NTFloorData();
    /**
     * Null until set; when set through setHighwayPointData it is the caller's object, not a copy.
     */
    private NTHighwayPointData mHighwayPointData;
    private NTIntersectionPointData mIntersectionPointData;
    private int mStayTime = 0;
    private boolean mIsExcludeTunnel;
    private boolean mIsOptimizeLinkDir;

    /**
     * U-Turnポリシー。
     */
    public enum UTurnPolicy {
        /** 自動設定 */
        Default,
        /** U-Turn指定(可) */
        Possible,
        /** U-Turn指定(不可) */
        Illegal
    }

    public NTRouteSpotLocation() {
        super();
    }

    /**
     * 引数を元に作成します。
     *
     * @param location 位置
     */
    public NTRouteSpotLocation(NTGeoLocation location) {
        super();
        set(location);
    }

    /**
     * 引数を元に作成します。
     *
     * @param location  位置
     * @param direction 進行方向
     */
    public NTRouteSpotLocation(NTGeoLocation location, int direction) {
        this(location);
        mDirection = direction;
    }

    /**
     * 引数を元に作成します。
     *
     * @param location  位置
     * @param floorData 階データ
     */
    public NTRouteSpotLocation(NTGeoLocation location, NTFloorData floorData) {
        this(location);
        // Builds a new NTFloorData from the given one's area, building and floor IDs instead of
        // keeping the caller's object; a null floorData throws NullPointerException.
        mFloor = new NTFloorData(floorData.getAreaID(), floorData.getBuildingID(), floorData.getFloorID());
    }

    /**
     * 引数の値をコピーした新しいインスタンスを生成します。
     *
     * @param target コピー元オブジェクト
     */
    public NTRouteSpotLocation(NTRouteSpotLocation target) {
        super();
        set(target);
    }

    /**
     * Replaces only latitude and longitude; direction, mesh, link, floor and every other setting
     * stay as they were.
     */
    public void set(NTGeoLocation location) {
        mLatitude = location.getLatitudeMillSec();
        mLongitude = location.getLongitudeMillSec();
    }

    /**
     * Copies every field of target; floor, highway and intersection data are rebuilt as new
     * instances through their constructors, so those top-level objects are not shared with target.
     */
    public void set(NTRouteSpotLocation target) {
        mLatitude = target.mLatitude;
        mLongitude = target.mLongitude;
        mDirection = target.mDirection;
        mRoadCategory = target.mRoadCategory;
        mMeshID = target.mMeshID;
        mLinkID = target.mLinkID;
        mPairLink = target.mPairLink;
        mBothDirection = target.mBothDirection;
        mUTurnPolicy = target.mUTurnPolicy;
        setFloor(target.mFloor);
        if (target.mHighwayPointData != null) {
            mHighwayPointData = new NTHighwayPointData(target.mHighwayPointData);
        } else {
            mHighwayPointData = null;
        }
        if (target.mIntersectionPointData != null) {
            mIntersectionPointData = new NTIntersectionPointData(target.mIntersectionPointData);
        } else {
            mIntersectionPointData = null;
        }
        mStayTime = target.mStayTime;
        mIsExcludeTunnel = target.mIsExcludeTunnel;
        mIsOptimizeLinkDir = target.mIsOptimizeLinkDir;
    }

    /**
     * 両方向フラグが立っているかどうかを取得します。
     *
     * @return true:立っている, false:立っていない
     */
    public boolean getBothDirection() {
        return mBothDirection;
    }

    /**
     * 指定された進行方向を取得します。
     * <p>デフォルト：EMPTY</p>
     *
     * @return 指定された進行方向
     */
    public int getDirection() {
        return mDirection;
    }

    /**
     * 位置の階情報を取得します。
     *
     * @return 位置の階情報
     */
    public NTFloorData getFloor() {
        // Returns the internal instance, so changes made through it alter this spot.
        return mFloor;
    }

    /**
     * 高速道路データを取得します。
     *
     * @return 高速道路データ
     */
    public NTHighwayPointData getHighwayPointData() {
        return mHighwayPointData;
    }

    /**
     * 交差点データを取得します。
     *
     * @return 交差点データ
     */
    public NTIntersectionPointData getIntersectionPointData() {
        return mIntersectionPointData;
    }

    /**
     * 指定された位置の緯度を取得します。
     *
     * @return 指定された位置の緯度
     */
    public int getLatitudeMillSec() {
        return mLatitude;
    }

    /**
     * 指定されたリンクIDを取得します。
     * <p>デフォルト：EMPTY</p>
     *
     * @return 指定されたリンクID
     */
    public int getLinkID() {
        return mLinkID;
    }

    /**
     * 指定された位置を取得します。
     *
     * @return 指定された位置
     */
    public NTGeoLocation getLocation() {
        // Builds a new NTGeoLocation on every call, so changing the returned object does not move
        // this spot.
        return new NTGeoLocation(mLatitude, mLongitude);
    }

    /**
     * 指定された位置の経度を取得します。
     *
     * @return 指定された位置の経度
     */
    public int getLongitudeMillSec() {
        return mLongitude;
    }

    /**
     * 指定されたメッシュIDを取得します。
     * <p>デフォルト：EMPTY</p>
     *
     * @return 指定されたメッシュID
     */
    public int getMeshID() {
        return mMeshID;
    }

    /**
     * ペアリンクフラグを取得します。
     *
     * @return ペアリンクフラグ
     */
    public boolean getPairLink() {
        return mPairLink;
    }

    /**
     * 指定された道路種別をNTCarRoadCategoryで取得します。
     *
     * @return 指定された道路種別
     */
    public NTCarRoadCategory getRoadCategory() {
        return mRoadCategory;
    }

    /**
     * 滞在時間[秒]を取得します。
     *
     * @return 滞在時間[秒]
     */
    public int getStayTime() {
        return mStayTime;
    }

    /**
     * 設定されたU-Turnポリシーを取得します。
     *
     * @return 指定されたU-Turnポリシー
     */
    public UTurnPolicy getUTurnPolicy() {
        return mUTurnPolicy;
    }

    /**
     * トンネルゾーンを使用しないかどうかを取得します。
     * <p>デフォルト：false</p>
     *
     * @return true:使用しない, false:使用する
     */
    public boolean isExcludeTunnel() {
        return mIsExcludeTunnel;
    }

    /**
     * リンク方向最適化を利用するかどうかを取得します。
     *
     * @return リンク方向最適化を利用するか
     */
    public boolean isOptimizeLinkDir() {
        return mIsOptimizeLinkDir;
    }

    /**
     * 両方向フラグを設定します。
     *
     * @param value 立てる場合trueを指定
     */
    public void setBothDirection(boolean value) {
        mBothDirection = value;
    }

    /**
     * 進行方向を設定します。
     *
     * @param direction 進行方向
     */
    public void setDirection(int direction) {
        mDirection = direction;
    }

    /**
     * トンネルゾーンを使用しないかどうかを設定します。
     *
     * @param isExcludeTunnel true:使用しない, false:使用する
     */
    public void setExcludeTunnel(boolean isExcludeTunnel) {
        mIsExcludeTunnel = isExcludeTunnel;
    }

    /**
     * 位置の階情報を設定します。
     *
     * @param floor 位置の階情報
     */
    public void setFloor(NTFloorData floor) {
        // Stores a new NTFloorData built from the given one's IDs rather than the given object;
        // passing null throws NullPointerException.
        mFloor = new NTFloorData(floor.getAreaID(), floor.getBuildingID(), floor.getFloorID());
    }

    /**
     * 高速道路データを設定します。
     *
     * @param data 高速道路データ
     */
    public void setHighwayPointData(NTHighwayPointData data) {
        // Keeps the caller's reference; unlike set(NTRouteSpotLocation), no copy is made.
        mHighwayPointData = data;
    }

    /**
     * 交差点データを設定します。
     *
     * @param data 交差点データ
     */
    public void setIntersectionPointData(NTIntersectionPointData data) {
        mIntersectionPointData = data;
    }

    /**
     * リンク方向最適化を利用するかどうかを設定します。
     *
     * @param isOptimizeLinkDir リンク方向最適化を利用するか
     */
    public void setOptimizeLinkDir(boolean isOptimizeLinkDir) {
        mIsOptimizeLinkDir = isOptimizeLinkDir;
    }

    /**
     * 道路種別を設定します。
     * <p>初期値：NTCarRoadCategory.EMPTY</p>
     *
     * @param roadCategory 道路種別
     */
    public void setRoadCategory(NTCarRoadCategory roadCategory) {
        mRoadCategory = roadCategory;
    }

    /**
     * 指定したメッシュIDとリンクIDに地点を移動させます。
     *
     * @param meshID     メッシュID
     * @param linkID     リンクID
     * @param isPairLink ペアリンクを考慮する場合はtrue
     */
    public void setSpecifyLink(int meshID, int linkID, boolean isPairLink) {
        // Changes only mesh, link and pair flag; the stored position is left untouched.
        mMeshID = meshID;
        mLinkID = linkID;
        mPairLink = isPairLink;
    }

    /**
     * 滞在時間[秒]を設定します。
     * <p>デフォルト：0</p>
     *
     * @param stayTime 滞在時間[秒] (0 - 24時間)
     */
    public void setStayTime(int stayTime) {
        // Clamps into MIN_STAY_TIME..MAX_STAY_TIME: 90000 becomes 86400, -5 becomes 0, and 600 is
        // stored unchanged.
        int maxTime = Math.min(MAX_STAY_TIME, stayTime);
        mStayTime = Math.max(MIN_STAY_TIME, maxTime);
    }

    /**
     * U-Turnポリシーを設定します。
     * <p>デフォルト: Default</p>
     *
     * @param policy 指定するU-Turnポリシー
     */
    public void setUTurnPolicy(UTurnPolicy policy) {
        mUTurnPolicy = policy;
    }

}
