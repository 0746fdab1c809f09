/*
 * Draw item for one additional map tile: it holds the tile, its texture and an optional bounding
 * box. dispose returns the texture to the shared sprite pool under the pool's lock but keeps its
 * own reference to it.
 */
package com.sysazo.components.map3.render.manager.additiontile.type;

import app.map.sprite2.SpritePool;
import app.map.sprite2.TexturedSprite;

import com.sysazo.components.common.location.NTGeoRect;

import app.location.TileCoord;

/**
 * 追加地図タイルの描画対象データ
 *
 */
public class NTAdditionTileItem {

    private TexturedSprite mTexture;

    /**
     * Null for empty tiles, or when the helper built the item with the annotation mask off.
     */
    private NTGeoRect mBBox;

    private final SpritePool mTexturePool;

    private TileCoord mTile;

    /**
     * コンストラクタ
     *
     * @param texturePool テクスチャプール
     */
    public NTAdditionTileItem(SpritePool texturePool, TileCoord tile) {
        mTexturePool = texturePool;
        mTile = tile;
    }

    /**
     * データを破棄します。
     */
    public void dispose() {
        // Locks on the pool because the helper's onUnload clears the same pool under that lock.
        synchronized (mTexturePool) {
            if (mTexture != null) {
                // テクスチャをプールへ返却する
                mTexturePool.pool.add(mTexture);
            }
        }
    }

    /**
     * バウンディングボックスを取得します。
     * @return バウンディングボックス
     */
    public NTGeoRect getBoundingBox() {
        return mBBox;
    }

    /**
     * バウンディングボックスを設定します。
     * @param bbox バウンディングボックス
     */
    public void setBoundingBox(NTGeoRect bbox) {
        mBBox = bbox;
    }

    /**
     * テクスチャを設定します。
     * @param texture テクスチャ
     */
    public void setTexture(TexturedSprite texture) {
        mTexture = texture;
    }

    /**
     * テクスチャを取得します。
     * @return テクスチャ
     */
    public TexturedSprite getTexture() {
        return mTexture;
    }

    /**
     * @return タイル
     */
    public TileCoord getTile() {
        return mTile;
    }
}
