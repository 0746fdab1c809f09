/*
 * Gson fills the code and name from the JSON keys of the same names; an absent key leaves its
 * field null, and only getters read the values.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class NTMapSpotParseSiteData implements Serializable {

    @SerializedName("code")
    private String mCode;

    @SerializedName("name")
    private String mName;

    public String getCode() {
        return mCode;
    }

    public String getName() {
        return mName;
    }

}
