package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse;

import java.io.Serializable;

import annotation.JsonFieldName;

/**
 * generalに対応したデータモデルクラスです。
 */
public class NTTurnRestrictionParseGeneral implements Serializable {

    /**
     * A numeric serial, unlike the String serial in NTTurnRestrictionMetaInfo.
     */
    @JsonFieldName("serial")
    private long mSerial;

    public long getSerial() {
        return mSerial;
    }

}
