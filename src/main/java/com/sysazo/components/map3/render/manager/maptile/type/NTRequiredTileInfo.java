package com.sysazo.components.map3.render.manager.maptile.type;

import app.location.TileCoord;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 描画に使うタイルと、まだ読み込みが必要なタイルの一覧。どちらも重複なく追加順に保持します。
 */
public class NTRequiredTileInfo {

    private final Set<TileCoord> mDrawMaxTileList = new LinkedHashSet<>();
    private final Set<TileCoord> mRequiredTileList = new LinkedHashSet<>();

    public void addDrawTile(TileCoord tile) {
        mDrawMaxTileList.add(tile);
    }

    public void addRequiredTile(TileCoord tile) {
        mRequiredTileList.add(tile);
    }

    public void addRequiredTileList(List<TileCoord> tileList) {
        for (TileCoord tile : tileList) {
            addRequiredTile(tile);
        }
    }

    public Set<TileCoord> getDrawMaxTileList() {
        return mDrawMaxTileList;
    }

    public Set<TileCoord> getRequiredTileList() {
        return mRequiredTileList;
    }
}
