package com.sysazo.components.map3.render.manager.trafficinfo.tool;

/**
 * Per-zoom line size tables for traffic regulation lines. Regulation lines run along the same
 * roads as congestion lines, so the widths and offsets follow the congestion tables
 * (NTTrafficCongestionZoomSpecLineStyle). Any level outside 8 to 24 falls back to NONE.
 */
public class NTTrafficRegulationZoomSpecLineStyle {

    /**
     * Sizes for every image fit mode other than DEFAULT.
     */
    public enum NTTrafficRegulationLineFitSize {
        NONE(-1, 0, 0, 0, 0, 0, 0),
        ZOOM8(8, 0, 0, 3, 5, 0, 0),
        ZOOM9(9, 0, 0, 3, 5, 0, 1.5f),
        ZOOM10(10, 0, 0, 3.5f, 5, 0, 2.2f),
        ZOOM11(11, 0, 0, 3.5f, 5, 0, 2),
        ZOOM12(12, 2, 4, 4, 6, 1.4f, 2.3f),
        ZOOM13(13, 2.5f, 4, 4, 6, 1.4f, 2.3f),
        ZOOM14(14, 2.5f, 3.8f, 4, 6, 1.6f, 2),
        ZOOM15(15, 2.5f, 4.5f, 4.5f, 7, 1.6f, 1.5f),
        ZOOM16(16, 2.8f, 5.5f, 5.5f, 7, 2.6f, 4),
        ZOOM17(17, 3.2f, 5.5f, 5.5f, 7, 6, 4.5f),
        ZOOM18(18, 4, 5.5f, 5.5f, 7, 9, 6.5f),
        ZOOM19(19, 4, 5.5f, 6, 7.5f, 20, 6.5f),
        ZOOM20(20, 4, 5.5f, 6, 7.5f, 40, 6.5f),
        ZOOM21(21, 4, 5.5f, 6, 7.5f, 70, 6.5f),
        ZOOM22(22, 4, 5.5f, 6.5f, 8, 110, 6.5f),
        ZOOM23(23, 4, 5.5f, 6.5f, 8, 150, 6.5f),
        ZOOM24(24, 4, 5.5f, 6.5f, 8, 200, 6.5f);

        public final int zoomLevel;
        public final float ordinaryInWidth;
        public final float ordinaryOutWidth;
        public final float expressInWidth;
        public final float expressOutWidth;
        public final float ordinaryOffset;
        public final float expressOffset;

        NTTrafficRegulationLineFitSize(int zoomLevel, float ordinaryInWidth, float ordinaryOutWidth, float expressInWidth,
                float expressOutWidth, float ordinaryOffset, float expressOffset) {
            this.zoomLevel = zoomLevel;
            this.ordinaryInWidth = ordinaryInWidth;
            this.ordinaryOutWidth = ordinaryOutWidth;
            this.expressInWidth = expressInWidth;
            this.expressOutWidth = expressOutWidth;
            this.ordinaryOffset = ordinaryOffset;
            this.expressOffset = expressOffset;
        }

        /**
         * Returns the entry of exactly this zoom level, or NONE. Never returns null.
         */
        public static NTTrafficRegulationLineFitSize findSizeSpec(int zoomLevel) {
            for (NTTrafficRegulationLineFitSize value : values()) {
                if (zoomLevel == value.zoomLevel) {
                    return value;
                }
            }
            return NONE;
        }
    }

    /**
     * Sizes for ImageFitMode.DEFAULT.
     */
    public enum NTTrafficRegulationLineDefaultSize {
        NONE(-1, 0, 0, 0, 0, 0, 0),
        ZOOM8(8, 0, 0, 3, 5, 0, 0),
        ZOOM9(9, 0, 0, 3, 5, 0, 2.5f),
        ZOOM10(10, 0, 0, 3.5f, 5, 0, 3.5f),
        ZOOM11(11, 0, 0, 3.5f, 5, 0, 4),
        ZOOM12(12, 2, 4, 4, 6, 2, 4.5f),
        ZOOM13(13, 2.5f, 4, 4, 6, 2, 5),
        ZOOM14(14, 2.5f, 3.8f, 4, 6, 3, 6),
        ZOOM15(15, 2.8f, 4.8f, 5, 7, 4.5f, 6.5f),
        ZOOM16(16, 3.2f, 5.5f, 5.5f, 7, 4.5f, 6.5f),
        ZOOM17(17, 4, 5.5f, 5.5f, 7, 6, 6.5f),
        ZOOM18(18, 4, 5.5f, 6, 7.5f, 9, 6.5f),
        ZOOM19(19, 4, 5.5f, 6, 7.5f, 20, 6.5f),
        ZOOM20(20, 4, 5.5f, 6, 7.5f, 40, 6.5f),
        ZOOM21(21, 4, 5.5f, 6, 7.5f, 70, 6.5f),
        ZOOM22(22, 4, 5.5f, 6.5f, 8, 110, 6.5f),
        ZOOM23(23, 4, 5.5f, 6.5f, 8, 150, 6.5f),
        ZOOM24(24, 4, 5.5f, 6.5f, 8, 200, 6.5f);

        public final int zoomLevel;
        public final float ordinaryInWidth;
        public final float ordinaryOutWidth;
        public final float expressInWidth;
        public final float expressOutWidth;
        public final float ordinaryOffset;
        public final float expressOffset;

        NTTrafficRegulationLineDefaultSize(int zoomLevel, float ordinaryInWidth, float ordinaryOutWidth, float expressInWidth,
                float expressOutWidth, float ordinaryOffset, float expressOffset) {
            this.zoomLevel = zoomLevel;
            this.ordinaryInWidth = ordinaryInWidth;
            this.ordinaryOutWidth = ordinaryOutWidth;
            this.expressInWidth = expressInWidth;
            this.expressOutWidth = expressOutWidth;
            this.ordinaryOffset = ordinaryOffset;
            this.expressOffset = expressOffset;
        }

        /**
         * Returns the entry of exactly this zoom level, or NONE. Never returns null.
         */
        public static NTTrafficRegulationLineDefaultSize findSizeSpec(int zoomLevel) {
            for (NTTrafficRegulationLineDefaultSize value : values()) {
                if (zoomLevel == value.zoomLevel) {
                    return value;
                }
            }
            return NONE;
        }
    }
}
