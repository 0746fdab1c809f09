package com.sysazo.components.map3.options.access.loader.common.value.pollen;

/**
 * 花粉情報メタ情報. 予報の基準時刻、期間、間隔を保持する.
 */
public class NTPollenMetaInfo {

    private final String mBaseTime;
    private final String mStartTime;
    private final String mEndTime;
    private final Integer mInterval;

    public NTPollenMetaInfo(String baseTime, String startTime, String endTime, Integer interval) {
        mBaseTime = baseTime;
        mStartTime = startTime;
        mEndTime = endTime;
        mInterval = interval;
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

    public Integer getInterval() {
        return mInterval;
    }

    /**
     * 基準時刻と期間を持つかどうか.
     *
     * @return 有効ならtrue
     */
    public boolean isValid() {
        return mBaseTime != null && !mBaseTime.isEmpty() && mStartTime != null && !mStartTime.isEmpty()
                && mEndTime != null && !mEndTime.isEmpty() && mInterval != null && mInterval > 0;
    }
}
