package map.camera;

import app.location.MillSecBounds;
import app.map.render.Camera;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.List;

/**
 * The map's camera and the limits the controller keeps it in: the zoom table (zoom index ->
 * zoom level; fractional indices interpolate between neighbouring entries) with its usable index
 * range, the maximum tilt, the location range, and the screen offset of the camera centre as a
 * percentage of half the client size.
 */
public final class CameraController {
    /** Index i is zoom level i; the controller uses indices 4..21 of it. */
    public static final float[] DEFAULT_ZOOM_TABLE = {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24
    };

    public Camera camera;
    public CameraFlags flags;
    public List<MillSecBounds> locationRangeList;
    /** The active location range; null lets the camera go anywhere. */
    public MillSecBounds locationRange;
    public float offsetRatioX;
    public float offsetRatioY;
    public float[] zoomTable;
    public int minZoomIndex;
    public int maxZoomIndex;
    public float maxTilt;
    public boolean clearScrollOffset;

    public void applyOffsetRatioX() {
        applyOffsetRatio();
    }

    public void applyOffsetRatioY() {
        applyOffsetRatio();
    }

    private void applyOffsetRatio() {
        float halfWidth = camera.getClientWidth() / 2.0F;
        float halfHeight = camera.getClientHeight() / 2.0F;
        camera.setOffsetCenter(halfWidth * offsetRatioX / 100.0F, halfHeight * offsetRatioY / 100.0F);
    }

    /** Keeps the location inside the active location range. */
    public void setLocation(NTGeoLocation location) {
        MillSecBounds range = locationRange;
        if (range != null) {
            int lat = Math.max(range.minLatitude, Math.min(range.maxLatitude, location.getLatitudeMillSec()));
            int lon = Math.max(range.minLongitude, Math.min(range.maxLongitude, location.getLongitudeMillSec()));
            location = new NTGeoLocation(lat, lon);
        }
        camera.setLocation(location);
    }

    /** Clamps to the levels of the usable index range. */
    public void setZoomLevel(float zoomLevel) {
        float min = zoomTable[minZoomIndex];
        float max = zoomTable[maxZoomIndex];
        float level = Math.max(min, Math.min(max, zoomLevel));
        camera.setScaleInfoByTileZoomLevel(level, camera.getTileSize());
    }

    public void setTilt(float tilt) {
        camera.setTilt(Math.max(0.0F, Math.min(maxTilt, tilt)));
    }

    public float zoomIndexToLevel(float zoomIndex) {
        float index = Math.max(minZoomIndex, Math.min(maxZoomIndex, zoomIndex));
        int lower = (int) index;
        if (lower >= maxZoomIndex) {
            return zoomTable[maxZoomIndex];
        }
        float fraction = index - lower;
        return zoomTable[lower] + (zoomTable[lower + 1] - zoomTable[lower]) * fraction;
    }

    public float zoomLevelToIndex(float zoomLevel) {
        if (zoomLevel <= zoomTable[minZoomIndex]) {
            return minZoomIndex;
        }
        for (int i = minZoomIndex; i < maxZoomIndex; i++) {
            float low = zoomTable[i];
            float high = zoomTable[i + 1];
            if (zoomLevel <= high) {
                return high == low ? i : i + (zoomLevel - low) / (high - low);
            }
        }
        return maxZoomIndex;
    }
}
