/*
 * Configures and steers the map camera. The constructor turns NTMapOptions into a
 * CameraController, a TrackingState, two animation queues and settings on the renderer's layers
 * and managers. The public methods then move, zoom, turn and tilt the camera, either at once or
 * through animations whose per-frame adapters call the same immediate setters. animationQueue
 * holds user camera animations, while scheduler holds offset pans (type 8) and tracking sets
 * (types 7 and 10); starting some animations cancels others of a given type on either queue. Each
 * change sets needsRedraw, and lock()/unlock() guard camera changes against the renderer's resize
 * task.
 */
package map.control;

import app.traffic.CameraFollowMode;
import app.traffic.CoverDistance;
import app.traffic.DisplayMode;
import app.traffic.PaletteRefreshStyle;
import app.traffic.PaletteType;
import app.traffic.MapStyle;
import app.traffic.ScreenPosition;

import app.mapview.AppContext;
import app.map.render.MapRenderer;
import app.map.render.Camera;
import app.map.layer.building.BuildingLayer;
import map.camera.CameraController;
import map.camera.CameraFlags;
import map.camera.TrackingState;
import app.location.LocationPosition;
import app.location.MillSecBounds;
import app.location.LocationRecord;
import app.location.LocationState;
import map.route.PaletteHandler;
import broadcast.MapAction;
import map.sky.SkyCondition;
import map.snow.SnowCoverLayer;
import map.animation.AnimationOptions;
import map.animation.AnimationQueue;
import map.animation.Animations;
import map.animation.AnimationSet;
import map.animation.AnimationTask;
import map.animation.Animation;
import map.animation.PanAnimation;
import map.marker.LocationMarker;
import app.math.util.FloatPairFunction;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.NTMapOptions;
import com.sysazo.components.map3.render.manager.annotation.NTMapAnnotationManager;
import com.sysazo.components.map3.render.manager.preloadmap.NTPreloadMapManager;
import com.sysazo.components.map3.render.manager.rainfall.NTRainfallManager;
import com.sysazo.components.map3.render.manager.rainfallgardation.NTRainfallGradationManager;
import com.sysazo.components.map3.render.manager.rainfallmesh.NTRainfallMeshManager;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

public final class MapController {

    public MapPositionListener mapPositionListener;
    public LayerListener layerListener;
    /**
     * Turns a pan frame into a camera move: y becomes the first and x the second NTGeoLocation
     * argument, each rounded, so (1000.6, 500.4) gives NTGeoLocation(500, 1001).
     */
    public final PanAnimation.UpdateListener animationAdapter = (x, y) -> setLocation(new NTGeoLocation((int) Math.round(y), (int) Math.round(x)));
    /**
     * Passes a null focus, so animated zoom frames scale about the screen center rather than about
     * a fixed ground point.
     */
    public final Animation.UpdateListener zoomAdapter = zoomLevel -> setZoom((float) zoomLevel, null, false);
    public final Animation.UpdateListener tiltAdapter = tilt -> setTilt((float) tilt);
    public final Animation.UpdateListener polarAdapter;
    public final Animation.UpdateListener directionAdapter;
    public final PanAnimation.UpdateListener offsetAdapter;
    public final PanAnimation.UpdateListener trackingAdapter;
    public final Animation.UpdateListener trackingDirectionAdapter;
    public final Animation.UpdateListener trackingZoomAdapter;
    /**
     * Guards camera changes against the renderer's resize task; it is reentrant, so a holder may
     * call lock() again but must call unlock() once for each lock().
     */
    public final ReentrantLock lock;
    public final Handler mainHandler;
    public final AppContext mapViewModule;
    public final MapRenderer mapHolder;
    public final CameraController cameraController;
    public final TrackingState trackingState;
    /**
     * Main queue for camera animations started by moveCamera, setZoom (type 3) and setDirection
     * (type 4); cancelAnimations touches only this queue.
     */
    public final AnimationQueue animationQueue;
    /**
     * Second queue for offset pans (type 8) and the tracking sets (types 7 and 10), kept apart
     * from animationQueue so user camera animations and tracking updates can be cancelled
     * separately by type.
     */
    public final AnimationQueue scheduler;
    /**
     * Set after every camera, marker or layer change made in this class; nothing here clears it.
     */
    public boolean needsRedraw;

