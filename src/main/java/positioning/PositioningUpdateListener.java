package positioning;

import com.sysazo.components.positioning.location.NTPositioningData;

/**
 * Receives what positioning produces: each located fix, and its errors.
 */
public interface PositioningUpdateListener {
    void onUpdateLocation(NTPositioningData data);

    void onLocationTimeout(boolean timeout);

    void onErrorPosSystem(PositioningError error);

    void onErrorGpsUpdateStarted();

    void onErrorMFormatCache(int requestId);
}
