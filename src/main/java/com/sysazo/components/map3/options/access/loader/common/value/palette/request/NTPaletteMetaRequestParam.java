package com.sysazo.components.map3.options.access.loader.common.value.palette.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteKey;
import java.util.Objects;

/**
 * パレットメタリクエストパラメタ.
 */
public class NTPaletteMetaRequestParam extends NTBaseRequestParams {

    private final boolean mIgnorableLocalDB;
    private final boolean mWorldwideEnable;
    private final NTPaletteKey mKey;

    public NTPaletteMetaRequestParam(boolean isIgnorableLocalDB, boolean isWorldwideEnable, NTPaletteKey key) {
        mIgnorableLocalDB = isIgnorableLocalDB;
        mWorldwideEnable = isWorldwideEnable;
        mKey = key;
    }

    public boolean isIgnorableLocalDB() {
        return mIgnorableLocalDB;
    }

    public boolean isWorldwideEnable() {
        return mWorldwideEnable;
    }

    public NTPaletteKey getKey() {
        return mKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTPaletteMetaRequestParam)) {
            return false;
        }
        final NTPaletteMetaRequestParam other = (NTPaletteMetaRequestParam) obj;
        return mIgnorableLocalDB == other.mIgnorableLocalDB
                && mWorldwideEnable == other.mWorldwideEnable
                && Objects.equals(mKey, other.mKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mIgnorableLocalDB, mWorldwideEnable, mKey);
    }
}
