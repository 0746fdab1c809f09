package com.sysazo.components.map3.render.manager.palette.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;
import com.sysazo.components.map3.render.ndk.palette.NTNvConcatImage;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalette;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 圧縮されたパレットデータからパレットを作ります。<br>
 * zipの中のpng以外の項目がパレットのバイナリ、pngの項目が画像(拡張子を除いた名前で参照)です。
 * symbol・markの画像はアイコン・マークの連結画像になります。
 */
public class NTPaletteCreator {

    private static final String IMAGE_EXTENSION = ".png";
    private static final String SYMBOL_IMAGE_NAME = "symbol";
    private static final String MARK_IMAGE_NAME = "mark";

    private NTPaletteCreator() {
    }

    /**
     * 画像を含む地図用のパレットを作ります.
     */
    public static INTNvPalette loadFromZipData(float density, byte[] zipData) {
        return loadFromZipData(density, zipData, true, false);
    }

    /**
     * パレットを作ります. 作れない場合はnullです.
     * @param density 画面密度
     * @param zipData 圧縮されたパレットデータ
     * @param useConcatImage アイコン・マークの連結画像を読み込むか
     * @param useTexture テクスチャ画像を読み込むか
     */
    public static INTNvPalette loadFromZipData(float density, byte[] zipData, boolean useConcatImage, boolean useTexture) {
        if (zipData == null) {
            return null;
        }
        byte[] paletteBuffer = null;
        Map<String, byte[]> images = new HashMap<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(zipData))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                byte[] data = readAll(zip);
                String name = entry.getName();
                if (name.endsWith(IMAGE_EXTENSION)) {
                    String baseName = name.substring(name.lastIndexOf('/') + 1, name.length() - IMAGE_EXTENSION.length());
                    images.put(baseName, data);
                } else if (paletteBuffer == null) {
                    paletteBuffer = data;
                }
            }
        } catch (IOException e) {
            return null;
        }
        if (paletteBuffer == null) {
            return null;
        }
        Bitmap symbol = null;
        Bitmap mark = null;
        Map<String, Bitmap> textureMap = new HashMap<>();
        for (Map.Entry<String, byte[]> image : images.entrySet()) {
            boolean isSymbol = SYMBOL_IMAGE_NAME.equals(image.getKey());
            boolean isMark = MARK_IMAGE_NAME.equals(image.getKey());
            if ((isSymbol || isMark) ? !useConcatImage : !useTexture) {
                continue;
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(image.getValue(), 0, image.getValue().length);
            if (bitmap == null) {
                continue;
            }
            if (isSymbol) {
                symbol = bitmap;
            } else if (isMark) {
                mark = bitmap;
            } else {
                textureMap.put(image.getKey(), bitmap);
            }
        }
        NTNvConcatImage symbolImage = createConcatImage(symbol, NTNvPalette.getConcatImageGrid(density, paletteBuffer, false));
        NTNvConcatImage markImage = createConcatImage(mark, NTNvPalette.getConcatImageGrid(density, paletteBuffer, true));
        return new NTNvPalette(density, paletteBuffer, symbolImage, markImage, textureMap);
    }

    /**
     * ネイティブ側に残っているパレットのキャッシュを削除します.
     */
    public static void deletePalette(Context context) {
        NTNvPalette.deleteCache(context.getCacheDir().getAbsolutePath());
    }

    /**
     * @param grid 横の数, 縦の数, 1つの幅, 1つの高さ(パレットのバイナリから取得)
     */
    private static NTNvConcatImage createConcatImage(Bitmap bitmap, int[] grid) {
        if (bitmap == null || grid == null || grid.length < 4) {
            return null;
        }
        return new NTNvConcatImage(bitmap, grid[0], grid[1], grid[2], grid[3]);
    }

    private static byte[] readAll(ZipInputStream zip) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = zip.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
