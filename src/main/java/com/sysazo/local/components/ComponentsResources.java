/*
 * Groups integer identifiers by kind into nested color, dimen, drawable and string classes, each
 * with a private constructor, so neither the outer nor the nested classes can be instantiated. The
 * values are plain static ints that are not final, so code reading them sees whatever the field
 * holds at run time rather than a constant copied in at compile time.
 */
package com.sysazo.local.components;

public final class ComponentsResources {

    private ComponentsResources() {
    }

    public static final class color {

        private color() {
        }

        public static int log_map_filter_color = 2131034244;
        public static int log_map_filter_color_light = 2131034245;
        /**
         * The center and outside route colors each have an unnumbered entry plus numbered variants
         * 01 through 09, whose values rise by one in declaration order; anything choosing a
         * variant by number has nine to pick from.
         */
        public static int log_route_center_color = 2131034250;
        public static int log_route_center_color_01 = 2131034251;
        public static int log_route_center_color_02 = 2131034252;
        public static int log_route_center_color_03 = 2131034253;
        public static int log_route_center_color_04 = 2131034254;
        public static int log_route_center_color_05 = 2131034255;
        public static int log_route_center_color_06 = 2131034256;
        public static int log_route_center_color_07 = 2131034257;
        public static int log_route_center_color_08 = 2131034258;
        public static int log_route_center_color_09 = 2131034259;
        public static int log_route_outside_color = 2131034260;
        public static int log_route_outside_color_01 = 2131034261;
        public static int log_route_outside_color_02 = 2131034262;
        public static int log_route_outside_color_03 = 2131034263;
        public static int log_route_outside_color_04 = 2131034264;
        public static int log_route_outside_color_05 = 2131034265;
        public static int log_route_outside_color_06 = 2131034266;
        public static int log_route_outside_color_07 = 2131034267;
        public static int log_route_outside_color_08 = 2131034268;
        public static int log_route_outside_color_09 = 2131034269;
    }

    public static final class dimen {

        private dimen() {
        }

        public static int map_region_margin = 2131099843;
    }

    public static final class drawable {

        private drawable() {
        }

        public static int dash_line_point = 2131165312;
        public static int map_icon_orbis = 2131165380;
    }

    public static final class string {

        private string() {
        }

        public static int background_positioning_notification_title = 2131755067;
    }
}
