package com.sysazo.components.map3.options.access.loader;

import android.graphics.Bitmap;
import app.location.TileCoord;
import java.util.Set;

/**
 * 衛星写真タイルのローダー.
 */
public interface INTMapSatelliteLoader {

    /**
     * タイル画像を読み込む(呼び出しスレッドで取得する). 取得できなければnull
     */
    Bitmap loadTileImage(TileCoord tile);

    /**
     * 衛星写真の著作権表記を取得する.
     */
    Set<String> getCopyright();

    /**
     * キャッシュをクリアする.
     */
    void clearCache();
}
