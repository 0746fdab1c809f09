// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the
// members this app calls, written from its callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Draws one bar per entry, barWidth of an x slot wide and centred on the entry's x, from 0 (or the
 * axis minimum when it is above 0) to its value. The shadow is a light full-height bar behind.
 */
public class BarChart extends Chart<BarData> {
    private boolean highlightFullBarEnabled = false;
    private boolean drawValueAboveBar = true;
    private boolean drawBarShadow = false;
    private boolean fitBars = false;
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(10f * context.getResources().getDisplayMetrics().density);
    }

    public BarChart(Context context, AttributeSet attrs) {
        this(context);
    }

    public boolean isHighlightFullBarEnabled() { return highlightFullBarEnabled; }

    public void setHighlightFullBarEnabled(boolean enabled) { this.highlightFullBarEnabled = enabled; }

    public boolean isDrawValueAboveBarEnabled() { return drawValueAboveBar; }

    public void setDrawValueAboveBar(boolean enabled) { this.drawValueAboveBar = enabled; }

    public boolean isDrawBarShadowEnabled() { return drawBarShadow; }

    public void setDrawBarShadow(boolean enabled) { this.drawBarShadow = enabled; }

    /** With fitBars the x range is widened so the outer bars are drawn whole. */
    public void setFitBars(boolean enabled) { this.fitBars = enabled; }

    @Override
    protected float[] xRange() {
        float[] range = super.xRange();
        float half = getData() == null ? 0.5f : getData().getBarWidth() / 2f;
        if (fitBars || Float.isNaN(getXAxis().getAxisMinimum())) range[0] -= half;
        if (fitBars || Float.isNaN(getXAxis().getAxisMaximum())) range[1] += half;
        return range;
    }

    @Override
    protected float[] yRange() {
        float[] range = super.yRange();
        // Bars grow from 0, so 0 is kept in the range unless the axis minimum is fixed.
        if (Float.isNaN(getAxisLeft().getAxisMinimum()) && range[0] > 0f) range[0] = 0f;
        return range;
    }

    @Override
    protected void drawData(Canvas canvas, RectF area, float[] xRange, float[] yRange) {
        BarData data = getData();
        float halfWidth = data.getBarWidth() / 2f;
        float base = Math.max(0f, yRange[0]);
        for (IBarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                float left = xToPixel(e.getX() - halfWidth, area, xRange);
                float right = xToPixel(e.getX() + halfWidth, area, xRange);
                if (drawBarShadow) {
                    dataPaint.setStyle(Paint.Style.FILL);
                    dataPaint.setColor(Color.argb(40, 0, 0, 0));
                    canvas.drawRect(left, area.top, right, area.bottom, dataPaint);
                }
                float value = base + (e.getY() - base) * phaseY;
                float top = yToPixel(Math.max(value, base), area, yRange);
                float bottom = yToPixel(Math.min(value, base), area, yRange);
                dataPaint.setStyle(Paint.Style.FILL);
                dataPaint.setColor(set.getColor());
                canvas.drawRect(left, top, right, bottom, dataPaint);
                if (set.isDrawValuesEnabled()) {
                    valuePaint.setColor(set.getColor());
                    float y = drawValueAboveBar ? top - valuePaint.getTextSize() / 3f : top + valuePaint.getTextSize();
                    canvas.drawText(String.valueOf(Math.round(e.getY())), (left + right) / 2f, y, valuePaint);
                }
            }
        }
    }
}
