/*
 * Adds motor-vehicle options on top of AbsLibraRouteSpot. Each constructor only forwards to the
 * matching base constructor, so the RouteSpotRequest is already built from the parameter object
 * before any setter here can run. The instance setters write to that request's version field or to
 * its first spot location. The nested parameter classes instead write to the parameter's own
 * template request, which the base constructors pass through createRouteSpot to make each spot's
 * request.
 */
package com.sysazo.libra.helper;

import android.os.Parcel;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.route.NTCarRoadCategory;
import com.sysazo.components.routesearch.route.NTHighwayPointData;
import com.sysazo.components.routesearch.route.NTIntersectionPointData;
import com.sysazo.components.routesearch.route.NTRouteSpotLocation;

abstract class AbsLibraMotorVehicleRouteSpot extends AbsLibraRouteSpot {

    public AbsLibraMotorVehicleRouteSpot(final NTGeoLocation geoLocation, final AbsLibraRouteSpot.AbsParameter param) {
        super(geoLocation, param);
    }

    public AbsLibraMotorVehicleRouteSpot(final LibraAddressCode addressCode, final AbsLibraRouteSpot.AbsParameter param) {
        super(addressCode, param);
    }

    public AbsLibraMotorVehicleRouteSpot(final NTGeoLocation geoLocation, final LibraSpotCode spotCode, final AbsLibraRouteSpot.AbsDepartureParameter param) {
        super(geoLocation, spotCode, param);
    }

    public AbsLibraMotorVehicleRouteSpot(final NTGeoLocation geoLocation, final LibraSpotCode spotCode, final AbsLibraRouteSpot.AbsDestinationParameter param) {
        super(geoLocation, spotCode, param);
    }

    public AbsLibraMotorVehicleRouteSpot(final NTGeoLocation geoLocation, final LibraNodeId nodeId, final AbsLibraRouteSpot.AbsDepartureParameter param) {
        super(geoLocation, nodeId, param);
    }

    public AbsLibraMotorVehicleRouteSpot(final NTGeoLocation geoLocation, final LibraNodeId nodeId, final AbsLibraRouteSpot.AbsDestinationParameter param) {
        super(geoLocation, nodeId, param);
    }

    public AbsLibraMotorVehicleRouteSpot(final NTHighwayPointData data, final AbsLibraRouteSpot.AbsViaParameter param) {
        super(data, param);
    }

    public AbsLibraMotorVehicleRouteSpot(final NTIntersectionPointData data, final AbsLibraRouteSpot.AbsViaParameter param) {
        super(data, param);
    }

    public AbsLibraMotorVehicleRouteSpot(Parcel in) {
        super(in);
    }

    /**
     * The level maps to a version value in reverse order: 2 gives 3, 3 gives 2, and 0, 1 or any
     * other value gives 1. For example, setAlongside(3) stores version 2.
     */
    public void setAlongside(@LibraBuilderDef.ThreeLevels int state) {
        switch (state) {
            case 2:
                getRouteSpot().version = 3;
                break;
            case 3:
                getRouteSpot().version = 2;
                break;
            default:
                getRouteSpot().version = 1;
                break;
        }
    }

    /**
     * This setter and the two after it act only on the location returned by getFirstSpotLocation,
     * not on the request as a whole.
     */
    public void setExcludeTunnel(final boolean isExcludeTunnel) {
        getRouteSpot().getFirstSpotLocation().setExcludeTunnel(isExcludeTunnel);
    }

    public void setOptimizeLinkDir(final boolean onoff) {
        getRouteSpot().getFirstSpotLocation().setOptimizeLinkDir(onoff);
    }

    public void setSpotRoadCategory(final NTCarRoadCategory category) {
        getRouteSpot().getFirstSpotLocation().setRoadCategory(category);
    }

    /**
     * 目的地設定用パラメータ
     */
    public static abstract class AbsDestinationParameter extends AbsLibraRouteSpot.AbsDestinationParameter {

        public AbsDestinationParameter() {
            super();
        }
    }

    /**
     * 経由地設定用パラメータ
     */
    public static abstract class AbsViaParameter extends AbsLibraRouteSpot.AbsViaParameter {

        public AbsViaParameter() {
            super();
        }

        /**
         * Writes the flagged field of this parameter's template request, not of a built spot; it
         * reaches a spot only through the base constructor's createRouteSpot call.
         */
        public void setRestSpot(final boolean isRestSpot) {
            getRouteSpot().flagged = isRestSpot;
        }

        /**
         * Targets the template's first spot location, the same place the departure variant below
         * writes to.
         */
        public void setUTurnPolicy(NTRouteSpotLocation.UTurnPolicy uTurnPolicy) {
            getRouteSpot().getFirstSpotLocation().setUTurnPolicy(uTurnPolicy);
        }
    }

    /**
     * 出発地設定用パラメータ。
     */
    public static abstract class AbsDepartureParameter extends AbsLibraRouteSpot.AbsDepartureParameter {

        public void setUTurnPolicy(NTRouteSpotLocation.UTurnPolicy uTurnPolicy) {
            getRouteSpot().getFirstSpotLocation().setUTurnPolicy(uTurnPolicy);
        }
    }
}
