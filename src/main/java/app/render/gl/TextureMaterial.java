/*
 * Extends Material for textured drawing: a texture plus base color, color offset and color matrix.
 */
package app.render.gl;

import app.location.RgbaColor;
import math.Matrix2;

public interface TextureMaterial extends Material {
    void setColor(RgbaColor offsetColor);

    void setColorMatrix(Matrix2 color);

    void setColorOffset(RgbaColor offsetColor);

    void setTexture(Texture texture);
}
