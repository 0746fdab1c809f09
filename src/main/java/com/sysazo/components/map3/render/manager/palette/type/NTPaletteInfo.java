/*
 * Wraps a palette and builds sprites for its symbol (icon) and mark images lazily, so the textures
 * are made on demand with a graphic context and can be dropped and rebuilt later. Callers run
 * createTextureIfNeeded before reading getIcon or getMark. clearTexture only drops the sprite
 * references, while destroy releases the palette itself. A flag set at construction records
 * whether the palette may be outdated.
 */
package com.sysazo.components.map3.render.manager.palette.type;

import app.render.gl.GraphicContext;

import app.map.sprite2.Sprite;

import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;
import com.sysazo.components.map3.render.ndk.palette.NTNvConcatImage;

public class NTPaletteInfo {

    private INTNvPalette mPalette;
    private Sprite mIcon;
    private Sprite mMark;
    /**
     * Defaults to false; only the two-argument constructor changes it.
     */
    private Boolean mIsPossiblyOutdated = false;

    public NTPaletteInfo(INTNvPalette palette) {
        mPalette = palette;
        mIcon = null;
        mMark = null;
    }

    public NTPaletteInfo(INTNvPalette palette, Boolean isPossiblyOutdated) {
        mPalette = palette;
        mIcon = null;
        mMark = null;
        mIsPossiblyOutdated = isPossiblyOutdated;
    }

    public void clearTexture() {
        // Nulling both sprites makes the next createTextureIfNeeded rebuild them from the palette
        // images, which are kept.
        mIcon = null;
        mMark = null;
    }

    /**
     * マーク・アイコンの画像を取得してテクスチャ化（まだ画像を所有していない場合のみ）
     */
    public boolean createTextureIfNeeded(GraphicContext gc) {
        // Becomes true when at least one sprite is built in this call; a missing image leaves its
        // sprite null, so a later call tries it again.
        boolean updated = false;
        if (mIcon == null) {
            NTNvConcatImage symbolImage = mPalette.getSymbolImage();
            if (symbolImage != null) {
                // Builds the sprite from the concatenated image's bitmap, its cell counts and its
                // per-cell size.
                mIcon = new Sprite(gc,
                        symbolImage.getBitmap(),
                        symbolImage.getXNum(),
                        symbolImage.getYNum(),
                        symbolImage.getOneWidth(),
                        symbolImage.getOneHeight());
                updated = true;
            }
        }

        if (mMark == null) {
            NTNvConcatImage markImage = mPalette.getMarkImage();
            if (markImage != null) {
                mMark = new Sprite(gc,
                        markImage.getBitmap(),
                        markImage.getXNum(),
                        markImage.getYNum(),
                        markImage.getOneWidth(),
                        markImage.getOneHeight());
                updated = true;
            }
        }
        return updated;
    }

    public void destroy() {
        // The null check makes repeated destroy calls harmless; createTextureIfNeeded reads the
        // palette, so it must not run after this while a sprite is still null.
        if (mPalette != null) {
            mPalette.destroy();
            mPalette = null;
        }
    }

    public Sprite getIcon() {
        return mIcon;
    }

    public Boolean getIsPossiblyOutdated() {
        return mIsPossiblyOutdated;
    }

    public Sprite getMark() {
        return mMark;
    }

    public INTNvPalette getPalette() {
        return mPalette;
    }
}
