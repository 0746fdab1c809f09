/*
 * Gson model for the "general" block, which holds only a serial.
 */
package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * generalに対応したデータモデルクラスです。
 */
public class NTTurnRestrictionParseGeneral implements Serializable {

    /**
     * Numeric here, unlike the String serial in the meta classes; a missing key reads as 0.
     */
    @SerializedName("serial")
    private long mSerial;

    public long getSerial() {
        return mSerial;
    }

}
