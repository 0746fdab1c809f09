/*
 * Bundles one positioning outcome from the source GPS and sensor samples, a dead-reckoning result
 * and a map-matching result, all copied from a LocationState when the object is built. Getters
 * choose among these sources. Latitude, longitude and location prefer the map match, then dead
 * reckoning, then the raw GPS location. Direction prefers the map match, then dead reckoning.
 * Altitude prefers dead reckoning, then the first matched link. Any source may be missing, so each
 * getter checks for null and returns a marker value instead of failing. The field references are
 * set only in the constructor and are not reassigned afterwards.
 */
package com.sysazo.components.positioning2.location;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.positioning2.mformat.NTMFormatVersion;
import com.google.gson.annotations.SerializedName;
import androidx.annotation.Keep;

import java.util.LinkedList;

/**
 * 測位結果.
 */
public class NTPositioningResult {

    /**
     * データが無効な時に返ってくる値.
     */
    public static final int INVALID_SIGNED_DATA = Integer.MAX_VALUE;

    /**
     * 無効なデータの時に返ってくる値.
     */
    public static final int INVAlID_DATA = -1;

    // 元となったGPS及びセンサーデータ.
    private NTSensorData mOrgSensorData;
    /**
     * Raw GPS sample; the position getters fall back to its location only when neither result has
     * one.
     */
    private NTLocationData mOrgLocationData;

    @Keep
    @SerializedName("dead_reckoning")
    private NTDeadReckoningResult mDeadReckoningResult;

    /**
     * Serialized by Gson under "map_match"; kept from shrinking the same way as the dead-reckoning
     * field.
     */
    @Keep
    @SerializedName("map_match")
    private NTMapMatchResult mMapMatchResult;

    // プロパティ.
    @Keep
    private boolean mIsStableLocation;
    private NTMFormatVersion mMFVersion;
    private ConnectivityMode mCacheState;
    /**
     * getErrorCode returns the code carried by this type.
     */
    private PositioningErrorType mErrorType;
    private int mErrorDetailCode;

    /**
     * Takes the same path as the private constructor, building from the state alone.
     */
    public NTPositioningResult(final LocationState state, final LocationSupport support) {
        this(state);
    }

    /**
     * A fresh LocationState supplies the default for every field.
     */
    public NTPositioningResult() {
        this(new LocationState());
    }

    /**
     * Copies each LocationState field by reference; every getter below reads only these copies.
     */
    private NTPositioningResult(final LocationState state) {
        mOrgLocationData = state.locationData;
        mOrgSensorData = state.sensorData;

        mDeadReckoningResult = state.deadReckoningResult;
        mMapMatchResult = state.mapMatchResult;
        mMFVersion = state.mformatVersion;
        mCacheState = state.mode;
        mErrorType = state.errorType;
        mErrorDetailCode = state.errorDetailCode;
        mIsStableLocation = state.stableLocation;
    }

    /**
     * デッドレコニング結果から高度を取得します.<br>
     * デッドレコニング結果の高度が無効な場合はマップマッチング結果から取得します.
     *
     * @return 高度
     */
    public int getAltitude() {
        // Without a dead-reckoning result the map-match fallback below is never reached, so this
        // returns the marker even when a matched link has an altitude.
        if (mDeadReckoningResult == null) {
            return INVALID_SIGNED_DATA;
        }

        final int deadReckoningAltitude = mDeadReckoningResult.getAltitude();
        if (deadReckoningAltitude != INVALID_SIGNED_DATA) {
            return deadReckoningAltitude;
        }
        if (mMapMatchResult == null) {
            return INVALID_SIGNED_DATA;
        }

        // Only the first result set and its first link are consulted, and only while the match
        // reports ON_LINK. For example, a dead-reckoning altitude of INVALID_SIGNED_DATA with an
        // on-link first link at 35 returns 35, but the same link while off-link gives the marker.
        final LinkedList<NTRoadLinkPositionResultSet> srlpResultList = mMapMatchResult.getLinkPositionSetList();
        if (!srlpResultList.isEmpty()) {
            final LinkedList<NTRoadLinkPositionData> linkPosList = srlpResultList.getFirst().getRoadLinkPositionList();
            if (!linkPosList.isEmpty()) {
                if (mMapMatchResult.getOnLinkState() == LinkState.ON_LINK) {
                    final int mapMatchingAltitude = linkPosList.getFirst().getAltitude();
                    if (mapMatchingAltitude != INVALID_SIGNED_DATA) {
                        return mapMatchingAltitude;
                    }
                }
            }
        }

        return INVALID_SIGNED_DATA;
    }

