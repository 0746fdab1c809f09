// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the
// members this app calls, written from its callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/** Draws each set as a line through its entries, with the area below filled when asked. */
public class LineChart extends Chart<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas, RectF area, float[] xRange, float[] yRange) {
        float density = getResources().getDisplayMetrics().density;
        for (ILineDataSet set : getData().getDataSets()) {
            List<Entry> entries = set.getEntries();
            // phaseX reveals the entries from the left, phaseY grows the values from the bottom.
            int count = (int) Math.ceil(entries.size() * phaseX);
            if (count == 0) continue;
            Path line = new Path();
            float firstX = 0f;
            float lastX = 0f;
            for (int i = 0; i < count; i++) {
                Entry e = entries.get(i);
                float x = xToPixel(e.getX(), area, xRange);
                float y = yToPixel(yRange[0] + (e.getY() - yRange[0]) * phaseY, area, yRange);
                if (i == 0) {
                    line.moveTo(x, y);
                    firstX = x;
                } else {
                    line.lineTo(x, y);
                }
                lastX = x;
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(lastX, area.bottom);
                fill.lineTo(firstX, area.bottom);
                fill.close();
                Drawable drawable = set.getFillDrawable();
                if (drawable != null) {
                    canvas.save();
                    canvas.clipPath(fill);
                    drawable.setBounds((int) area.left, (int) area.top, (int) area.right, (int) area.bottom);
                    drawable.draw(canvas);
                    canvas.restore();
                } else {
                    dataPaint.setStyle(Paint.Style.FILL);
                    dataPaint.setColor(set.getColor());
                    dataPaint.setAlpha(85);
                    canvas.drawPath(fill, dataPaint);
                    dataPaint.setAlpha(255);
                }
            }
            dataPaint.setStyle(Paint.Style.STROKE);
            dataPaint.setStrokeWidth(density);
            dataPaint.setColor(set.getColor());
            canvas.drawPath(line, dataPaint);
        }
    }
}
