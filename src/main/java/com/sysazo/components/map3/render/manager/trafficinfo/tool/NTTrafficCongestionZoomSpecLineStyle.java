/*
 * Holds fixed per-zoom tables for drawing congestion lines. There are two size tables, holding
 * widths, offsets and dash spacing, and one table of which road classes and markers to show. Each
 * enum maps a zoom level from 8 to 24 to one constant. Its static finder scans the constants in
 * declaration order, returns the first whose zoomLevel matches, and falls back to NONE. A caller
 * picks a size table and then looks up one row by zoom.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.tool;

import app.traffic.RoadClass;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Serves only as a namespace for the three nested enums; it has no state or methods of its own.
 */
public class NTTrafficCongestionZoomSpecLineStyle {

    /**
     * Size rows for the fit layout. At zooms 8 to 11 both ordinary widths and the ordinary offset
     * are zero, so only express lines get a nonzero width there; from zoom 12 the ordinary widths
     * become positive.
     */
    public enum NTTrafficCongestionLineFitSize {
        NONE(-1, 0, 0, 0, 0, 0, 0, 0, 0),
        ZOOM8(8, 0, 0, 3, 5, 0, 0, 8, 2),
        ZOOM9(9, 0, 0, 3, 5, 0, 1.5f, 8, 2),
        ZOOM10(10, 0, 0, 3.5f, 5, 0, 2.2f, 8, 2),
        ZOOM11(11, 0, 0, 3.5f, 5, 0, 2, 8, 2),
        ZOOM12(12, 2, 4, 4, 6, 1.4f, 2.3f, 8, 2),
        ZOOM13(13, 2.5f, 4, 4, 6, 1.4f, 2.3f, 8, 2),
        ZOOM14(14, 2.5f, 3.8f, 4, 6, 1.6f, 2, 8, 2),
        ZOOM15(15, 2.5f, 4.5f, 4.5f, 7, 1.6f, 1.5f, 10, 2),
        ZOOM16(16, 2.8f, 5.5f, 5.5f, 7, 2.6f, 4, 12, 2),
        ZOOM17(17, 3.2f, 5.5f, 5.5f, 7, 6, 4.5f, 12, 2),
        ZOOM18(18, 4, 5.5f, 5.5f, 7, 9, 6.5f, 18, 2),
        ZOOM19(19, 4, 5.5f, 6, 7.5f, 20, 6.5f, 18, 2),
        ZOOM20(20, 4, 5.5f, 6, 7.5f, 40, 6.5f, 18, 2),
        ZOOM21(21, 4, 5.5f, 6, 7.5f, 70, 6.5f, 18, 2),
        ZOOM22(22, 4, 5.5f, 6.5f, 8, 110, 6.5f, 22, 2),
        ZOOM23(23, 4, 5.5f, 6.5f, 8, 150, 6.5f, 22, 2),
        ZOOM24(24, 4, 5.5f, 6.5f, 8, 200, 6.5f, 22, 2);

        public final int zoomLevel;
        /**
         * In every row each out width is at least the matching in width; for example, ZOOM15 has
         * ordinary 2.5 in and 4.5 out, and express 4.5 in and 7 out.
         */
        public final float ordinaryInWidth;
        public final float ordinaryOutWidth;
        public final float expressInWidth;
        public final float expressOutWidth;
        /**
         * Ordinary offsets grow steeply at high zooms (9 at zoom 18, 200 at zoom 24), while the
         * express offset stays at 6.5 from zoom 18 up.
         */
        public final float ordinaryOffset;
        public final float expressOffset;
        /**
         * Dash length steps from 8 up to 22 as zoom rises, while the interval stays 2 in every
         * zoom row.
         */
        public final float dashLength;
        public final float dashInterval;

        NTTrafficCongestionLineFitSize(int zoomLevel, float ordinaryInWidth, float ordinaryOutWidth, float expressInWidth,
                                       float expressOutWidth, float ordinaryOffset, float expressOffset, float dashLength, float dashInterval) {
            this.zoomLevel = zoomLevel;
            this.ordinaryInWidth = ordinaryInWidth;
            this.ordinaryOutWidth = ordinaryOutWidth;
            this.expressInWidth = expressInWidth;
            this.expressOutWidth = expressOutWidth;
            this.ordinaryOffset = ordinaryOffset;
            this.expressOffset = expressOffset;
            this.dashLength = dashLength;
            this.dashInterval = dashInterval;
        }

