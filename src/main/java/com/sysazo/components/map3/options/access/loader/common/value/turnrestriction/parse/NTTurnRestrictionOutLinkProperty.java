/*
 * Gson model for an outbound link's id and its list of restrictions.
 */
package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * outLinkのプロパティに対応したデータモデルクラスです。
 */
public class NTTurnRestrictionOutLinkProperty implements Serializable {

    /**
     * Primitive int, so it reads 0 when "id_link_out" is absent.
     */
    @SerializedName("id_link_out")
    private int mIdLinkOut;

    /**
     * Null, rather than empty, when "restrictions" is absent.
     */
    @SerializedName("restrictions")
    private List<NTTurnRestrictionOutLinkRestriction> mRestrictions;

    public int getIdLinkOut() {
        return mIdLinkOut;
    }

    public List<NTTurnRestrictionOutLinkRestriction> getRestrictions() {
        return mRestrictions;
    }

}