    public MapController(Context context, NTMapOptions options, AppContext appContext, MapRenderer mapRenderer) {
        // Each per-frame adapter calls the matching immediate setter, so an animation frame
        // applies exactly what a direct call with the same value would.
        polarAdapter = polar -> setPolar((float) polar);
        directionAdapter = direction -> setDirection((float) direction, null, false);
        offsetAdapter = (x, y) -> setOffsetRatio((float) x, (float) y, false);
        // The tracking set moves the own-position marker; its zoom follows the camera.
        trackingAdapter = (x, y) -> {
            LocationMarker marker = mapRenderer.positionLayer.marker;
            if (marker != null) {
                marker.setLocation(new NTGeoLocation((int) Math.round(y), (int) Math.round(x)));
                needsRedraw = true;
            }
        };
        trackingDirectionAdapter = direction -> {
            LocationMarker marker = mapRenderer.positionLayer.marker;
            if (marker != null) {
                marker.setDirection((float) direction);
                needsRedraw = true;
            }
        };
        trackingZoomAdapter = zoomLevel -> setZoom((float) zoomLevel, null, false);
        lock = new ReentrantLock();
        mainHandler = new Handler(Looper.getMainLooper());
        mapViewModule = appContext;
        mapHolder = mapRenderer;
        // -1 means no blank tile resource was given, and the renderer keeps its own value.
        if (options.getBlankTileResId() != -1) {
            int blankTileResId = options.getBlankTileResId();
            mapRenderer.mapTileLayer.blankTileResId = blankTileResId;
        }
        // A changed surface size changes what the offset ratios come to in pixels.
        mapRenderer.taskQueue = () -> {
            // Holding the controller lock keeps this re-application from interleaving with a
            // caller's locked camera change.
            lock();
            try {
                MapController.this.cameraController.applyOffsetRatioY();
                MapController.this.cameraController.applyOffsetRatioX();
                needsRedraw = true;
            } finally {
                unlock();
            }
        };
        CameraController controller = new CameraController();
        Camera mapView = new Camera();
        controller.camera = mapView;
        // A 2-by-2 client lets the offset ratios be applied before the real surface size is known.
        float clientSize = 2;
        mapView.setClientSize(clientSize, clientSize);
        controller.applyOffsetRatioY();
        controller.applyOffsetRatioX();
        CameraFlags flags = new CameraFlags();
        flags.primaryEnabled = false;
        flags.secondaryEnabled = false;
        controller.flags = flags;
        controller.locationRange = (MillSecBounds) (controller.locationRangeList = options.getLocationRangeList()).get(0);
        controller.setLocation(options.getCenterLocation());
        float offsetRatioX = options.getOffsetRatioX();
        // Y is stored and applied before X, the same order that setOffsetRatio and the resize task
        // use.
        controller.offsetRatioY = options.getOffsetRatioY();
        controller.applyOffsetRatioY();
        controller.offsetRatioX = offsetRatioX;
        controller.applyOffsetRatioX();
        // Built-in table with usable indices 4 through 21; setZoomLevel then re-applies the
        // camera's current level under these bounds.
        controller.zoomTable = CameraController.DEFAULT_ZOOM_TABLE;
        controller.minZoomIndex = 4;
        controller.maxZoomIndex = 21;
        controller.setZoomLevel(mapView.getTileZoomLevel());
        float[] zoomTable = options.getZoomTable();
        if (zoomTable != null) {
            // The clone keeps later changes to the caller's array from reaching the controller.
            // Every level must lie in 4..24, so 3.5 or 25 throws and aborts construction.
            controller.zoomTable = zoomTable.clone();
            for (float zoomLevel : zoomTable) {
                if (zoomLevel < 4.0F || 24.0F < zoomLevel) {
                    throw new RuntimeException("Unsupport Zoomlevel : Zoom level check between 4-24");
                }
            }
            // A custom table opens its full range: a 10-entry table gives indices 0..9, and an
            // empty one passes the check and leaves maxZoomIndex at -1.
            controller.minZoomIndex = 0;
            controller.maxZoomIndex = controller.zoomTable.length - 1;
            controller.setZoomLevel(mapView.getTileZoomLevel());
        }
        float maxTilt = options.getMaxTilt();
        // Clamps to 0..80 degrees: 95 becomes 80, -5 becomes 0, and 45 stays as it is.
        if (maxTilt > 80.0F) {
            controller.maxTilt = 80.0F;
        }
        else if (maxTilt < 0.0F) {
            controller.maxTilt = 0.0F;
        }
        else {
            controller.maxTilt = maxTilt;
        }
        // Re-applies the current tilt now that maxTilt is set.
        controller.setTilt(controller.camera.getTilt());
        // Options give a zoom index, turned into a level through the table chosen above, so a
        // custom table changes what the same index means.
        controller.setZoomLevel(controller.zoomIndexToLevel(options.getZoomIndex()));
        float direction = options.getDirection();
        controller.camera.setDirection(direction);
        controller.setTilt(options.getTilt());
        controller.clearScrollOffset = options.isClearScrollOffset();
        cameraController = controller;
        TrackingState state = new TrackingState();
        // applyCameraState uses this 600 ms length for animated tracking updates; tracking starts
        // with no follow mode and an empty position.
        state.animationDuration = 600;
        state.trackingMode = CameraFollowMode.NONE;
        state.position = LocationRecord.createEmptyPosition().toSnapshot();
        trackingState = state;
        // Both queues get copy-on-write lists, which cancelAnimations relies on to remove entries
        // while iterating.
        AnimationQueue queue = new AnimationQueue();
        queue.runningAnimations = new CopyOnWriteArrayList<>();
        queue.pendingAnimations = new CopyOnWriteArrayList<>();
        animationQueue = queue;
        AnimationQueue pointerQueue = new AnimationQueue();
        pointerQueue.runningAnimations = new CopyOnWriteArrayList<>();
        pointerQueue.pendingAnimations = new CopyOnWriteArrayList<>();
        scheduler = pointerQueue;
        // The rainfall manager may be absent, so it is null-checked before use further down.
        NTRainfallManager rainfallManager = (NTRainfallManager) mapHolder.mapContext.managers.get("NTRainfallManager");
        NTRainfallMeshManager rainfallMeshManager = (NTRainfallMeshManager) mapHolder.mapContext.managers.get("NTRainfallMeshManager");
        boolean mapLocalMode = options.getMapLocalMode();
        mapHolder.mapContext.getMapManager().setMapLocalMode(mapLocalMode);
        ((NTPreloadMapManager) mapHolder.mapContext.managers.get("NTPreloadMapManager")).setLocalMode(mapLocalMode);
        boolean annotationLocalMode = options.getAnnotationLocalMode();
        mapHolder.mapContext.getMapAnnotationManager().setAnnotationLocalMode(annotationLocalMode);
        MapStyle mapDrawPriority = options.getMapDrawPriority();
        mapHolder.mapContext.getMapManager().setMapDrawPriority(mapDrawPriority);
        NTMapAnnotationManager annotationManager = mapHolder.mapContext.getMapAnnotationManager();
        if (annotationManager != null) {
            annotationManager.setMapDrawPriority(mapDrawPriority);
        }
        boolean enableWorldwideMap = options.isEnableWorldwideMap();
        mapHolder.mapContext.getMapManager().setEnableWorldwideMap(enableWorldwideMap);
        ((NTPreloadMapManager) mapHolder.mapContext.managers.get("NTPreloadMapManager")).setEnableWorldwideMap(enableWorldwideMap);
        mapHolder.mapContext.getMapAnnotationManager().setEnableWorldwideMap(enableWorldwideMap);
        mapHolder.mapContext.getPaletteManager().setEnableWorldwideMap(enableWorldwideMap);
        Typeface externalCharTypeface = options.getExternalCharTypeface();
        NTMapAnnotationManager typefaceAnnotationManager = mapHolder.mapContext.getMapAnnotationManager();
        if (typefaceAnnotationManager != null) {
            typefaceAnnotationManager.setExternalCharTypeface(externalCharTypeface);
        }
        float paletteResolutionScale = options.getPaletteResolutionScale();
        PaletteHandler scalePaletteHandler = mapHolder.mapContext.getTileLayer();
        // Palette changes are made while holding the tile layer's PaletteHandler monitor, the same
        // lock the palette blocks below take.
        synchronized (scalePaletteHandler) {
            mapHolder.mapContext.getPaletteManager().setResolutionScale(paletteResolutionScale);
        }
        PaletteType paletteType = options.getPaletteType();
        DisplayMode dayNightMode = options.getDayNightMode();
        PaletteHandler paletteHandler = mapHolder.mapContext.getTileLayer();
        synchronized (paletteHandler) {
            // Acts only when both values are given and one of them differs from what the handler
            // holds, so repeating the current palette and mode does nothing.
            if (paletteType != null && dayNightMode != null && (paletteHandler.paletteType != paletteType || paletteHandler.dayNightMode != dayNightMode)) {
                paletteHandler.paletteType = paletteType;
                paletteHandler.dayNightMode = dayNightMode;
                // AUTOMATIC clears the resolved mode, works it out now and re-registers the timer;
                // removing any old registration first keeps the timer from being added twice.
                if (dayNightMode == DisplayMode.AUTOMATIC) {
                    paletteHandler.resolvedMode = null;
                    paletteHandler.updateTimeOfDay();
                    if (paletteHandler.timerRegistered) {
                        mapHolder.mapContext.removeMapEventListener(paletteHandler.timerTask);
                        paletteHandler.timerRegistered = false;
                    }
                    // Re-evaluate the day/night palette every minute
                    mapHolder.mapContext.addMapEventListener(paletteHandler.timerTask, MapAction.ACTION_UPDATE_TIMER_INTERVAL_1_MIN);
                    paletteHandler.timerRegistered = true;
                } else {
                    if (paletteHandler.timerRegistered) {
                        mapHolder.mapContext.removeMapEventListener(paletteHandler.timerTask);
                        paletteHandler.timerRegistered = false;
                    }
                    paletteHandler.applyPalette(paletteHandler.paletteType, paletteHandler.dayNightMode);
                }
            }
        }
        PaletteRefreshStyle paletteRefreshStyle = options.getPaletteRefreshStyle();
        mapHolder.mapContext.getMapManager().setPaletteRefreshStyle(paletteRefreshStyle);
        NTMapAnnotationManager refreshAnnotationManager = mapHolder.mapContext.getMapAnnotationManager();
        if (refreshAnnotationManager != null) {
            refreshAnnotationManager.setPaletteRefreshStyle(paletteRefreshStyle);
        }
        SkyCondition skyCondition = options.getSkyCondition();
        mapHolder.lightState.skyCondition = skyCondition;
        mapHolder.lightState.refresh();
        Map<CoverDistance, Integer> snowCoverResources = options.getSnowCoverResources();
        SnowCoverLayer pulseLayer = mapHolder.snowCoverLayer;
        // The resources are swapped and reloaded under the layer's monitor, so other code that
        // synchronizes on the layer never sees it between the swap and the reload.
        synchronized (pulseLayer) {
            pulseLayer.snowCoverResources = snowCoverResources;
            pulseLayer.reload();
        }
        boolean scaleVisible = options.isScaleVisible();
        mapHolder.scaleBarLayer.setVisible(scaleVisible);
        boolean buildingVisible = options.isBuildingVisible();
        mapHolder.meshLayer.setVisible(buildingVisible);
        needsRedraw = true;
        options.isIndoorVisible();
        boolean roadVisible = options.isRoadVisible();
        mapHolder.roadLayer.setVisible(roadVisible);
        needsRedraw = true;
        boolean rainfallIsDetail = options.rainfallIsDetail();
        if (rainfallManager != null) {
            rainfallManager.setRainfallIsDetail(rainfallIsDetail);
        }
        boolean rainfallIsDetail2 = options.rainfallIsDetail();
        NTRainfallGradationManager rainfallGradationManager = (NTRainfallGradationManager) mapHolder.mapContext.managers.get("NTRainfallGradationManager");
        if (rainfallGradationManager != null) {
            rainfallGradationManager.setDetail(rainfallIsDetail2);
        }
        ScreenPosition scaleGravity = options.getScaleGravity();
        mapHolder.scaleBarLayer.style.anchor = scaleGravity;
        mapHolder.scaleBarLayer.requestRender();
        PointF scaleOffset = options.getScaleOffset();
        mapHolder.scaleBarLayer.style.offset.set(scaleOffset.x, scaleOffset.y);
        mapHolder.scaleBarLayer.requestRender();
        float[] adjustableDashIntervals = options.getAdjustableDashIntervals();
        mapHolder.mapContext.getMapManager().setAdjustableDashIntervals(adjustableDashIntervals);
        boolean drawZeroWidthLine = options.isDrawZeroWidthLine();
        mapHolder.mapContext.getMapManager().setDrawZeroWidthLine(drawZeroWidthLine);
        boolean annotationAlongLinePrioritize = options.isAnnotationAlongLinePrioritize();
        NTMapAnnotationManager alongLineAnnotationManager = mapHolder.mapContext.getMapAnnotationManager();
        if (alongLineAnnotationManager != null) {
            alongLineAnnotationManager.setAnnotationAlongLinePrioritize(annotationAlongLinePrioritize);
        }
        // Only a non-empty name that differs from the current custom palette is passed on; an
        // unchanged name causes no call.
        if (!TextUtils.isEmpty(options.getCustomPaletteName())) {
            String customPaletteName = options.getCustomPaletteName();
            PaletteHandler customPaletteHandler = mapHolder.mapContext.getTileLayer();
            synchronized (customPaletteHandler) {
                if (!TextUtils.equals(customPaletteName, mapHolder.mapContext.getPaletteManager().getCustomPalette())) {
                    mapHolder.mapContext.getPaletteManager().setCustomPaletteName(customPaletteName);
                }
            }
        }
        // The tracking position starts at the configured center location, and the first
        // applyCameraState reads it as the current position.
        trackingState.trackingMode = options.getTrackingMode();
        LocationPosition location = LocationRecord.createEmptyPosition();
        location.setPosition(options.getCenterLocation());
        trackingState.updatePosition(location.toSnapshot());
        needsRedraw = true;
    }

