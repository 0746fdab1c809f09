package com.sysazo.components.map3.options.access.loader.common.value.landmark.request;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import java.util.Objects;

/**
 * ランドマークメタリクエストパラメタ. 保持しているメタのシリアル(未取得の場合は空)と測地系を伴う.
 */
public class NTLandmarkMetaRequestParam extends NTBaseRequestParams {

    private final String mSerial;
    private final NTDatum mBaseDatum;

    public NTLandmarkMetaRequestParam(NTDatum baseDatum) {
        mSerial = "";
        mBaseDatum = baseDatum;
    }

    public NTLandmarkMetaRequestParam(String serial, NTDatum baseDatum) {
        mSerial = serial;
        mBaseDatum = baseDatum;
    }

    public String getSerial() {
        return mSerial;
    }

    public NTDatum getBaseDatum() {
        return mBaseDatum;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTLandmarkMetaRequestParam)) {
            return false;
        }
        final NTLandmarkMetaRequestParam other = (NTLandmarkMetaRequestParam) obj;
        return Objects.equals(mSerial, other.mSerial)
                && Objects.equals(mBaseDatum, other.mBaseDatum);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mSerial, mBaseDatum);
    }
}
