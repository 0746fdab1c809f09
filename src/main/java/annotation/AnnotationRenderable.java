/*
 * Contract for the annotation classes in this package: hit testing, drawing, size, angle, offset,
 * location, screen position, priority, style, type2, clickability and visibility. BaseAnnotation
 * supplies drawing, hit testing, size and position, WrappedAnnotation the data-backed values, and
 * its subclasses style, type2 and offset.
 */
package annotation;

import app.render.gl.GraphicContext;
import app.map.render.MapRenderer;
import app.map.event.TouchEvent;

import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;

public interface AnnotationRenderable {
    public boolean hitTest(TouchEvent touchEvent);
    public void draw(GraphicContext graphicContext, MapRenderer mapRenderer);
    public float getHeight();
    public float getWidth();
    public int getAngle();
    public PointF getOffset();
    public NTGeoLocation getLocation();
    public int getNtjCode();
    public NTVector2 getPosition();
    public int getPriority();
    public int getType2();
    public boolean isClickable();
    public boolean isVisible();
    public void setPosition(NTVector2 position);
    public int getStyle();
}