    public final void notifyFollowStart() {
        // A fling still running would fight the follow camera.
        mapViewModule.trackingObserver.stopScroll();
    }

    /**
     * Packs the camera into a LocationState, using its fields as slots: bearing holds the zoom
     * index, speed the direction, accuracy the tilt and altitude the polar angle. moveCamera reads
     * them back the same way.
     */
    public final LocationState getCameraPosition() {
        CameraController controller = cameraController;
        NTGeoLocation location = controller.camera.getLocation();
        NTGeoLocation locationCopy = new NTGeoLocation(location);
        float zoomIndex = controller.zoomLevelToIndex(controller.camera.getTileZoomLevel());
        float direction = controller.camera.getDirection();
        float tilt = controller.camera.getTilt();
        float polar = controller.camera.getPolar();
        LocationState position = new LocationState();
        position.location = new NTGeoLocation(locationCopy);
        position.bearing = zoomIndex;
        position.speed = direction;
        position.accuracy = tilt;
        position.altitude = polar;
        return position;
    }

    public final void clearCache() {
        // Drops cached palette, map, annotation, road and building data; the building renderer is
        // cleared under the mesh layer's monitor.
        mapHolder.mapContext.getPaletteManager().invalidatePaletteLevel();
        mapHolder.mapContext.getMapManager().clearCache();
        mapHolder.mapContext.getMapAnnotationManager().clearCache();
        mapHolder.roadLayer.cache.clear();
        BuildingLayer meshLayer = mapHolder.meshLayer;
        synchronized (meshLayer) {
            meshLayer.buildingRenderer.clearCache();
        }
    }

