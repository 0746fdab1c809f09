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
     * Rounds odd values away from zero: 7 becomes 8 and -3 becomes -2.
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
     * Cell size is i / 16, truncated. For i = 100 the cells are 6 px, so the lines cover only the
     * first 96 px. Lines run from -1 to i + 1 so they reach the edges.
     */
    public static Bitmap createGridBitmap(int i) {

        int cells = 16;
        Bitmap bitmap = Bitmap.createBitmap(i, i, BITMAP_CONFIG);
        Canvas canvas = new Canvas(bitmap);

        canvas.drawColor(-2172970);

        Paint paint = new Paint();
        paint.setPathEffect(new DashPathEffect(new float[]{2.0f, 2.0f}, 0.0f));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.0f);
        paint.setColor(-3752259);
        int j = i / cells;

        // Dashed lines along both edges of every cell, horizontally and vertically
        for (int k = 0; k < cells; k++) {

            float f = k * j;
            // Each cell draws both its first and last pixel row and column, so neighbouring cells
            // show double lines.
            float f1 = (k + 1) * j - 1;

            float f2 = -1;
            float f3 = i + 1;
            canvas.drawLine(f2, f, f3, f, paint);
            canvas.drawLine(f2, f1, f3, f1, paint);
            canvas.drawLine(f, -1, f, f3, paint);
            canvas.drawLine(f1, -1, f1, f3, paint);
        }

        return bitmap;
    }

    /**
     * The baseline sits at |ascent| and the height spans top to bottom. Both sizes are rounded up
     * to even.
     */
    public static Bitmap createTextBitmap(String text, Paint normalPaint, Paint strokePaint) {

        int i = 0, j = 0;
        float linePos;
        Paint.FontMetrics textMetrics;

        if (strokePaint != null) {

            textMetrics = strokePaint.getFontMetrics();
            linePos = Math.abs(textMetrics.ascent);
            i = (int) strokePaint.measureText(text);
            // The stroke width is cast before doubling. Stroke 2.5 adds 4, so text measuring 41.7
            // with that stroke gives width 45, stored as 46.
            i = (int) strokePaint.getStrokeWidth() * 2 + i;
            j = (int) Math.ceil(textMetrics.bottom - textMetrics.top);
            j = (int) strokePaint.getStrokeWidth() * 2 + j;

        } else {
            textMetrics = normalPaint.getFontMetrics();
            linePos = Math.abs(textMetrics.ascent);
            i = (int) normalPaint.measureText(text);
            j = (int) Math.ceil(textMetrics.bottom - textMetrics.top);
        }

        Bitmap bitmap = Bitmap.createBitmap(toEven(i), toEven(j), BITMAP_CONFIG);
        Canvas textCanvas = new Canvas(bitmap);

        // The stroke is drawn first so the fill lies on top of it.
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
        canvas.drawCircle(radius, radius, radius - 2.0f * density, paint);
        return bitmap;
    }
}
