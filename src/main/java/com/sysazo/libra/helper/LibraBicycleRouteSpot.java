/*
 * Concrete route spot for bicycle routing. The location and address constructors use a generic
 * bound that requires both AbsParameter and the marker interface BicycleRouteSpotParameter, so
 * parameters lacking the marker are rejected at compile time. The spot-code and node-ID
 * constructors name DepartureParameter or DestinationParameter directly. No highway or
 * intersection constructors are declared, so a bicycle spot cannot be built from that data.
 */
package com.sysazo.libra.helper;

import android.os.Parcel;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.libra.core.data.LibraPositionData;

/**
 * 自転車向け地点定義。<br>
 * 出発地・目的地・経由地をそれぞれ独自の設定で登録可能。<br>
 * 使用可能なパラメータ内容は、{@link BicycleRouteSpotParameter} を参照。<br>
 */
public final class LibraBicycleRouteSpot extends AbsLibraRouteSpot {

    /**
     * Android uses CREATOR to rebuild instances; createFromParcel goes through the private Parcel
     * constructor, which reads the request back.
     */
    public static final Creator<LibraBicycleRouteSpot> CREATOR = new Creator<LibraBicycleRouteSpot>() {
        @Override
        public LibraBicycleRouteSpot createFromParcel(Parcel in) {
            return new LibraBicycleRouteSpot(in);
        }

        @Override
        public LibraBicycleRouteSpot[] newArray(int size) {
            return new LibraBicycleRouteSpot[size];
        }
    };

    /**
     * Has no methods; the constructors below use it as part of a type bound.
     */
    public interface BicycleRouteSpotParameter {}

    /**
     * 目的地設定用パラメータ。
     */
    public static final class DestinationParameter extends AbsDestinationParameter implements BicycleRouteSpotParameter {
    }

    /**
     * 経由地設定用パラメータ。
     */
    public static final class ViaParameter extends AbsViaParameter implements BicycleRouteSpotParameter {
    }

    /**
     * 出発地設定用パラメータ。
     */
    public static final class DepartureParameter extends AbsDepartureParameter implements BicycleRouteSpotParameter {
    }

    /**
     * 1点のみを指定する場合に使用するコンストラクタ。
     * @param geoLocation 地点座標
     * @param param 当該地点のオプションパラメータ
     */
    public <T extends AbsParameter & BicycleRouteSpotParameter> LibraBicycleRouteSpot(final NTGeoLocation geoLocation, final T param) {
        // T must be both an AbsParameter and a BicycleRouteSpotParameter, so each of the three
        // nested classes fits here.
        super(geoLocation, param);
    }

    /**
     * 住所コードを指定する場合に使用するコンストラクタ。
     * @param addressCode 地点の住所コード
     * @param param 当該地点のオプションパラメータ
     */
    public <T extends AbsParameter & BicycleRouteSpotParameter> LibraBicycleRouteSpot(final LibraAddressCode addressCode, final T param) {
        super(addressCode, param);
    }

    /**
     * スポットを指定する場合に使用するコンストラクタ。
     * @param geoLocation 地点座標
     * @param spotCode 地点のスポットコード
     * @param param 当該地点のオプションパラメータ
     */
    public LibraBicycleRouteSpot(final NTGeoLocation geoLocation, final LibraSpotCode spotCode, final DepartureParameter param) {
        // Only the departure and destination parameters fit the spot-code and node-ID
        // constructors; a ViaParameter does not compile here.
        super(geoLocation, spotCode, param);
    }

    /**
     * スポットを指定する場合に使用するコンストラクタ。
     * @param geoLocation 地点座標
     * @param spotCode 地点のスポットコード
     * @param param 当該地点のオプションパラメータ
     */
    public LibraBicycleRouteSpot(final NTGeoLocation geoLocation, final LibraSpotCode spotCode, final DestinationParameter param) {
        super(geoLocation, spotCode, param);
    }

    /**
     * ノードを指定する場合に使用するコンストラクタ。
     * @param geoLocation 地点座標
     * @param nodeId 地点のノードID
     * @param param 当該地点のオプションパラメータ
     */
    public LibraBicycleRouteSpot(final NTGeoLocation geoLocation, final LibraNodeId nodeId, final DepartureParameter param) {
        super(geoLocation, nodeId, param);
    }

    /**
     * ノードを指定する場合に使用するコンストラクタ。
     * @param geoLocation 地点座標
     * @param nodeId 地点のノードID
     * @param param 当該地点のオプションパラメータ
     */
    public LibraBicycleRouteSpot(final NTGeoLocation geoLocation, final LibraNodeId nodeId, final DestinationParameter param) {
        super(geoLocation, nodeId, param);
    }

    /**
     * Private because only CREATOR needs it.
     */
    private LibraBicycleRouteSpot(final Parcel in) {
        super(in);
    }

    /**
     * Builds a departure spot at the latest current position from LibraSectionUtil. It returns
     * null when no position is available, so callers must check the result.
     */
    public static LibraBicycleRouteSpot createLatestCurrentSpotInstance(final DepartureParameter departureParameter) {
        final LibraPositionData latestCurrentPosition = LibraSectionUtil.getLatestCurrentPosition();
        if (latestCurrentPosition == null) return null;
        final NTGeoLocation geoLocation = latestCurrentPosition.getLocation();
        LibraBicycleRouteSpot spot = new LibraBicycleRouteSpot(geoLocation, departureParameter);
        // The direction comes from the same position sample and is set after construction, because
        // no constructor takes a direction.
        spot.setDirection(latestCurrentPosition.getDirection());
        return spot;
    }
}