    public final boolean isInSky(float x, float y) {
        return cameraController.camera.getSkyRect().contains(x, y);
    }

    public final void lock() {
        lock.lock();
    }

    /**
     * With null options each given field is applied at once. Otherwise every given field becomes
     * one animation in a set started on animationQueue, and the listener is attached to the set as
     * a whole. Float.MIN_VALUE in a numeric slot, or a null location, leaves that part unchanged.
     */
    public final void moveCamera(LocationState cameraPosition, AnimationOptions options, AnimationListener listener) {
        CameraController controller = cameraController;
        if (options == null) {
            NTGeoLocation location = cameraPosition.location;
            if (location != null) {
                setLocation(location);
            }
            float zoomIndex = cameraPosition.bearing;
            if (zoomIndex != Float.MIN_VALUE) {
                setZoom(controller.zoomIndexToLevel(zoomIndex), null, false);
            }
            float tilt = cameraPosition.accuracy;
            if (tilt != Float.MIN_VALUE) {
                setTilt(tilt);
            }
            float polar = cameraPosition.altitude;
            if (polar != Float.MIN_VALUE) {
                setPolar(polar);
            }
            float direction = cameraPosition.speed;
            if (direction != Float.MIN_VALUE) {
                setDirection(direction, null, false);
            }
            return;
        }
        final AnimationSet set = new AnimationSet();
        if (cameraPosition.location != null) {
            set.add(Animations.createLocationAnimation(controller.camera.getLocation(), cameraPosition.location, options, animationAdapter));
        }
        float zoomIndex = cameraPosition.bearing;
        if (zoomIndex != Float.MIN_VALUE) {
            set.add(Animations.createFloatAnimation(controller.camera.getTileZoomLevel(), controller.zoomIndexToLevel(zoomIndex), options, zoomAdapter));
        }
        float tilt = cameraPosition.accuracy;
        if (tilt != Float.MIN_VALUE) {
            set.add(Animations.createFloatAnimation(controller.camera.getTilt(), tilt, options, tiltAdapter));
        }
        if (cameraPosition.altitude != Float.MIN_VALUE) {
            // From 350 to 10 the end becomes 370, a 20-degree turn instead of 340; from 10 to 350
            // the start becomes 370 instead. setPolar brings 370 back to 10.
            float startPolar = controller.camera.getPolar();
            float polarEnd = cameraPosition.altitude;
            // Rotate the shorter way around the circle
            if (startPolar > polarEnd) {
                if (startPolar - polarEnd > 180.0F) {
                    polarEnd += 360.0F;
                }
            }
            else if (polarEnd - startPolar > 180.0F) {
                startPolar += 360.0F;
            }
            set.add(Animations.createFloatAnimation(startPolar, polarEnd, options, polarAdapter));
        }
        float direction = cameraPosition.speed;
        if (direction != Float.MIN_VALUE) {
            set.add(Animations.createAngleAnimation(controller.camera.getDirection(), direction, options, directionAdapter));
        }
        set.listener = listener;
        animationQueue.start(set);
    }

