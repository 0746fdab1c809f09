/*
 * Turns a snow cover JSON string into a wrapper around its parsed data. It returns null instead of
 * throwing when the text is empty, malformed or parses to nothing, and callers read the
 * observations through the getter.
 */
package com.sysazo.components.map3.options.access.loader.common.value.snowcover;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.snowcover.parse.NTSnowCoverParseData;

import com.google.gson.Gson;

public class NTSnowCoverMainInfo {
    private NTSnowCoverParseData mParseData;

    /**
     * Null or empty input returns null before any Gson work, and any exception thrown while
     * parsing is swallowed so that it also ends in null.
     */
    public static NTSnowCoverMainInfo create(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson jsonMapper = new Gson();
        NTSnowCoverParseData parseData;
        try {
            parseData = jsonMapper.fromJson(json, NTSnowCoverParseData.class);
        } catch (Exception e) {
            parseData = null;
        }
        if (parseData != null) {
            return new NTSnowCoverMainInfo(parseData);
        }
        return null;
    }

    private NTSnowCoverMainInfo(NTSnowCoverParseData parseData) {
        mParseData = parseData;
    }

    public NTSnowCoverParseData getParseData() {
        return mParseData;
    }
}
