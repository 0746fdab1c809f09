/*
 * Renders a text string into a bitmap for LocationIcon: a rounded background rectangle, then the
 * text drawn twice, with a stroked outline first and the fill on top. All sizes scale with screen
 * density. Callers change the colors or paints after construction and set needsRefresh, or call
 * setColors, so the next draw rebuilds the cached sprite.
 */
package app.typhoon;

import app.map.sprite2.BitmapUtils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTGeoLocation;

public final class TextLabel extends LocationIcon {

    public final String text;
    public final Paint backgroundPaint;
    public final Paint fillPaint;
    public final Paint strokePaint;

    /**
     * Padding equals the stroke width, so the outline drawn at the text edges stays inside the
     * bitmap.
     */
    public final float padding;
    public final float cornerRadius;

    public boolean bold;

    public TextLabel(Context context, NTGeoLocation location, String text) {
        super(context, location);

        this.text = text;

        Resources res = context.getResources();
        float density = res.getDisplayMetrics().density;

        fillPaint = new Paint();
        fillPaint.setColor(0xFF000000);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        // Density 2 gives a 24 px text size, a 4 px stroke width, a 4 px padding and a 6 px corner
        // radius.
        fillPaint.setTextSize(12f * density);

        strokePaint = new Paint(fillPaint);
        strokePaint.setColor(0x00000000);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2f * density);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(0x00000000);
        backgroundPaint.setStyle(Paint.Style.FILL);

        padding = strokePaint.getStrokeWidth();
        cornerRadius = 3f * density;

        bold = false;
    }

    @Override
    public final Bitmap createBitmap(Context context) {
        String text = this.text;
        // Null or empty text yields no bitmap, and LocationIcon.draw then draws nothing.
        if (TextUtils.isEmpty(text)) return null;

        boolean boldText = this.bold;
        Paint textPaint = fillPaint;
        Paint textStroke = strokePaint;

        // The bold typeface is only ever set here and never cleared, so it stays on both paints
        // for later rebuilds.
        if (boldText) {
            textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textStroke.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        // Sizes are measured with the stroke paint, which has the same text size and typeface as
        // the fill paint.
        Paint.FontMetrics strokeFontMetrics = textStroke.getFontMetrics();
        float strokeAscent = Math.abs(strokeFontMetrics.ascent);
        int textWidth = (int) textStroke.measureText(text);
        int textHeight = (int) Math.ceil(strokeFontMetrics.bottom - strokeFontMetrics.top);

        float padding = this.padding;
        // With padding 4 and a text width of 50, the width is 50 + (int) 8.5 = 58 before toEven.
        int width = textWidth + (int) (padding * 2 + 0.5f);
        // The fill paint's bottom, rounded, is subtracted from the height, so the bitmap is cut
        // below the glyph box by that amount.
        int height = textHeight + (int) (padding * 2 + 0.5f) - (int) (textPaint.getFontMetrics().bottom + 0.5f);
        width = BitmapUtils.toEven(width);
        height = BitmapUtils.toEven(height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, BitmapUtils.BITMAP_CONFIG);
        Canvas canvas = new Canvas(bitmap);

        RectF bounds = new RectF(0f, 0f, width, height);
        Paint backgroundPaint = this.backgroundPaint;
        float cornerRadius = this.cornerRadius;
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundPaint);
        // The baseline sits at padding plus the ascent, so the top of the text starts at the
        // padding edge. The stroke pass comes first so the fill covers the inner half of the
        // outline.
        canvas.drawText(text, padding, 0f + padding + strokeAscent, textStroke);
        canvas.drawText(text, padding, 0f + padding + strokeAscent, textPaint);

        return bitmap;
    }

    /**
     * Also marks the label for rebuild, so the new colors show on the next draw.
     */
    public final void setColors(int fillColor, int strokeColor) {
        fillPaint.setColor(fillColor);
        strokePaint.setColor(strokeColor);
        needsRefresh = true;
    }

}