    /**
     * Adds log2(scale) to the current level: level 15 with scale 2 gives 16, and with 0.5 gives
     * 14. scale must be positive; 0 yields negative infinity and a negative value yields NaN.
     */
    public final void zoomBy(final NTGeoLocation focus, final float scale) {
        setZoom((float) (Math.log(Math.pow(2.0, cameraController.camera.getTileZoomLevel()) * scale) / Math.log(2.0)), focus, false);
    }

    /**
     * Moves the map by a screen drag of (dx, dy) pixels, taken as the world distance between the
     * screen center and the center plus the offset. clientToWorld is evaluated again on each pass
     * because the camera has moved.
     */
    public final void scrollBy(final float dx, final float dy) {
        final PointF offset = new PointF(dx, dy);
        final CameraController controller = cameraController;
        if (offset.x != 0.0F || offset.y != 0.0F) {
            NTNvCamera camera = controller.camera;
            float centerX = camera.getClientWidth() / 2.0F;
            float centerY = camera.getClientHeight() / 2.0F;
            float y = offset.y;
            // With a 1000-pixel-high client and a 200-pixel sky, step is 200 - 500 = -300; a dy of
            // -700 then moves -300 twice and leaves -100 for the final move.
            float step = camera.getSkyRect().height() - centerY;
            // Move in steps so that no step reaches into the sky area
            for (; y < step; y -= step) {
                Point center = camera.clientToWorld(centerX, centerY);
                Point moved = camera.clientToWorld(centerX, centerY + step);
                NTGeoLocation location = camera.getLocation();
                location.offset(moved.x - center.x, moved.y - center.y);
                controller.setLocation(location);
            }
            // The remainder of dy and all of dx go into one last move.
            Point center = camera.clientToWorld(centerX, centerY);
            Point moved = camera.clientToWorld(centerX + offset.x, centerY + y);
            NTGeoLocation location = camera.getLocation();
            location.offset(moved.x - center.x, moved.y - center.y);
            controller.setLocation(location);
        }
        this.needsRedraw = true;
    }

