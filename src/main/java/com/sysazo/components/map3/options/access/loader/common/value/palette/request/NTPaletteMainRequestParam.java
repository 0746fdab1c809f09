package com.sysazo.components.map3.options.access.loader.common.value.palette.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteKey;
import java.util.Objects;

/**
 * パレット本体リクエストパラメタ.
 */
public class NTPaletteMainRequestParam extends NTBaseRequestParams {

    private final NTPaletteKey mKey;
    private final NTMapRegion mRegion;

    public NTPaletteMainRequestParam(NTPaletteKey key, NTMapRegion region) {
        mKey = key;
        mRegion = region;
    }

    public NTPaletteKey getKey() {
        return mKey;
    }

    public NTMapRegion getRegion() {
        return mRegion;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTPaletteMainRequestParam)) {
            return false;
        }
        final NTPaletteMainRequestParam other = (NTPaletteMainRequestParam) obj;
        return Objects.equals(mKey, other.mKey)
                && Objects.equals(mRegion, other.mRegion);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mKey, mRegion);
    }
}
