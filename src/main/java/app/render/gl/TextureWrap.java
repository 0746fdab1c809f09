/*
 * Lists texture wrap modes, each with a code equal to its ordinal.
 */
package app.render.gl;

public enum TextureWrap {
    REPEAT(0),
    CLAMP_TO_EDGE(1);
    
    public final int glCode;

    TextureWrap(int glCode) {
        this.glCode = glCode;
    }
}
