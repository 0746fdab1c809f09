/*
 * Operations shared by every material wrapper: binding a mesh and three matrices, zoom and
 * line-shift settings, drawing, disposal and native access.
 */
package app.render.gl;

import math.Matrix2;
import com.sysazo.components.map3.render.ndk.mapengine.NativeIMaterialInstance;

public interface Material {
    void dispose();

    void draw();

    NativeIMaterialInstance getNative();

    void setDecimalZoomLevel(float f);

    void setLineLeftShift(float f);

    void setMatrix(Matrix2 matrix2, Matrix2 matrix22, Matrix2 matrix23);

    void setMesh(Mesh mesh);
}