    public ConnectivityMode getCacheState() {
        return mCacheState;
    }

    /**
     * 最新のデッドレコニング結果を取得します.
     *
     * @return デッドレコニング結果データ
     */
    public NTDeadReckoningResult getDeadReckoningResult() {
        return mDeadReckoningResult;
    }

    /**
     * マップマッチング結果から方位を取得します.<br>
     * マップマッチング結果が取得できない場合はデッドレコニング結果から取得します.
     *
     * @return 方位<br>無効・不明の場合は-1となります。
     */
    public float getDirection() {
        // The map match wins whenever its direction is not the marker. If both sources are absent
        // or hold the marker, the result is -1 rather than INVALID_SIGNED_DATA, unlike
        // getAltitude.
        if (mMapMatchResult != null && mMapMatchResult.getDirection() != INVALID_SIGNED_DATA) {
            return mMapMatchResult.getDirection();
        }
        if (mDeadReckoningResult != null && mDeadReckoningResult.getDirection() != INVALID_SIGNED_DATA) {
            return mDeadReckoningResult.getDirection();
        }
        return -1.0f;
    }

    /**
     * エラーコードを取得します.
     *
     * @return PositioningErrorType のコード
     */
    public int getErrorCode() {
        return mErrorType.code;
    }

    /**
     * エラーの詳細なコードを取得します.
     *
     * @return エラーの詳細コード
     */
    public int getErrorDetailCode() {
        return mErrorDetailCode;
    }

    /**
     * 前後加速度.
     *
     * @return 前後加速度, デッドレコニング結果なしの場合は {@link Float#MAX_VALUE}.
     */
    public float getForwardAcceleration() {
        // Float.MAX_VALUE marks absence here, where getVelocity uses -1. A dead-reckoning result
        // with a null location also counts as absent.
        if (hasDeadReckoningResult()) {
            return mDeadReckoningResult.getForwardAcceleration();
        }
        return Float.MAX_VALUE;
    }

    /**
     * 道路リンクの車線数を取得します.<br>
     * マップマッチング結果がnullの場合は0が返ってきます.
     *
     * @return 車線数
     */
    public int getLaneNum() {
        // The 0 fallback equals the lane count a default NTRoadLinkPositionData holds.
        return (mMapMatchResult != null) ? mMapMatchResult.getLaneNum() : 0;
    }

    /**
     * 左右加速度.
     *
     * @return 左右加速度, デッドレコニング結果なしの場合は {@link Float#MAX_VALUE}.
     */
    public float getLateralAcceleration() {
        if (hasDeadReckoningResult()) {
            return mDeadReckoningResult.getLateralAcceleration();
        }
        return Float.MAX_VALUE;
    }

    /**
     * 緯度を取得します.<br>
     * 無効であった場合は-1が返ります.<br>
     * マップマッチング結果が優先し、なければデッドレコニング結果、元のGPSデータの順に取得します.
     *
     * @return 緯度
     */
    public int getLatitude() {
        // hasMapMatchResult has already checked the location for null, so this dereference is
        // guarded. A map match with a null location falls through to dead reckoning.
        if (hasMapMatchResult()) {
            return mMapMatchResult.getLocation().getLatitudeMillSec();
        }
        if (hasDeadReckoningResult()) {
            return mDeadReckoningResult.getLocation().getLatitudeMillSec();
        }

        // Raw GPS is the last resort; -1 comes back only when all three sources lack a location.
        if (mOrgLocationData != null && mOrgLocationData.getLocation() != null) {
            return mOrgLocationData.getLocation().getLatitudeMillSec();
        }
        return INVAlID_DATA;
    }

    /**
     * 位置情報を取得します.<br>
     * マップマッチング結果が優先し、なければデッドレコニング結果、元のGPSデータの順に取得します.
     *
     * @return 位置情報
     */
    public NTGeoLocation getLocation() {
        if (hasMapMatchResult()) {
            return mMapMatchResult.getLocation();
        }
        if (hasDeadReckoningResult()) {
            return mDeadReckoningResult.getLocation();
        }

        // Unlike the latitude and longitude getters, this can return null instead of a marker.
        return (mOrgLocationData != null) ? mOrgLocationData.getLocation() : null;
    }

