package com.sysazo.components.map3.options.access.loader.common.value.holiday.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import java.util.Date;
import java.util.Objects;

/**
 * 祝日情報本体リクエストパラメタ. 取得する期間を指定する.
 */
public class NTHolidayMainRequestParam extends NTBaseRequestParams {

    private final Date mStartDate;
    private final Date mEndDate;

    public NTHolidayMainRequestParam(Date startDate, Date endDate) {
        mStartDate = startDate;
        mEndDate = endDate;
    }

    public Date getStartDate() {
        return mStartDate;
    }

    public Date getEndDate() {
        return mEndDate;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTHolidayMainRequestParam)) {
            return false;
        }
        final NTHolidayMainRequestParam other = (NTHolidayMainRequestParam) obj;
        return Objects.equals(mStartDate, other.mStartDate)
                && Objects.equals(mEndDate, other.mEndDate);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mStartDate, mEndDate);
    }
}