        /**
         * Does a linear scan over values(). Any zoom outside 8 to 24, such as 7 or 25, returns
         * NONE with all-zero sizes rather than null, so callers must compare against NONE to
         * detect a miss.
         */
        public static NTTrafficCongestionLineFitSize findSizeSpec(int zoomLevel) {
            for (NTTrafficCongestionLineFitSize value : values()) {
                if (zoomLevel == value.zoomLevel) {
                    return value;
                }
            }
            return NONE;
        }
    }

    /**
     * Size rows for the default layout. Widths match the fit table except at zooms 15 to 18, and
     * express offsets are larger at zooms 9 to 17; for example, at zoom 12 the express offset is
     * 4.5 here against 2.3 in the fit table.
     */
    public enum NTTrafficCongestionLineDefaultSize {
        NONE(-1, 0, 0, 0, 0, 0, 0, 0, 0),
        ZOOM8(8, 0, 0, 3, 5, 0, 0, 8, 2),
        ZOOM9(9, 0, 0, 3, 5, 0, 2.5f, 8, 2),
        ZOOM10(10, 0, 0, 3.5f, 5, 0, 3.5f, 8, 2),
        ZOOM11(11, 0, 0, 3.5f, 5, 0, 4, 8, 2),
        ZOOM12(12, 2, 4, 4, 6, 2, 4.5f, 8, 2),
        ZOOM13(13, 2.5f, 4, 4, 6, 2, 5, 8, 2),
        ZOOM14(14, 2.5f, 3.8f, 4, 6, 3, 6, 8, 2),
        ZOOM15(15, 2.8f, 4.8f, 5, 7, 4.5f, 6.5f, 10, 2),
        ZOOM16(16, 3.2f, 5.5f, 5.5f, 7, 4.5f, 6.5f, 12, 2),
        ZOOM17(17, 4, 5.5f, 5.5f, 7, 6, 6.5f, 12, 2),
        ZOOM18(18, 4, 5.5f, 6, 7.5f, 9, 6.5f, 18, 2),
        ZOOM19(19, 4, 5.5f, 6, 7.5f, 20, 6.5f, 18, 2),
        ZOOM20(20, 4, 5.5f, 6, 7.5f, 40, 6.5f, 18, 2),
        ZOOM21(21, 4, 5.5f, 6, 7.5f, 70, 6.5f, 18, 2),
        ZOOM22(22, 4, 5.5f, 6.5f, 8, 110, 6.5f, 22, 2),
        ZOOM23(23, 4, 5.5f, 6.5f, 8, 150, 6.5f, 22, 2),
        ZOOM24(24, 4, 5.5f, 6.5f, 8, 200, 6.5f, 22, 2);

        public final int zoomLevel;
        public final float ordinaryInWidth;
        public final float ordinaryOutWidth;
        public final float expressInWidth;
        public final float expressOutWidth;
        public final float ordinaryOffset;
        public final float expressOffset;
        public final float dashLength;
        public final float dashInterval;

        NTTrafficCongestionLineDefaultSize(int zoomLevel, float ordinaryInWidth, float ordinaryOutWidth, float expressInWidth,
                                           float expressOutWidth, float ordinaryOffset, float expressOffset, float dashLength, float dashInterval) {
            this.zoomLevel = zoomLevel;
            this.ordinaryInWidth = ordinaryInWidth;
            this.ordinaryOutWidth = ordinaryOutWidth;
            this.expressInWidth = expressInWidth;
            this.expressOutWidth = expressOutWidth;
            this.ordinaryOffset = ordinaryOffset;
            this.expressOffset = expressOffset;
            this.dashLength = dashLength;
            this.dashInterval = dashInterval;
        }

        public static NTTrafficCongestionLineDefaultSize findSizeSpec(int zoomLevel) {
            for (NTTrafficCongestionLineDefaultSize value : values()) {
                if (zoomLevel == value.zoomLevel) {
                    return value;
                }
            }
            return NONE;
        }
    }

