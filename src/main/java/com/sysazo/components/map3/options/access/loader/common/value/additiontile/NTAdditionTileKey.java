package com.sysazo.components.map3.options.access.loader.common.value.additiontile;

import java.util.Objects;

/**
 * 追加タイルのキー. 追加タイルIDでタイルサーバーを区別する.
 */
public class NTAdditionTileKey {

    private final String mManagerKey;

    public NTAdditionTileKey(String managerKey) {
        mManagerKey = managerKey;
    }

    public String getManagerKey() {
        return mManagerKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTAdditionTileKey)) {
            return false;
        }
        final NTAdditionTileKey other = (NTAdditionTileKey) obj;
        return Objects.equals(mManagerKey, other.mManagerKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mManagerKey);
    }
}
