/*
 * The contract for drawable map items: size, anchor point for a ScreenPosition, alpha, disposal,
 * and drawing with a context, camera and matrix.
 */
package app.map.sprite2;

import app.render.gl.GraphicContext;
import math.Matrix2;
import app.traffic.ScreenPosition;

import android.graphics.PointF;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

public interface RenderItem {
    void setAlpha(float f);

    int getHeight();

    PointF getAnchorPoint(ScreenPosition screenPosition);

    int getWidth();

    void dispose();

    void draw(GraphicContext graphicContext, NTNvProjectionCamera camera, Matrix2 matrix);
}
