/*
 * Converts GlCapability and BlendFactor values to GL integer constants. Also holds the cleanup
 * registry shared by geometry that is built without one of its own.
 */
package app.render.gl;

import cache.CleanupRegistryImpl;

import kotlin.NoWhenBranchMatchedException;

public abstract class RenderUtils {
    /**
     * Created once when the class loads; RectPolygonWrapper builds its geometry against it.
     */
    public static final CleanupRegistryImpl defaultContext = new CleanupRegistryImpl();

    /**
     * Looks up the capability's ordinal in GlEnumMappings: BLEND maps to case 1 and returns 3042,
     * and any unmapped constant throws a NoWhenBranchMatchedException.
     */
    public static final int toGLInt(GlCapability capability) {
        switch (GlEnumMappings.$EnumSwitchMapping$0[capability.ordinal()]) {
            case 1:
                return 3042;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    // Maps a blend factor to its GL constant value
    public static final int toGLInt(BlendFactor factor) {
        int glValue;
        // A two-step lookup, from ordinal to case number and then from case number to GL value;
        // for example, SRC_ALPHA has ordinal 4, the table holds 5, and case 5 returns 770.
        switch (GlEnumMappings.$EnumSwitchMapping$1[factor.ordinal()]) {
            case 1:
                glValue = 0;
                break;
            case 2:
                glValue = 1;
                break;
            case 3:
                glValue = 768;
                break;
            case 4:
                glValue = 769;
                break;
            case 5:
                glValue = 770;
                break;
            case 6:
                glValue = 771;
                break;
            case 7:
                glValue = 774;
                break;
            case 8:
                glValue = 775;
                break;
            case 9:
                glValue = 772;
                break;
            case 10:
                glValue = 773;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return glValue;
    }
}
