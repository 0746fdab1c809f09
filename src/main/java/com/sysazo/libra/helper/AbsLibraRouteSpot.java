/*
 * Wraps one RouteSpotRequest, which the section builder uses as an origin, destination or via
 * point. Each non-parcel constructor first obtains the request from the given parameter's
 * createRouteSpot, then fills in a location, an address code, spot or node identifiers, or highway
 * or intersection data. The constructor overloads limit which parameter kind fits which input:
 * spot codes and node IDs take departure or destination parameters, and highway and intersection
 * data take via parameters. Parceling writes and reads the request as a single Serializable.
 */
package com.sysazo.libra.helper;

import android.os.Parcel;
import android.os.Parcelable;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.route.NTHighwayPointData;
import com.sysazo.components.routesearch.route.NTIntersectionPointData;
import com.sysazo.components.routesearch.route.NTRouteSpotLocation;
import com.sysazo.components.routesearch.route.RouteSpotRequest;

/**
 * 各経路検索の地点定義に対応した設定ヘルパー。
 * 出発地・目的地・経由地を登録可能。<br>
 * 目的地・経由地は、それぞれ独自のパラメータを登録可能。<br>
 * 使用可能なパラメータ内容は、{@link AbsDestinationParameter}・{@link AbsViaParameter}・{@link AbsDepartureParameter} に記述する。
 */
public abstract class AbsLibraRouteSpot implements Parcelable {

    /**
     * Assigned once in each constructor and exposed through getRouteSpot, so the section builder
     * and the setters below all act on this same object.
     */
    private final RouteSpotRequest mRouteSpot;

    /**
     * 1点のみを指定する場合に使用するコンストラクタ。
     * @param location 地点座標
     * @param param 当該地点のオプションパラメータ
     */
    public AbsLibraRouteSpot(final NTGeoLocation location, final AbsParameter param) {
        // The request must exist before set is called, because set writes into its first spot
        // location.
        mRouteSpot = param.createRouteSpot();
        mRouteSpot.getFirstSpotLocation().set(location);
    }

    /**
     * 住所コードを指定する場合に使用するコンストラクタ。
     * @param addressCode 地点の住所コード
     * @param param 当該地点のオプションパラメータ
     */
    public AbsLibraRouteSpot(final LibraAddressCode addressCode, final AbsParameter param) {
        mRouteSpot = param.createRouteSpot();
        // An address code goes into the title field, and no coordinates are written here.
        mRouteSpot.title = addressCode.getAddressCode();
    }

    /**
     * スポットを指定する場合に使用するコンストラクタ。
     * @param location 地点座標
     * @param spotCode 地点のスポットコード
     * @param param 当該地点のオプションパラメータ
     */
    public AbsLibraRouteSpot(final NTGeoLocation location, final LibraSpotCode spotCode, final AbsDepartureParameter param) {
        mRouteSpot = param.createRouteSpot();
        mRouteSpot.getFirstSpotLocation().set(location);
        // A null provider ID or spot ID is skipped, leaving that field unwritten; the destination
        // overload below follows the same steps.
        final String providerId = spotCode.getProviderId();
        if (providerId != null) {
            mRouteSpot.origin = providerId;
        }
        final String label = spotCode.getSpotId();
        if (label != null) {
            mRouteSpot.pathKey = label;
        }
    }

    /**
     * スポットを指定する場合に使用するコンストラクタ。
     * @param location 地点座標
     * @param spotCode 地点のスポットコード
     * @param param 当該地点のオプションパラメータ
     */
    public AbsLibraRouteSpot(final NTGeoLocation location, final LibraSpotCode spotCode, final AbsDestinationParameter param) {
        mRouteSpot = param.createRouteSpot();
        mRouteSpot.getFirstSpotLocation().set(location);
        final String providerId = spotCode.getProviderId();
        if (providerId != null) {
            mRouteSpot.origin = providerId;
        }
        final String label = spotCode.getSpotId();
        if (label != null) {
            mRouteSpot.pathKey = label;
        }
    }

    /**
     * ノードを指定する場合に使用するコンストラクタ。
     * @param location 地点座標
     * @param nodeId 地点のノードID
     * @param param 当該地点のオプションパラメータ
     */
    public AbsLibraRouteSpot(final NTGeoLocation location, final LibraNodeId nodeId, final AbsDepartureParameter param) {
        mRouteSpot = param.createRouteSpot();
        mRouteSpot.getFirstSpotLocation().set(location);
        // The node ID is stored in sessionId only when it is non-null; the destination overload
        // below does the same.
        final String id = nodeId.getId();
        if (id != null) {
            mRouteSpot.sessionId = id;
        }
    }

