/*
 * Base for anything drawn as a screen-aligned sprite pinned to a geographic location. Subclasses
 * supply the picture through createBitmap, and draw turns it into a TexturedSprite held by the
 * GestureHandler. Later frames reuse that sprite, and setting needsRefresh makes the next draw
 * rebuild it.
 */
package app.typhoon;

import app.map.render.Camera;
import app.map.sprite2.TexturedSprite;
import app.map.touch.GestureHandler;
import app.render.gl.GraphicContext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;

public abstract class LocationIcon {

    public final NTGeoLocation location;
    public final GestureHandler point;

    public final Context context;
    public boolean needsRefresh = false;

    public LocationIcon(Context context, NTGeoLocation location) {
        this.context = context;
        this.location = location;
        this.point = new GestureHandler(Float.MIN_VALUE, Float.MIN_VALUE);
    }

    public abstract Bitmap createBitmap(Context context);

    public final void draw(GraphicContext grx, Camera camera) {
        NTGeoLocation location = this.location;
        // A null location, for example from toGeoLocation getting too few coordinates, makes the
        // icon draw nothing.
        if (location == null) return;

        // Disposing the cached sprites makes currentIcon return null below, so the bitmap is
        // rebuilt in the same call.
        if (needsRefresh) {
            point.disposeIcons();
            needsRefresh = false;
        }

        if (point.currentIcon() == null) {
            Bitmap bitmap = createBitmap(context);
            // A null bitmap leaves no sprite, so createBitmap is called again on every frame until
            // it returns one.
            if (bitmap == null) return;
            point.setIcon(new TexturedSprite(grx, bitmap), 1);
            // The bitmap is recycled right after it is handed to TexturedSprite, so createBitmap
            // must return a new bitmap on each call.
            bitmap.recycle();
        }

        // The sprite is positioned in screen pixels under an orthographic projection, and the
        // perspective projection is restored afterwards for later map drawing.
        camera.setProjectionOrtho2D();
        PointF position = camera.worldToClient(location);
        point.setPositionXY(position.x, position.y);
        point.render(grx, camera);
        camera.setProjectionPerspective();
    }

}
