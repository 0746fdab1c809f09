package app.render.gl;

import app.location.Color2;
import math.Matrix2;

/**
 * Material that also takes a texture and colour, colour offset and colour matrix.
 */
public interface TextureMaterial extends Material {
    void setColor(Color2 offsetColor);

    void setColorMatrix(Matrix2 color);

    void setColorOffset(Color2 offsetColor);

    void setTexture(Texture texture);
}
