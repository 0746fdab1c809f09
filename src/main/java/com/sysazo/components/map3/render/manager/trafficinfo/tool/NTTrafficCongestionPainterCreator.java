/*
 * Builds the stroke painters and stroke styles used to draw traffic congestion lines for one zoom
 * level. The public entry gets line colors for the display mode and display flags for the zoom. It
 * picks a size spec by image fit mode and scales every size by the screen density into a size
 * parameter. Those values feed two painter groups, one for VICS data with solid strokes and one
 * for probe data with dashed inner strokes. Both groups are wrapped in a holder together with the
 * detail road class list and the line offsets.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.tool;

import app.traffic.DisplayMode;
import app.traffic.ImageFitMode;

import android.content.Context;

import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficCongestionLineColor;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficCongestionLineColorParam;
import com.sysazo.components.map3.render.manager.trafficinfo.tool.NTTrafficCongestionPainterHolder.NTTrafficCongestionPainterGroup;
import com.sysazo.components.map3.render.manager.trafficinfo.tool.NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDefaultSize;
import com.sysazo.components.map3.render.manager.trafficinfo.tool.NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDispParam;
import com.sysazo.components.map3.render.manager.trafficinfo.tool.NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineFitSize;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import stroke.DashedStrokeStyle;
import stroke.SolidStrokeStyle;
import stroke.StrokeStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class NTTrafficCongestionPainterCreator {

    /**
     * Shared by all instances and used by the overload that takes no color argument.
     */
    private static final NTTrafficCongestionLineColor DEFAULT_LINE_COLOR = NTTrafficCongestionLineColor.createDefaultLineColor();

    /**
     * Android display density scale, read once in the constructor and multiplied into every width,
     * offset and dash length so spec sizes become pixels.
     */
    private final float mDensity;

    /**
     * ペインターを作成する
     *
     * デフォルトの渋滞線カラーを使用する
     *
     * @param zoomLevel  ズームレベル
     * @param mode 表示モード
     * @param imageFitMode 画像のフィット設定
     * @param showVicsArrow VICSの矢印描画
     * @param showProbeArrow プローブの矢印描画
     * @return ペインターセット
     */
    public NTTrafficCongestionPainterHolder createPainterHolder(int zoomLevel, DisplayMode mode, ImageFitMode imageFitMode, boolean showVicsArrow, boolean showProbeArrow) {
        return createPainterHolder(zoomLevel, mode, imageFitMode
                , DEFAULT_LINE_COLOR, showVicsArrow, showProbeArrow);
    }

    /**
     * ペインターを作成する
     *
     * @param zoomLevel  ズームレベル
     * @param mode 表示モード
     * @param imageFitMode 画像のフィット設定
     * @param lineColor 色情報
     * @param showVicsArrow VICSの矢印描画
     * @param showProbeArrow プローブの矢印描画
     * @return ペインターセット
     */
    public NTTrafficCongestionPainterHolder createPainterHolder(final int zoomLevel, final DisplayMode mode, final ImageFitMode imageFitMode
            , final NTTrafficCongestionLineColor lineColor, final boolean showVicsArrow, final boolean showProbeArrow) {
        // 線カラー取得
        final NTTrafficCongestionLineColorParam ordinaryColorParam
                = lineColor.getOrdinaryLineColorParam(mode);
        // Ordinary and express colors come from the same color object for the same mode; later
        // only the ordinary background color is used, for both road kinds.
        final NTTrafficCongestionLineColorParam expressColorParam
                = lineColor.getExpressLineColorParam(mode);

        // 表示パラメータ取得
        final NTTrafficCongestionLineDispParam dispParam
                = NTTrafficCongestionLineDispParam.findParamSpec(zoomLevel);

        // サイズパラメータ作成
        NTTrafficCongestionLineSizeParam sizeParam = new NTTrafficCongestionLineSizeParam();
        // Only DEFAULT uses the default size table; any other fit mode value, null included, takes
        // the image-fit table in the else branch.
        if (imageFitMode == ImageFitMode.DEFAULT) {
            // デフォルトのサイズ
            final NTTrafficCongestionLineDefaultSize defaultSize
                    = NTTrafficCongestionLineDefaultSize.findSizeSpec(zoomLevel);
            // The spec for the next zoom level is needed only to derive the two variation values
            // below.
            NTTrafficCongestionLineDefaultSize defaultSizeNext
                    = NTTrafficCongestionLineDefaultSize.findSizeSpec(zoomLevel + 1);
            // When zoomLevel + 1 has no spec, the current spec stands in, so both variations come
            // out as zero instead of being computed against NONE.
            if (defaultSizeNext == NTTrafficCongestionLineDefaultSize.NONE) {
                defaultSizeNext = defaultSize;
            }

            // サイズパラメータ作成
            sizeParam.ordinaryInWidth = defaultSize.ordinaryInWidth * mDensity;
            sizeParam.ordinaryOutWidth = defaultSize.ordinaryOutWidth * mDensity;
            sizeParam.expressInWidth = defaultSize.expressInWidth * mDensity;
            sizeParam.expressOutWidth = defaultSize.expressOutWidth * mDensity;
            // Worked example for an offset pair: ordinaryOffset 3 here and 5 at the next zoom,
            // with density 2.0, give an offset of 6 and a variation of 4 pixels.
            sizeParam.ordinaryOffset = defaultSize.ordinaryOffset * mDensity;
            // 1ズームレベル分の差を求めて線のずらし幅とする
            sizeParam.ordinaryVariation = (defaultSizeNext.ordinaryOffset - defaultSize.ordinaryOffset) * mDensity;
            sizeParam.expressOffset = defaultSize.expressOffset * mDensity;
            // 1ズームレベル分の差を求めて線のずらし幅とする
            sizeParam.expressVariation = (defaultSizeNext.expressOffset - defaultSize.expressOffset) * mDensity;
            // The dash pattern is built as [dash length, gap] in pixels; both groups receive it,
            // but only probe inner strokes use it.
            sizeParam.dashIntervals = new float[] {
                    defaultSize.dashLength * mDensity, defaultSize.dashInterval * mDensity
            };
        } else {
            // 画像フィットのサイズ
            final NTTrafficCongestionLineFitSize fitSize
                    = NTTrafficCongestionLineFitSize.findSizeSpec(zoomLevel);
            // Same next-level lookup as in the default branch, against the image-fit table.
            NTTrafficCongestionLineFitSize fitSizeNext
                    = NTTrafficCongestionLineFitSize.findSizeSpec(zoomLevel + 1);
            // The fallback keeps both variations at zero when the fit table has no entry for the
            // next level.
            if (fitSizeNext == NTTrafficCongestionLineFitSize.NONE) {
                fitSizeNext = fitSize;
            }

            // サイズパラメータ作成
            sizeParam.ordinaryInWidth = fitSize.ordinaryInWidth * mDensity;
            sizeParam.ordinaryOutWidth = fitSize.ordinaryOutWidth * mDensity;
            sizeParam.expressInWidth = fitSize.expressInWidth * mDensity;
            sizeParam.expressOutWidth = fitSize.expressOutWidth * mDensity;
            sizeParam.ordinaryOffset = fitSize.ordinaryOffset * mDensity;
            // 1ズームレベル分の差を求めて線のずらし幅とする
            sizeParam.ordinaryVariation = (fitSizeNext.ordinaryOffset - fitSize.ordinaryOffset) * mDensity;
            sizeParam.expressOffset = fitSize.expressOffset * mDensity;
            // 1ズームレベル分の差を求めて線のずらし幅とする
            sizeParam.expressVariation = (fitSizeNext.expressOffset - fitSize.expressOffset) * mDensity;
            sizeParam.dashIntervals = new float[] {
                    fitSize.dashLength * mDensity, fitSize.dashInterval * mDensity
            };
        }
        // Colors, display flags and the finished size parameter go to the private builder, which
        // makes both painter groups.
        return createPainterHolder(ordinaryColorParam, expressColorParam, dispParam
                , sizeParam, showVicsArrow, showProbeArrow);
    }

    /**
     * {@link NTTrafficCongestionLineDispParam}に応じたペインターを形成する
     * @return {@link NTTrafficCongestionPainterHolder}
     */
    private NTTrafficCongestionPainterHolder createPainterHolder(
            final NTTrafficCongestionLineColorParam ordinaryColor
            , final NTTrafficCongestionLineColorParam expressColor
            , final NTTrafficCongestionLineDispParam dispParam
            , final NTTrafficCongestionLineSizeParam sizeParam
            , final boolean isVicsArrow, final boolean isProbeArrow) {
        // The VICS group is built first with isShowProbe false and the VICS arrow flag, then the
        // probe group with isShowProbe true and the probe arrow flag; the holder factory takes
        // them in that order.
        final NTTrafficCongestionPainterHolder painterHolder
                = NTTrafficCongestionPainterHolder.createPainterHolder(
                        createPainterGroup(
                                ordinaryColor, expressColor, sizeParam, dispParam, false, isVicsArrow)
                        , createPainterGroup(
                                ordinaryColor, expressColor, sizeParam, dispParam, true, isProbeArrow));
        // The holder keeps the zoom's detail road class list and the offsets with their
        // variations; the creator does not use them for painting.
        painterHolder.setShowDetailRoadTypeList(dispParam.detailRoadTypeList);
        painterHolder.setOffset(sizeParam.ordinaryOffset, sizeParam.ordinaryVariation
                , sizeParam.expressOffset, sizeParam.expressVariation);
        return painterHolder;
    }

    /**
     * A Context is needed only to read the display density; the creator keeps no other
     * per-instance state, so one instance can build holders for any zoom level.
     */
    public NTTrafficCongestionPainterCreator(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Maps each style of a freshly built style list to its painter in list order, so painter lists
     * and style lists built by separate calls describe the same strokes but share no style
     * objects.
     */
    private List<INTNvGLStrokePainter> createCongestionPainter(float inWidth, float outWidth, int color, int bgColor, boolean arrow, float[] dashIntervals, boolean showProbe) {
        return createCongestionStyleList(inWidth, outWidth, color, bgColor, arrow, dashIntervals, showProbe).stream().map(StrokeStyle::createPainter).collect(Collectors.toList());
    }

    /**
     * Congestion layers are an outer stroke in the background color, then an inner stroke in the
     * congestion color, and both carry the arrow flag. A width below zero drops that layer, so the
     * list holds zero, one or two styles.
     */
    private List<StrokeStyle> createCongestionStyleList(float inWidth
            , float outWidth
            , int color
            , int bgColor
            , boolean arrow
            , float[] dashIntervals
            , boolean isShowProbe) {
        List<StrokeStyle> styleList = new ArrayList<>();
        // Probe data gets a dashed inner stroke using dashIntervals; VICS data gets a solid inner
        // stroke and ignores dashIntervals.
        if (isShowProbe) {
            if (outWidth >= 0) {
                final SolidStrokeStyle outStyle = new SolidStrokeStyle(bgColor, outWidth, false);
                outStyle.isArrow = arrow;
                styleList.add(outStyle);
            }
            if (inWidth >= 0) {
                final DashedStrokeStyle inStyle = new DashedStrokeStyle(color, inWidth, dashIntervals);
                inStyle.isArrow = arrow;
                styleList.add(inStyle);
            }
        } else {
            if (outWidth >= 0) {
                final SolidStrokeStyle outStyle = new SolidStrokeStyle(bgColor, outWidth, false);
                outStyle.isArrow = arrow;
                styleList.add(outStyle);
            }
            if (inWidth >= 0) {
                final SolidStrokeStyle inStyle = new SolidStrokeStyle(color, inWidth, false);
                inStyle.isArrow = arrow;
                styleList.add(inStyle);
            }
        }
        return styleList;
    }

    /**
     * Same mapping as createCongestionPainter, applied to the fine level.
     */
    private List<INTNvGLStrokePainter> createFinePainter(float inWidth, float outWidth, int color, int bgColor, float[] dashIntervals, boolean showProbe) {
        return createFineStyleList(inWidth, outWidth, color, bgColor, dashIntervals, showProbe).stream().map(StrokeStyle::createPainter).collect(Collectors.toList());
    }

    /**
     * Fine layers differ from congestion layers in two ways: isArrow is never set, and for VICS
     * data the solid strokes pass true as the third constructor argument instead of false. Probe
     * data still gets a solid outer stroke and a dashed inner stroke.
     */
    private List<StrokeStyle> createFineStyleList(float inWidth, float outWidth, int color, int bgColor, float[] dashIntervals, boolean isShowProbe) {
        List<StrokeStyle> styleList = new ArrayList<>();
        if (isShowProbe) {
            if (outWidth >= 0) {
                styleList.add(new SolidStrokeStyle(bgColor, outWidth, false));
            }
            if (inWidth >= 0) {
                styleList.add(new DashedStrokeStyle(color, inWidth, dashIntervals));
            }
        } else {
            if (outWidth >= 0) {
                styleList.add(new SolidStrokeStyle(bgColor, outWidth, true));
            }
            if (inWidth >= 0) {
                styleList.add(new SolidStrokeStyle(color, inWidth, true));
            }
        }
        return styleList;
    }

    /**
     * Builds one group for one data source. It holds painter lists and style lists for super
     * congestion, congestion and jam on ordinary and express roads, plus fine lists when the
     * zoom's display parameters allow them.
     */
    private NTTrafficCongestionPainterGroup createPainterGroup(
            final NTTrafficCongestionLineColorParam ordinaryColor
            , final NTTrafficCongestionLineColorParam expressColor
            , final NTTrafficCongestionLineSizeParam sizeParam
            , final NTTrafficCongestionLineDispParam dispParam
            , boolean isShowProbe
            , boolean isShowArrow) {

        final float ordinaryIconWidth = sizeParam.ordinaryInWidth;
        final float ordinaryOutIconWidth = sizeParam.ordinaryOutWidth;
        // The background color comes from the ordinary colors and is reused for express outer
        // strokes as well.
        final int bgColor = ordinaryColor.backgroundColor;

        final float expressIconWidth = sizeParam.expressInWidth;
        final float expressOutIconWidth = sizeParam.expressOutWidth;

        // The same dash array instance is shared by every dashed style built here.
        final float[] dashIntervals = sizeParam.dashIntervals;

        // Arrows appear only when the zoom spec enables them and the caller asked for them for
        // this source, e.g. dispParam.isArrow true with showProbeArrow false gives arrowless probe
        // lines.
        final boolean showArrow = dispParam.isArrow && isShowArrow;
        // NVGLによる描画
        final List<INTNvGLStrokePainter> superCongestionOrdinary = createCongestionPainter(
                ordinaryIconWidth, ordinaryOutIconWidth, ordinaryColor.superCongestionColor, bgColor, showArrow, dashIntervals, isShowProbe);
        final List<INTNvGLStrokePainter> superCongestionExpress = createCongestionPainter(
                expressIconWidth, expressOutIconWidth, expressColor.superCongestionColor, bgColor, showArrow, dashIntervals, isShowProbe);

        final List<INTNvGLStrokePainter> congestionOrdinary = createCongestionPainter(
                ordinaryIconWidth, ordinaryOutIconWidth, ordinaryColor.congestionColor, bgColor, showArrow, dashIntervals, isShowProbe);
        final List<INTNvGLStrokePainter> congestionExpress = createCongestionPainter(
                expressIconWidth, expressOutIconWidth, expressColor.congestionColor, bgColor, showArrow, dashIntervals, isShowProbe);

        final List<INTNvGLStrokePainter> jamOrdinary = createCongestionPainter(
                ordinaryIconWidth, ordinaryOutIconWidth, ordinaryColor.jamColor, bgColor, showArrow, dashIntervals, isShowProbe);
        final List<INTNvGLStrokePainter> jamExpress = createCongestionPainter(
                expressIconWidth, expressOutIconWidth, expressColor.jamColor, bgColor, showArrow, dashIntervals, isShowProbe);

        // Fine painter lists stay null when the zoom hides fine traffic, so the group then returns
        // null for FINE lookups.
        List<INTNvGLStrokePainter> fineOrdinary = null;
        List<INTNvGLStrokePainter> fineExpress = null;
        if (dispParam.isShowFine) {
            fineOrdinary = createFinePainter(ordinaryIconWidth, ordinaryOutIconWidth, ordinaryColor.fineColor, bgColor, dashIntervals, isShowProbe);
            fineExpress = createFinePainter(expressIconWidth, expressOutIconWidth, expressColor.fineColor, bgColor, dashIntervals, isShowProbe);
        }

        final NTTrafficCongestionPainterGroup painterGroup = new NTTrafficCongestionPainterGroup();
        painterGroup.setOrdinaryPainter(superCongestionOrdinary, congestionOrdinary, jamOrdinary, fineOrdinary);
        painterGroup.setExpressPainter(superCongestionExpress, congestionExpress, jamExpress, fineExpress);

        // Style lists are rebuilt with the same arguments rather than taken from the painter step,
        // so the group holds its own style objects next to the painters.
        final List<StrokeStyle> superCongestionOrdinaryStyle = createCongestionStyleList(
            ordinaryIconWidth, ordinaryOutIconWidth, ordinaryColor.superCongestionColor, bgColor, showArrow, dashIntervals, isShowProbe);
        final List<StrokeStyle> congestionOrdinaryStyle = createCongestionStyleList(
                ordinaryIconWidth, ordinaryOutIconWidth, ordinaryColor.congestionColor, bgColor, showArrow, dashIntervals, isShowProbe);
        final List<StrokeStyle> jamOrdinaryStyle = createCongestionStyleList(
                ordinaryIconWidth, ordinaryOutIconWidth, ordinaryColor.jamColor, bgColor, showArrow, dashIntervals, isShowProbe);
        painterGroup.setOrdinaryStyleList(superCongestionOrdinaryStyle, congestionOrdinaryStyle, jamOrdinaryStyle);

        final List<StrokeStyle> superCongestionExpressStyle = createCongestionStyleList(
                expressIconWidth, expressOutIconWidth, expressColor.superCongestionColor, bgColor, showArrow, dashIntervals, isShowProbe);
        final List<StrokeStyle> congestionExpressStyle = createCongestionStyleList(
                expressIconWidth, expressOutIconWidth, expressColor.congestionColor, bgColor, showArrow, dashIntervals, isShowProbe);
        final List<StrokeStyle> jamExpressStyle = createCongestionStyleList(
                expressIconWidth, expressOutIconWidth, expressColor.jamColor, bgColor, showArrow, dashIntervals, isShowProbe);
        painterGroup.setExpressStyleList(superCongestionExpressStyle, congestionExpressStyle, jamExpressStyle);

        // Fine style lists are set only here; when isShowFine is false the group's fine style
        // fields keep their default null.
        if (dispParam.isShowFine) {
            final List<StrokeStyle> fineOrdinaryStyle = createFineStyleList(
                    ordinaryIconWidth, ordinaryOutIconWidth, ordinaryColor.fineColor, bgColor, dashIntervals, isShowProbe);
            final List<StrokeStyle> fineExpressStyle = createFineStyleList(
                    expressIconWidth, expressOutIconWidth, expressColor.fineColor, bgColor, dashIntervals, isShowProbe);
            painterGroup.setFineOrdinaryStyleList(fineOrdinaryStyle);
            painterGroup.setFineExpressStyleList(fineExpressStyle);
        }
        return painterGroup;
    }
}
