/*
 * Gson model for the inbound link's icon and link id fields.
 */
package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * properties(inLink)に対応したデータモデルクラスです。
 */
public class NTTurnRestrictionInLinkProperty implements Serializable {

    /**
     * Primitive int fields read 0 when their key is absent, so a missing value cannot be told
     * apart from a real 0.
     */
    @SerializedName("icon_angle")
    private int mIconAngle;

    /**
     * Boxed list of coordinates; null when "icon_coord" is absent.
     */
    @SerializedName("icon_coord")
    private List<Integer> mIconCoord;

    @SerializedName("icon_type")
    private int mIconType;

    /**
     * The same primitive-int rule applies to the inbound link id.
     */
    @SerializedName("id_link_in")
    private int mIdLinkIn;

    public int getIconAngle() {
        return mIconAngle;
    }

    public List<Integer> getIconCoord() {
        return mIconCoord;
    }

    public int getIconType() {
        return mIconType;
    }

    public int getIdLinkIn() {
        return mIdLinkIn;
    }

}
