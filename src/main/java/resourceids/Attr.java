/*
 * Holds static integer identifiers for style attributes, named around fonts, font providers, fast
 * scrolling and list layout. The fields are not final, so any code can reassign them, and reads
 * see the last stored value. The class is abstract, so it cannot be instantiated directly and
 * serves only as a holder of these fields.
 */
package resourceids;

public abstract class Attr {
    public static int alpha = 2130903087;
    /**
     * The fast-scroll entries pair a thumb drawable with a track drawable for each axis, next to
     * an enable flag.
     */
    public static int fastScrollEnabled = 2130903407;
    public static int fastScrollHorizontalThumbDrawable = 2130903408;
    public static int fastScrollHorizontalTrackDrawable = 2130903409;
    public static int fastScrollVerticalThumbDrawable = 2130903410;
    public static int fastScrollVerticalTrackDrawable = 2130903411;
    public static int font = 2130903433;
    public static int fontProviderAuthority = 2130903435;
    public static int fontProviderCerts = 2130903436;
    public static int fontProviderFetchStrategy = 2130903438;
    public static int fontProviderFetchTimeout = 2130903439;
    public static int fontProviderPackage = 2130903440;
    public static int fontProviderQuery = 2130903441;
    public static int fontStyle = 2130903443;
    public static int fontVariationSettings = 2130903444;
    public static int fontWeight = 2130903445;
    /**
     * These entries name list layout settings: the layout manager, the view style, reversal, span
     * count and stacking from the end.
     */
    public static int layoutManager = 2130903537;
    public static int recyclerViewStyle = 2130903793;
    public static int reverseLayout = 2130903799;
    public static int spanCount = 2130903844;
    public static int stackFromEnd = 2130903850;
    public static int ttcIndex = 2130904009;
}
