/*
 * Groups integer identifiers under a nested dimen class; neither the outer nor the nested class
 * can be instantiated.
 */
package com.sysazo.local.ads;

public final class AdResources {

    private AdResources() {
    }

    public static final class dimen {

        private dimen() {
        }

        public static int ad_banner_height = 2131099732;
        public static int ad_medium_rectangle_height = 2131099733;
    }
}
