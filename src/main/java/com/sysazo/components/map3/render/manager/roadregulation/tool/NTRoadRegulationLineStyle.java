/*
 * Carries the colours and stroke widths for drawing a regulated road as an inner line and a wider
 * outer line. The short constructors fill in the default colours and scale the default widths from
 * density independent units to pixels. The full constructor takes the widths as given.
 */
package com.sysazo.components.map3.render.manager.roadregulation.tool;

import android.content.Context;
import android.graphics.Color;

public class NTRoadRegulationLineStyle {

    private static final int DEFAULT_IN_COLOR = Color.rgb(40, 40, 40);
    private static final int DEFAULT_OUT_COLOR = Color.rgb(255, 255, 255);
    private static final float DEFAULT_IN_WIDTH = 3.5f;
    private static final float DEFAULT_OUT_WIDTH = 7.1f;

    protected Context mContext;
    private int mInColor;
    private int mOutColor;
    private float mInWidth;
    private float mOutWidth;

    public NTRoadRegulationLineStyle(Context context) {
        this(context, DEFAULT_IN_COLOR, DEFAULT_OUT_COLOR);
    }

    public NTRoadRegulationLineStyle(Context context, int inColor, int outColor) {
        // Widths are scaled by screen density: at density 2.0 the defaults become 7.0 px for the
        // inner line and 14.2 px for the outer line.
        this(
                context,
                inColor,
                outColor,
                DEFAULT_IN_WIDTH * context.getResources().getDisplayMetrics().density,
                DEFAULT_OUT_WIDTH * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Widths here are stored unscaled, so callers pass pixel values.
     */
    public NTRoadRegulationLineStyle(Context context, int inColor, int outColor, float inWidth, float outWidth) {
        mContext = context;
        mInColor = inColor;
        mOutColor = outColor;
        mInWidth = inWidth;
        mOutWidth = outWidth;
    }

    public int getInColor() {
        return mInColor;
    }

    public float getInLineWidth() {
        return mInWidth;
    }

    public int getOutColor() {
        return mOutColor;
    }

    public float getOutLineWidth() {
        return mOutWidth;
    }

}
