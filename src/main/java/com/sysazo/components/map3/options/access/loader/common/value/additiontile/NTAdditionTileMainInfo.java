package com.sysazo.components.map3.options.access.loader.common.value.additiontile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 追加タイル本体情報. タイル画像を保持する.
 */
public class NTAdditionTileMainInfo {

    private final Bitmap mTileImage;

    /**
     * タイル画像データから生成する.
     *
     * @param data 画像データ
     * @return 本体情報. データが画像として読めない場合はタイル画像がnullになる
     */
    public static NTAdditionTileMainInfo create(byte[] data) {
        Bitmap bitmap = null;
        if (data != null && data.length > 0) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        return new NTAdditionTileMainInfo(bitmap);
    }

    public NTAdditionTileMainInfo(Bitmap tileImage) {
        mTileImage = tileImage;
    }

    /**
     * タイル画像を取得する.
     *
     * @return タイル画像. 無い場合はnull
     */
    public Bitmap getTileImage() {
        return mTileImage;
    }
}
