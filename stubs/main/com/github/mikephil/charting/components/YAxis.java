// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the
// members this app calls, written from its callers.
package com.github.mikephil.charting.components;

/** A vertical axis; minWidth and maxWidth bound the width (px) of its label column. */
public class YAxis extends AxisBase {
    private float minWidth = 0f;
    private float maxWidth = Float.POSITIVE_INFINITY;

    public float getMinWidth() { return minWidth; }

    public void setMinWidth(float minWidth) { this.minWidth = minWidth; }

    public float getMaxWidth() { return maxWidth; }

    public void setMaxWidth(float maxWidth) { this.maxWidth = maxWidth; }
}
