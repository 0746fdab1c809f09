package com.sysazo.components.map3.render.manager.maptile.tool;

import app.location.TileCoord;

/**
 * タイル画像の作成依頼。
 */
public class NTMapTileRendererTask {

    private final long mRequestId;
    private final TileCoord mTile;

    public NTMapTileRendererTask(long requestId, TileCoord tile) {
        mRequestId = requestId;
        mTile = tile;
    }

    public long getRequestId() {
        return mRequestId;
    }

    public TileCoord getTile() {
        return mTile;
    }

    /**
     * 同じリクエストの同じタイルの依頼か.
     */
    public boolean isSameTask(long requestId, TileCoord tile) {
        return mRequestId == requestId && mTile.equals(tile);
    }
}
