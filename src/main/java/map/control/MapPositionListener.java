/*
 * Callback that receives the new camera state when the map position changes.
 */
package map.control;

import app.location.LocationState;

public interface MapPositionListener {
    void onChangeMapPosition(LocationState position);
}
