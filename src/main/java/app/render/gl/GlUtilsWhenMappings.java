/*
 * Lookup tables that send TextureWrap and TextureFilter ordinals 0 and 1 to cases 1 and 2; any
 * further ordinal stays 0.
 */
package app.render.gl;

public abstract class GlUtilsWhenMappings {
    public static final int[] $EnumSwitchMapping$0 = new int[TextureWrap.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[0] = 1;
        $EnumSwitchMapping$0[1] = 2;
        $EnumSwitchMapping$1 = new int[TextureFilter.values().length];
        $EnumSwitchMapping$1[0] = 1;
        $EnumSwitchMapping$1[1] = 2;
    }
}
