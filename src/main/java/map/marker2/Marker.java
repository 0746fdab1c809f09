/*
 * A concrete marker that builds its icon bitmap from the display density and reports its events to
 * one listener. updateLocation holds the marker's own monitor while it calls setLocation.
 */
package map.marker2;

import android.content.Context;
import android.graphics.Bitmap;

import com.sysazo.components.common.location.NTGeoLocation;

import app.map.sprite2.BitmapUtils;

/**
 * Forwards its four hooks (click, drag, drag cancel, drag end) to the listener's method of the
 * same name. Every hook is a no-op while no listener is set.
 */
public final class Marker extends MarkerBase {

    public MarkerEventListener listener;


    public final synchronized void updateLocation(
            final NTGeoLocation location) {

        final NTGeoLocation location2 = location;

        setLocation(location2);
    }

    public final void setMarkerListener(
            final MarkerEventListener listener) {

        // Setting a listener, even a null one, also makes the layer visible whenever the callout
        // layer is not.
        if (!calloutLayer.visible) {
            setLayerVisible(true);
        }


        this.listener = listener;
    }

    @Override
    public final Bitmap createBitmap() {
        // The display density taken from this marker's context is the only input to the icon
        // bitmap.
        float density = this.context.getResources().getDisplayMetrics().density;
        return BitmapUtils.createIconBitmap(density);
    }

    @Override
    public final void onMarkerClick() {
        MarkerEventListener listener = this.listener;
        if (listener != null) {
            listener.onMarkerClick(this);
        }
    }


    @Override
    public final void onMarkerDrag() {
        MarkerEventListener listener = this.listener;
        if (listener != null) {
            // The callout position is fetched twice, once for x and once for y.
            listener.onMarkerDrag(this, this.getCalloutPosition().x, this.getCalloutPosition().y);
        }
    }

    @Override
    public final void onMarkerDragCancel() {
        MarkerEventListener listener = this.listener;
        if (listener != null) {
            listener.onMarkerDragCancel(this);
        }
    }

    @Override
    public final void onMarkerDragEnd() {
        MarkerEventListener listener = this.listener;
        if (listener != null) {
            listener.onMarkerDragEnd(this);
        }
    }

    public Marker(Context context) {
      super(context);
    }
}
