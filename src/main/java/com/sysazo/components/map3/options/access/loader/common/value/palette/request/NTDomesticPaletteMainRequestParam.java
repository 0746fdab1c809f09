package com.sysazo.components.map3.options.access.loader.common.value.palette.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteKey;
import java.util.Objects;

/**
 * 国内パレット本体リクエストパラメタ. 保持しているパレットのシリアルを伴う.
 */
public class NTDomesticPaletteMainRequestParam extends NTBaseRequestParams {

    private final NTPaletteKey mKey;
    private final String mSerial;

    public NTDomesticPaletteMainRequestParam(NTPaletteKey key, String serial) {
        mKey = key;
        mSerial = serial;
    }

    public NTPaletteKey getKey() {
        return mKey;
    }

    public String getSerial() {
        return mSerial;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTDomesticPaletteMainRequestParam)) {
            return false;
        }
        final NTDomesticPaletteMainRequestParam other = (NTDomesticPaletteMainRequestParam) obj;
        return Objects.equals(mKey, other.mKey)
                && Objects.equals(mSerial, other.mSerial);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mKey, mSerial);
    }
}
