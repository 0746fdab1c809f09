/*
 * A map layer that places and draws markers in client pixels each frame. drawMarkers sorts the
 * items so the ones placed in the last frame come first. It then takes each visible marker that
 * lies outside the exclusion region and has a cached Sprite, projects it, and culls it against the
 * draw area. A marker is hidden when a placed marker with an equal model lies within 320 dp. A
 * marker that survives claims a full box in the per-frame collisionGrid and a half-size box in the
 * caller's occupancyGrid. It then draws its sprite and a label Texture that is built once from the
 * model's textBitmap.
 */
package map.marker;

import teldaza.RectCollection;

import app.compose.selection.ObjectHelpers;
import app.map.event.TouchEvent;
import app.map.layer.BaseLayer;
import map.annotation.MarkData;
import app.map.render.Camera;
import app.map.render.MapRenderer;
import app.map.sprite2.Sprite;
import app.map.sprite2.Texture;
import app.render.gl.GraphicContext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.Comparator;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class MarkerLayer extends BaseLayer {

    /**
     * Cleared at the start of every drawMarkers, so it only separates markers within one frame.
     */
    public final RectCollection collisionGrid = new RectCollection(128);
    /**
     * Maps a model's region to its Sprite. A marker whose region has no entry is not drawn.
     */
    public final HashMap bitmapCache = new HashMap();
    public final List items;
    public final Camera exclusionFilter;
    public final Context context;
    /**
     * Supplied by the caller and never cleared in this class.
     */
    public final RectCollection occupancyGrid;
    public final float minDistanceSquared;
    public final Comparator<MarkerItem> comparator = this::compareVisible;
    /**
     * Holds the markers placed in the current or latest frame. It sets the sort order and is the
     * set checked for spacing.
     */
    public final LinkedList visibleItems = new LinkedList<>();

    public MarkerLayer(Context context, MapRenderer mapRenderer, RectCollection occupancyGrid, Camera taggedDelegate) {
        super(mapRenderer);
        this.context = context;
        this.items = ObjectHelpers.newSynchronizedList();
        this.occupancyGrid = occupancyGrid;
        this.exclusionFilter = taggedDelegate;
        // At density 2 this is 640 px. It is stored squared (409600), so distance checks need no
        // square root.
        float minDistance = context.getResources().getDisplayMetrics().density * 320.0f;
        this.minDistanceSquared = minDistance * minDistance;
    }

    @Override
    public final void release() {
    }

    @Override
    public final void unload() {
    }

    @Override
    public final boolean onTouch(TouchEvent touchEvent) {
        return false;
    }

    @Override
    public final void load(GraphicContext graphicContext) {
    }

    @Override
    public final synchronized void draw(GraphicContext graphicContext, MapRenderer mapRenderer) {
        if (bitmapCache != null) {
            Camera camera = mapRenderer.viewport;
            // Marker boxes and labels are placed in client pixels, so the 2D orthographic
            // projection is set first.
            camera.setProjectionOrtho2D();
            drawMarkers(graphicContext, camera, items);
        }
    }

    public final void drawMarkers(GraphicContext graphicContext, Camera camera, List markers) {
        if (markers == null) return;
        try {
            // Markers placed last frame are tested first and claim space before the others. If the
            // sort throws IllegalArgumentException, the current order is kept.
            Collections.sort(markers, comparator);
        } catch (IllegalArgumentException illegalArgumentexception) {
        }
        // visibleItems is cleared only after the sort, because the comparator reads last frame's
        // contents.
        collisionGrid.clear();
        visibleItems.clear();

        PointF point = new PointF(0.0F, 0.0F);
        for (Iterator iterator = markers.iterator(); iterator.hasNext();) {

            MarkerItem markerItem = (MarkerItem) iterator.next();

            // Only markers whose flag is already set are considered. The spacing check below can
            // clear it.
            if (!markerItem.visible)
                continue;

            NTGeoLocation ntGeoLocation = markerItem.location;
            // Markers inside the exclusion region are skipped and their flag is left as it is.
            if (!exclusionFilter.isInsideRegion(ntGeoLocation)) {

                MarkData markerModel = markerItem.model;
                final Sprite tex = (Sprite) bitmapCache.get(markerModel.region);

                if (tex != null) {

                    camera.worldToClient(ntGeoLocation, point);
                    float initWidth = markerModel.imageWidth;
                    float initHeight = markerModel.imageHeight;

                    // These are half the image size. A 30x40 image at client point (100,100) gives
                    // the box (85,80) to (115,120).
                    float mP = initWidth / 2.0F;
                    float mP2 = initHeight / 2.0F;
                    float p1x = point.x - mP;
                    float p1y = point.y - mP2;
                    float p2x = point.x + mP;
                    float p2y = point.y + mP2;

                    // A box that misses the draw area entirely is dropped before any spacing or
                    // grid work.
                    if (camera.getDrawArea().intersects(p1x, p1y, p2x, p2y)) {

                            boolean canBeVisible = true;
                            Iterator markerItemIterator = visibleItems.iterator();

                            while (true) {
                                if (markerItemIterator.hasNext()) {

                                    MarkerItem markerItemAgain = (MarkerItem) markerItemIterator.next();

                                    // Compares only against placed markers whose model is equal,
                                    // and never against the marker itself.
                                    if (!markerModel.equals(markerItemAgain.model) || markerItem.equals(markerItemAgain))
                                        continue;

                                    PointF markerClientLocation = camera.worldToClient(markerItemAgain.location);
                                    float camLocX = point.x - markerClientLocation.x;
                                    float camLocY = point.y - markerClientLocation.y;
                                    // At density 1 the limit is 102400. Markers 300 px apart give
                                    // 90000, so the later one is hidden.
                                    if (camLocY * camLocY + camLocX * camLocX < minDistanceSquared) {
                                        markerItem.visible = false;
                                        canBeVisible = false;
                                        break;
                                    }
                                    continue;
                                }
                                break;
                            }

                            if (canBeVisible) {
                                markerItem.visible = true;
                                // visible is already true even if the full-size box then fails to
                                // fit.
                                // Claims a half-size box in the shared grid, for example (92.5,90)-(107.5,110).
                                // Both boxes are claimed only after the spacing check and both fit tests have passed.
                                RectF halfBox = new RectF(point.x - 0.5F * mP, point.y - 0.5F * mP2, point.x + 0.5F * mP, point.y + 0.5F * mP2);
                                if (occupancyGrid.isAreaFree(halfBox) && collisionGrid.tryAddRect(p1x, p1y, p2x, p2y)) {
                                    occupancyGrid.addEntry(halfBox, null);

                                    visibleItems.add(markerItem);

                                    // For any non-zero width, the drawn width works out to scale *
                                    // 30 dp and the height keeps the image's aspect ratio. A 60 px
                                    // wide image at density 3 gives factor 3 / 2 = 1.5, so the
                                    // width is scale * 60 * 1.5 = 90 px * scale.
                                    float visualMultiplier = initWidth / 30.0F;
                                    float scalingFactor = context.getResources().getDisplayMetrics().density / visualMultiplier;
                                    PointF markerItemPosition = markerItem.position;
                                    int posX = (int) markerItemPosition.x;
                                    int posY = (int) markerItemPosition.y;
                                    tex.draw(graphicContext, camera, posX, posY, point.x, point.y, markerModel.scale * initWidth * scalingFactor, markerModel.scale * initHeight * scalingFactor, 0);

                                    // Built on the first placed draw. The bitmap is then recycled
                                    // and the model's reference is set to null, so later frames
                                    // use only the Texture.
                                    if (markerItem.icon == null) {
                                        markerItem.icon = new Texture(graphicContext, markerModel.textBitmap);
                                        Bitmap iconBit = markerModel.textBitmap;
                                        if (iconBit != null && !iconBit.isRecycled()) {
                                            iconBit.recycle();
                                            markerModel.textBitmap = null;
                                        }
                                    }
                                    // The label is drawn at the same client point as the sprite.
                                    markerItem.icon.drawScaled(graphicContext, camera, point.x, point.y, true);
                                }
                            }
                    }
                }
            }
        }

    }

    /**
     * Synchronized on the layer like draw, so items are not removed partway through a frame. A
     * redraw is requested afterwards.
     */
    public final synchronized void removeItems(LinkedList linkedList) {
        items.removeAll(linkedList);
        requestRender();
    }

    /**
     * Puts markers in the layer's visible list first. When both or neither are
     * listed the result is 0.
     */
    private int compareVisible(Object obj, Object obj2) {
        MarkerItem markerItem = (MarkerItem) obj;
        MarkerItem markerItem2 = (MarkerItem) obj2;
        MarkerLayer markerLayer = this;
        boolean contains = markerLayer.visibleItems.contains(markerItem);
        LinkedList visibleItems = markerLayer.visibleItems;
        return contains && !visibleItems.contains(markerItem2) ? -1 : !visibleItems.contains(markerItem) && visibleItems.contains(markerItem2) ? 1 : 0;
    }
}
