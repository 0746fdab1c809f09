/*
 * Computes per-marker batch values for one index range of a shared marker list and writes them
 * into shared arrays at the same indices, then counts down a latch. SpriteLayer starts one task
 * per pool thread over disjoint ranges, so the arrays need no locking. The CountDownLatch wait in
 * draw sees every write made before countDown.
 */
package app.map.sprite;

import app.map.sprite2.Sprite;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/* Fills one slice [start, end) of the sprite batch arrays. */
public final class SpriteArrayTask implements Runnable {
    public final int[] textureXs;
    public final int[] textureYs;
    public final int[] longitudes;
    public final int[] latitudes;
    public final float[] angles;
    public final float zoomScale;
    public final List<MarkerSnapshot> markers;
    public final float direction;
    public final float[] scales;
    public final int end;
    public final Sprite sprite;
    public final int start;
    public final CountDownLatch latch;
    public final SpriteLayer layer;

    public SpriteArrayTask(SpriteLayer spriteLayer, int start, int end, List<MarkerSnapshot> list, float direction, int[] textureXs, int[] textureYs, int[] longitudes, int[] latitudes, float[] angles, float[] scales, float zoomScale, Sprite sprite, CountDownLatch countDownLatch) {
        this.layer = spriteLayer;
        this.start = start;
        this.end = end;
        this.markers = list;
        this.direction = direction;
        this.textureXs = textureXs;
        this.textureYs = textureYs;
        this.longitudes = longitudes;
        this.latitudes = latitudes;
        this.angles = angles;
        this.scales = scales;
        this.zoomScale = zoomScale;
        this.sprite = sprite;
        this.latch = countDownLatch;
    }

    @Override // java.lang.Runnable
    public final void run() {
        for (int i = this.start; i < this.end; i++) {
            MarkerSnapshot markerSnapshot = this.markers.get(i);
            // Example: decoration angle 30 with camera direction 45 stores -75 in angles.
            float angle = markerSnapshot.source.decoration.getAngle() + this.direction;
            this.textureXs[i] = (int) markerSnapshot.screenPosition.x;
            this.textureYs[i] = (int) markerSnapshot.screenPosition.y;
            this.longitudes[i] = markerSnapshot.location.getLongitudeMillSec();
            this.latitudes[i] = markerSnapshot.location.getLatitudeMillSec();
            this.angles[i] = -angle;
            // Example: imageWidth 44, sprite width 22, zoomScale 1.5, marker scale 1 and density 2
            // give 44/22 * 1.5 * 1 * 2 / (44/22) = 3.
            this.scales[i] = markerSnapshot.source.imageWidth / this.sprite.width * this.zoomScale * markerSnapshot.source.scale * this.layer.context.getResources().getDisplayMetrics().density / (markerSnapshot.source.imageWidth / 22.0f);
        }
        // Counted down after the loop, even for an empty range, so the waiting draw call resumes
        // only once every slice is written.
        this.latch.countDown();
    }
}
