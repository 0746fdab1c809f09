/*
 * Persists the latest location and datum in a private SharedPreferences file. The location is
 * stored as the string "latitude,longitude" in milliseconds and parsed back on read. Every method
 * is synchronized on the instance, so one DAO's save and read calls do not interleave.
 */
package com.sysazo.libra.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;

/**
 * 最新の位置情報とデータムを保持するアクセサ.
 */
final class LibraLatestLocationDao {

    private static final String PREFERENCE_NAME = "libra_location_dao";
    private static final String PREFERENCE_DATUM_KEY = "datum";
    private static final String PREFERENCE_LOCATION_KEY = "location";

    private SharedPreferences mPreferences;

    /**
     * コンストラクタ.
     * @param context コンテキスト
     */
    public LibraLatestLocationDao(final Context context) {
        // MODE_PRIVATE restricts the preference file to this app.
        mPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 位置情報を保持する.
     * @param loc 位置情報
     * @return 保持成功:{@code true}
     */
    public synchronized boolean saveLocation(final NTGeoLocation loc) {
        // A location without a value is not saved and the previous one stays. A null loc throws
        // NullPointerException here.
        if (!loc.existValue()) {
            return false;
        }
        // For example, latitude 1234 and longitude 5678 are stored as "1234,5678".
        final String serializeLoc = loc.getLatitudeMillSec() + "," + loc.getLongitudeMillSec();
        // apply writes to disk asynchronously, but the in-memory preferences update at once, so
        // readLocation sees the new value right away.
        mPreferences.edit().putString(PREFERENCE_LOCATION_KEY, serializeLoc).apply();
        return true;
    }

    /**
     * データムを保持する.
     * @param datum データム
     */
    public synchronized void saveDatum(final NTDatum datum) {
        mPreferences.edit().putInt(PREFERENCE_DATUM_KEY, datum.getValue()).apply();
    }

    /**
     * 位置情報取得.
     * @return 位置情報 保持していなければ{@code null}
     */
    public synchronized NTGeoLocation readLocation() {
        final String location = mPreferences.getString(PREFERENCE_LOCATION_KEY, null);
        if (TextUtils.isEmpty(location)) {
            return null;
        }
        final String[] split = location.split(",");
        // isDigitsOnly rejects a '-' sign, so a stored negative coordinate reads back as null. A
        // digit string too long for int makes parseInt throw NumberFormatException.
        if (split.length != 2 || !TextUtils.isDigitsOnly(split[0]) || !TextUtils.isDigitsOnly(split[1])) {
            return null;
        }
        return new NTGeoLocation(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
    }

    /**
     * データム取得.
     * デフォルトは東京測地系.
     * @return データム
     */
    public synchronized NTDatum readDatum() {
        final NTDatum defaultdatum = NTDatum.TOKYO;
        final NTDatum datum = NTDatum.get(mPreferences.getInt(PREFERENCE_DATUM_KEY, defaultdatum.getValue()));
        // Falls back to TOKYO both when no datum was saved and when the saved value does not
        // resolve to an NTDatum.
        return datum != null ? datum : defaultdatum;
    }
}
