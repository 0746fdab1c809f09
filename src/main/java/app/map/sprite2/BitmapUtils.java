/*
 * Static helpers that draw ARGB_8888 bitmaps on a Canvas. createGridBitmap draws a dashed 16-by-16
 * grid, createTextBitmap draws a text label with an optional outline, and createIconBitmap draws a
 * round default icon. The text and icon sizes pass through toEven, so each side comes out as an
 * even number of pixels.
 */
package app.map.sprite2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.SparseArray;

public final class BitmapUtils {

    public static final SparseArray cache = new SparseArray();
    public static final Bitmap.Config BITMAP_CONFIG;
    public static final BitmapUtils INSTANCE;

    static {
        BitmapUtils bitmaputils = new BitmapUtils();
        INSTANCE = bitmaputils;
        BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    }

    /**
     * Adds one to odd values and leaves even ones unchanged: 7 becomes 8 and 8 stays 8. Negative
     * odd values also move up, so -3 becomes -2.
     */
    public static int toEven(int i) {
        int j;
        if (i % 2 != 0)
            j = i + 1;
        else
            j = i;
        return j;
    }

    /**
     * Cell size is size / 16, truncated. For size = 100 the cells are 6 px, so the lines cover
     * only the first 96 px. Lines run from -1 to size + 1 so they reach the edges.
     */
    public static Bitmap createGridBitmap(int size) {

        int cells = 16;
        Bitmap bitmap = Bitmap.createBitmap(size, size, BITMAP_CONFIG);
        Canvas canvas = new Canvas(bitmap);

        canvas.drawColor(-2172970);

        Paint paint = new Paint();
        // The dash pattern is 2 px drawn, then 2 px skipped, starting at phase 0.
        paint.setPathEffect(new DashPathEffect(new float[]{2.0f, 2.0f}, 0.0f));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.0f);
        paint.setColor(-3752259);
        int cellSize = size / cells;

        // Dashed lines along both edges of every cell, horizontally and vertically
        for (int k = 0; k < cells; k++) {

            float first = k * cellSize;
            // last is the final pixel of cell k, so every inner boundary gets two adjacent lines.
            // With 6 px cells, cell 0 ends at 5 and cell 1 starts at 6.
            float last = (k + 1) * cellSize - 1;

            float lineStart = -1;
            float lineEnd = size + 1;
            canvas.drawLine(lineStart, first, lineEnd, first, paint);
            canvas.drawLine(lineStart, last, lineEnd, last, paint);
            canvas.drawLine(first, -1, first, lineEnd, paint);
            canvas.drawLine(last, -1, last, lineEnd, paint);
        }

        return bitmap;
    }

    /**
     * With a stroke paint, the measured width and height each grow by twice the stroke width,
     * which is truncated to int before doubling. For text 50 px wide and a stroke of 3.5, the
     * width is 3 * 2 + 50 = 56. The baseline sits at the magnitude of the ascent, so the glyph
     * tops start at y 0. normalPaint is read in both branches, so it must not be null.
     */
    public static Bitmap createTextBitmap(String text, Paint normalPaint, Paint strokePaint) {

        int width = 0, height = 0;
        float linePos;
        Paint.FontMetrics textMetrics;

        if (strokePaint != null) {

            textMetrics = strokePaint.getFontMetrics();
            linePos = Math.abs(textMetrics.ascent);
            width = (int) strokePaint.measureText(text);
            width = (int) strokePaint.getStrokeWidth() * 2 + width;
            height = (int) Math.ceil(textMetrics.bottom - textMetrics.top);
            height = (int) strokePaint.getStrokeWidth() * 2 + height;

        } else {
            textMetrics = normalPaint.getFontMetrics();
            linePos = Math.abs(textMetrics.ascent);
            width = (int) normalPaint.measureText(text);
            height = (int) Math.ceil(textMetrics.bottom - textMetrics.top);
        }

        // A 57x21 measurement gives a 58x22 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(toEven(width), toEven(height), BITMAP_CONFIG);
        Canvas textCanvas = new Canvas(bitmap);

        // The outline is drawn first so that the fill is painted over it.
        if (strokePaint != null)
            textCanvas.drawText(text, 0F, linePos, strokePaint);

        textCanvas.drawText(text, 0F, linePos, normalPaint);

        return bitmap;
    }
    /**
     * The default icon of a label or marker that has no image of its own: a red disc with a white
     * rim, 16 dp across (rounded up to even pixels).
     */
    public static Bitmap createIconBitmap(float density) {
        // At density 1.3, 16 * 1.3 = 20.8, which ceil makes 21 and toEven makes 22.
        int size = toEven((int) Math.ceil(16.0f * density));
        Bitmap bitmap = Bitmap.createBitmap(size, size, BITMAP_CONFIG);
        Canvas canvas = new Canvas(bitmap);
        float radius = size / 2.0f;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(radius, radius, radius, paint);
        paint.setColor(0xFFE53935);
        // The red disc is 2 dp smaller in radius, so a ring of the white disc stays visible. At
        // density 2 and size 32, the radius goes from 16 to 12.
        canvas.drawCircle(radius, radius, radius - 2.0f * density, paint);
        return bitmap;
    }
}
