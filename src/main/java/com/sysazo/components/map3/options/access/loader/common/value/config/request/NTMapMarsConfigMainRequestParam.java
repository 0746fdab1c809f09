package com.sysazo.components.map3.options.access.loader.common.value.config.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import java.util.Objects;

/**
 * 地図設定リクエストパラメタ. 取得する形式を指定する.
 */
public class NTMapMarsConfigMainRequestParam extends NTBaseRequestParams {

    private final String mFormat;

    public NTMapMarsConfigMainRequestParam() {
        mFormat = DEFAULT_FORMAT;
    }

    public NTMapMarsConfigMainRequestParam(String format) {
        mFormat = format;
    }

    public String getFormat() {
        return mFormat;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTMapMarsConfigMainRequestParam)) {
            return false;
        }
        final NTMapMarsConfigMainRequestParam other = (NTMapMarsConfigMainRequestParam) obj;
        return Objects.equals(mFormat, other.mFormat);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mFormat);
    }

    /** 既定の取得形式 */
    private static final String DEFAULT_FORMAT = "json";
}
