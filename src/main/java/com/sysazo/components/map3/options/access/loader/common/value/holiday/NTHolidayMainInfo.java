package com.sysazo.components.map3.options.access.loader.common.value.holiday;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.holiday.parse.NTHolidayParseData;

import java.util.ArrayList;
import java.util.List;

import json.JsonMapper;
import json.JsonMapperBuilder;

import jsonannotation.JsonFieldName;

public class NTHolidayMainInfo {

    @JsonFieldName("items")
    private List<NTHolidayParseData> mHolidayList;

    // パース用定数
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Private: instances come from create. The list starts empty instead of null.
     */
    private NTHolidayMainInfo() {
        mHolidayList = new ArrayList<>();
    }

    /**
     * Returns null for empty input or when parsing throws. Every exception is swallowed, so a null
     * result does not tell which failure occurred.
     */
    public static NTHolidayMainInfo create(final String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        // Holiday情報をパースする.
        final JsonMapperBuilder builder = new JsonMapperBuilder();
        // Date fields inside "items" must use the yyyy-MM-dd form, for example 2020-01-01.
        builder.datePattern = DATE_FORMAT;
        final JsonMapper jsonMapper = builder.build();

        NTHolidayMainInfo holidayMainInfo = null;
        try {
            holidayMainInfo = jsonMapper.fromJson(NTHolidayMainInfo.class, data);

        } catch (Exception ignore) {
        }

        return holidayMainInfo;
    }

    public List<NTHolidayParseData> getHolidayList() {
        return mHolidayList;
    }
}