    /**
     * Per-zoom display rules. Road classes are added as zoom rises: express only at 8 to 11, then
     * national and major local at 12, prefecture at 13, and minor from 14 up.
     */
    public enum NTTrafficCongestionLineDispParam {
        /**
         * NONE carries an empty list, so code that iterates the list for an unknown zoom does
         * nothing.
         */
        NONE(-1, Collections.<RoadClass>emptyList(), false, false),
        ZOOM8(8, Arrays.asList(RoadClass.EXPRESS), false, false),
        ZOOM9(9, Arrays.asList(RoadClass.EXPRESS), false, false),
        ZOOM10(10, Arrays.asList(RoadClass.EXPRESS), false, true),
        ZOOM11(11, Arrays.asList(RoadClass.EXPRESS), false, true),
        ZOOM12(12, Arrays.asList(RoadClass.EXPRESS, RoadClass.NATIONAL, RoadClass.MAJOR_LOCAL), false, true),
        ZOOM13(13, Arrays.asList(RoadClass.EXPRESS, RoadClass.NATIONAL, RoadClass.MAJOR_LOCAL, RoadClass.PREFECTURE), false, true),
        ZOOM14(14, Arrays.asList(RoadClass.EXPRESS, RoadClass.NATIONAL, RoadClass.MAJOR_LOCAL, RoadClass.PREFECTURE, RoadClass.MINOR), true, true),
        ZOOM15(15, Arrays.asList(RoadClass.EXPRESS, RoadClass.NATIONAL, RoadClass.MAJOR_LOCAL, RoadClass.PREFECTURE, RoadClass.MINOR), true, true),
        ZOOM16(16, Arrays.asList(RoadClass.EXPRESS, RoadClass.NATIONAL, RoadClass.MAJOR_LOCAL, RoadClass.PREFECTURE, RoadClass.MINOR), true, true),
        ZOOM17(17, Arrays.asList(RoadClass.EXPRESS, RoadClass.NATIONAL, RoadClass.MAJOR_LOCAL, RoadClass.PREFECTURE, RoadClass.MINOR), true, true),
        ZOOM18(18, Arrays.asList(RoadClass.EXPRESS, RoadClass.NATIONAL, RoadClass.MAJOR_LOCAL, RoadClass.PREFECTURE, RoadClass.MINOR), true, true),
        ZOOM19(19, Arrays.asList(RoadClass.EXPRESS, RoadClass.NATIONAL, RoadClass.MAJOR_LOCAL, RoadClass.PREFECTURE, RoadClass.MINOR), true, true),
        ZOOM20(20, Arrays.asList(RoadClass.EXPRESS, RoadClass.NATIONAL, RoadClass.MAJOR_LOCAL, RoadClass.PREFECTURE, RoadClass.MINOR), true, true),
        ZOOM21(21, Arrays.asList(RoadClass.EXPRESS, RoadClass.NATIONAL, RoadClass.MAJOR_LOCAL, RoadClass.PREFECTURE, RoadClass.MINOR), true, true),
        ZOOM22(22, Arrays.asList(RoadClass.EXPRESS, RoadClass.NATIONAL, RoadClass.MAJOR_LOCAL, RoadClass.PREFECTURE, RoadClass.MINOR), true, true),
        ZOOM23(23, Arrays.asList(RoadClass.EXPRESS, RoadClass.NATIONAL, RoadClass.MAJOR_LOCAL, RoadClass.PREFECTURE, RoadClass.MINOR), true, true),
        ZOOM24(24, Arrays.asList(RoadClass.EXPRESS, RoadClass.NATIONAL, RoadClass.MAJOR_LOCAL, RoadClass.PREFECTURE, RoadClass.MINOR), true, true);

        public final int zoomLevel;
        /**
         * isArrow is true only from zoom 14 and isShowFine only from zoom 10; NONE has both false.
         */
        public final boolean isArrow;
        public final boolean isShowFine;
        /**
         * Not final, unlike the other fields. Each enum constant is a single shared instance, so
         * assigning a new list here changes it for every caller. Lists from Arrays.asList are
         * fixed-size and the empty list is immutable, so adding to them throws
         * UnsupportedOperationException.
         */
        public List<RoadClass> detailRoadTypeList;

        NTTrafficCongestionLineDispParam(int zoomLevel, List<RoadClass> detailRoadTypeList, boolean isArrow, boolean isShowFine) {
            this.detailRoadTypeList = detailRoadTypeList;
            this.zoomLevel = zoomLevel;
            this.isArrow = isArrow;
            this.isShowFine = isShowFine;
        }

        /**
         * Returns NONE for zooms outside 8 to 24, which gives an empty road-class list and both
         * flags false.
         */
        public static NTTrafficCongestionLineDispParam findParamSpec(int zoomLevel) {
            for (NTTrafficCongestionLineDispParam value : values()) {
                if (zoomLevel == value.zoomLevel) {
                    return value;
                }
            }
            return NONE;
        }
    }
}
