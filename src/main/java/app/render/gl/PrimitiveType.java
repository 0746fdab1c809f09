package app.render.gl;

/**
 * glMode holds the GL primitive code, from POINTS 0 to TRIANGLE_FAN 6.
 */
public enum PrimitiveType {
    POINTS(0),
    LINES(1),
    LINE_STRIP(3),
    LINE_LOOP(2),
    TRIANGLES(4),
    TRIANGLE_STRIP(5),
    TRIANGLE_FAN(6);

    public final int glMode;

    PrimitiveType(final int glMode) {
        this.glMode = glMode;
    }
}
