/*
 * Bundles reusable objects for painting shadows: static color and stop arrays for radial and
 * linear gradients, a Path, and Paints whose colors are built from black at three alpha levels.
 * The constructor only configures the paints.
 */
package app.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import app.graphics.Colors;

public final class ShadowPainter {
    // グラデーション用の色と位置
    public static final int[] radialColors = new int[3];
    public static final float[] radialStops = {0, 0.5f, 1};
    public static final int[] linearColors = new int[4];
    public static final float[] linearStops = {0, 0, 0.5f, 1};
    public final Path shadowPath = new Path();
    public final Paint strokePaint = new Paint();
    public final Paint blurPaint;
    public final Paint edgePaint;
    public final Paint clearPaint = new Paint();
    public final int strongShadowAlpha = Colors.withAlpha(Color.BLACK, 68);
    public final int weakShadowAlpha = Colors.withAlpha(Color.BLACK, 20);
    public final int noShadowAlpha = Colors.withAlpha(Color.BLACK, 0);

    public ShadowPainter() {
        strokePaint.setColor(strongShadowAlpha);
        clearPaint.setColor(Color.TRANSPARENT);
        blurPaint = new Paint(Paint.DITHER_FLAG);
        blurPaint.setStyle(Paint.Style.FILL);
        // Copying blurPaint after its flag and style are set gives edgePaint dithering and FILL as
        // well.
        edgePaint = new Paint(blurPaint);
    }
}
