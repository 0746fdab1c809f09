package com.sysazo.components.map3.render.ndk.palette;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

/**
 * 注記(文字)のペイント。文字色・縁取り・文字サイズをネイティブ側のペイントから取得し、
 * 横書き・縦書きの描画サイズ算出と描画を行います。改行(\n)で複数行になります。
 */
public class NTNvPaletteAnnotationPaint {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private static final String LINE_SEPARATOR = "\n";

    private final long mInstance;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mOutlineWidth;
    private final float mMaxWidth;

    public NTNvPaletteAnnotationPaint(long nativePaint) {
        this(nativePaint, 0.0f, null, 0.0f);
    }

    public NTNvPaletteAnnotationPaint(long nativePaint, float fontSize, Typeface typeface) {
        this(nativePaint, fontSize, typeface, 0.0f);
    }

    /**
     * @param fontSize 文字サイズ(0以下はパレットの文字サイズ)
     * @param maxWidth 1行の最大幅(0以下は制限なし)
     */
    public NTNvPaletteAnnotationPaint(long nativePaint, float fontSize, Typeface typeface, float maxWidth) {
        mInstance = nativePaint;
        mMaxWidth = maxWidth;
        float textSize = fontSize > 0.0f ? fontSize : ndkGetFontSize(mInstance);
        mOutlineWidth = ndkGetOutlineWidth(mInstance);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(ndkGetColor(mInstance));
        mTextPaint.setStyle(Paint.Style.FILL);
        mOutlinePaint.setTextSize(textSize);
        mOutlinePaint.setColor(ndkGetOutlineColor(mInstance));
        mOutlinePaint.setStyle(Paint.Style.STROKE);
        mOutlinePaint.setStrokeWidth(mOutlineWidth * 2.0f);
        if (typeface != null) {
            mTextPaint.setTypeface(typeface);
            mOutlinePaint.setTypeface(typeface);
        }
    }

    public long getNative() {
        return mInstance;
    }

    public boolean isValid() {
        return mInstance != 0;
    }

    public PointF getOffset() {
        PointF offset = new PointF();
        ndkGetOffset(mInstance, offset);
        return offset;
    }

    public int getOrigin() {
        return ndkGetOrigin(mInstance);
    }

    public boolean isBullet() {
        return ndkIsBullet(mInstance);
    }

    public boolean isForce() {
        return ndkIsForce(mInstance);
    }

    public float getDrawWidth(String text) {
        float width = 0.0f;
        for (String line : text.split(LINE_SEPARATOR)) {
            width = Math.max(width, mTextPaint.measureText(line));
        }
        return width + mOutlineWidth * 2.0f;
    }

    public float getDrawHeight(String text) {
        return text.split(LINE_SEPARATOR).length * getLineHeight() + mOutlineWidth * 2.0f;
    }

    public float getDrawVirticalWidth(String text) {
        float width = 0.0f;
        for (int i = 0; i < text.length(); i++) {
            width = Math.max(width, mTextPaint.measureText(text, i, i + 1));
        }
        return width + mOutlineWidth * 2.0f;
    }

    public float getDrawVirticalHeight(String text) {
        return text.length() * getLineHeight() + mOutlineWidth * 2.0f;
    }

    /**
     * 左上を(x, y)として横書きで描画します.
     */
    public void drawText(Canvas canvas, String text, float x, float y) {
        float lineHeight = getLineHeight();
        float baseline = y + mOutlineWidth - mTextPaint.getFontMetrics().ascent;
        for (String line : text.split(LINE_SEPARATOR)) {
            drawLine(canvas, line, x + mOutlineWidth, baseline);
            baseline += lineHeight;
        }
    }

    /**
     * 左上を(x, y)として1文字ずつ縦に並べて描画します.
     */
    public void drawVirticalText(Canvas canvas, String text, float x, float y) {
        float width = getDrawVirticalWidth(text) - mOutlineWidth * 2.0f;
        float lineHeight = getLineHeight();
        float baseline = y + mOutlineWidth - mTextPaint.getFontMetrics().ascent;
        for (int i = 0; i < text.length(); i++) {
            String c = text.substring(i, i + 1);
            float left = x + mOutlineWidth + (width - mTextPaint.measureText(c)) / 2.0f;
            drawLine(canvas, c, left, baseline);
            baseline += lineHeight;
        }
    }

    /**
     * 1行の最大幅で折り返し、maxLine行を超える分は省略して最終行の末尾にroundTextを付けます.
     * 最大幅が無い場合はそのまま返します.
     */
    public String omitText(String text, String roundText, int maxLine) {
        if (text == null || mMaxWidth <= 0.0f) {
            return text;
        }
        List<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\n') {
                lines.add(line.toString());
                line.setLength(0);
                continue;
            }
            if (line.length() > 0 && mTextPaint.measureText(line.toString() + c) > mMaxWidth) {
                lines.add(line.toString());
                line.setLength(0);
            }
            line.append(c);
        }
        if (line.length() > 0) {
            lines.add(line.toString());
        }
        if (lines.size() > maxLine) {
            lines = new ArrayList<>(lines.subList(0, maxLine));
            StringBuilder last = new StringBuilder(lines.get(maxLine - 1));
            while (last.length() > 0 && mTextPaint.measureText(last.toString() + roundText) > mMaxWidth) {
                last.setLength(last.length() - 1);
            }
            lines.set(maxLine - 1, last + roundText);
        }
        return String.join(LINE_SEPARATOR, lines);
    }

    private float getLineHeight() {
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    private void drawLine(Canvas canvas, String line, float x, float baseline) {
        if (mOutlineWidth > 0.0f) {
            canvas.drawText(line, x, baseline, mOutlinePaint);
        }
        canvas.drawText(line, x, baseline, mTextPaint);
    }

    private native float ndkGetFontSize(long instance);

    private native int ndkGetColor(long instance);

    private native int ndkGetOutlineColor(long instance);

    private native float ndkGetOutlineWidth(long instance);

    private native boolean ndkGetOffset(long instance, PointF result);

    private native int ndkGetOrigin(long instance);

    private native boolean ndkIsBullet(long instance);

    private native boolean ndkIsForce(long instance);
}
