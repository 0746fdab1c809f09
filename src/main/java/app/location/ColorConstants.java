/*
 * Color constants for the location package: one public zero value and three private blue ARGB
 * colors that differ only in alpha.
 */
package app.location;

import android.graphics.Color;

public final class ColorConstants {

    public static final int NONE = 0;
    private static final int ACCURACY_12000 = Color.argb( 30, 0, 64, 255 );
    private static final int ACCURACY_10000 = Color.argb( 30, 0, 64, 255 );
    /**
     * Alpha 140 against 30 above, so this blue is much more opaque.
     */
    private static final int ACCURACY_0100 = Color.argb( 140, 0, 64, 255 );

    public ColorConstants() {

    }
};
