package com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion;

import java.util.Date;
import java.util.Objects;

/**
 * 渋滞情報のキー. 基準日時(nullは現在)と情報源(VICS / プローブ)で取得するデータが変わる.
 */
public class NTTrafficCongestionKey {

    private final Date mRequestDate;
    private final boolean mVicsEnabled;
    private final boolean mProbeEnabled;

    public NTTrafficCongestionKey(Date requestDate, boolean isVicsEnabled, boolean isProbeEnabled) {
        mRequestDate = requestDate;
        mVicsEnabled = isVicsEnabled;
        mProbeEnabled = isProbeEnabled;
    }

    public Date getRequestDate() {
        return mRequestDate;
    }

    public boolean isVicsEnabled() {
        return mVicsEnabled;
    }

    public boolean isProbeEnabled() {
        return mProbeEnabled;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTTrafficCongestionKey)) {
            return false;
        }
        final NTTrafficCongestionKey other = (NTTrafficCongestionKey) obj;
        return Objects.equals(mRequestDate, other.mRequestDate)
                && mVicsEnabled == other.mVicsEnabled
                && mProbeEnabled == other.mProbeEnabled;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mRequestDate, mVicsEnabled, mProbeEnabled);
    }
}
