package com.sysazo.components.map3.options.access.loader.common.value.additiontile.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.additiontile.NTAdditionTileKey;
import java.util.Objects;

/**
 * 追加タイルメタリクエストパラメタ. 保持しているメタのシリアルを伴う(初回は空).
 */
public class NTAdditionTileMetaRequestParam extends NTBaseRequestParams {

    private final NTAdditionTileKey mKey;
    private final String mSerial;

    public NTAdditionTileMetaRequestParam(NTAdditionTileKey key) {
        mKey = key;
        mSerial = "";
    }

    public NTAdditionTileMetaRequestParam(NTAdditionTileKey key, String serial) {
        mKey = key;
        mSerial = serial;
    }

    public NTAdditionTileKey getKey() {
        return mKey;
    }

    public String getSerial() {
        return mSerial;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTAdditionTileMetaRequestParam)) {
            return false;
        }
        final NTAdditionTileMetaRequestParam other = (NTAdditionTileMetaRequestParam) obj;
        return Objects.equals(mKey, other.mKey)
                && Objects.equals(mSerial, other.mSerial);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mKey, mSerial);
    }
}
