package com.sysazo.components.map3.render.ndk.palette;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import java.util.Map;

/**
 * パレット。種別コード(NTJコード)ごとの描画ペイントと、アイコン・マークの連結画像を提供します。
 */
public interface INTNvPalette {

    NTNvConcatImage getMarkImage();

    NTNvConcatImage getSymbolImage();

    NTNvPaletteMarkPaint getMarkPaint(long ntjCode);

    NTNvPaletteIconPaint getIconPaint(long ntjCode);

    NTNvPaletteAnnotationPaint getAnnotationPaint(long ntjCode);

    NTNvPaletteAnnotationPaint getAnnotationPaint(long ntjCode, float fontSize, Typeface typeface);

    NTNvPaletteAnnotationPaint getAnnotationPaint(long ntjCode, float fontSize, Typeface typeface, float maxWidth);

    NTNvPalettePolylinePaint getPolylinePaint(long ntjCode);

    NTNvPaletteMatPaint getMatPaint(long ntjCode);

    Map<String, Bitmap> getTextureMap();

    long getNative();

    long[] getNtjCodeList(String fileName);

    String getSerial();

    int getLayer();

    int getMode();

    void setMode(int mode);

    boolean updateLayer(int siteId, float alphaRatio);

    void destroy();
}
