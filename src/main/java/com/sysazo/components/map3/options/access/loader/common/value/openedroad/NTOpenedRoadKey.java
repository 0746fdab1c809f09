package com.sysazo.components.map3.options.access.loader.common.value.openedroad;

import java.util.Date;
import java.util.Objects;

/**
 * 開通道路のキー. 基準日(nullは現在)で取得するデータが変わる.
 */
public class NTOpenedRoadKey {

    private final Date mRequestDate;

    public NTOpenedRoadKey(Date requestDate) {
        mRequestDate = requestDate;
    }

    public Date getRequestDate() {
        return mRequestDate;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTOpenedRoadKey)) {
            return false;
        }
        final NTOpenedRoadKey other = (NTOpenedRoadKey) obj;
        return Objects.equals(mRequestDate, other.mRequestDate);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mRequestDate);
    }
}
