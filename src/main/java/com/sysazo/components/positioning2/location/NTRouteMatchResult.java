/*
 * Holds one route-matching outcome: a validity flag, the route ID, the on-route state stored as a
 * RouteMatchState code, indices into the route XML, the matched mesh and link, position, heading,
 * remaining distances, road flags, system time and the route's MFormatVersion. Numeric fields
 * start at INVAlID_DATA (Integer.MAX_VALUE, widened for the long fields), indices start at
 * INVALID_INDEX (-1), and the state starts as ERROR's code. Callers read values through the
 * getters, replace the route ID with setRouteId, and take copies with clone.
 */
package com.sysazo.components.positioning2.location;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.positioning2.mformat.NTMFormatVersion;

/** 地図マッチング情報データ */
public class NTRouteMatchResult implements Cloneable {

    /** 無効なルートインデックス */
    public static final int INVALID_INDEX = -1;

    /** 無効な値 */
    public static final int INVAlID_DATA = Integer.MAX_VALUE;

    /** 現在のマッチング結果が有効か？ */
    private boolean mIsValidRouteMatchResult = false;

    /** ルートID */
    private long mRouteId = INVAlID_DATA;

    /** 現在のマッチング状態 */
    private int mOnRouteState = RouteMatchState.ERROR.code;

    /** ルートXMLのサブルートインデックス */
    private int mSubRouteIndex = INVALID_INDEX;

    /** ルートXMLのAルートインデックス */
    private int mLinkArrayIndex = INVALID_INDEX;

    /** ルートXMLのAルートBルート間の座標インデックス */
    private int mCoordBIndex = INVALID_INDEX;

    /** マップマッチング後のMeshID */
    private long mMeshId = INVAlID_DATA;

    /** マップマッチング後のリンクID */
    private long mLinkId = INVAlID_DATA;

    /** リンクの情報 */
    private NTRoadLinkPositionData mRoadLinkPositionData = null;

    /** 座標 緯度 */
    private int mLatitude = INVAlID_DATA;

    /** 座標 経度 */
    private int mLongitude = INVAlID_DATA;

    /** 進行方向（正北を0とし、沿う時計回りを正） */
    private int mDirection = INVAlID_DATA;

    /** 屋内フラグ(true:屋内判定結果アリ/false:屋内判定結果無し) */
    private boolean mIsIndoor = false;

    /** 終着点までの距離 */
    private int mRemainDistance = INVAlID_DATA;

    /** マッチリンク終点ノードまでの距離 */
    private int mRemainDistanceToCoordB = INVAlID_DATA;

    /** マップマッチング時の移動量 */
    private int mDiffDistance = INVAlID_DATA;

    /** マッチリンクが高速道路かどうか(true:高速道路/false:それ以外) */
    private boolean mIsHighway = false;

    /** マッチリンクがSAPAかどうか(true:SAPA/false:それ以外) */
    private boolean mIsSaPa = false;

    /** マッチリンクのroadCategory */
    private long mRoadCategory = NTRoadLinkPositionData.ROAD_TYPE.UNUSE1.VALUE;

    /** システムが持つ時間 */
    private long mSystemTime = INVAlID_DATA;

    /** マップマッチング結果が有効か */
    private boolean mIsMMValid = false;

    /** マップマッチング時点のルートのMFormatVersion */
    private NTMFormatVersion mRouteMFormatVersion = null;

    /** 近接の経由点まで来ているかどうか */
    private boolean mIsPassedNearbyViaSpot = false;

