package com.sysazo.components.map3.options.access.loader.online.additiontile.internal;

import android.net.Uri;

import app.location.TileCoord;

import java.util.Map;

/**
 * 追加タイルサーバー用のURI生成ビルダークラス.
 * <p>
 * URLの書式には {Z}, {X}, {Y} を含め、タイル座標で置き換える。パラメータはクエリとして付加する。
 * 例: "https://tile.example/{Z}/{X}/{Y}.png"
 */
public class NTAdditionTileUriBuilder {

    private static final String KEY_ZOOM = "{Z}";
    private static final String KEY_X = "{X}";
    private static final String KEY_Y = "{Y}";

    private final String mFormat;
    private final Map<String, String> mParams;

    /**
     * @param format URLの書式
     * @param params クエリパラメータ
     */
    public NTAdditionTileUriBuilder(final String format, final Map<String, String> params) {
        mFormat = format;
        mParams = params;
    }

    /**
     * タイル座標のURLを生成する.
     *
     * @param tileCoord タイル座標
     * @return URL
     */
    public String makeTileURL(final TileCoord tileCoord) {
        final String url = mFormat
                .replace(KEY_ZOOM, String.valueOf(tileCoord.zoom))
                .replace(KEY_X, String.valueOf(tileCoord.x))
                .replace(KEY_Y, String.valueOf(tileCoord.y));
        if (mParams == null || mParams.isEmpty()) {
            return url;
        }
        final Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : mParams.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }
}
