/*
 * Gson model for one outbound link feature: its line geometry, its properties and its type string.
 */
package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse;

import com.sysazo.components.map3.render.manager.common.type.geojson.primitive.NTGeoJsonLineStringGeometry;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * outLinkのfeatureに対応したデータモデルクラスです。
 */
public class NTTurnRestrictionOutLinkFeature implements Serializable {

    /**
     * The "geometry" object is always bound to the line string type, whatever geometry it actually
     * holds.
     */
    @SerializedName("geometry")
    private NTGeoJsonLineStringGeometry mLineStringGeometry;

    /**
     * Holds the outbound link id and its restriction list.
     */
    @SerializedName("properties")
    private NTTurnRestrictionOutLinkProperty mProperties;

    /**
     * Raw string, not validated.
     */
    @SerializedName("type")
    private String mType;

    public NTGeoJsonLineStringGeometry getLineStringGeometry() {
        return mLineStringGeometry;
    }

    public NTTurnRestrictionOutLinkProperty getProperties() {
        return mProperties;
    }

    public String getType() {
        return mType;
    }

}