    public final void setLocation(final NTGeoLocation location) {
        cameraController.setLocation(location);
        this.needsRedraw = true;
    }

    /**
     * Immediate calls store and apply Y, then X. Animated calls pan the ratios from their current
     * values over 500 ms on scheduler as type 8, and each frame comes back here through
     * offsetAdapter with animated false.
     */
    public final void setOffsetRatio(final float offsetX, final float offsetY, final boolean animated) {
        final CameraController controller = this.cameraController;
        if (!animated) {
            controller.offsetRatioY = offsetY;
            controller.applyOffsetRatioY();
            controller.offsetRatioX = offsetX;
            controller.applyOffsetRatioX();
            this.needsRedraw = true;
            return;
        }
        final PointF pendingStartCenter = new PointF(controller.offsetRatioX, controller.offsetRatioY);
        final PointF pendingCenter = new PointF(offsetX, offsetY);
        final PanAnimation.UpdateListener offsetAdapter = this.offsetAdapter;
        final PanAnimation panAnimation = new PanAnimation(pendingStartCenter, pendingCenter);
        panAnimation.setDuration(500);
                panAnimation.interpolator = new AnimationOptions(500, 4).createInterpolator();
        panAnimation.updateListener = offsetAdapter;
        panAnimation.listener = null;
        panAnimation.type = 8;
        scheduler.start(panAnimation);
    }

    /**
     * focus is the ground point kept in place. The animated path ignores focus and runs for 500 ms
     * as type 4, which applyCameraState cancels when tracking turns the map.
     */
    public final void setDirection(final float direction, final NTGeoLocation focus, final boolean animated) {
        final CameraController controller = this.cameraController;
        if (!animated) {
            if (focus == null) {
                controller.camera.setDirection(direction);
            }
            else {
                final NTNvCamera camera = controller.camera;
                final NTGeoLocation ntGeoLocation = focus;
                // The focus's ground point must be read before the turn; afterwards groundToWorld
                // gives where that ground point now falls. For example, camera (50, 60) and focus
                // (100, 200) landing at (110, 190) give a new camera of (40, 70).
                final PointF ground = camera.worldToGround(ntGeoLocation);
                controller.camera.setDirection(direction);
                final Point groundToWorld = camera.groundToWorld(ground.x, ground.y);
                final Point location = camera.getLocation();
                // Shift the camera so the focus point stays at the same place on screen
                controller.setLocation(new NTGeoLocation(location.y - groundToWorld.y + ntGeoLocation.y, location.x - groundToWorld.x + ntGeoLocation.x));
            }
            this.needsRedraw = true;
            return;
        }
        final AnimationOptions animationOptions = new AnimationOptions(500, 4);
        final AnimationTask animation = Animations.createAngleAnimation(controller.camera.getDirection(), direction, animationOptions, directionAdapter);
        animation.type = 4;
        animationQueue.start(animation);
    }

    public final void setPolar(final float polar) {
        final CameraController controller = this.cameraController;
        // Wraps into 0..360: 370 gives 10, -30 gives 330, and 720 gives 0.
        float polar2 = polar % 360.0F;
        float normalizedPolar = 0.0F > polar2 ? polar2 + 360.0F : polar2;
        controller.camera.setPolar(normalizedPolar);
        this.needsRedraw = true;
    }

    public final void setTilt(final float tilt) {
        cameraController.setTilt(tilt);
        this.needsRedraw = true;
    }

