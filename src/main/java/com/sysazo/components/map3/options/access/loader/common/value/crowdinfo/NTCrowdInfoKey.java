package com.sysazo.components.map3.options.access.loader.common.value.crowdinfo;

import java.util.Date;
import java.util.Objects;

/**
 * 混雑情報のキー. 時刻と範囲で取得する混雑情報が変わる.
 */
public class NTCrowdInfoKey {

    private final Date mTimeStamp;
    private final int mRange;

    public NTCrowdInfoKey(Date timeStamp, int range) {
        mTimeStamp = timeStamp;
        mRange = range;
    }

    public Date getTimeStamp() {
        return mTimeStamp;
    }

    public int getRange() {
        return mRange;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTCrowdInfoKey)) {
            return false;
        }
        final NTCrowdInfoKey other = (NTCrowdInfoKey) obj;
        return Objects.equals(mTimeStamp, other.mTimeStamp)
                && mRange == other.mRange;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mTimeStamp, mRange);
    }
}
