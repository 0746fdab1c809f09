/*
 * Gson-populated "properties" of one regulation feature, holding its name, id, categories, road
 * type, bike range and validity fields. createDateSpan turns the time pattern, date and time
 * ranges, weekday labels and holiday code into a DateSpan, and createDisplayDateSpan builds a
 * DateRange from the optional "continued_*" ranges; both build fresh objects on each call from the
 * fields Gson set, and the rest are plain getters.
 */
package com.sysazo.components.map3.options.access.loader.common.value.definedregulation.parse;

import app.traffic.DayOfWeek;
import app.traffic.HolidayPolicy;

import com.sysazo.components.map3.render.manager.common.type.NTRegulationRange;
import com.sysazo.components.map3.render.manager.definedregulation.NTBikeDisplacementRange;

import app.location.DateRange;
import app.location.DateSpan;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class NTDefinedRegulationProperty {
    /**
     * Gson runs the no-argument constructor, so these default instances stay in place when the
     * JSON has no "time" or "date" key, which lets createDateSpan read their start and end without
     * a null check.
     */
    @SerializedName("time")
    private NTRegulationRange mTimeRange = new NTRegulationRange();

    @SerializedName("date")
    private NTRegulationRange mDateRange = new NTRegulationRange();

    @SerializedName("regulation_name")
    private String mRegulationTypeName;
    @SerializedName("regulation_id")
    private int mRegulationTypeId;

    @SerializedName("day_of_week")
    private List<String> mDayOfWeek;
    @SerializedName("holiday")
    private int mHolidayPattern;
    @SerializedName("time_pattern")
    private int mTimePattern;

    @SerializedName("category_name")
    private String mRegulationCategoryName;
    @SerializedName("category_type")
    private String mRegulationCategoryType;
    @SerializedName("category_sub_name")
    private String mRegulationCategorySubName;

    /**
     * Unlike the time and date ranges these have no default and are null when absent;
     * createDisplayDateSpan checks for that.
     */
    @SerializedName("continued_date")
    private NTRegulationRange mDisplayDateRange;
    @SerializedName("continued_time")
    private NTRegulationRange mDisplayTimeRange;
    @SerializedName("road_type")
    private int mRoadType;

    @SerializedName("bike")
    private NTBikeDisplacementRange mDisplacementRange;

    // 曜日の文字列変換.
    private static final String CONVERT_LABEL_MONDAY = "Mon";
    private static final String CONVERT_LABEL_TUESDAY = "Tue";
    private static final String CONVERT_LABEL_WEDNESDAY = "Wed";
    private static final String CONVERT_LABEL_THURSDAY = "Thu";
    private static final String CONVERT_LABEL_FRIDAY = "Fri";
    private static final String CONVERT_LABEL_SATURDAY = "Sat";
    private static final String CONVERT_LABEL_SUNDAY = "Sun";

    /**
     * Values of "time_pattern"; createDateSpan handles these three and returns null for any other.
     */
    private static final int TIME_PATTERN_NONE = 0;
    private static final int TIME_PATTERN_CONTINUITY = 1;
    private static final int TIME_PATTERN_INTERMITTENT = 2;

    /**
     * Maps each label to its DayOfWeek in input order, keeping duplicates and silently dropping
     * unknown labels, which match case-sensitively; for example ["Mon", "mon", "Sun", "Mon"] gives
     * [MONDAY, SUNDAY, MONDAY].
     */
    private List<DayOfWeek> convertDayOfWeek(final List<String> dayOfWeek) {
        List<DayOfWeek> dayOfWeekList = new ArrayList<>();
        // Null or empty input yields a new empty list, never null, so the entries field it is
        // assigned to always holds a list.
        if (dayOfWeek == null || dayOfWeek.isEmpty()) {
            return dayOfWeekList;
        }
        for (String day : dayOfWeek) {
            switch (day) {
                case CONVERT_LABEL_MONDAY:
                    dayOfWeekList.add(DayOfWeek.MONDAY);
                    break;
                case CONVERT_LABEL_TUESDAY:
                    dayOfWeekList.add(DayOfWeek.TUESDAY);
                    break;
                case CONVERT_LABEL_WEDNESDAY:
                    dayOfWeekList.add(DayOfWeek.WEDNESDAY);
                    break;
                case CONVERT_LABEL_THURSDAY:
                    dayOfWeekList.add(DayOfWeek.THURSDAY);
                    break;
                case CONVERT_LABEL_FRIDAY:
                    dayOfWeekList.add(DayOfWeek.FRIDAY);
                    break;
                case CONVERT_LABEL_SATURDAY:
                    dayOfWeekList.add(DayOfWeek.SATURDAY);
                    break;
                case CONVERT_LABEL_SUNDAY:
                    dayOfWeekList.add(DayOfWeek.SUNDAY);
                    break;
                default:
                    break;
            }
        }
        return dayOfWeekList;
    }

    /**
     * Pattern 0 yields a span with weekdays and holiday policy but no start or end; patterns 1 and
     * 2 also set start and end and differ only in the constructor argument; for example
     * time_pattern 5 matches no branch and leaves entry null.
     */
    public DateSpan createDateSpan() {
        DateSpan entry = null;
        if (mTimePattern == TIME_PATTERN_NONE) {
            // 無条件有効期間.
            entry = new DateSpan(1);
            entry.entries = convertDayOfWeek(mDayOfWeek);
            entry.detail = HolidayPolicy.fromCode(mHolidayPattern);

        } else if (mTimePattern == TIME_PATTERN_CONTINUITY) {
            // 時間帯で連続する有効期間.
            entry = new DateSpan(2);
            // Each bound pairs a date with the matching time, so a date range A..B and time range
            // X..Y becomes start (A, X) and end (B, Y).
            entry.setStart(mDateRange.getStart(), mTimeRange.getStart());
            entry.setEnd(mDateRange.getEnd(), mTimeRange.getEnd());
            entry.entries = convertDayOfWeek(mDayOfWeek);
            entry.detail = HolidayPolicy.fromCode(mHolidayPattern);

        } else if (mTimePattern == TIME_PATTERN_INTERMITTENT) {
            // 毎日の時間帯指定で期間が連続する.
            entry = new DateSpan(3);
            entry.setStart(mDateRange.getStart(), mTimeRange.getStart());
            entry.setEnd(mDateRange.getEnd(), mTimeRange.getEnd());
            entry.entries = convertDayOfWeek(mDayOfWeek);
            entry.detail = HolidayPolicy.fromCode(mHolidayPattern);
        }

        // Callers must handle null here for an unrecognised time pattern.
        return entry;
    }

    /**
     * A missing "continued_date" or "continued_time" leaves the matching pair of arguments null
     * instead of failing, and a DateRange is built whatever the input, never null.
     */
    public DateRange createDisplayDateSpan() {
        String start = null;
        String end = null;

        if (mDisplayDateRange != null) {
            start = mDisplayDateRange.getStart();
            end = mDisplayDateRange.getEnd();
        }

        String startTime = null;
        String endTime = null;

        if (mDisplayTimeRange != null) {
            startTime = mDisplayTimeRange.getStart();
            endTime = mDisplayTimeRange.getEnd();
        }

        DateRange dateSpan = new DateRange(1);
        dateSpan.setStart(start, startTime);
        dateSpan.setEnd(end, endTime);

        return dateSpan;
    }

    public NTRegulationRange getDisplayDateRange() {
        return mDisplayDateRange;
    }

    public NTRegulationRange getDisplayTimeRange() {
        return mDisplayTimeRange;
    }

    public int getRoadType() {
        return mRoadType;
    }

    public String getRegulationTypeName() {
        return mRegulationTypeName;
    }

    public int getRegulationTypeId() {
        return mRegulationTypeId;
    }

    public String getRegulationCategoryName() {
        return mRegulationCategoryName;
    }

    public String getRegulationCategoryType() {
        return mRegulationCategoryType;
    }

    public String getRegulationCategorySubName() {
        return mRegulationCategorySubName;
    }

    public int getTimePattern() {
        return mTimePattern;
    }

    public int getHolidayPattern() {
        return mHolidayPattern;
    }

    public NTBikeDisplacementRange getDisplacementRange() {
        return mDisplacementRange;
    }

}
