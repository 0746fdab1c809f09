package com.sysazo.components.common.location;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 緯度経度情報を扱う.<br>
 *
 */
public class NTGeoLocation extends Point {

    /**
     * 座標値無効値
     */
    public static final int INVALID = -1;

    /**
     * parcelable 関係
     */
    public static final Parcelable.Creator<NTGeoLocation> CREATOR = new Parcelable.Creator<NTGeoLocation>() {
        public NTGeoLocation createFromParcel(Parcel in) {
            // Point は x(経度), y(緯度) の順に書き込む
            int longitude = in.readInt();
            int latitude = in.readInt();
            // The constructor takes latitude first, the reverse of the parcel order, and a -1 in
            // either value yields an empty location.
            return new NTGeoLocation(latitude, longitude);
        }

        public NTGeoLocation[] newArray(int size) {
            return new NTGeoLocation[size];
        }
    };

    /**
     * 空のコンストラクタ
     */
    public NTGeoLocation() {
        // -1, -1 (INVALID) is the empty marker, because 0, 0 is a valid coordinate.
        super(-1, -1);
    }

    /**
     * 複製を作るコンストラクタ.<br>
     *
     * @param src 複製元
     */
    public NTGeoLocation(NTGeoLocation src) {
        // A null source gives an empty location instead of throwing.
        this.set(src);
    }

    /**
     * コンストラクタ.<br>
     *
     * @param latitude  緯度(ミリ秒単位の経緯度値)
     * @param longitude 経度(ミリ秒単位の経緯度値)
     */
    public NTGeoLocation(int latitude, int longitude) {
        this.set(latitude, longitude);
    }

    /**
     * コンストラクタ.<br>
     *
     * @param latitude  緯度(°単位の経緯度値)
     * @param longitude 経度(°単位の経緯度値)
     */
    public NTGeoLocation(double latitude, double longitude) {
        this.set(latitude, longitude);
    }

    /**
     * 緯度経度のペアをセット.<br>
     *
     * @param latitude  緯度(ミリ秒単位の経緯度値)
     * @param longitude 経度(ミリ秒単位の経緯度値)
     */
    @Override
    public void set(int latitude, int longitude) {
        if (-1 != latitude && -1 != longitude) {
            // The arguments are swapped into Point's layout: x is longitude, y is latitude.
            super.set(longitude, latitude);
        } else {
            // A single -1 clears both coordinates, so this setter never leaves a half-set
            // location.
            clear();
        }
    }

    /**
     * 緯度経度のペアをセット.<br>
     *
     * @param latitude  緯度(°単位の経緯度値)
     * @param longitude 経度(°単位の経緯度値)
     */
    public void set(double latitude, double longitude) {
        // Unlike the int setter, this does no -1 check. Degrees are truncated to ms, e.g.
        // 35.681236° gives 128452449.
        super.set(toMillisecond(longitude), toMillisecond(latitude));
    }

    /**
     * 他のオブジェクトの値をセット.<br>
     *
     * @param src コピー元
     */
    public void set(NTGeoLocation src) {
        if (null == src) {
            clear();
        } else {
            // The raw fields are copied, including -1 empty markers.
            super.set(src.x, src.y);
        }
    }

    /**
     * 各情報を破棄.<br>
     */
    public void clear() {
        super.set(-1, -1);
    }

    /**
     * 座標が一致するか判定する.
     *
     * @param src 比較元
     * @return true:同じ false:同じではない
     */
    public boolean equals(NTGeoLocation src) {
        // This overloads rather than overrides equals(Object), so calls through an Object or Point
        // reference use Point's comparison instead.
        if (null == src) {
            return false;
        }

        // An empty location is never equal to anything, not even another empty one.
        if (-1 != x && -1 != y) {
            if (x == src.x && y == src.y) {
                return true;
            }
        }

        return false;
    }

    /**
     * 値を持っているか.【NTGeoLocationはPointのサブクラスなのでX,Y座標は[0,0]もあり得る】。<br>
     *
     * @return true:値を持つ false:値を持っていない
     */
    public boolean existValue() {
        // Zero is a valid coordinate, and only -1 in either field means no value.
        return (x != -1 && y != -1);
    }

    /**
     * 緯度を取得.(deg値で取得)<br>
     *
     * @return 緯度, 値が無い場合, -1.0
     */
    public double getLatitude() {
        if (-1 != y) {
            return toDegree(y);
        } else {
            return -1.0;
        }
    }

    /**
     * 緯度を取得.(ミリ秒値で取得)<br>
     *
     * @return 緯度(-1はなし ミリ秒値で取得)
     */
    public int getLatitudeMillSec() {
        return y;
    }

    /**
     * 経度を取得.<br>
     *
     * @return 経度, 値が無い場合, -1.0
     */
    public double getLongitude() {
        if (-1 != x) {
            return toDegree(x);
        } else {
            return -1.0;
        }
    }

    /**
     * 経度を取得.(ミリ秒値で取得)<br>
     *
     * @return 経度(-1はなし ミリ秒値で取得)
     */
    public int getLongitudeMillSec() {
        return x;
    }

    private static int toMillisecond(double degree) {
        // The cast truncates toward zero, so 0.0000001° (0.36 ms) becomes 0.
        return (int) (degree * 3600000.0);
    }

    private static double toDegree(int msec) {
        // 3600000 = 1000 ms × 60 s × 60 min per degree.
        return msec / 3600000.0;
    }

}