    /**
     * 経度を取得します.<br>
     * 無効であった場合は-1が返ります.<br>
     * マップマッチング結果が優先し、なければデッドレコニング結果、元のGPSデータの順に取得します.
     *
     * @return 経度
     */
    public int getLongitude() {
        // Uses the same checks in the same order as getLatitude, so both coordinates come from the
        // same source.
        if (hasMapMatchResult()) {
            return mMapMatchResult.getLocation().getLongitudeMillSec();
        }
        if (hasDeadReckoningResult()) {
            return mDeadReckoningResult.getLocation().getLongitudeMillSec();
        }

        if (mOrgLocationData != null && mOrgLocationData.getLocation() != null) {
            return mOrgLocationData.getLocation().getLongitudeMillSec();
        }
        return INVAlID_DATA;
    }

    /**
     * MapMatch結果生成に使われたMFormat.
     *
     * @return MFormatバージョン
     */
    public NTMFormatVersion getMFVersion() {
        return mMFVersion;
    }

    /**
     * マップマッチング結果を取得します.
     *
     * @return マップマッチング結果
     */
    public NTMapMatchResult getMapMatchResult() {
        return mMapMatchResult;
    }

    /**
     * ユーザの移動状態を取得します.
     *
     * @return ユーザの移動状態
     */
    public MoveState getMovingState() {
        // The original velocity, not getVelocity, decides the state. INVALID_SIGNED_DATA gives
        // UNKNOWN, exactly 0 gives STOP, and any other value, negative ones included, gives MOVE.
        if (mDeadReckoningResult == null) {
            return MoveState.UNKNOWN;
        }
        final long orgVelocity = mDeadReckoningResult.getOrgVelocity();
        if (orgVelocity == INVALID_SIGNED_DATA) {
            return MoveState.UNKNOWN;
        }
        return orgVelocity == 0 ? MoveState.STOP : MoveState.MOVE;
    }

    /**
     * 元になったGPSデータを取得します.
     *
     * @return GPSデータ
     */
    public NTLocationData getOrgGpsData() {
        return mOrgLocationData;
    }

    /**
     * 元になったセンサーデータを取得します.
     *
     * @return センサーデータ
     */
    public NTSensorData getOrgSensorData() {
        return mOrgSensorData;
    }

    /**
     * 道路タイプを取得します.
     *
     * @return 道路タイプ
     */
    public NTPositioningRoadType getRoadType() {
        // With no map match this gives OTHER, whereas convert gives NONE only for a raw type
        // outside every group.
        if (mMapMatchResult != null) {
            return NTPositioningRoadType.convert(mMapMatchResult.getRoadType());
        }
        return NTPositioningRoadType.OTHER;
    }

    /**
     * 速度.
     *
     * @return 速度, デッドレコニング結果がない場合は-1.
     */
    public float getVelocity() {
        return mDeadReckoningResult != null ? mDeadReckoningResult.getVelocity() : -1;
    }

    /**
     * デッドレコニング結果を保有しているか.
     *
     * @return 保有している場合、true
     */
    public boolean hasDeadReckoningResult() {
        // A result whose location is null counts as missing. isValid, isUseCradle and the position
        // getters all depend on this check.
        return mDeadReckoningResult != null && mDeadReckoningResult.getLocation() != null;
    }

    /**
     * マップマッチング結果を保有しているか.
     *
     * @return 保有している場合、true
     */
    public boolean hasMapMatchResult() {
        return mMapMatchResult != null && mMapMatchResult.getLocation() != null;
    }

    /**
     * 測位結果が安定しているかチェックする
     *
     * @return 安定している場合はtrue
     */
    public boolean isStableLocation() {
        return mIsStableLocation;
    }

    /**
     * クレードルを使用した結果か取得します.<br>
     * デッドレコニング結果が存在しない ({@link #hasDeadReckoningResult()} == false) 場合はfalseが返ってきます.
     *
     * @return クレードルを使用した結果ならtrue
     */
    public boolean isUseCradle() {
        // The short-circuit means isUseCradle is called only when a located dead-reckoning result
        // exists.
        return hasDeadReckoningResult() && mDeadReckoningResult.isUseCradle();
    }

    /**
     * 有効データか.
     *
     * @return 有効データの場合、true
     */
    public boolean isValid() {
        // Validity rests on dead reckoning alone, so a result with a map match but no located
        // dead-reckoning result is not valid.
        return hasDeadReckoningResult();
    }
}
