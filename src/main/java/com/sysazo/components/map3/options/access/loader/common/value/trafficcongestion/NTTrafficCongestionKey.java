package com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion;

import java.util.Date;
import java.util.Objects;

/**
 * 渋滞情報のキー. 基準日時(nullは現在)と情報源(VICS / プローブ)で取得するデータが変わる.
 */
public class NTTrafficCongestionKey {

    private final Date mRequestDate;
    private final boolean mVicsEnabled;
    private final boolean mProveEnabled;

    public NTTrafficCongestionKey(Date requestDate, boolean isVicsEnabled, boolean isProveEnabled) {
        mRequestDate = requestDate;
        mVicsEnabled = isVicsEnabled;
        mProveEnabled = isProveEnabled;
    }

    public Date getRequestDate() {
        return mRequestDate;
    }

    public boolean isVicsEnabled() {
        return mVicsEnabled;
    }

    public boolean isProveEnabled() {
        return mProveEnabled;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTTrafficCongestionKey)) {
            return false;
        }
        final NTTrafficCongestionKey other = (NTTrafficCongestionKey) obj;
        return Objects.equals(mRequestDate, other.mRequestDate)
                && mVicsEnabled == other.mVicsEnabled
                && mProveEnabled == other.mProveEnabled;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mRequestDate, mVicsEnabled, mProveEnabled);
    }
}
