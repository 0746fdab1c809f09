/*
 * Gson target for one holiday entry: JSON "date" becomes a Date and "national_holiday" the holiday
 * name, both exposed only through getters.
 */
package com.sysazo.components.map3.options.access.loader.common.value.holiday.parse;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

public class NTHolidayParseData {

    @SerializedName(value = "date")
    private Date mDate;

    @SerializedName(value = "national_holiday")
    private String mHolidayName;

    public Date getDate() {
        return mDate;
    }

    public String getHolidayName() {
        return mHolidayName;
    }
}
