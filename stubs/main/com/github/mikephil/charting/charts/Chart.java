// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the
// members this app calls, written from its callers.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

/**
 * A chart View drawn with Canvas: the plot area (the view minus the axis label columns, or minus
 * fixed view-port offsets), grid lines and labels of the enabled axes, the data (see the
 * subclasses) and the description. animateX / animateY reveal the data from left to right or from
 * the bottom up over the given duration.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    private static final float LABEL_TEXT_SIZE_DP = 10f;
    private static final float LABEL_GAP_DP = 4f;

    private T data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean autoScaleMinMaxEnabled = false;
    private RectF viewPortOffsets;

    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected final Paint dataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        labelPaint.setTextSize(LABEL_TEXT_SIZE_DP * density);
        gridPaint.setColor(Color.LTGRAY);
        gridPaint.setStrokeWidth(density);
        axisRight.setEnabled(true);
    }

    public T getData() { return data; }

    public void setData(T data) {
        this.data = data;
        if (data != null) data.notifyDataChanged();
        invalidate();
    }

    public Description getDescription() { return description; }

    public void setDescription(Description description) {
        this.description.setText(description == null ? "" : description.getText());
        this.description.setEnabled(description == null || description.isEnabled());
    }

    public Legend getLegend() { return legend; }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public boolean isTouchEnabled() { return touchEnabled; }

    public void setTouchEnabled(boolean enabled) { this.touchEnabled = enabled; }

    public boolean isDragEnabled() { return dragEnabled; }

    public void setDragEnabled(boolean enabled) { this.dragEnabled = enabled; }

    public boolean isAutoScaleMinMaxEnabled() { return autoScaleMinMaxEnabled; }

    /** With auto scale, an axis with no fixed range follows the data's bounds (the default here). */
    public void setAutoScaleMinMaxEnabled(boolean enabled) { this.autoScaleMinMaxEnabled = enabled; }

    /** Fixes the plot area's distances (px) from the view's edges instead of fitting the labels. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        viewPortOffsets = new RectF(left, top, right, bottom);
        invalidate();
    }

    public void animateX(int durationMillis) {
        animatePhase(durationMillis, true);
    }

    public void animateY(int durationMillis) {
        animatePhase(durationMillis, false);
    }

    private void animatePhase(int durationMillis, final boolean isX) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            float value = (float) a.getAnimatedValue();
            if (isX) phaseX = value; else phaseY = value;
            invalidate();
        });
        animator.start();
    }

    /** Smallest and largest x shown; subclasses widen it (bars take half a slot on each side). */
    protected float[] xRange() {
        float min = Float.isNaN(xAxis.getAxisMinimum()) ? (data == null ? 0f : data.getXMin()) : xAxis.getAxisMinimum();
        float max = Float.isNaN(xAxis.getAxisMaximum()) ? (data == null ? 0f : data.getXMax()) : xAxis.getAxisMaximum();
        if (max <= min) max = min + 1f;
        return new float[]{min, max};
    }

    protected float[] yRange() {
        float min = Float.isNaN(axisLeft.getAxisMinimum()) ? (data == null ? 0f : data.getYMin()) : axisLeft.getAxisMinimum();
        float max = Float.isNaN(axisLeft.getAxisMaximum()) ? (data == null ? 0f : data.getYMax()) : axisLeft.getAxisMaximum();
        if (max <= min) max = min + 1f;
        return new float[]{min, max};
    }

    protected float xToPixel(float x, RectF area, float[] range) {
        return area.left + (x - range[0]) / (range[1] - range[0]) * area.width();
    }

    protected float yToPixel(float y, RectF area, float[] range) {
        return area.bottom - (y - range[0]) / (range[1] - range[0]) * area.height();
    }

    private boolean showsLabels(com.github.mikephil.charting.components.AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private RectF contentArea(float[] yRange) {
        if (viewPortOffsets != null) {
            return new RectF(viewPortOffsets.left, viewPortOffsets.top,
                    getWidth() - viewPortOffsets.right, getHeight() - viewPortOffsets.bottom);
        }
        float gap = LABEL_GAP_DP * getResources().getDisplayMetrics().density;
        float left = gap;
        if (showsLabels(axisLeft)) {
            float width = Math.max(labelPaint.measureText(axisLeft.getFormattedLabel(yRange[0])),
                    labelPaint.measureText(axisLeft.getFormattedLabel(yRange[1]))) + gap;
            left = Math.min(axisLeft.getMaxWidth(), Math.max(axisLeft.getMinWidth(), width));
        }
        float bottom = getHeight() - gap;
        if (showsLabels(xAxis)) bottom -= labelPaint.getTextSize() + gap;
        float top = gap + labelPaint.getTextSize() / 2f;
        float right = getWidth() - gap;
        return new RectF(left, top, Math.max(left + 1f, right), Math.max(top + 1f, bottom));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float[] xRange = xRange();
        float[] yRange = yRange();
        RectF area = contentArea(yRange);

        // Left axis: grid lines and labels at evenly spaced values.
        int yCount = axisLeft.getLabelCount();
        for (int i = 0; i < yCount; i++) {
            float value = yRange[0] + (yRange[1] - yRange[0]) * i / (yCount - 1);
            float y = yToPixel(value, area, yRange);
            if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
                canvas.drawLine(area.left, y, area.right, y, gridPaint);
            }
            if (showsLabels(axisLeft)) {
                labelPaint.setColor(axisLeft.getTextColor());
                labelPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(axisLeft.getFormattedLabel(value), area.left - LABEL_GAP_DP, y + labelPaint.getTextSize() / 3f, labelPaint);
            }
        }
        // X axis: grid lines and labels.
        int xCount = xAxis.isForceLabelsEnabled() ? xAxis.getLabelCount()
                : Math.min(xAxis.getLabelCount(), Math.max(2, (int) (xRange[1] - xRange[0]) + 1));
        for (int i = 0; i < xCount; i++) {
            float value = xRange[0] + (xRange[1] - xRange[0]) * i / (xCount - 1);
            if (!xAxis.isForceLabelsEnabled()) value = Math.round(value);
            float x = xToPixel(value, area, xRange);
            if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(x, area.top, x, area.bottom, gridPaint);
            }
            if (showsLabels(xAxis)) {
                labelPaint.setColor(xAxis.getTextColor());
                labelPaint.setTextAlign(Paint.Align.CENTER);
                float y = xAxis.getPosition() == XAxis.XAxisPosition.TOP ? area.top - LABEL_GAP_DP
                        : area.bottom + labelPaint.getTextSize() + LABEL_GAP_DP;
                canvas.drawText(xAxis.getFormattedLabel(value), x, y, labelPaint);
            }
        }

        if (data != null) {
            canvas.save();
            canvas.clipRect(area);
            drawData(canvas, area, xRange, yRange);
            canvas.restore();
        }

        if (description.isEnabled() && !description.getText().isEmpty()) {
            labelPaint.setColor(description.getTextColor());
            labelPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - LABEL_GAP_DP, getHeight() - LABEL_GAP_DP, labelPaint);
        }
    }

    /** Draws the data sets into area (the canvas is clipped to it). */
    protected abstract void drawData(Canvas canvas, RectF area, float[] xRange, float[] yRange);
}