    /**
     * Repeating the current mode does nothing. Follow modes notify first; an empty task is
     * posted to the main thread after the camera state is applied.
     */
    public final void setTrackingMode(final CameraFollowMode cameraFollowMode, final boolean animated) {
        final TrackingState state = this.trackingState;
        if (state.trackingMode == cameraFollowMode) {
            return;
        }
        if (cameraFollowMode == CameraFollowMode.FOLLOW || cameraFollowMode == CameraFollowMode.FOLLOW_HEADINGUP || cameraFollowMode == CameraFollowMode.FOLLOW_NORTHING) {
            this.notifyFollowStart();
        }
        state.trackingMode = cameraFollowMode;
        final CameraFollowMode noneMode = CameraFollowMode.NONE;
        // Leaving follow with clearScrollOffset set stops any offset pan, takes the world point
        // under the screen center, resets the offset to 0 and moves the camera to that point. With
        // ratio 0 the sampled point is simply the center, e.g. (540, 960) on a 1080x1920 client.
        if (cameraFollowMode == noneMode) {
            final CameraController controller = this.cameraController;
            if (controller.clearScrollOffset) {
                this.scheduler.cancelType(8);
                final float clientWidth = controller.camera.getClientWidth();
                final float clientHeight = controller.camera.getClientHeight();
                final float halfWidth = clientWidth / 2.0F;
                final float ratio = 0;
                final float halfHeight = clientHeight / 2.0F;
                final NTGeoLocation ntGeoLocation = controller.camera.groundToWorld(halfWidth * ratio / 100.0F + halfWidth, halfHeight * ratio / 100.0F + halfHeight);
                // The mode is already NONE, so this nested call returns at once.
                this.setTrackingMode(noneMode, false);
                this.setOffsetRatio(ratio, ratio, false);
                this.setLocation(ntGeoLocation);
            }
        }
        // Re-applies the last stored position under the new mode, animated if requested.
        this.applyCameraState(state.getPosition(), animated);
        this.mainHandler.post(() -> { });
    }

    /**
     * Cancels the previous camera and marker sets and any type-7 set, then starts two new sets on
     * scheduler. Type 7 moves the camera according to the mode; type 10 moves the marker and the
     * zoom from the stored position to the new one. The duration is animationDuration (600 as
     * constructed) when animated and 0 otherwise.
     */
    public final void applyCameraState(final LocationRecord position, final boolean animated) {
        final TrackingState state = this.trackingState;
        final AnimationTask cameraAnimation = state.cameraAnimation;
        if (cameraAnimation != null) {
            cameraAnimation.cancel();
        }
        final AnimationTask trackingAnimation = state.trackingAnimation;
        if (trackingAnimation != null) {
            trackingAnimation.cancel();
        }
        final AnimationQueue pointerQueue = this.scheduler;
        pointerQueue.cancelType(7);
        final int duration = animated ? state.animationDuration : 0;
        final AnimationOptions options = new AnimationOptions(duration, 1);
        final AnimationSet cameraSet = new AnimationSet();
        final NTGeoLocation noLocation = LocationRecord.EMPTY;
        // A location equal to LocationRecord.EMPTY counts as none; Float.MIN_VALUE marks a missing
        // direction (speed) or zoom (accuracy).
        final boolean isNoLocation = position.location.equals(noLocation);
        final boolean hasDirection = position.speed != Float.MIN_VALUE;
        final boolean hasZoom = position.accuracy != Float.MIN_VALUE;
        final int ordinal = state.trackingMode.ordinal();
        final CameraController controller = this.cameraController;
        final AnimationQueue queue = this.animationQueue;
        // Ordinal 1 only pans, 2 also turns to the record's direction, and 3 turns to direction 0;
        // any other ordinal leaves the camera set empty. Before a pan or turn is added, animations
        // of the same kind (types 2 and 4) on animationQueue are cancelled so the two do not
        // fight.
        if (ordinal == 1) {
            if (!isNoLocation) {
                final PanAnimation panAnimation = Animations.createLocationAnimation(controller.camera.getLocation(), position.location, options, animationAdapter);
                queue.cancelType(2);
                cameraSet.add(panAnimation);
            }
        }
        else if (ordinal == 2) {
            if (!isNoLocation) {
                final PanAnimation panAnimation = Animations.createLocationAnimation(controller.camera.getLocation(), position.location, options, animationAdapter);
                queue.cancelType(2);
                cameraSet.add(panAnimation);
            }
            if (hasDirection) {
                final Animation animation = Animations.createAngleAnimation(controller.camera.getDirection(), position.speed, options, directionAdapter);
                queue.cancelType(4);
                cameraSet.add(animation);
            }
        }
        else if (ordinal == 3) {
            if (!isNoLocation) {
                final PanAnimation panAnimation = Animations.createLocationAnimation(controller.camera.getLocation(), position.location, options, animationAdapter);
                queue.cancelType(2);
                cameraSet.add(panAnimation);
            }
            if (hasDirection) {
                final Animation animation = Animations.createAngleAnimation(controller.camera.getDirection(), 0.0F, options, directionAdapter);
                queue.cancelType(4);
                cameraSet.add(animation);
            }
        }
        // Started even when empty, and kept in state so the next call can cancel it.
        cameraSet.type = 7;
        state.cameraAnimation = cameraSet;
        pointerQueue.start(cameraSet);
        final AnimationSet trackingSet = new AnimationSet();
        final LocationRecord current = state.getPosition();
        // The marker moves only when both the stored and the new positions have a location; with
        // no marker, the start location is null.
        if (!current.location.equals(noLocation) && !isNoLocation) {
            final LocationMarker marker = mapHolder.positionLayer.marker;
            trackingSet.add(Animations.createLocationAnimation(marker == null ? null : marker.getLocation(), position.location, options, trackingAdapter));
        }
        final float currentDirection = current.speed;
        if (currentDirection != Float.MIN_VALUE && hasDirection) {
            trackingSet.add(Animations.createAngleAnimation(currentDirection, position.speed, options, trackingDirectionAdapter));
        }
        final float currentZoom = current.accuracy;
        // Here accuracy is treated as a zoom level: trackingZoomAdapter passes it straight to
        // setZoom.
        if (currentZoom != Float.MIN_VALUE && hasZoom) {
            trackingSet.add(Animations.createFloatAnimation(currentZoom, position.accuracy, options, trackingZoomAdapter));
        }
        trackingSet.type = 10;
        state.trackingAnimation = trackingSet;
        pointerQueue.start(trackingSet);
        // Must come after the getPosition reads above, which supply the start values; the next
        // call then animates from this position.
        state.updatePosition(position);
        this.needsRedraw = true;
    }

