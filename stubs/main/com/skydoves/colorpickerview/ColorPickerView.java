// Stand-in for skydoves ColorPickerView (com.skydoves.colorpickerview), which no registry here serves:
// only the members this app calls, written from its callers.
package com.skydoves.colorpickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

/**
 * An HSV colour wheel: the angle is the hue, the distance from the centre the saturation, the value
 * is full. Touching it moves the selector and reports the colour with fromUser = true;
 * selectByHsvColor / setInitialColor move it from code (reported with fromUser = false).
 */
public class ColorPickerView extends View {
    private final Paint huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint saturationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorEnvelopeListener colorListener;
    private final float[] hsv = {0f, 0f, 1f};
    private int selectedColor = Color.WHITE;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectorPaint.setStyle(Paint.Style.STROKE);
        selectorPaint.setStrokeWidth(3f * context.getResources().getDisplayMetrics().density);
        selectorPaint.setColor(Color.WHITE);
    }

    public void setColorListener(ColorEnvelopeListener listener) {
        this.colorListener = listener;
    }

    public int getColor() { return selectedColor; }

    public ColorEnvelope getColorEnvelope() { return new ColorEnvelope(selectedColor); }

    /** Moves the selector to the hue and saturation of color and reports it (not from the user). */
    public void selectByHsvColor(int color) {
        Color.colorToHSV(color, hsv);
        hsv[2] = 1f;
        select(false);
    }

    public void setInitialColor(int color) {
        selectByHsvColor(color);
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    private void select(boolean fromUser) {
        selectedColor = Color.HSVToColor(hsv);
        if (colorListener != null) colorListener.onColorSelected(new ColorEnvelope(selectedColor), fromUser);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float r = radius();
        if (r <= 0f) return false;
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        double angle = Math.toDegrees(Math.atan2(dy, dx));
        hsv[0] = (float) ((angle + 360.0) % 360.0);
        hsv[1] = (float) Math.min(1.0, Math.hypot(dx, dy) / r);
        hsv[2] = 1f;
        select(true);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = radius();
        if (r <= 0f) return;
        int[] hues = new int[13];
        for (int i = 0; i < hues.length; i++) hues[i] = Color.HSVToColor(new float[]{i * 30f, 1f, 1f});
        huePaint.setShader(new SweepGradient(cx, cy, hues, null));
        canvas.drawCircle(cx, cy, r, huePaint);
        saturationPaint.setShader(new RadialGradient(cx, cy, r, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, r, saturationPaint);
        double rad = Math.toRadians(hsv[0]);
        float sx = cx + (float) (Math.cos(rad) * hsv[1] * r);
        float sy = cy + (float) (Math.sin(rad) * hsv[1] * r);
        canvas.drawCircle(sx, sy, r / 12f, selectorPaint);
    }
}
