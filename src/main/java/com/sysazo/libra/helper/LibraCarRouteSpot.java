package com.sysazo.libra.helper;

import android.os.Parcel;
import android.os.Parcelable;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.route.NTHighwayPointData;
import com.sysazo.components.routesearch.route.NTIntersectionPointData;
import com.sysazo.libra.core.data.LibraPositionData;

/**
 * Route spot for cars. The CarRouteSpotParameter marker limits the generic constructors to the
 * three car parameter classes, so bike parameters do not compile here.
 */
public final class LibraCarRouteSpot extends AbsLibraMotorVehicleRouteSpot {

    /**
     * 出発地設定用オプション.
     */
    public static final class DepartureParameter extends AbsDepartureParameter implements CarRouteSpotParameter {

    }

    /**
     * 経由地設定用オプション.
     */
    public static final class ViaParameter extends AbsViaParameter implements CarRouteSpotParameter {

    }

    /**
     * 目的地設定用オプション.
     */
    public static final class DestinationParameter extends AbsDestinationParameter implements CarRouteSpotParameter {

    }

    /**
     * 車ルート設定用オプション インターフェース.
     */
    public interface CarRouteSpotParameter {}

    /**
     * コンストラクタ.
     *
     * @param geoLocation 緯度経度
     * @param parameter   設定情報
     */
    public <T extends AbsParameter & CarRouteSpotParameter> LibraCarRouteSpot(NTGeoLocation geoLocation, T parameter) {
        // T must both extend AbsParameter and implement CarRouteSpotParameter.
        super(geoLocation, parameter);
    }

    /**
     * コンストラクタ.
     *
     * @param addressCode 住所コード
     * @param parameter   設定情報
     */
    public <T extends AbsParameter & CarRouteSpotParameter> LibraCarRouteSpot(LibraAddressCode addressCode, T parameter) {
        super(addressCode, parameter);
    }

    /**
     * コンストラクタ.
     *
     * @param geoLocation 緯度経度
     * @param spotCode    地点コード
     * @param parameter   設定情報
     */
    public LibraCarRouteSpot(NTGeoLocation geoLocation, LibraSpotCode spotCode, DepartureParameter parameter) {
        // Spot-code and node-id constructors take only departure or destination parameters, never
        // via.
        super(geoLocation, spotCode, parameter);
    }

    /**
     * コンストラクタ.
     *
     * @param geoLocation 緯度経度
     * @param spotCode    地点コード
     * @param parameter   設定情報
     */
    public LibraCarRouteSpot(NTGeoLocation geoLocation, LibraSpotCode spotCode, DestinationParameter parameter) {
        super(geoLocation, spotCode, parameter);
    }

    /**
     * コンストラクタ.
     *
     * @param geoLocation 緯度経度
     * @param nodeId      ノードID
     * @param parameter   設定情報
     */
    public LibraCarRouteSpot(NTGeoLocation geoLocation, LibraNodeId nodeId, DepartureParameter parameter) {
        super(geoLocation, nodeId, parameter);
    }

    /**
     * コンストラクタ.
     *
     * @param geoLocation 緯度経度
     * @param nodeId      ノードID
     * @param parameter   設定情報
     */
    public LibraCarRouteSpot(NTGeoLocation geoLocation, LibraNodeId nodeId, DestinationParameter parameter) {
        super(geoLocation, nodeId, parameter);
    }

    /**
     * コンストラクタ.
     *
     * @param point     IC/JCTノード
     * @param parameter 設定情報
     */
    public LibraCarRouteSpot(NTHighwayPointData point, ViaParameter parameter) {
        // Highway and intersection node constructors take only via parameters.
        super(point, parameter);
    }

    /**
     * コンストラクタ.
     *
     * @param point     交差点ノード
     * @param parameter 設定情報
     */
    public LibraCarRouteSpot(NTIntersectionPointData point, ViaParameter parameter) {
        super(point, parameter);
    }

    /**
     * 現在地のスポットを取得.
     *
     * @param departureParameter 出発地として設定するパラメータ
     * @return 現在地のスポットが取得できればスポットを返す
     */
    public static LibraCarRouteSpot createLatestCurrentSpotInstance(DepartureParameter departureParameter) {
        // Null when no position has been recorded, in which case no spot is created.
        LibraPositionData data = LibraSectionUtil.getLatestCurrentPosition();
        if (data == null) {
            return null;
        }
        // Direction and road category come from the same position sample as the location, so the
        // spot reflects one consistent reading.
        LibraCarRouteSpot spot = new LibraCarRouteSpot(data.getLocation(), departureParameter);
        spot.setDirection(data.getDirection());
        spot.setSpotRoadCategory(data.getRoadCategory());
        return spot;
    }

    /*********************
     * private methods
     ********************/
    /**
     * Parcelable用のコンストラクタ.
     *
     * @param in 内部データ
     */
    private LibraCarRouteSpot(Parcel in) {
        // All restoring is delegated to the superclass constructor.
        super(in);
    }

    /**
     * Each subclass declares its own CREATOR, so unparcelling yields a LibraCarRouteSpot and not
     * the parent type.
     */
    public static final Parcelable.Creator<LibraCarRouteSpot> CREATOR = new Parcelable.Creator<LibraCarRouteSpot>() {
        @Override
        public LibraCarRouteSpot createFromParcel(Parcel in) {
            return new LibraCarRouteSpot(in);
        }

        @Override
        public LibraCarRouteSpot[] newArray(int size) {
            return new LibraCarRouteSpot[size];
        }
    };
}
