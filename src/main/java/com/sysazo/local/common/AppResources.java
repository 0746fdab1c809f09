/*
 * Groups integer identifiers by kind into nested color, drawable, integer and string classes, none
 * of which can be instantiated.
 */
package com.sysazo.local.common;

public final class AppResources {

    private AppResources() {
    }

    public static final class color {

        private color() {
        }

        /**
         * These fields are static but not final, so readers get the value the field holds at run
         * time rather than a constant inlined at compile time.
         */
        public static int default_theme_main_color = 2131034182;
    }

    public static final class drawable {

        private drawable() {
        }

        public static int ic_notification = 2131165352;
        public static int my_location_fail = 2131165401;
        public static int my_location_success = 2131165402;
    }

    public static final class integer {

        private integer() {
        }

        public static int display_size_type = 2131361800;
    }

    public static final class string {

        private string() {
        }

        public static int identification = 2131755183;
    }
}
