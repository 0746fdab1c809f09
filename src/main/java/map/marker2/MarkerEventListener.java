/*
 * Callbacks for a Marker's click and drag events; the drag callback also carries x and y.
 */
package map.marker2;

public interface MarkerEventListener {

    void onMarkerClick(Marker marker);

    void onMarkerDragEnd(Marker marker);

    void onMarkerDrag(Marker marker, float x, float y);

    void onMarkerDragCancel(Marker marker);
}
