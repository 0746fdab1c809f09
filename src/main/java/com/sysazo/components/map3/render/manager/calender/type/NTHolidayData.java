package com.sysazo.components.map3.render.manager.calender.type;

import java.util.Date;

/**
 * 祝日。日付と祝日名を持ちます。
 */
public class NTHolidayData {

    private final Date mDate;
    private final String mName;

    private NTHolidayData(Builder builder) {
        mDate = builder.mDate;
        mName = builder.mName;
    }

    public static Builder builder(Date date, String name) {
        return new Builder(date, name);
    }

    public Date getDate() {
        return mDate;
    }

    public String getName() {
        return mName;
    }

    public static class Builder {
        private final Date mDate;
        private final String mName;

        private Builder(Date date, String name) {
            mDate = date;
            mName = name;
        }

        public NTHolidayData build() {
            return new NTHolidayData(this);
        }
    }
}
