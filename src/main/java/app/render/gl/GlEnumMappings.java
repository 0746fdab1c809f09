/*
 * Holds ordinal-indexed tables that turn GlCapability and BlendFactor constants into small case
 * numbers for the switches in RenderUtils.
 */
package app.render.gl;

/* Ordinal lookup tables used by RenderUtils when mapping enums to GL constants. */
public abstract class GlEnumMappings {
    /**
     * Sized by the enum's value count. Entries that are not set stay 0, which matches no case in
     * RenderUtils and leads to a NoWhenBranchMatchedException.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[GlCapability.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[GlCapability.BLEND.ordinal()] = 1;
        $EnumSwitchMapping$1 = new int[BlendFactor.values().length];
        // Case numbers run from 1 to 10 in declaration order; for example, SRC_ALPHA at ordinal 4
        // gets case 5.
        $EnumSwitchMapping$1[BlendFactor.ZERO.ordinal()] = 1;
        $EnumSwitchMapping$1[BlendFactor.ONE.ordinal()] = 2;
        $EnumSwitchMapping$1[BlendFactor.SRC_COLOR.ordinal()] = 3;
        $EnumSwitchMapping$1[BlendFactor.ONE_MINUS_SRC_COLOR.ordinal()] = 4;
        $EnumSwitchMapping$1[BlendFactor.SRC_ALPHA.ordinal()] = 5;
        $EnumSwitchMapping$1[BlendFactor.ONE_MINUS_SRC_ALPHA.ordinal()] = 6;
        $EnumSwitchMapping$1[BlendFactor.DST_COLOR.ordinal()] = 7;
        $EnumSwitchMapping$1[BlendFactor.ONE_MINUS_DST_COLOR.ordinal()] = 8;
        $EnumSwitchMapping$1[BlendFactor.DST_ALPHA.ordinal()] = 9;
        $EnumSwitchMapping$1[BlendFactor.ONE_MINUS_DST_ALPHA.ordinal()] = 10;
    }
}
