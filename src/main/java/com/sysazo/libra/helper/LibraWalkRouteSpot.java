/*
 * Route spot for the walking part of a route search, built on AbsLibraRouteSpot. Each constructor
 * passes a location, address code, spot code or node ID, together with a parameter object, to the
 * superclass, and CREATOR rebuilds instances from a Parcel. The generic constructors accept any
 * parameter that extends AbsParameter and implements WalkRouteSpotParameter. The spot-code and
 * node-ID forms accept only departure or destination parameters. createLatestCurrentSpotInstance
 * builds a spot from the latest current position and copies its direction onto the spot.
 */
package com.sysazo.libra.helper;

import android.os.Parcel;
import android.os.Parcelable;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.libra.core.data.LibraPositionData;

/**
 * 経路探索の徒歩区間に利用するスポット。
 */
public final class LibraWalkRouteSpot extends AbsLibraRouteSpot {

    /**
     * Parcelable creator: createFromParcel hands the Parcel to the private constructor, which
     * leaves all reading to the superclass, so the field order is set there.
     */
    public static final Parcelable.Creator<LibraWalkRouteSpot> CREATOR
            = new Parcelable.Creator<LibraWalkRouteSpot>() {
        @Override
        public LibraWalkRouteSpot createFromParcel(Parcel in) {
            return new LibraWalkRouteSpot(in);
        }

        @Override
        public LibraWalkRouteSpot[] newArray(int size) {
            return new LibraWalkRouteSpot[size];
        }
    };

    /**
     * コンストラクタ。
     *
     * @param location  座標
     * @param parameter スポットパラメータ
     */
    public <T extends AbsLibraRouteSpot.AbsParameter & WalkRouteSpotParameter> LibraWalkRouteSpot(
            NTGeoLocation location, T parameter) {
        // The intersection bound lets one constructor serve every walk parameter kind;
        // DepartureParameter meets it, as createLatestCurrentSpotInstance relies on.
        super(location, parameter);
    }

    /**
     * コンストラクタ。
     *
     * @param addressCode アドレスコード
     * @param parameter   スポットパラメータ
     */
    public <T extends AbsLibraRouteSpot.AbsParameter & WalkRouteSpotParameter> LibraWalkRouteSpot(
            LibraAddressCode addressCode, T parameter) {
        super(addressCode, parameter);
    }

    /**
     * コンストラクタ。
     *
     * @param location   座標
     * @param spotCode   スポットコード
     * @param parameter  スポットパラメータ
     */
    public LibraWalkRouteSpot(NTGeoLocation location, LibraSpotCode spotCode, DepartureParameter parameter) {
        // Spot-code and node-ID constructors exist only as departure/destination pairs, so a via
        // point cannot be created from a spot code or node ID through this class.
        super(location, spotCode, parameter);
    }

    /**
     * コンストラクタ。
     *
     * @param location  座標
     * @param spotCode  スポットコード
     * @param parameter スポットパラメータ
     */
    public LibraWalkRouteSpot(NTGeoLocation location, LibraSpotCode spotCode, DestinationParameter parameter) {
        super(location, spotCode, parameter);
    }

    /**
     * コンストラクタ。
     *
     * @param location   座標
     * @param nodeId     ノードID
     * @param parameter  スポットパラメータ
     */
    public LibraWalkRouteSpot(NTGeoLocation location, LibraNodeId nodeId, DepartureParameter parameter) {
        super(location, nodeId, parameter);
    }

    /**
     * コンストラクタ。
     *
     * @param location  座標
     * @param nodeId    ノードID
     * @param parameter スポットパラメータ
     */
    public LibraWalkRouteSpot(NTGeoLocation location, LibraNodeId nodeId, DestinationParameter parameter) {
        super(location, nodeId, parameter);
    }

    private LibraWalkRouteSpot(Parcel in) {
        super(in);
    }

    /**
     * 最新の現在地の位置と方向が設定された起点を作成する。<br>
     *
     * @param parameter 起点のパラメータ
     * @return 起点。現在地が取得できない場合はnull
     */
    public static LibraWalkRouteSpot createLatestCurrentSpotInstance(DepartureParameter parameter) {
        // A null position means no current location is available, and the null is passed on to the
        // caller instead of building a spot.
        final LibraPositionData latestCurrentPosition = LibraSectionUtil.getLatestCurrentPosition();
        if (latestCurrentPosition == null) {
            return null;
        }
        NTGeoLocation location = latestCurrentPosition.getLocation();
        LibraWalkRouteSpot result = new LibraWalkRouteSpot(location, parameter);
        // Location and direction come from the same position sample, so the spot describes one
        // moment rather than mixing two fixes.
        result.setDirection(latestCurrentPosition.getDirection());
        return result;
    }

    /**
     * フロア情報を設定する。
     *
     * @param floor フロア情報
     */
    public void setFloorData(NTFloorData floor) {
        // The floor is set only on the first spot location of the underlying route spot.
        getRouteSpot().getFirstSpotLocation().setFloor(floor);
    }

    /**
     * パラメータインターフェース。
     */
    public interface WalkRouteSpotParameter {

    }

    /**
     * 起点を設定するパラメータ。
     */
    public static final class DepartureParameter extends AbsDepartureParameter implements WalkRouteSpotParameter {

    }

    /**
     * 経由地を設定するパラメータ。
     */
    public static final class ViaParameter extends AbsViaParameter implements WalkRouteSpotParameter {

        /**
         * The description is stored in the alias of the parameter's route spot, and a later call
         * overwrites it.
         */
        public void setSpotGuidanceDescription(String description) {
            getRouteSpot().alias = description;
        }
    }

    /**
     * 目的地を設定するパラメータ。
     */
    public static final class DestinationParameter extends AbsDestinationParameter implements WalkRouteSpotParameter {

        /**
         * Same as the via parameter; DepartureParameter has no such setter, so only via points and
         * destinations carry a guidance description.
         */
        public void setSpotGuidanceDescription(String description) {
            getRouteSpot().alias = description;
        }
    }
}
