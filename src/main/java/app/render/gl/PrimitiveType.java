package app.render.gl;

/**
 * glMode follows declaration order, from POINTS 0 to TRIANGLE_FAN 6.
 */
public enum PrimitiveType {
    POINTS(0),
    LINES(1),
    LINE_STRIP(2),
    LINE_LOOP(3),
    TRIANGLES(4),
    TRIANGLE_STRIP(5),
    TRIANGLE_FAN(6);

    public final int glMode;

    PrimitiveType(final int glMode) {
        this.glMode = glMode;
    }
}
