package com.sysazo.components.map3.render.manager.maptile.tool;

import app.location.TileCoord;
import app.map.sprite2.SpritePool;
import app.map.sprite2.TexturedSprite;

/**
 * 地図タイル1枚分のテクスチャ。破棄するとテクスチャはプールに戻されます。
 */
public class NTMapTileItem {

    private final SpritePool mTexturePool;
    private final TileCoord mTile;
    private TexturedSprite mTexture;
    private boolean mIsRefresh;

    public NTMapTileItem(SpritePool texturePool, TileCoord tile) {
        mTexturePool = texturePool;
        mTile = tile;
        mIsRefresh = false;
    }

    public TileCoord getTile() {
        return mTile;
    }

    public synchronized TexturedSprite getTexture() {
        return mTexture;
    }

    public synchronized void setTexture(TexturedSprite texture) {
        mTexture = texture;
    }

    /**
     * パレット更新などで描き直しが必要になったタイルか.
     */
    public synchronized boolean isRefresh() {
        return mIsRefresh;
    }

    public synchronized void setIsRefresh(boolean isRefresh) {
        mIsRefresh = isRefresh;
    }

    /**
     * テクスチャをプールに戻します.
     */
    public synchronized void dispose() {
        if (mTexture != null) {
            synchronized (mTexturePool) {
                mTexturePool.pool.add(mTexture);
            }
            mTexture = null;
        }
    }
}
