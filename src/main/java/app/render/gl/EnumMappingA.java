/*
 * Holds a table sized to the ElementKind constants that maps ordinals 0 to 6 to switch case
 * numbers 1 to 7.
 */
package app.render.gl;

public abstract class EnumMappingA {
    public static final int[] $EnumSwitchMapping$0 = new int[ElementKind.values().length];

    static {
        $EnumSwitchMapping$0[0] = 1;
        $EnumSwitchMapping$0[1] = 2;
        $EnumSwitchMapping$0[2] = 3;
        $EnumSwitchMapping$0[3] = 4;
        $EnumSwitchMapping$0[4] = 5;
        $EnumSwitchMapping$0[5] = 6;
        $EnumSwitchMapping$0[6] = 7;
    }
}
