/*
 * Copies pollen metadata (base, start and end times plus an interval in hours) and expands the
 * start-to-end span into the list of time strings that serve as cache keys. Times use the
 * yyyyMMddHHmm pattern in the Tokyo time zone.
 */
package com.sysazo.components.map3.render.manager.pollen;

import com.sysazo.components.map3.options.access.loader.common.value.pollen.NTPollenMetaInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class NTPollenMetaData {

    private static final TimeZone FORMAT_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");

    private String mBaseTime = "";

    private String mStartTime = "";

    private String mEndTime = "";

    private Integer mInterval = 0;

    /**
     * SimpleDateFormat keeps state between calls, so getTimes is synchronized and each instance
     * has its own formatter.
     */
    private final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat(
            "yyyyMMddHHmm", Locale.US);

    public NTPollenMetaData(NTPollenMetaInfo metaInfo) {
        mBaseTime = metaInfo.getBaseTime();
        mStartTime = metaInfo.getStartTime();
        mEndTime = metaInfo.getEndTime();
        mInterval = metaInfo.getInterval();
    }

    public String getBaseTime() {
        return mBaseTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public Integer getInterval() {
        return mInterval;
    }

    public String getStartTime() {
        return mStartTime;
    }

    /**
     * 可能な日時リストを取得する
     *
     * @return 可能な日時リスト
     */
    public synchronized List<String> getTimes() {
        List<String> results = new LinkedList<>();
        // An empty start or end gives an empty list; a parse failure also gives an empty list,
        // since parsing comes before any add.
        if (mStartTime.isEmpty() || mEndTime.isEmpty()) {
            return results;
        }

        try {
            TIME_FORMAT.setTimeZone(FORMAT_TIME_ZONE);
            Date start = TIME_FORMAT.parse(mStartTime);
            Date end = TIME_FORMAT.parse(mEndTime);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(start);

            Date current = start;
            // Both ends are included: start 09:00, end 12:00, interval 3 yields 09:00 and 12:00 as
            // full strings. An interval of 0 or less yields only the start time and ends the loop;
            // a start after the end yields none.
            while (current.compareTo(end) <= 0) {
                results.add(TIME_FORMAT.format(current));
                if (mInterval <= 0) {
                    break;
                }
                calendar.add(Calendar.HOUR, mInterval);
                current = calendar.getTime();
            }
        } catch (ParseException e) {
            // Nothing to do.
            return results;
        }
        return results;
    }

    public boolean isEmpty() {
        // Only the three time strings are checked; the interval is not.
        return mBaseTime.isEmpty() || mStartTime.isEmpty() || mEndTime.isEmpty();
    }
}
