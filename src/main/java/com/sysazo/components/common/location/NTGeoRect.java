package com.sysazo.components.common.location;

/**
 * 緯度経度の矩形(南西端と北東端).<br>
 */
public class NTGeoRect {

    /**
     * 南西端(緯度・経度の最小値)
     */
    public final NTGeoLocation mMinLocation;
    /**
     * 北東端(緯度・経度の最大値)
     */
    public final NTGeoLocation mMaxLocation;

    /**
     * 空の矩形.
     */
    public NTGeoRect() {
        mMinLocation = new NTGeoLocation();
        mMaxLocation = new NTGeoLocation();
    }

    /**
     * 2点を対角とする矩形. 与える順は問わない.
     */
    public NTGeoRect(NTGeoLocation location1, NTGeoLocation location2) {
        this(location1.getLatitudeMillSec(), location1.getLongitudeMillSec(),
                location2.getLatitudeMillSec(), location2.getLongitudeMillSec());
    }

    /**
     * 2点を対角とする矩形(ミリ秒単位). 与える順は問わない.
     */
    public NTGeoRect(int latitude1, int longitude1, int latitude2, int longitude2) {
        mMinLocation = new NTGeoLocation(Math.min(latitude1, latitude2), Math.min(longitude1, longitude2));
        mMaxLocation = new NTGeoLocation(Math.max(latitude1, latitude2), Math.max(longitude1, longitude2));
    }

    public NTGeoLocation getMinLocation() {
        return mMinLocation;
    }

    public NTGeoLocation getMaxLocation() {
        return mMaxLocation;
    }

    public void setMinLocation(NTGeoLocation location) {
        mMinLocation.set(location);
    }

    public void setMaxLocation(NTGeoLocation location) {
        mMaxLocation.set(location);
    }

    /**
     * 座標を含むように矩形を広げる. 空の矩形はその座標だけの矩形になる.
     */
    public void intersect(NTGeoLocation location) {
        if (!isValid()) {
            mMinLocation.set(location);
            mMaxLocation.set(location);
            return;
        }
        mMinLocation.set(Math.min(mMinLocation.y, location.y), Math.min(mMinLocation.x, location.x));
        mMaxLocation.set(Math.max(mMaxLocation.y, location.y), Math.max(mMaxLocation.x, location.x));
    }

    public void set(NTGeoRect src) {
        mMinLocation.set(src.mMinLocation);
        mMaxLocation.set(src.mMaxLocation);
    }

    /**
     * 両端が設定されているか.
     */
    public boolean isValid() {
        return mMinLocation.existValue() && mMaxLocation.existValue();
    }

    /**
     * 座標が矩形内(境界を含む)にあるか.
     */
    public boolean contains(NTGeoLocation location) {
        return isValid()
                && mMinLocation.y <= location.y && location.y <= mMaxLocation.y
                && mMinLocation.x <= location.x && location.x <= mMaxLocation.x;
    }

    /**
     * 矩形同士が重なるか(境界の接触を含む).
     */
    public boolean intersects(NTGeoRect rect) {
        return isValid() && rect.isValid()
                && mMinLocation.y <= rect.mMaxLocation.y && rect.mMinLocation.y <= mMaxLocation.y
                && mMinLocation.x <= rect.mMaxLocation.x && rect.mMinLocation.x <= mMaxLocation.x;
    }

    @Override
    public String toString() {
        return "NTGeoRect{min=" + mMinLocation + ", max=" + mMaxLocation + "}";
    }
}
