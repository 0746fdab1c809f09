/*
 * Lays out and draws map annotations as a 2D overlay on the map. On each draw the shared
 * annotation list is sorted with compareDepth, each item is projected to client pixels, and
 * placeItem tests it against the draw area and the space checks. A placed item goes into
 * visibleItems, or into both labelItems and iconItems. drawLabels paints visibleItems, then
 * drawIcons paints labelItems, optionally over a blurred shadow of iconItems rendered through
 * offscreen targets from ensureBlurTargets. onTouch hit-tests the lists filled by the last draw;
 * circleTexture comes from load and is dereferenced for clickable items, so load has to run before
 * those are drawn.
 */
package annotation;

import app.render.gl.GraphicContext;
import app.render.gl.Float3VertexData;
import app.render.gl.Float2VertexData;
import app.render.gl.BlendFactor;
import app.render.gl.PrimitiveType;
import app.render.gl.BlurTextureMaterial;
import app.render.gl.GlGraphicContext;
import app.render.gl.FramebufferTarget;
import app.render.gl.GlMesh;
import app.render.gl.FrameBufferBinding;
import app.render.gl.GlVertexBuffer;
import app.render.gl.GlRenderFrame;


import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.manager.stationpoint.type.NTStationPointLabelGroup;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.NTNvPolygonReductor;
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3BlurTextureMaterialInstance;

import app.map.render.MapRenderer;
import app.map.render.Camera;
import app.map.sprite2.Texture;
import app.map.sprite2.BitmapUtils;
import app.compose.selection.ObjectHelpers;
import app.compose.support.BufferUtils;
import app.traffic.ScreenPosition;
import app.location.RgbaColor;
import teldaza.RectCollection;
import map.poi.annotation.AnnotationPoi;
import app.map.event.TouchEvent;
import app.map.layer.BaseLayer;
import map.annotation.IconData;
import map.annotation.TextData;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import kotlin.Unit;

public final class AnnotationLayer extends BaseLayer {

    /**
     * Clear colour of both blur frames: white with zero alpha, so texels nothing is drawn on stay
     * fully transparent.
     */
    public static final RgbaColor HIGHLIGHT_COLOR;
    /**
     * Tint of the blurred shadow quad in drawBlur: dark grey at 0.8 alpha.
     */
    public static final RgbaColor SHADOW_COLOR;

    public final Context context;

    /**
     * Region filter: draw places only items whose location isInsideRegion reports as outside it.
     */
    public final Camera viewport;

    /**
     * Space test used by fitsAtAnchor, by rotated shape labels, and by isPlaceable when
     * useReductor is true.
     */
    public final NTNvPolygonReductor polygonReductor;

    /**
     * Rectangle set consulted by isPlaceable when useReductor is false; an item is placed only if
     * tryAddRect returns true for its box.
     */
    public final RectCollection collisionChecker;

    /**
     * Optional receiver of each rectangle accepted by fitsAtAnchor; when null, accepted rectangles
     * are simply not recorded and placement is unaffected.
     */
    public final RectCollection collisionListener;

    /**
     * Every registered annotation; re-sorted in place by depthComparator on each draw and shrunk
     * by the remove methods.
     */
    public final List<AnnotationRenderable> annotationItems;

    /**
     * Items placed in the last draw that drawLabels paints and onTouch hit-tests after labelItems.
     */
    public final List<AnnotationRenderable> visibleItems;

    /**
     * Text and icon POIs placed in the last draw; drawIcons paints them and onTouch tests them
     * first. containsItem looks up AnnotationPOIItems here.
     */
    public final List<AnnotationPOIItem> labelItems;

    /**
     * Holds the same POIs as labelItems, added in the same order; drawBlur renders this list into
     * the shadow source.
     */
    public final List<AnnotationPOIItem> iconItems;

    /**
     * Disc marker drawn under clickable items; null until load runs.
     */
    public Texture circleTexture;

    /**
     * Offset, in pixels, added to both axes of each item in the shadow pass: 3 dp, so 6 px at
     * density 2.0.
     */
    public final float labelPadding;

    /**
     * Side of the marker bitmap in pixels: 5 dp truncated to int, e.g. density 2.75 gives 13.
     */
    public final int iconSize;

    /**
     * Offscreen target that receives the unblurred POIs; created lazily by ensureBlurTargets and
     * dropped by unload.
     */
    public FramebufferTarget sourceTexture;

    public FrameBufferBinding sourceFrame;

    /**
     * Second offscreen target holding the horizontal blur result; rebuilt whenever sourceTexture
     * is rebuilt.
     */
    public FramebufferTarget targetTexture;

    public FrameBufferBinding targetFrame;

    /**
     * When true, drawIcons adds the blurred shadow pass; starts false and nothing in this class
     * sets it.
     */
    public boolean blurEnabled;

