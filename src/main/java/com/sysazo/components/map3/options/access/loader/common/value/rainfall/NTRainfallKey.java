package com.sysazo.components.map3.options.access.loader.common.value.rainfall;

import java.util.Objects;

/**
 * 降水情報のキー. 変換時刻(nullは最新)と詳細データかどうかで取得するデータが変わる.
 */
public class NTRainfallKey {

    private final String mConvertTime;
    private final boolean mDetail;

    public NTRainfallKey() {
        mConvertTime = null;
        mDetail = false;
    }

    public NTRainfallKey(String convertTime, boolean isDetail) {
        mConvertTime = convertTime;
        mDetail = isDetail;
    }

    public String getConvertTime() {
        return mConvertTime;
    }

    public boolean isDetail() {
        return mDetail;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTRainfallKey)) {
            return false;
        }
        final NTRainfallKey other = (NTRainfallKey) obj;
        return Objects.equals(mConvertTime, other.mConvertTime)
                && mDetail == other.mDetail;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mConvertTime, mDetail);
    }
}