    /**
     * focus is the ground point kept in place. The animated duration is 60 ms per unit of
     * difference from a(), but at least 367 ms: a difference of 10 gives 600 ms, a difference of 3
     * gives 367 ms.
     */
    public final void setZoom(final float zoomLevel, final NTGeoLocation focus, final boolean animated) {
        final CameraController controller = this.cameraController;
        if (!animated) {
            if (focus == null) {
                controller.setZoomLevel(zoomLevel);
            }
            else {
                final NTNvCamera camera = controller.camera;
                final NTGeoLocation ntGeoLocation = focus;
                final PointF ground = camera.worldToGround(ntGeoLocation);
                controller.setZoomLevel(zoomLevel);
                final Point groundToWorld = camera.groundToWorld(ground.x, ground.y);
                final Point location = camera.getLocation();
                // Shift the camera so the focus point stays at the same place on screen
                controller.setLocation(new NTGeoLocation(location.y - groundToWorld.y + ntGeoLocation.y, location.x - groundToWorld.x + ntGeoLocation.x));
            }
            this.needsRedraw = true;
            return;
        }
        // The cast truncates, so a difference of 6.5 levels gives 390 ms.
        final int scaledDuration = (int) (Math.abs(controller.camera.getTileZoomLevel() - zoomLevel) * 60.0F);
        long duration;
        if (scaledDuration < 367) {
            duration = 367;
        }
        else {
            duration = scaledDuration;
        }
        final float startZoom = controller.camera.getTileZoomLevel();
        // Each frame re-enters setZoom without animation but with the same focus, so the focus
        // stays in place for the whole animation.
        final Animation.UpdateListener taskCallback = zoom -> setZoom((float) zoom, focus, false);
        final Animation animation = new Animation(startZoom, zoomLevel);
        animation.setDuration(duration);
                animation.interpolator = new AnimationOptions(duration, 4).createInterpolator();
        animation.updateListener = taskCallback;
        animation.listener = null;
        animation.type = 3;
        animationQueue.start(animation);
    }

    /**
     * Cancels only animationQueue's running animations; scheduler and pending entries are left
     * alone. Removing entries while iterating works because a CopyOnWriteArrayList iterator walks
     * a snapshot.
     */
    public final void cancelAnimations() {
        final CopyOnWriteArrayList animations = (CopyOnWriteArrayList) animationQueue.runningAnimations;
        for (AnimationTask animation : (CopyOnWriteArrayList<AnimationTask>) animations) {
            animation.cancel();
            animations.remove(animation);
        }
    }

    public final void unlock() {
        this.lock.unlock();
    }

    /**
     * Steps to the next whole zoom index, skipping one more when the index is at least three
     * quarters of the way there: 5.3 goes to 6 and 5.8 goes to 7. The zoom is animated and kept
     * about focus.
     */
    public final void zoomIn(final NTGeoLocation focus) {
        final CameraController controller = this.cameraController;
        final float zoomIndex = controller.zoomLevelToIndex(controller.camera.getTileZoomLevel());
        final int wholeIndex = (int) zoomIndex;
        int targetIndex;
        if (zoomIndex % 1.0F >= 0.75) {
            targetIndex = wholeIndex + 2;
        }
        else {
            targetIndex = wholeIndex + 1;
        }
        this.setZoom(controller.zoomIndexToLevel(targetIndex), focus, true);
    }

    /**
     * Steps down to the whole index, or one further when within a quarter above it: 5.6 goes to 5,
     * while 5.2 and 5.0 go to 4. The zoom always centers on the screen, since the focus is null.
     */
    public final void zoomOut() {
        final CameraController controller = this.cameraController;
        final float zoomIndex = controller.zoomLevelToIndex(controller.camera.getTileZoomLevel());
        final float wholeIndex = (int) zoomIndex;
        float targetIndex;
        if (zoomIndex % 1.0F <= 0.25) {
            targetIndex = wholeIndex - 1.0F;
        }
        else {
            targetIndex = wholeIndex;
        }
        this.setZoom(controller.zoomIndexToLevel(targetIndex), null, true);
    }
}