    /**
     * Native camera copied from the passed renderer's viewport on each draw, so onTouch tests the
     * sky rect of the last frame; freed in release.
     */
    public final NTNvCamera camera;

    /**
     * Bound to compareDepth; draw uses it to order annotationItems before placement.
     */
    public final Comparator<AnnotationRenderable> depthComparator = this::compareDepth;

    static {
        new NTGeoLocation(Integer.MIN_VALUE, Integer.MIN_VALUE);
        new NTMapRegion("jp");
        HIGHLIGHT_COLOR = new RgbaColor(1.0F, 1.0F, 1.0F, 0.0F);
        SHADOW_COLOR = new RgbaColor(0.25F, 0.25F, 0.25F, 0.8F);
    }

    public AnnotationLayer(Context context, MapRenderer renderer, NTNvPolygonReductor polygonReductor, Camera mapRegionFilter, RectCollection collisionChecker, RectCollection rectCollection) {
        super(renderer);
        this.sourceTexture = null;
        this.sourceFrame = null;
        this.targetTexture = null;
        this.targetFrame = null;
        this.blurEnabled = false;
        this.camera = new NTNvCamera();
        this.context = context;
        this.iconSize = (int) (context.getResources().getDisplayMetrics().density * 5.0F);
        this.viewport = mapRegionFilter;
        this.polygonReductor = polygonReductor;
        this.collisionChecker = collisionChecker;
        this.collisionListener = rectCollection;
        this.annotationItems = ObjectHelpers.newSynchronizedList();
        this.visibleItems = ObjectHelpers.newSynchronizedList();
        this.labelItems = ObjectHelpers.newSynchronizedList();
        this.iconItems = ObjectHelpers.newSynchronizedList();
        this.labelPadding = context.getResources().getDisplayMetrics().density * 3.0F;
    }

    @Override
    public final void release() {
        this.camera.destroy();
    }

    @Override
    public final synchronized void draw(GraphicContext graphicContext, MapRenderer mapRenderer) {
        // viewCamera is the layer renderer's own viewport and gets its projection switched, while
        // this.camera only receives a copy of the passed renderer's viewport.
        Camera viewCamera = ((MapRenderer) this.renderer).viewport;
        this.camera.set(mapRenderer.viewport);
        // Placement and drawing work in client pixels, so the projection is switched to
        // orthographic here and set back to perspective on both return paths.
        viewCamera.setProjectionOrtho2D();
        NTGeoLocation location = new NTGeoLocation();
        NTVector2 clientPosition = new NTVector2();
        // With nothing registered the per-frame lists are emptied, so stale items are neither
        // drawn nor hit by onTouch.
        if(this.annotationItems.isEmpty()) {
            this.iconItems.clear();
            this.labelItems.clear();
            this.visibleItems.clear();
            viewCamera.setProjectionPerspective();
            return;
        }

        // The sort runs before the lists are cleared, so containsItem inside the comparator sees
        // the previous frame's placement. If the sort throws IllegalArgumentException, as it may
        // for an inconsistent comparator, placement goes on with the list in whatever order the
        // sort left it.
        try {
            Collections.sort(this.annotationItems, this.depthComparator);
        }catch(IllegalArgumentException ignored) {
        }

        this.visibleItems.clear();
        this.labelItems.clear();
        this.iconItems.clear();
        // Sorted order is the order in which items go through the space checks. location and
        // clientPosition are reused for every item, so setPosition receives the same vector object
        // each time.
        for(AnnotationRenderable item: this.annotationItems) {
            location.set(item.getLocation());
            // Only items outside the viewport region are projected and placed; the rest stay
            // unplaced this frame.
            if(!this.viewport.isInsideRegion(location)) {
                viewCamera.worldToClient(location, clientPosition);
                item.setPosition(clientPosition);
                this.placeItem(viewCamera, clientPosition, item);
            }
        }

        // visibleItems are painted first, then labelItems over them.
        this.drawLabels(graphicContext, mapRenderer, viewCamera);
        this.drawIcons(graphicContext, mapRenderer, viewCamera);
        viewCamera.setProjectionPerspective();
    }

