/*
 * Gson model for the vehicle limits attached to one restriction.
 */
package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * outLinkの制限車種に対応したデータモデルクラスです。
 */
public class NTTurnRestrictionOutLinkLimitedCar implements Serializable {

    /**
     * Boxed Integer fields stay null when their key is absent, unlike the primitive ints elsewhere
     * in this model.
     */
    @SerializedName("length")
    private Integer mLength;

    @SerializedName("max_load")
    private Integer mMaxLoad;

    @SerializedName("type")
    private Integer mType;

    public Integer getLength() {
        return mLength;
    }

    public Integer getMaxLoad() {
        return mMaxLoad;
    }

    public Integer getType() {
        return mType;
    }

}
