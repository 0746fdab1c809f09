/*
 * Turns a LocationHistory entry into an immutable location record. A present android Location
 * supplies coordinates, provider, bearing, speed, altitude and accuracy. Each optional value falls
 * back to -1 or NaN when the Location lacks it. A missing Location leaves every value at those
 * fallbacks and the coordinates null. Satellite samples become an empty list when absent, and the
 * datum is null on every path through the constructor.
 */
package com.sysazo.components.positioning2.location;

import android.location.Location;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;

import location.provider.SatelliteInfo;

import java.util.Collections;
import java.util.List;

/**
 * 測位情報をまとめたクラス。
 */
public class NTLocationData {

    private final NTGeoLocation mGeoLocation;
    private final List<SatelliteInfo> mSatellites;
    private final String mProvider;
    private final long mTimeStamp;

    private final float mVelocity;
    private final float mDirection;

    private final double mAltitude;
    private final float mAccuracy;

    private final NTDatum mDatum;

    /**
     * コンストラクタ
     */
    public NTLocationData(LocationHistory history, LocationListenerBase listener) {
        // Only history feeds the record, through the private constructor.
        this(history);
    }

    private NTLocationData(LocationHistory history) {
        // The timestamp is copied even when location is null, so a record without a position still
        // has a time.
        mTimeStamp = history.timestamp;
        final Location location = history.location;
        if (location != null) {
            mGeoLocation = new NTGeoLocation(location.getLatitude(), location.getLongitude());
            mProvider = location.getProvider();
            // -1.0f stands for a missing bearing. Speed and accuracy below use the same value.
            mDirection = location.hasBearing() ? location.getBearing() : -1.0f;
            mVelocity = location.hasSpeed() ? location.getSpeed() : -1.0f;

            // NaN marks a missing altitude, because any real altitude, including negative ones, is
            // a valid value.
            mAltitude = location.hasAltitude() ? location.getAltitude() : Double.NaN;
            mAccuracy = location.hasAccuracy() ? location.getAccuracy() : -1.0f;

            // Both branches set the datum to null, so getDatum returns null for every instance.
            mDatum = null;
        } else {
            mGeoLocation = null;
            mProvider = null;
            mDirection = -1.0f;
            mVelocity = -1.0f;

            mAltitude = Double.NaN;
            mAccuracy = -1.0f;

            mDatum = null;
        }

        // A null sample list becomes Collections.emptyList, which is immutable, so getSatellites
        // never returns null. A non-null list is kept as the same reference.
        mSatellites = history.samples != null ? history.samples : Collections.<SatelliteInfo>emptyList();
    }

    /**
     * 測位情報の水平方向の精度の半径をメートル単位で取得します。
     * 無効な場合は -1 を返却します。
     *
     * @return 測位情報の水平方向の精度の半径
     */
    public float getAccuracy() {
        return mAccuracy;
    }

    /**
     * 高度をメートル単位で取得します。
     * NaNの場合、高度情報は有効ではないことを示しています。
     *
     * @return 高度
     */
    public float getAltitude() {
        // The cast to float keeps NaN as NaN, so a missing altitude still reads as NaN to callers.
        return mAltitude == Double.NaN ? Float.NaN : (float) mAltitude;
    }

    /**
     * 測位情報の座標系を取得します。
     *
     * @return 測位情報の座標系
     */
    public NTDatum getDatum() {
        return mDatum;
    }

    /**
     * 移動方向を取得します。
     * 無効な場合は -1 を返却します。
     *
     * @return 移動方向
     */
    public float getDirection() {
        return mDirection;
    }

    /**
     * 測位情報を取得します。
     *
     * @return 測位情報
     */
    public NTGeoLocation getLocation() {
        return mGeoLocation;
    }

    /**
     * 測位情報のプロバイダ名を取得します。位置情報がない場合は null を返却します。
     *
     * @return 測位情報のプロバイダ。位置情報がない場合は {@code null}
     */
    public String getProvider() {
        return mProvider;
    }

    /**
     * 測位で使用された衛星を取得します。
     * <p>
     * 測位で使用された衛星を{@link SatelliteInfo}クラスのリストで取得します。
     * 未設定の場合は空のリストを返却します。
     *
     * @return 測位で使用された衛星のリスト
     */
    public List<SatelliteInfo> getSatellites() {
        return mSatellites;
    }

    /**
     * 測位情報のタイムスタンプを取得します。
     *
     * @return 測位情報のタイムスタンプ
     */
    public long getTimeStamp() {
        return mTimeStamp;
    }

    /**
     * 移動速度をメートル毎秒単位で取得します。
     * 無効な場合は -1 を返却します。
     *
     * @return 移動速度
     */
    public float getVelocity() {
        return mVelocity;
    }

    /**
     * 測位情報の位置情報を保持しているかどうかを取得します。
     *
     * @return 測位情報の位置情報を保持している場合true
     */
    public boolean hasLocation() {
        // True exactly when the history entry held a non-null Location.
        return mGeoLocation != null;
    }
}
