package com.sysazo.components.map3.render.manager.maptile.type;

import android.graphics.Bitmap;

import app.location.TileCoord;

/**
 * 作成したタイル画像。
 */
public class NTMapTileLoadData {

    private final long mRequestId;
    private final TileCoord mTile;
    private final Bitmap mBitmap;

    public NTMapTileLoadData(long requestId, TileCoord tile, Bitmap bitmap) {
        mRequestId = requestId;
        mTile = tile;
        mBitmap = bitmap;
    }

    public long getRequestId() {
        return mRequestId;
    }

    public TileCoord getTile() {
        return mTile;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}
