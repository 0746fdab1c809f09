package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import java.io.Serializable;

import n7.c_2;

/**
 * Value holder with no setters; unset fields read as null.
 */
public class NTMapSpotParseSiteData implements Serializable {

    @c_2("code")
    private String mCode;

    @c_2("name")
    private String mName;

    public String getCode() {
        return mCode;
    }

    public String getName() {
        return mName;
    }

}
