package com.sysazo.components.map3.options.access.loader.common.value.additiontile.request;

import app.location.TileCoord;
import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.additiontile.NTAdditionTileKey;
import java.util.Objects;

/**
 * 追加タイル本体リクエストパラメタ.
 */
public class NTAdditionTileMainRequestParam extends NTBaseRequestParams {

    private final NTAdditionTileKey mKey;
    private final TileCoord mTile;

    public NTAdditionTileMainRequestParam(NTAdditionTileKey key, TileCoord tile) {
        mKey = key;
        mTile = tile;
    }

    public NTAdditionTileKey getKey() {
        return mKey;
    }

    public TileCoord getTile() {
        return mTile;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTAdditionTileMainRequestParam)) {
            return false;
        }
        final NTAdditionTileMainRequestParam other = (NTAdditionTileMainRequestParam) obj;
        return Objects.equals(mKey, other.mKey)
                && Objects.equals(mTile, other.mTile);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mKey, mTile);
    }
}