    /**
     * クローンの生成.
     * @return クローン（失敗時はnull）
     */
    @Override
    public NTRouteMatchResult clone() {
        try {
            // Object.clone makes a shallow copy: primitive fields are duplicated, but
            // mRoadLinkPositionData and mRouteMFormatVersion stay shared between the copy and the
            // original.
            return (NTRouteMatchResult) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Reached only when super.clone throws. The stack trace is printed and the caller gets
        // null.
        return null;
    }

    /**
     * ルートXMLのAルートBルート間の座標のインデックス値を取得.
     *
     * @return 座標のインデックス値
     */
    public int getCoordBIndex() {
        return mCoordBIndex;
    }

    /**
     * マップマッチング時の移動量を取得.
     *
     * @return マップマッチング時の移動量
     */
    public int getDiffDistance() {
        return mDiffDistance;
    }

    /**
     * 進行方向（正北を0とし、沿う時計回りを正）を取得.
     *
     * @return 進行方向
     */
    public int getDirection() {
        return mDirection;
    }

    /**
     * ルートXMLのAルートのインデックス値を取得.
     *
     * @return ルートXMLのAルートのインデックス値
     */
    public int getLinkArrayIndex() {
        return mLinkArrayIndex;
    }

    /**
     * マップマッチング後のリンクIDを取得.
     *
     * @return マップマッチング後のリンクID
     */
    public long getLinkId() {
        return mLinkId;
    }

    /**
     * 座標を取得.
     *
     * @return 座標
     */
    public NTGeoLocation getLocation() {
        // Builds a new NTGeoLocation on each call from the stored integer latitude and longitude.
        // Until they are set, both parts are Integer.MAX_VALUE.
        return new NTGeoLocation(mLatitude, mLongitude);
    }

    /**
     * マップマッチング時点のルートのMFormatVersionを取得.
     *
     * @return マップマッチング時点のルートのMFormatVersion
     */
    public NTMFormatVersion getMFVersion() {
        return mRouteMFormatVersion;
    }

    /**
     * マップマッチング後のメッシュIDを取得.
     *
     * @return マップマッチング後のメッシュID
     */
    public long getMeshId() {
        return mMeshId;
    }

    /**
     * 現在のマップマッチングの状態を取得.
     *
     * @return マッチング状態
     */
    public RouteMatchState getOnRouteState() {
        // Maps the stored int back to an enum by scanning RouteMatchState.values() for an equal
        // code. For example, 2 gives NEARROUTE and 99 gives NONE.
        final int onRouteState = this.mOnRouteState;
        for (RouteMatchState state : RouteMatchState.values()) {
            if (onRouteState == state.code) {
                return state;
            }
        }
        // Any code not declared in RouteMatchState, such as 5 or -1, is reported as ERROR instead
        // of throwing.
        return RouteMatchState.ERROR;
    }

    /**
     * 終着点までの距離を取得.
     *
     * @return 終着点までの距離
     */
    public int getRemainDistance() {
        return mRemainDistance;
    }

    /**
     * マッチリンク終点ノードまでの距離を取得.
     *
     * @return マッチリンク終点ノードまでの距離
     */
    public int getRemainDistanceToCoordB() {
        return mRemainDistanceToCoordB;
    }

    /**
     * マッチリンクのroadCategoryを取得.
     *
     * @return マッチリンクのroadCategory
     */
    public long getRoadCategory() {
        return mRoadCategory;
    }

    /**
     * 道路リンク情報一覧を取得.
     *
     * @return 道路リンク情報一覧
     */
    public NTRoadLinkPositionData getRoadLinkPositionData() {
        return mRoadLinkPositionData;
    }

    /**
     * ルートハンドルを取得.
     *
     * @return ルートハンドル
     */
    public long getRouteId() {
        // Until it is set, this is INVAlID_DATA widened to long (2147483647).
        return mRouteId;
    }

    /**
     * ルートXMLのサブルートインデックス値を取得.
     * 
     * @return ルートXMLのサブルートインデックス値
     */
    public int getSubRouteIndex() {
        return mSubRouteIndex;
    }

    /**
     * システムが持つ時間を取得.
     *
     * @return システムが持つ時間
     */
    public long getSystemTime() {
        return mSystemTime;
    }

    /**
     * マッチリンクが高速道路か判定.
     *
     * @return true:高速道路 / false:それ以外
     */
    public boolean isHighway() {
        return mIsHighway;
    }

    /**
     * 屋内フラグを取得.
     * 
     * @return true:屋内判定結果アリ/false:屋内判定結果無し
     */
    public boolean isIndoor() {
        return mIsIndoor;
    }

    /**
     * マップマッチング結果が有効か.
     *
     * @return true:有効 / false:無効
     */
    public boolean isMMValid() {
        return mIsMMValid;
    }

    /**
     * 近接の経由点まで来ているかどうか.
     *
     * @return true:近接の経由点について判定する設定かつ近くまで来ている / false:それ以外
     */
    public boolean isPassedNearbyViaSpot() {
        return mIsPassedNearbyViaSpot;
    }

    /**
     * マッチリンクがSAPAか判定.
     *
     * @return true:SAPA/false:それ以外
     */
    public boolean isSaPa() {
        return mIsSaPa;
    }

    /**
     * マップマッチング結果が有効か判定.
     *
     * @return true:有効/false:無効
     */
    public boolean isValidRouteMatchResult() {
        return mIsValidRouteMatchResult;
    }

    /** ルートハンドルを設定 */
    public void setRouteId(long mRouteId) {
        // RouteMatchTask calls this on the returned result with the route's original pointer,
        // after the copy for the engine has been taken.
        this.mRouteId = mRouteId;
    }
}
