/*
 * Builds a painter holder for regulation lines at one zoom. It picks line colors for the display
 * mode, looks up a size row for this zoom and the next, and scales the sizes by screen density. It
 * then turns the widths and colors into stroke painter lists for ordinary and express roads. The
 * public overloads do the lookup and scaling. The private createPainterHolder wraps the painter
 * group and stores the offsets, while createPainterGroup and createRegulationColorStyle build the
 * two painter lists. Each offset is stored as a base value plus a variation toward the next zoom's
 * offset.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.tool;

import app.traffic.DisplayMode;
import app.traffic.ImageFitMode;

import android.content.Context;

import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficRegulationLineColor;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficRegulationLineColorParam;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import stroke.SolidStrokeStyle;
import stroke.StrokeStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;


public class NTTrafficRegulationPainterCreator {

    /**
     * Shared color set used when the caller gives no custom color; it is created once when the
     * class loads.
     */
    private static final NTTrafficRegulationLineColor DEFAULT_LINE_COLOR = NTTrafficRegulationLineColor.createDefaultLineColor();

    /**
     * Display density read once in the constructor; every spec width and offset is multiplied by
     * it.
     */
    private final float mDensity;

    public NTTrafficRegulationPainterCreator(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public NTTrafficRegulationPainterHolder createPainterHolder(int zoomLevel, DisplayMode displayMode, ImageFitMode imageFitMode) {
        return createPainterHolder(zoomLevel, displayMode, imageFitMode, DEFAULT_LINE_COLOR);
    }

    public NTTrafficRegulationPainterHolder createPainterHolder(int zoomLevel, DisplayMode displayMode, ImageFitMode imageFitMode,
                                                                NTTrafficRegulationLineColor customColor) {
        final NTTrafficRegulationLineColorParam nextLineColor = customColor.getLineColorParam(displayMode);
        final NTTrafficRegulationLineSizeParam nextLineSize = new NTTrafficRegulationLineSizeParam();
        // Only ImageFitMode.DEFAULT uses the default size table; any other mode, including null,
        // falls to the fit table.
        if (imageFitMode == ImageFitMode.DEFAULT) {
            final NTTrafficRegulationZoomSpecLineStyle.NTTrafficRegulationLineDefaultSize nextLineSpec = NTTrafficRegulationZoomSpecLineStyle.NTTrafficRegulationLineDefaultSize.findSizeSpec(zoomLevel);
            // Looks one zoom ahead so the offset can vary between this zoom and the next. When the
            // next lookup gives NONE, the current row is reused, so both variations become zero
            // instead of being computed against NONE.
            NTTrafficRegulationZoomSpecLineStyle.NTTrafficRegulationLineDefaultSize nextOffsetLineSpec = NTTrafficRegulationZoomSpecLineStyle.NTTrafficRegulationLineDefaultSize.findSizeSpec(zoomLevel + 1);
            if (nextOffsetLineSpec == NTTrafficRegulationZoomSpecLineStyle.NTTrafficRegulationLineDefaultSize.NONE) {
                nextOffsetLineSpec = nextLineSpec;
            }
            nextLineSize.ordinaryInWidth = nextLineSpec.ordinaryInWidth * mDensity;
            nextLineSize.ordinaryOutWidth = nextLineSpec.ordinaryOutWidth * mDensity;
            nextLineSize.expressInWidth = nextLineSpec.expressInWidth * mDensity;
            nextLineSize.expressOutWidth = nextLineSpec.expressOutWidth * mDensity;
            nextLineSize.ordinaryOffset = nextLineSpec.ordinaryOffset * mDensity;
            // Variation is the next offset minus this offset, then scaled. With offsets 2 and 3
            // and density 2, ordinaryOffset is 4 and ordinaryVariation is 2.
            nextLineSize.ordinaryVariation = (nextOffsetLineSpec.ordinaryOffset - nextLineSpec.ordinaryOffset) * mDensity;
            nextLineSize.expressOffset = nextLineSpec.expressOffset * mDensity;
            nextLineSize.expressVariation = (nextOffsetLineSpec.expressOffset - nextLineSpec.expressOffset) * mDensity;
        } else {
            // Mirrors the default branch field for field but reads the fit table, so the two
            // branches must be kept in step.
            final NTTrafficRegulationZoomSpecLineStyle.NTTrafficRegulationLineFitSize nextLineSpec = NTTrafficRegulationZoomSpecLineStyle.NTTrafficRegulationLineFitSize.findSizeSpec(zoomLevel);
            NTTrafficRegulationZoomSpecLineStyle.NTTrafficRegulationLineFitSize nextOffsetLineSpec = NTTrafficRegulationZoomSpecLineStyle.NTTrafficRegulationLineFitSize.findSizeSpec(zoomLevel + 1);
            if (nextOffsetLineSpec == NTTrafficRegulationZoomSpecLineStyle.NTTrafficRegulationLineFitSize.NONE) {
                nextOffsetLineSpec = nextLineSpec;
            }
            nextLineSize.ordinaryInWidth = nextLineSpec.ordinaryInWidth * mDensity;
            nextLineSize.ordinaryOutWidth = nextLineSpec.ordinaryOutWidth * mDensity;
            nextLineSize.expressInWidth = nextLineSpec.expressInWidth * mDensity;
            nextLineSize.expressOutWidth = nextLineSpec.expressOutWidth * mDensity;
            nextLineSize.ordinaryOffset = nextLineSpec.ordinaryOffset * mDensity;
            nextLineSize.ordinaryVariation = (nextOffsetLineSpec.ordinaryOffset - nextLineSpec.ordinaryOffset) * mDensity;
            nextLineSize.expressOffset = nextLineSpec.expressOffset * mDensity;
            nextLineSize.expressVariation = (nextOffsetLineSpec.expressOffset - nextLineSpec.expressOffset) * mDensity;
        }
        return createPainterHolder(nextLineColor, nextLineSize);
    }

    /**
     * Offsets are not part of the painter group; they are set on the holder after it is built, and
     * a holder that skips this call reports zero offsets.
     */
    private NTTrafficRegulationPainterHolder createPainterHolder(NTTrafficRegulationLineColorParam lineColor, NTTrafficRegulationLineSizeParam lineSize) {
        final NTTrafficRegulationPainterHolder result = NTTrafficRegulationPainterHolder.createPainterHolder(createPainterGroup(lineColor, lineSize));
        result.setOffset(lineSize.ordinaryOffset, lineSize.ordinaryVariation, lineSize.expressOffset, lineSize.expressVariation);
        return result;
    }

    private NTTrafficRegulationPainterHolder.NTTrafficRegulationPainterGroup createPainterGroup(NTTrafficRegulationLineColorParam nextLineColor, NTTrafficRegulationLineSizeParam nextLineSize) {
        // Both road types get the same base and background colors; only their widths differ.
        List<INTNvGLStrokePainter> ordinaryStyle = createRegulationColorStyle(nextLineSize.ordinaryInWidth, nextLineSize.ordinaryOutWidth, nextLineColor.baseColor, nextLineColor.backgroundColor);
        List<INTNvGLStrokePainter> expressStyle = createRegulationColorStyle(nextLineSize.expressInWidth, nextLineSize.expressOutWidth, nextLineColor.baseColor, nextLineColor.backgroundColor);
        return new NTTrafficRegulationPainterHolder.NTTrafficRegulationPainterGroup(ordinaryStyle, expressStyle);
    }

    /**
     * Builds at most two solid strokes: the out width with outColor first, then the in width with
     * inColor. A width of zero still adds a stroke; only a negative width skips it, which can
     * leave one or no painters.
     */
    private List<INTNvGLStrokePainter> createRegulationColorStyle(float inWidth, float outWidth, int inColor, int outColor) {
        List<StrokeStyle> styles = new ArrayList<>();
        if (outWidth >= 0) {
            SolidStrokeStyle lineStyle = new SolidStrokeStyle(outWidth, outColor);
            styles.add(lineStyle);
        }
        if (inWidth >= 0) {
            SolidStrokeStyle lineStyle = new SolidStrokeStyle(inWidth, inColor);
            styles.add(lineStyle);
        }
        // Maps each style to a painter, keeping the out-then-in order.
        return styles.stream().map(StrokeStyle::createPainter).collect(Collectors.toList());
    }
}
