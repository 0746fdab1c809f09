/*
 * Lists texture filter modes, each with a code equal to its ordinal.
 */
package app.render.gl;

public enum TextureFilter {
    LINEAR(0),
    NEAREST(1);
    
    public final int glCode;

    TextureFilter(int glCode) {
        this.glCode = glCode;
    }
}
