/*
 * Holds the scale bar's layout and colors and does its pixel math. getMeasuredWidth turns a step's
 * length into a bar width in pixels, or flags it as too short or too long. getBarLength derives a
 * whole-number step for a bar of maximum length. drawRect fills solid quads in screen coordinates.
 */
package map.scalebar;

import measure.ScaleStep;

import app.location.RgbaColor;
import app.location.ScaleBarLength;
import app.map.render.Camera;
import app.render.gl.GraphicContext;
import app.render.gl.QuadRenderer;
import app.traffic.ScreenPosition;


import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import java.math.BigDecimal;

public final class ScaleBarStyle {
	public ScreenPosition anchor;
	public PointF padding;
	public PointF offset;
	public int fillColor;
	public int strokeWidth;
	public int verticalGap;
	public int haloColor;
	public int haloWidth;
	public float margin;
	public float maxLength;
	public float minLength;
	public QuadRenderer renderer;

	/**
	 * The color's alpha is ignored; each quad is drawn fully opaque.
	 */
	public final void drawRect(GraphicContext graphicContext, Camera camera, RectF rc, int color) {
		this.renderer.drawQuad(
				graphicContext,
				camera,
				rc.left, rc.top, rc.right, rc.bottom,
				new RgbaColor(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, 1f),
				false);
	}

	/** Returns the bar length in pixels, -2 if it is shorter than allowed, -1 if it is longer. */
	public final float getMeasuredWidth(float bounds, ScaleLabel label) {
		// A step with getLength 500, at bounds 5, measures 100 px. Widths exactly equal to
		// minLength or maxLength count as fitting.
		double dist = label.step.getLength() / bounds;
		if (dist < minLength) return -2;
		if (dist > maxLength) return -1;
		return (float)dist;
	}

	public final ScaleBarLength getBarLength(float bounds, ScaleLabel label) {
		float len = maxLength;
		// This is the count of whole units covered by maxLength pixels, truncated. With maxLength
		// 240 and bounds 10, giving 2400, and a unitLength of 1000, the power is 2. If fewer than
		// one unit is covered, the power is raised to 1.
		int power = (int) (len * bounds / ScaleStep.unitLength(label.step.unit));
		if (power == 0) power = 1;
		return new ScaleBarLength(new ScaleStep(label.step.unit, BigDecimal.ROUND_UNNECESSARY, new BigDecimal(power)), len);
	}
}
