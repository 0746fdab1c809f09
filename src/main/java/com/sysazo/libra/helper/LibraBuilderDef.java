/*
 * Holds shared marker annotations and ordered level constants from NONE = 0 up to HIGH = 3. The
 * class cannot be instantiated.
 */
package com.sysazo.libra.helper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class LibraBuilderDef {

    private LibraBuilderDef() {
    }

    /**
     * CLASS retention keeps the annotation in class files but does not expose it through
     * reflection at runtime.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface FourLevels {
    }

    @Retention(RetentionPolicy.CLASS)
    public @interface ThreeLevels {
    }

    @Retention(RetentionPolicy.CLASS)
    public @interface TwoLevels {
    }

    public static final int HIGH = 3;
    public static final int MIDDLE = 2;
    public static final int LOW = 1;
    public static final int NONE = 0;

}
