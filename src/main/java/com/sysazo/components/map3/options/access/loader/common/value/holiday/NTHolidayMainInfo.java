/*
 * Parses a holiday JSON document whose "items" array becomes the holiday list, returning null for
 * empty or unparseable text.
 */
package com.sysazo.components.map3.options.access.loader.common.value.holiday;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.holiday.parse.NTHolidayParseData;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.google.gson.annotations.SerializedName;

public class NTHolidayMainInfo {

    @SerializedName("items")
    private List<NTHolidayParseData> mHolidayList;

    // パース用定数
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Gson calls this no-argument constructor, so a document without an "items" key still yields
     * an empty list.
     */
    private NTHolidayMainInfo() {
        mHolidayList = new ArrayList<>();
    }

    public static NTHolidayMainInfo create(final String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        // Holiday情報をパースする.
        final GsonBuilder builder = new GsonBuilder();
        // Gson reads any Date fields in the parsed types using this year-month-day pattern.
        builder.setDateFormat(DATE_FORMAT);
        final Gson jsonMapper = builder.create();

        NTHolidayMainInfo holidayMainInfo = null;
        // Any parse exception is swallowed, so malformed JSON gives null just like empty input.
        try {
            holidayMainInfo = jsonMapper.fromJson(data, NTHolidayMainInfo.class);

        } catch (Exception ignore) {
        }

        return holidayMainInfo;
    }

    public List<NTHolidayParseData> getHolidayList() {
        return mHolidayList;
    }
}
