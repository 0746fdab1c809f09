package map.control;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.parkingstop.NTParkingStopData;

/**
 * What the app hands the parking-stop manager as its click listener (setOnParkingStopClickListener);
 * it hears a tap on a no-parking line: the line's data and the point on the line nearest the tap.
 */
public interface OnParkingStopClickListener {
    void onParkingStopClick(NTParkingStopData parkingStopData, NTGeoLocation touchNearLocation);
}
