/*
 * Describes a float vertex attribute over a FloatBuffer with caller-chosen component count and
 * stride; the one-argument form uses four and sixteen.
 */
package app.render.gl;

import java.nio.FloatBuffer;

public final class FloatAttribute {
    public final FloatBuffer data;
    public final int size;
    public final int stride;
    public final GlDataType type;

    public FloatAttribute(FloatBuffer data, int size, int stride) {
        this.data = data;
        this.size = size;
        this.stride = stride;
        this.type = GlDataType.FLOAT;
    }

    public FloatAttribute(FloatBuffer data) {
        this(data, 4, 16);
    }
}
