package map.control;

import android.graphics.Bitmap;

/**
 * Receives the map image captured at the end of a frame.
 */
public interface SnapshotCallback {
    void onThumbnailCaptured(Bitmap bitmap);
}
