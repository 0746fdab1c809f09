package com.sysazo.components.map3.options.access.loader.common.value.pollen;

import java.util.Objects;

/**
 * 花粉情報のキー. 予報の基準時刻と期間で取得するデータが変わる.
 */
public class NTPollenKey {

    private final String mBaseTime;
    private final String mStartTime;
    private final String mEndTime;

    public NTPollenKey(String baseTime, String startTime, String endTime) {
        mBaseTime = baseTime;
        mStartTime = startTime;
        mEndTime = endTime;
    }

    public String getBaseTime() {
        return mBaseTime;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTPollenKey)) {
            return false;
        }
        final NTPollenKey other = (NTPollenKey) obj;
        return Objects.equals(mBaseTime, other.mBaseTime)
                && Objects.equals(mStartTime, other.mStartTime)
                && Objects.equals(mEndTime, other.mEndTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mBaseTime, mStartTime, mEndTime);
    }
}
