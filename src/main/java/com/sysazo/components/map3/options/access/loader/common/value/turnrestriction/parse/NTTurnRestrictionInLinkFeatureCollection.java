/*
 * Gson model for one inbound link: its own properties plus a list of outbound link features.
 */
package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * inlinkに対応したデータモデルクラスです。
 */
public class NTTurnRestrictionInLinkFeatureCollection implements Serializable {

    /**
     * Each element describes one outbound link reachable from this inbound link; the field is null
     * when "features" is absent.
     */
    @SerializedName("features")
    private List<NTTurnRestrictionOutLinkFeature> mFeatures;

    @SerializedName("properties")
    private NTTurnRestrictionInLinkProperty mProperties;

    /**
     * Kept as the raw string; nothing here checks its value.
     */
    @SerializedName("type")
    private String mType;

    public List<NTTurnRestrictionOutLinkFeature> getFeatures() {
        return mFeatures;
    }

    public NTTurnRestrictionInLinkProperty getProperties() {
        return mProperties;
    }

    public String getType() {
        return mType;
    }

}
