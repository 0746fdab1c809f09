package com.sysazo.components.positioning2.location;

import android.location.Location;

import location.provider.LocationProvider;

import java.util.ArrayList;

/** 測位結果を通知するリスナ */
public interface PositioningListener {
    /**
     * 磁気マップカテゴリーの取得
     * @param categories 取得した磁気マップの一覧
     */
    abstract void onMagneticCategoriesChanged(NTMagneticCategory[] categories);

    /**
     * 測位結果の通知
     * @param systemTime システムが持っている時間
     * @param location 測位結果
     * @param hint ヒント情報
     * @param sensorData センサ情報
     */
    abstract void onLocationChanged(long systemTime, Location location, ArrayList hint, NTSensorData sensorData);

    /**
     * 測位の停止を通知
     */
    abstract void onPositioningStopped();

    /** 測位に利用可能な位置センサーが変更した場合に呼び出される */
    abstract void onChangedLocationAvailability(LocationProvider provider, boolean availability);
}