    @Override
    public final void load(GraphicContext graphicContext) {
        // Builds the marker: an opaque dark grey anti-aliased disc filling a size×size bitmap,
        // with centre and radius both size/2, e.g. radius 6.5 for 13 px.
        int size = this.iconSize;
        Bitmap bitmap = Bitmap.createBitmap(size, size, BitmapUtils.BITMAP_CONFIG);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xFF444444);
        float halfSize = ((float)size) / 2f;
        canvas.drawCircle(halfSize, halfSize, halfSize, paint);
        Texture circleTexture = new Texture(graphicContext, bitmap);
        // The bitmap is recycled right after the texture is created from it and is not used again.
        bitmap.recycle();
        this.circleTexture = circleTexture;
    }

    @Override
    public final synchronized boolean onTouch(TouchEvent touchEvent) {
        if (touchEvent == null) {
            return false;
        }
        if (touchEvent.point == null) {
            return false;
        }
        // Touches inside the sky area of the last drawn camera are left to other handlers.
        if (this.camera.getSkyRect().contains(touchEvent.point.x, touchEvent.point.y)) {
            return false;
        }
        // Lists are walked from the end because later entries were drawn later and lie on top;
        // labelItems are tried first since drawIcons paints them after visibleItems.
        ListIterator listIterator = this.labelItems.listIterator(this.labelItems.size());
        while (listIterator.hasPrevious()) {
            if (((AnnotationRenderable) listIterator.previous()).hitTest(touchEvent)) {
                return true;
            }
        }
        ListIterator listIterator2 = this.visibleItems.listIterator(this.visibleItems.size());
        while (listIterator2.hasPrevious()) {
            if (((AnnotationRenderable) listIterator2.previous()).hitTest(touchEvent)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void unload() {
        // Only the references are dropped; the next drawBlur finds sourceTexture null and builds
        // fresh targets.
        this.sourceTexture = null;
        this.sourceFrame = null;
        this.targetTexture = null;
        this.targetFrame = null;
    }

    /**
     * Routes an item by getType2 to a fit test and, on success, to the per-frame lists: 1 is a
     * ShapeAnnotation label, 2 a PoiAnnotation icon, 3 a TextAnnotationPoi, 4 an
     * IconAnnotationPoi, 5 an anchored item using getStyle, 6 a centred item; any other value is
     * not placed. The casts rely on the type code matching the class.
     */
    public final void placeItem(Camera camera, NTVector2 clientPos, AnnotationRenderable item) {
        // getType2 counts from 1.
        int type = item.getType2() - 1;
        List visible = this.visibleItems;
        if(type != 0) {
            Context context = this.context;
            if(type != 1) {
                List labels = this.labelItems;
                List icons = this.iconItems;
                if(type != 2) {
                    if(type != 3) {
                        if(type != 4) {
                            if(type == 5) {
                                // Type 6, e.g. StationPointGroupItem: a box centred on the client
                                // point, checked against collisionChecker.
                                if(!this.isPlaceable(clientPos, item.getWidth(), item.getHeight(), camera, false)) {
                                    return;
                                }

                                visible.add(item);
                            }
                        }
                        else {
                            // Type 5: the anchor is shifted by the item's offset and fitted with
                            // getStyle as the anchor code.
                            PointF anchorPoint = new PointF(clientPos.x, clientPos.y);
                            anchorPoint.offset(item.getOffset().x, item.getOffset().y);
                            if(!this.fitsAtAnchor(anchorPoint, item.getStyle(), item.getWidth(), item.getHeight(), camera)) {
                                return;
                            }

                            visible.add(item);
                        }
                    }
                    else {
                        IconAnnotationPoi iconPoi = (IconAnnotationPoi) item;
                        AnnotationPoi iconObject = iconPoi.getIconObject();
                        AnnotationPoi iconObject2 = iconPoi.getIconObject();
                        // The icon object's offsetX and offsetY act as the box size, and the
                        // polygon reductor rather than collisionChecker decides space.
                        if(!this.isPlaceable(clientPos, iconObject.getOffsetX(), iconObject2.getOffsetY(), camera, true)) {
                            return;
                        }

                        // scaleX = density / (offsetX / 22): density 2.0 with offsetX 44 gives 2.0
                        // / 2.0 = 1.0.
                        iconPoi.scaleX = context.getResources().getDisplayMetrics().density / (iconPoi.getIconObject().getOffsetX() / 22f);
                        icons.add(iconPoi);
                        // Text and icon POIs go into both lists: iconItems feeds the shadow pass,
                        // labelItems the visible draw and the hit test.
                        labels.add(iconPoi);
                    }
                }
                else {
                    TextAnnotationPoi textPoi = (TextAnnotationPoi) item;
                    PointF anchorPoint = new PointF(clientPos.x, clientPos.y);
                    // Text POIs are fitted by their draw flags, which then also set the renderer's
                    // anchor.
                    PointF textOffset = textPoi.getTextObject().getOffset();
                    anchorPoint.offset(textOffset.x, textOffset.y);
                    float textWidth = textPoi.getTextObject().getBitmapWidth();
                    float textHeight = textPoi.getTextObject().getBitmapHeight();
                    int anchor = textPoi.getTextObject().getDrawFlags();
                    if(!this.fitsAtAnchor(anchorPoint, anchor, textWidth, textHeight, camera)) {
                        return;
                    }

                    ScreenPosition screenPosition = ScreenPosition.fromCode(anchor);
                    synchronized(textPoi) {
                        textPoi.renderer.setAnchor(screenPosition);
                    }

                    // Stores the offset as anchor point minus client point, which equals the text
                    // object's offset as applied above.
                    textPoi.setOffset(new PointF(anchorPoint.x - clientPos.x, anchorPoint.y - clientPos.y));
                    icons.add(textPoi);
                    labels.add(textPoi);
                }
            }
            else {
                PoiAnnotation poiAnnotation = (PoiAnnotation) item;
                IconData iconObject = (IconData) poiAnnotation.annotation;
                // Icons use their image size as a centred box checked against collisionChecker.
                if(!this.isPlaceable(clientPos, iconObject.imageWidth, iconObject.imageHeight, camera, false)) {
                    return;
                }

                // Same scale rule as icon POIs, times the icon's own scale: density 3.0,
                // imageWidth 66 and scale 0.5 give 3.0 / 3.0 × 0.5 = 0.5.
                poiAnnotation.scaleX = context.getResources().getDisplayMetrics().density / (iconObject.imageWidth / 22f) * iconObject.scale;
                visible.add(poiAnnotation);
            }
        }
        else {
            ShapeAnnotation shapeAnnotation = (ShapeAnnotation) item;
            TextData labelObject = (TextData) shapeAnnotation.annotation;
            // Shape labels take one of three paths: town names rotate with the map and are checked
            // by the reductor, upright labels are anchored like text POIs, and other rotated
            // labels are rotated and then flipped to stay readable. Both rotated paths place
            // nothing when the tilt is above 20 degrees.
            int angle = labelObject.data.getAngle();
            if (labelObject.data.isTown()) {
                if (!(camera.getTilt() > 20.0F)) {
                    // Integer halves: a 41×10 label gives halfWidth 20 and halfHeight 5, so the
                    // tested box is 40 wide.
                    int halfWidth = labelObject.width / 2;
                    int halfHeight = labelObject.height / 2;
                    float centerX = clientPos.x;
                    float halfWidthF = halfWidth;
                    float left = centerX - halfWidthF;
                    float centerY = clientPos.y;
                    float halfHeightF = halfHeight;
                    float top = centerY - halfHeightF;
                    float right = centerX + halfWidthF;
                    float bottom = centerY + halfHeightF;
                    // the label may be rotated, so the longer side is tested in both directions
                    if (halfWidth > halfHeight ? camera.getDrawArea().intersects(left, top - halfWidthF, right, halfWidthF + bottom)
                            : halfWidth < halfHeight ? camera.getDrawArea().intersects(left - halfHeightF, top, halfHeightF + right, bottom)
                            : camera.getDrawArea().intersects(left, top, right, bottom)) {
                        // Trace of the draw-area test above: halfWidth 20 and halfHeight 5 at
                        // (100,100) test (80,75)-(120,125). Rotation is map direction plus label
                        // angle modulo 360, e.g. 350 + 30 gives 20; Java's % keeps the sign, so a
                        // negative sum stays negative.
                        float rotation = (camera.getDirection() + angle) % 360.0F;
                        if (camera.getTilt() != 0.0F) {
                            // correct the screen angle for the camera tilt
                            double rotationRadians = Math.toRadians(rotation);
                            // The screen-vertical line through the label is projected to the
                            // ground; groundAxis becomes its normalized direction from bottom to
                            // top.
                            PointF groundTop = camera.clientToGround(new PointF(clientPos.x, top));
                            PointF groundBottom = camera.clientToGround(new PointF(clientPos.x, bottom));
                            NTVector2 groundAxis = new NTVector2(groundTop.x, groundTop.y);
                            PointF groundBottomVector = new NTVector2(groundBottom.x, groundBottom.y);
                            groundAxis.x -= groundBottomVector.x;
                            groundAxis.y -= groundBottomVector.y;
                            groundAxis.normalize();
                            double axisRadians = Math.toRadians(groundAxis.getAngle() + rotation - 270.0F);
                            float tilt = camera.getTilt();
                            double halfClientHeight = camera.getClientHeight() / 2.0F;
                            // The view angle varies by up to 22.5 degrees around the tilt with the
                            // label's height on screen: at mid-height it equals the tilt, at y = 0
                            // it is tilt + 22.5, at the bottom edge tilt − 22.5.
                            double viewRadians = Math.toRadians(22.5F * ((halfClientHeight - clientPos.y) / halfClientHeight) + tilt);
                            // The y component is scaled by the cosine of the view angle, about
                            // 0.87 at 30 degrees; the corrected rotation is the angle of the
                            // normalized vector.
                            NTVector2 direction = new NTVector2((float) Math.cos(axisRadians),
                                    (float) Math.sin(rotationRadians) * (float) Math.cos(viewRadians));
                            direction.normalize();
                            rotation = direction.getAngle();
                        }
                        float pivotX = clientPos.x;
                        float pivotY = clientPos.y;
                        // The label is turned by the negated rotation; that angle and the client
                        // point as pivot go to isSpace, and only when it agrees is the rotation
                        // applied and the label placed.
                        float labelAngle = -rotation;
                        if (this.polygonReductor.isSpace(left, top, right, bottom, pivotX, pivotY, labelAngle)) {
                            shapeAnnotation.renderer.setRotation(labelAngle);
                            visible.add(shapeAnnotation);
                        }
                    }
                }
            } else if (angle == 0) {
                // Upright labels follow the same anchored path as text POIs, with the label's
                // origin as the anchor code.
                PointF anchorPoint = new PointF(clientPos.x, clientPos.y);
                PointF labelOffset = labelObject.offset;
                anchorPoint.offset(labelOffset.x, labelOffset.y);
                float labelWidth = labelObject.width;
                float labelHeight = labelObject.height;
                int anchor = labelObject.origin;
                if (this.fitsAtAnchor(anchorPoint, anchor, labelWidth, labelHeight, camera)) {
                    ScreenPosition screenPosition = ScreenPosition.fromCode(anchor);
                    synchronized (shapeAnnotation) {
                        shapeAnnotation.renderer.setAnchor(screenPosition);
                    }
                    shapeAnnotation.setOffset(new PointF(anchorPoint.x - clientPos.x, anchorPoint.y - clientPos.y));
                    visible.add(shapeAnnotation);
                }
            } else if (!(camera.getTilt() > 20.0F)) {
                int halfWidth = labelObject.width / 2;
                int halfHeight = labelObject.height / 2;
                float centerX = clientPos.x;
                float halfWidthF = halfWidth;
                float left = centerX - halfWidthF;
                float centerY = clientPos.y;
                float halfHeightF = halfHeight;
                float top = centerY - halfHeightF;
                float right = centerX + halfWidthF;
                float bottom = centerY + halfHeightF;
                if (halfWidth > halfHeight ? camera.getDrawArea().intersects(left, top - halfWidthF, right, halfWidthF + bottom)
                        : halfWidth < halfHeight ? camera.getDrawArea().intersects(left - halfHeightF, top, halfHeightF + right, bottom)
                        : camera.getDrawArea().intersects(left, top, right, bottom)) {
                    float rotation = (camera.getDirection() + angle) % 360.0F;
                    if (camera.getTilt() != 0.0F) {
                        double rotationRadians = Math.toRadians(rotation);
                        PointF groundTop = camera.clientToGround(new PointF(clientPos.x, top));
                        PointF groundBottom = camera.clientToGround(new PointF(clientPos.x, bottom));
                        NTVector2 groundAxis = new NTVector2(groundTop.x, groundTop.y);
                        PointF groundBottomVector = new NTVector2(groundBottom.x, groundBottom.y);
                        groundAxis.x -= groundBottomVector.x;
                        groundAxis.y -= groundBottomVector.y;
                        groundAxis.normalize();
                        double axisRadians = Math.toRadians(groundAxis.getAngle() + rotation - 270.0F);
                        double tilt = camera.getTilt();
                        double halfClientHeight = camera.getClientHeight() / 2.0F;
                        double viewRadians = Math.toRadians(22.5F * ((halfClientHeight - clientPos.y) / halfClientHeight) + tilt);
                        NTVector2 direction = new NTVector2((float) Math.cos(axisRadians),
                                (float) Math.sin(rotationRadians) * (float) Math.cos(viewRadians));
                        direction.normalize();
                        rotation = direction.getAngle();
                    }
                    // keep the text upright
                    float uprightRotation = 90.0F <= Math.abs(rotation) && 270.0F >= Math.abs(rotation) ? rotation + 180.0F : rotation;
                    // Trace of the flip above: a rotation of 120 becomes 300 and −200 becomes −20,
                    // while 45 and 300 stay as they are.
                    float pivotX = clientPos.x;
                    float pivotY = clientPos.y;
                    float labelAngle = -uprightRotation;
                    if (this.polygonReductor.isSpace(left, top, right, bottom, pivotX, pivotY, labelAngle)) {
                        shapeAnnotation.renderer.setRotation(labelAngle);
                        visible.add(shapeAnnotation);
                    }
                }
            }
        }
    }

    /**
     * Centres a width×height box on the client point, e.g. 20×10 at (50,40) gives (40,35)-(60,45).
     * The draw-area test comes first, so off-screen boxes never reach the space checks; then the
     * reductor or collisionChecker has to accept the box.
     */
    public final boolean isPlaceable(NTVector2 clientPos, float objWidth, float objHeight, Camera camera, boolean useReductor) {
        float widthHalf = objWidth / 2f;
        float heightHalf = objHeight / 2f;
        float tempRect0_x = clientPos.x - widthHalf;
        float tempRect0_y = clientPos.y - heightHalf;
        float tempRect1_x = clientPos.x + widthHalf;
        float tempRect1_y = clientPos.y + heightHalf;
        if(!camera.getDrawArea().intersects(tempRect0_x, tempRect0_y, tempRect1_x, tempRect1_y)) {
            return false;
        }

        if(useReductor) {
            if(!this.polygonReductor.isSpace(tempRect0_x, tempRect0_y, tempRect1_x, tempRect1_y)) {
                return false;
            }
        }
        else if(!this.collisionChecker.tryAddRect(tempRect0_x, tempRect0_y, tempRect1_x, tempRect1_y)) {
            return false;
        }

        return true;
    }

    /**
     * Anchor codes form a 3×3 grid: 1-3 put the point on the top edge, 4-6 on the middle, 7-9 on
     * the bottom; 1/4/7 on the left edge, 2/5/8 on the centre, 3/6/9 on the right. Any other code
     * treats the point as the top-left corner. Example: code 9 at (100,50) with 40×20 gives
     * (60,30)-(100,50).
     */
    public final boolean fitsAtAnchor(PointF pt, int anchor, float width, float height, Camera camera) {
        float left = pt.x;
        float top = pt.y;
        switch(anchor) {
            case 4:
            case 5:
            case 6: {
                top -= height / 2f;
                break;
            }
            case 7:
            case 8:
            case 9: {
                top -= height;
            }
        }

        switch(anchor) {
            case 2: {
                left -= width / 2f;
                break;
            }
            case 6:
            case 9:
            case 3: {
                left -= width;
                break;
            }
            case 5:
            case 8: {
                left -= width / 2f;
            }
        }

        float tempRect0_x = left;
        float tempRect0_y = top;
        float tempRect1_x = left + width;
        float tempRect1_y = top + height;
        if(!camera.getDrawArea().intersects(tempRect0_x, tempRect0_y, tempRect1_x, tempRect1_y)) {
            return false;
        }

        // Space is tested unrotated (angle 0) with the anchor point as pivot.
        if(!this.polygonReductor.isSpace(tempRect0_x, tempRect0_y, tempRect1_x, tempRect1_y, pt.x, pt.y, 0f)) {
            return false;
        }

        // The box is reported to collisionListener only after both checks pass; the result does
        // not depend on it.
        if(this.collisionListener != null) {
            this.collisionListener.addRect(tempRect0_x, tempRect0_y, tempRect1_x, tempRect1_y);
        }

        return true;
    }

    /**
     * Keeps both targets only when sourceTexture already has the truncated client size; otherwise
     * both are deleted and recreated together. A size of 0 or less, e.g. a width of 0.7 truncated
     * to 0, returns early and leaves the current targets, possibly null, as they are.
     */
    public final void ensureBlurTargets(GraphicContext context, float viewWidth, float viewHeight) {
        int width = (int) viewWidth;
        int height = (int) viewHeight;
        if (width <= 0 || height <= 0) {
            return;
        }
        if (this.sourceTexture != null) {
            if (this.sourceTexture.getWidth() == width && this.sourceTexture.getHeight() == height) {
                return;
            }
            ((GlGraphicContext) context).deleteRenderTarget(this.sourceTexture);
        }
        this.sourceFrame = ((GlGraphicContext) context).wrapRenderTarget(this.sourceTexture = ((GlGraphicContext) context).createRenderTarget(width, height));
        if (this.targetTexture != null) {
            ((GlGraphicContext) context).deleteRenderTarget(this.targetTexture);
        }
        this.targetFrame = ((GlGraphicContext) context).wrapRenderTarget(this.targetTexture = ((GlGraphicContext) context).createRenderTarget(width, height));
    }

    /**
     * Two passes put every marker under every item instead of interleaving marker and item per
     * entry.
     */
    public final synchronized void drawLabels(GraphicContext gc, MapRenderer renderer, Camera camera) {
        for (AnnotationRenderable next : visibleItems) {
            if (next.isClickable()) {
                circleTexture.drawScaled(gc, camera, next.getPosition().x, next.getPosition().y, true);
            }
        }
        for (AnnotationRenderable next : visibleItems) {
            next.draw(gc, renderer);
        }
    }

    public final synchronized void drawIcons(GraphicContext graphicContext, MapRenderer renderer, Camera camera) {
        // With no labels, the marker, shadow and label passes are all skipped.
        if(this.labelItems.isEmpty()) {
            return;
        }

        for(AnnotationPOIItem label : this.labelItems) {
            if(label.isClickable()) {
                Texture circleTexture = this.circleTexture;
                PointF labelPosition = label.renderer.position;
                circleTexture.drawScaled(graphicContext, camera, labelPosition.x, labelPosition.y, true);
            }
        }

        // The shadow is drawn after the markers and before the labels, so it lies between them.
        if(this.blurEnabled) {
            this.drawBlur(graphicContext, renderer, camera);
        }

        for(AnnotationPOIItem label : this.labelItems) {
            label.draw(graphicContext, renderer);
        }
    }

    public final synchronized void drawBlur(GraphicContext graphicContext, MapRenderer renderer, Camera camera) {
        // ensureBlurTargets returns early on a non-positive client size; if no targets exist yet,
        // the null check below ends the pass.
        this.ensureBlurTargets(graphicContext, camera.getClientWidth(), camera.getClientHeight());
        if((this.sourceTexture == null) || (this.sourceFrame == null) || (this.targetTexture == null) || (this.targetFrame == null)) {
            return;
        }

        GlGraphicContext glContext = (GlGraphicContext)graphicContext;
        // Pass 1: the icon POIs are drawn with alpha blending into the cleared, transparent source
        // frame.
        glContext.withFrame(this.sourceFrame, () -> {
            GlRenderFrame frame = this.sourceFrame;
            frame.setClearValues(AnnotationLayer.HIGHLIGHT_COLOR);
            frame.clear(true, true);
            glContext.enableBlend();
            glContext.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);
            // Each item is drawn shifted by the padding, then its offset is put back.
            for (AnnotationPOIItem item : (List<AnnotationPOIItem>) this.iconItems) {
                // The offset is restored because drawIcons draws these same objects right after
                // this pass; without the restore the labels would appear shifted by the padding.
                final PointF originalOffset = item.property.getOffset();
                item.setOffset(new PointF(originalOffset.x + labelPadding, originalOffset.y + labelPadding));
                item.draw(glContext, renderer);
                item.setOffset(new PointF(originalOffset.x, originalOffset.y));
            }
            return Unit.INSTANCE;
        });

        // Client-sized quad in pixel coordinates; texture v runs opposite to client y, so corner
        // (0,0) samples texel (0,1).
        float clientWidth = camera.getClientWidth();
        float clientHeight = camera.getClientHeight();
        // full screen quad
        GlVertexBuffer vertexBuffer = glContext.createVertexBuffer(4, new Float3VertexData(BufferUtils.makeFloatBuffer(new float[]{
            0f,
            0f,
            0f,
            clientHeight,
            clientWidth,
            clientHeight,
            clientWidth,
            0f}), 2, 8), new Float2VertexData(BufferUtils.makeFloatBuffer(new float[]{
            0f,
            1f,
            0f,
            0f,
            1f,
            0f,
            1f,
            1f}), 0));
        GlMesh mesh = glContext.createMesh(0, 4, PrimitiveType.TRIANGLE_FAN, vertexBuffer);
        // A fresh mesh and blur material are built on every call and destroyed at the end of it.
        NativeGL3BlurTextureMaterialInstance materialInstance = glContext.getNative().createBlurTextureMaterialInstance();
        BlurTextureMaterial material = new BlurTextureMaterial();
        material.material = materialInstance;
        materialInstance.setWeightSize(10);
        material.material.setWeightFactor(5f);
        material.material.setStencilTestEnable(true);
        material.setMesh(mesh);
        // SHADOW_COLOR tints the blurred result; the matrices are the camera's, which draw has set
        // to orthographic.
        material.setColor(AnnotationLayer.SHADOW_COLOR);
        material.setMatrix(null, camera.getModelViewMatrix(), camera.getProjectionMatrix());

        // Pass 2: the source texture is blurred horizontally into the cleared target frame.
        glContext.withFrame(this.targetFrame, () -> {
            GlRenderFrame frame = this.targetFrame;
            frame.setClearValues(AnnotationLayer.HIGHLIGHT_COLOR);
            frame.clear(true, true);
            glContext.enableBlend();
            glContext.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);
            material.setTexture(this.sourceTexture.getColorTexture());
            material.setHorizontal(true);
            material.draw();
            return Unit.INSTANCE;
        });

        // Pass 3: the target texture is blurred vertically straight into the frame that is current
        // outside the withFrame calls, completing the two-pass blur.
        glContext.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);
        material.setTexture(targetTexture.getColorTexture());
        material.setHorizontal(false);
        material.draw();

        glContext.destroyMesh(mesh);
        glContext.destroyMaterial(material);
    }

    /**
     * Removes every occurrence of each listed item. The per-frame lists keep them, and onTouch can
     * still hit them, until the next draw rebuilds the lists, which requestRender asks for.
     */
    public final synchronized void removeAllItems(List<? extends AnnotationRenderable> list) {
        this.annotationItems.removeAll(list);
        this.requestRender();
    }

    /**
     * Unlike removeAllItems, this removes one occurrence per element of items: an annotation
     * registered twice and listed once stays registered once.
     */
    public final synchronized void removeItems(List<? extends AnnotationRenderable> items) {
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            this.annotationItems.remove(iterator.next());
        }
        this.requestRender();
    }

    /**
     * Drops the group's text label and icon group label; each remove takes out one occurrence.
     */
    public final synchronized void removeStationLabels(NTStationPointLabelGroup labelGroup) {
        this.annotationItems.remove(labelGroup.getTextLabel());
        this.annotationItems.remove(labelGroup.getIconGroupLabel());
        this.requestRender();
    }

    /**
     * Applies these rules in order. Even getType2 values come before odd ones.
     * Visible items come before hidden ones. Higher priority comes first. A lower ntjCode
     * comes first. Items found by containsItem come first. Upright (angle 0) items come
     * before rotated ones.
     */
    private int compareDepth(Object obj, Object obj2) {
        // Trace: type2 2 against type2 1 gives −1 whatever else differs. Two hidden items with
        // equal priority and ntjCode, the first rotated 30 and the second at 0, give 1, so the
        // upright one sorts first.
        AnnotationRenderable annotationRenderable = (AnnotationRenderable) obj;
        AnnotationRenderable annotationRenderable2 = (AnnotationRenderable) obj2;
        boolean isEven = ObjectHelpers.isEven(annotationRenderable.getType2());
        int result = -1;
        if (!isEven || ObjectHelpers.isEven(annotationRenderable2.getType2())) {
            // breaking out of this block makes the result 1
            greater: {
                if (ObjectHelpers.isEven(annotationRenderable.getType2()) || !ObjectHelpers.isEven(annotationRenderable2.getType2())) {
                    // AnnotationPOIItem, unless a subclass overrides it, and StationPointGroupItem
                    // return false from isVisible, so they go to the else branch below.
                    if (annotationRenderable.isVisible() && annotationRenderable2.isVisible()) {
                        if (annotationRenderable.getPriority() > annotationRenderable2.getPriority()) {
                            return result;
                        }
                        if (annotationRenderable.getPriority() >= annotationRenderable2.getPriority()) {
                            if (annotationRenderable.getNtjCode() < annotationRenderable2.getNtjCode()) {
                                return result;
                            }
                            if (annotationRenderable.getNtjCode() <= annotationRenderable2.getNtjCode()) {
                                if (containsItem(annotationRenderable) && !containsItem(annotationRenderable2)) {
                                    return result;
                                }
                                if (containsItem(annotationRenderable) || !containsItem(annotationRenderable2)) {
                                    return 0;
                                }
                            }
                        }
                    } else {
                        // Mixed visibility: the visible item sorts first.
                        if (annotationRenderable.isVisible() && !annotationRenderable2.isVisible()) {
                            return result;
                        }
                        if (annotationRenderable.isVisible() || !annotationRenderable2.isVisible()) {
                            // Equal priority with both upright: ntjCode, then placement in the
                            // previous frame, decide the order.
                            if (annotationRenderable.getPriority() == annotationRenderable2.getPriority() && annotationRenderable.getAngle() == 0
                                    && annotationRenderable2.getAngle() == 0) {
                                if (annotationRenderable.getNtjCode() < annotationRenderable2.getNtjCode()) {
                                    return result;
                                }
                                if (annotationRenderable.getNtjCode() <= annotationRenderable2.getNtjCode()) {
                                    if (containsItem(annotationRenderable) && !containsItem(annotationRenderable2)) {
                                        return result;
                                    }
                                    if (containsItem(annotationRenderable) || !containsItem(annotationRenderable2)) {
                                        return 0;
                                    }
                                }
                            } else {
                                if (annotationRenderable.getPriority() > annotationRenderable2.getPriority()) {
                                    return result;
                                }
                                if (annotationRenderable.getPriority() >= annotationRenderable2.getPriority()) {
                                    if (annotationRenderable.getNtjCode() < annotationRenderable2.getNtjCode()) {
                                        return result;
                                    }
                                    if (annotationRenderable.getNtjCode() <= annotationRenderable2.getNtjCode()) {
                                        if (annotationRenderable.getAngle() == 0 && annotationRenderable2.getAngle() == 0) {
                                            if (containsItem(annotationRenderable) && !containsItem(annotationRenderable2)) {
                                                return result;
                                            }
                                            if (!containsItem(annotationRenderable) && containsItem(annotationRenderable2)) {
                                                break greater;
                                            }
                                        }
                                        if (annotationRenderable.getAngle() == 0 && annotationRenderable2.getAngle() != 0) {
                                            return result;
                                        }
                                        if (annotationRenderable.getAngle() == 0 || annotationRenderable2.getAngle() != 0) {
                                            return 0;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            result = 1;
        }
        return result;
    }

    /** Whether the item was placed in this frame (as a label or a visible item). */
    private boolean containsItem(AnnotationRenderable annotationRenderable) {
        // Called from the comparator before draw clears the lists, so it reports what the previous
        // draw placed; AnnotationPOIItems are looked up only in labelItems.
        if (annotationRenderable instanceof AnnotationPOIItem) {
            return this.labelItems.contains((AnnotationPOIItem) annotationRenderable);
        }
        return this.visibleItems.contains(annotationRenderable);
    }
}
