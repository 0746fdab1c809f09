package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse;

import com.sysazo.components.map3.render.manager.common.type.geojson.primitive.NTGeoJsonLineStringGeometry;

import java.io.Serializable;

import annotation.JsonFieldName;

/**
 * outLinkのfeatureに対応したデータモデルクラスです。
 */
public class NTTurnRestrictionOutLinkFeature implements Serializable {

    /**
     * The generic geometry key is mapped into a line-string type. This field and properties have
     * no initializer, so callers should allow null.
     */
    @JsonFieldName("geometry")
    private NTGeoJsonLineStringGeometry mLineStringGeometry;

    @JsonFieldName("properties")
    private NTTurnRestrictionOutLinkProperty mProperties;

    @JsonFieldName("type")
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
