/*
 * Converts texture wrap and filter enums to GL integer constants through ordinal lookup tables,
 * and checks that a texture is a GlTexture2D.
 */
package app.render.gl;

import kotlin.NoWhenBranchMatchedException;

public abstract class GlUtilsKt {
    // Maps a texture wrap mode to its GL constant (GL_REPEAT / GL_CLAMP_TO_EDGE).
    public static final int _access$toGLInt(TextureWrap wrap) {
        int i;
        // Ordinal 0 reaches case 1 and ordinal 1 reaches case 2; any other ordinal reads 0 from
        // the table and throws.
        switch (GlUtilsWhenMappings.$EnumSwitchMapping$0[wrap.ordinal()]) {
            case 1:
                i = 10497;
                break;
            case 2:
                i = 33071;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return i;
    }

    // Maps a texture filter to its GL constant (GL_LINEAR / GL_NEAREST).
    public static final int _access$toGLInt(TextureFilter filter) {
        int i;
        switch (GlUtilsWhenMappings.$EnumSwitchMapping$1[filter.ordinal()]) {
            case 1:
                i = 9729;
                break;
            case 2:
                i = 9728;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return i;
    }

    public static final void requireGles3(Texture $this$requireGles3) {
        // Subclasses of GlTexture2D also pass; a null texture fails instanceof and throws with the
        // message "null is not GLES3 type."
        if ($this$requireGles3 instanceof GlTexture2D) {
        } else {
            throw new IllegalStateException($this$requireGles3 + " is not GLES3 type.");
        }
    }
}