    /**
     * ノードを指定する場合に使用するコンストラクタ。
     * @param location 地点座標
     * @param nodeId 地点のノードID
     * @param param 当該地点のオプションパラメータ
     */
    public AbsLibraRouteSpot(final NTGeoLocation location, final LibraNodeId nodeId, final AbsDestinationParameter param) {
        mRouteSpot = param.createRouteSpot();
        mRouteSpot.getFirstSpotLocation().set(location);
        final String id = nodeId.getId();
        if (id != null) {
            mRouteSpot.sessionId = id;
        }
    }

    /**
     * 高速インターを指定する場合に使用するコンストラクタ。
     * @param data 高速インターデータ
     * @param param 当該地点のオプションパラメータ
     */
    public AbsLibraRouteSpot(final NTHighwayPointData data, final AbsViaParameter param) {
        mRouteSpot = param.createRouteSpot();
        mRouteSpot.getFirstSpotLocation().setHighwayPointData(data);
        // enabled is forced to false after creation, which overrides any value given through
        // AbsViaParameter.setVoiceGuide for this spot; the intersection constructor does the same.
        mRouteSpot.enabled = false;
    }

    /**
     * 交差点を指定する場合に使用するコンストラクタ。
     * @param data 交差点データ
     * @param param 当該地点のオプションパラメータ
     */
    public AbsLibraRouteSpot(final NTIntersectionPointData data, final AbsViaParameter param) {
        mRouteSpot = param.createRouteSpot();
        mRouteSpot.getFirstSpotLocation().setIntersectionPointData(data);
        mRouteSpot.enabled = false;
    }

    public AbsLibraRouteSpot(final Parcel in) {
        // Reads back the single Serializable written by writeToParcel; readSerializable returns
        // Object, hence the cast.
        mRouteSpot = (RouteSpotRequest) in.readSerializable();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0 is returned.
        return 0;
    }

    public RouteSpotRequest getRouteSpot() {
        return mRouteSpot;
    }

    /**
     * 進行予定方位を設定する。
     * @param direction 進行予定方位
     */
    public void setDirection(final int direction) {
        mRouteSpot.getFirstSpotLocation().setDirection(direction);
    }

    /**
     * 位置情報を設定する。
     * @param location 地点座標
     */
    public void setLocation(final NTGeoLocation location) {
        mRouteSpot.getFirstSpotLocation().set(location);
    }

    /**
     * 地点名を設定する。nullの場合は何もしない。
     * @param spotName 地点名
     */
    public void setSpotName(final String spotName) {
        // A null name is ignored, so a name set earlier is not cleared.
        if (spotName != null) {
            mRouteSpot.token = spotName;
        }
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Writes only the request, which is all the Parcel constructor reads back.
        dest.writeSerializable(getRouteSpot());
    }

    /**
     * 設定可能なパラメータの基底ヘルパクラス。
     */
    public static abstract class AbsParameter {

        /**
         * Template request that the parameter setters modify, and from which createRouteSpot
         * builds each spot's request.
         */
        private final RouteSpotRequest mRouteSpot;

        public AbsParameter() {
            // Each parameter instance starts with its own template, which holds a new first spot
            // location.
            mRouteSpot = new RouteSpotRequest(new NTRouteSpotLocation());
        }

        public RouteSpotRequest createRouteSpot() {
            // Returns a new RouteSpotRequest made from the template, so each spot gets its own
            // request object even when one parameter instance is reused.
            return new RouteSpotRequest(mRouteSpot);
        }

        public RouteSpotRequest getRouteSpot() {
            return mRouteSpot;
        }
    }

    /**
     * 目的地設定用パラメータ
     */
    public static abstract class AbsDestinationParameter extends AbsParameter {

        public AbsDestinationParameter() {
            super();
        }

        public void setGuidanceSpotName(final String guidanceSpotName) {
            // Destination and via parameters both store the guidance name in the template's
            // nodeKey.
            getRouteSpot().nodeKey = guidanceSpotName;
        }
    }

    /**
     * 経由地設定用パラメータ
     */
    public static abstract class AbsViaParameter extends AbsParameter {

        public AbsViaParameter() {
            super();
        }

        public void setGuidanceSpotName(final String guidanceSpotName) {
            getRouteSpot().nodeKey = guidanceSpotName;
        }

        public void setStayTime(final int stayTime) {
            getRouteSpot().getFirstSpotLocation().setStayTime(stayTime);
        }

        public void setVoiceGuide(final boolean onoff) {
            // Sets enabled on the template; the highway and intersection constructors reset it to
            // false on the built request.
            getRouteSpot().enabled = onoff;
        }
    }

    /**
     * 出発地設定用パラメータ。
     */
    public static abstract class AbsDepartureParameter extends AbsParameter {

        public AbsDepartureParameter() {
            super();
        }
    }
}
