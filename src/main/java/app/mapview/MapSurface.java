/*
 * Lifecycle, frame-rate, visibility and z-order calls a map surface must support.
 */
package app.mapview;

public interface MapSurface {
    void detach();

    void onPause();

    void onResume();

    void setFrameRate(int fps);

    void setVisibility(int visibility);

    void setZOrderMediaOverlay(boolean isMediaOverlay);
}
