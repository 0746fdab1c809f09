/*
 * Holds two identical tables, each sized to the GlDataType constants, that map ordinals 0 to 6 to
 * switch case numbers 1 to 7.
 */
package app.render.gl;

public abstract class EnumMappingC {
    public static final int[] $EnumSwitchMapping$0 = new int[GlDataType.values().length];
    /**
     * Filled in the static block after the first table; GlDataType needs at least seven constants,
     * or the initializer fails with an index error.
     */
    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[0] = 1;
        $EnumSwitchMapping$0[1] = 2;
        $EnumSwitchMapping$0[2] = 3;
        $EnumSwitchMapping$0[3] = 4;
        $EnumSwitchMapping$0[4] = 5;
        $EnumSwitchMapping$0[5] = 6;
        $EnumSwitchMapping$0[6] = 7;
        $EnumSwitchMapping$1 = new int[GlDataType.values().length];
        $EnumSwitchMapping$1[0] = 1;
        $EnumSwitchMapping$1[1] = 2;
        $EnumSwitchMapping$1[2] = 3;
        $EnumSwitchMapping$1[3] = 4;
        $EnumSwitchMapping$1[4] = 5;
        $EnumSwitchMapping$1[5] = 6;
        $EnumSwitchMapping$1[6] = 7;
    }
}
