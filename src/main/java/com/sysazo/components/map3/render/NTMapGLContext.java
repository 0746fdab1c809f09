/*
 * Builds and owns a map rendering context. At construction it asks the options' access object for
 * each data loader, clears a loader's cache when the options request it, and records the loader
 * both in a shared MapLoaders holder and in an ordered list of lifecycle listeners. It then
 * creates five fixed layers and one manager for each loader that was created. Pause, resume,
 * destroy, handler events and camera updates are passed on to layers, loaders and managers in
 * insertion order. After onResume, a one-second tick on a Handler broadcasts timer actions to
 * listeners, which are registered per MapAction in a lock-guarded registry; onPause stops the tick
 * and destroy tears everything down once.
 */
package com.sysazo.components.map3.render;

import app.traffic.RenderType;

import app.render.gl.GraphicContext;
import app.render.gl.GlGraphicContext;

import map.route.CalendarHandler;
import map.route.RouteLayerBase;
import map.route.HandlerType;
import map.route.MapGestureDispatcher;
import map.route.PaletteHandler;
import map.route.RouteLocationLayer;
import layer.SyncHandler;

import event.DateTimeUpdater;

import maprender.MapLoaders;
import app.map.render.MapRenderer;

import broadcast.LocalBroadcastReceiver;
import broadcast.MapAction;
import registry.ListenerRegistry;
import tileload.TileLoadChecker;
import app.location.DatumHolder;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.options.NTMapOptions;
import com.sysazo.components.map3.options.access.NTMapAccess;
import com.sysazo.components.map3.options.access.loader.INTAdditionTileLoader;
import com.sysazo.components.map3.options.access.loader.INTAdministrativeCodeLoader;
import com.sysazo.components.map3.options.access.loader.INTAdministrativePolygonLoader;
import com.sysazo.components.map3.options.access.loader.INTAnnotationAlongLineLoader;
import com.sysazo.components.map3.options.access.loader.INTAnnotationPOILoader;
import com.sysazo.components.map3.options.access.loader.INTBusRouteLoader;
import com.sysazo.components.map3.options.access.loader.INTCherryBlossomLoader;
import com.sysazo.components.map3.options.access.loader.INTCrowdInfoLoader;
import com.sysazo.components.map3.options.access.loader.INTCustomizedRouteInfoLoader;
import com.sysazo.components.map3.options.access.loader.INTCustomizedRouteShapeLoader;
import com.sysazo.components.map3.options.access.loader.INTDefinedRegulationLoader;
import com.sysazo.components.map3.options.access.loader.INTElevationLoader;
import com.sysazo.components.map3.options.access.loader.INTGridFrozenRoadLoader;
import com.sysazo.components.map3.options.access.loader.INTGridWeatherLoader;
import com.sysazo.components.map3.options.access.loader.INTHolidayLoader;
import com.sysazo.components.map3.options.access.loader.INTIlluminationLoader;
import com.sysazo.components.map3.options.access.loader.INTLandmarkLoader;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTMapAnnotationLoader;
import com.sysazo.components.map3.options.access.loader.INTMapIndoorLoader;
import com.sysazo.components.map3.options.access.loader.INTMapLoader;
import com.sysazo.components.map3.options.access.loader.INTMapMarsConfigLoader;
import com.sysazo.components.map3.options.access.loader.INTMapSatelliteLoader;
import com.sysazo.components.map3.options.access.loader.INTMapSpotLoader;
import com.sysazo.components.map3.options.access.loader.INTMeshClusterLoader;
import com.sysazo.components.map3.options.access.loader.INTOpenedRoadLoader;
import com.sysazo.components.map3.options.access.loader.INTPaletteLoader;
import com.sysazo.components.map3.options.access.loader.INTParkingStopLoader;
import com.sysazo.components.map3.options.access.loader.INTPollenLoader;
import com.sysazo.components.map3.options.access.loader.INTPostalCodeShapeAreaPolygonLoader;
import com.sysazo.components.map3.options.access.loader.INTPostalCodeShapeCodeLoader;
import com.sysazo.components.map3.options.access.loader.INTRainfallLoader;
import com.sysazo.components.map3.options.access.loader.INTRainfallMeshLoader;
import com.sysazo.components.map3.options.access.loader.INTRoadImpassableLoader;
import com.sysazo.components.map3.options.access.loader.INTRoadRegulationLoader;
import com.sysazo.components.map3.options.access.loader.INTRoadWidthLoader;
import com.sysazo.components.map3.options.access.loader.INTRoadsideTreeLoader;
import com.sysazo.components.map3.options.access.loader.INTSnowCoverLoader;
import com.sysazo.components.map3.options.access.loader.INTSnowDepthLoader;
import com.sysazo.components.map3.options.access.loader.INTStationPointLoader;
import com.sysazo.components.map3.options.access.loader.INTTemperatureLoader;
import com.sysazo.components.map3.options.access.loader.INTThunderLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficCongestionLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficFineLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficRegulationLoader;
import com.sysazo.components.map3.options.access.loader.INTTrainRouteLoader;
import com.sysazo.components.map3.options.access.loader.INTTurnRestrictionLoader;
import com.sysazo.components.map3.options.access.loader.INTTyphoonLoader;
import com.sysazo.components.map3.options.access.loader.INTUvRaysLoader;
import com.sysazo.components.map3.options.access.loader.INTWindblowLoader;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.NTMapManager;
import com.sysazo.components.map3.render.manager.additiontile.NTAdditionTileManager;
import com.sysazo.components.map3.render.manager.administrativecode.NTAdministrativeCodeManager;
import com.sysazo.components.map3.render.manager.administrativepolygon.NTAdministrativePolygonManager;
import com.sysazo.components.map3.render.manager.annotation.NTMapAnnotationManager;
import com.sysazo.components.map3.render.manager.annotationalongline.NTAnnotationAlongLineManager;
import com.sysazo.components.map3.render.manager.annotationpoi.NTAnnotationPOIManager;
import com.sysazo.components.map3.render.manager.busroute.NTBusRouteManager;
import com.sysazo.components.map3.render.manager.calender.NTCalenderManager;
import com.sysazo.components.map3.render.manager.cherryblossoms.NTCherryBlossomManager;
import com.sysazo.components.map3.render.manager.clustermarker.NTClusterMarkerManager;
import com.sysazo.components.map3.render.manager.config.NTMapMarsConfigManager;
import com.sysazo.components.map3.render.manager.crowdinfo.NTCrowdInfoManager;
import com.sysazo.components.map3.render.manager.customizedroute.NTCustomizedRouteManager;
import com.sysazo.components.map3.render.manager.definedregulation.NTDefinedRegulationManager;
import com.sysazo.components.map3.render.manager.elevation.NTElevationManager;
import com.sysazo.components.map3.render.manager.geojsonfigure.NTGeoJsonFigureManager;
import com.sysazo.components.map3.render.manager.gridfrozenroad.NTGridFrozenRoadManager;
import com.sysazo.components.map3.render.manager.gridweather.NTGridWeatherManager;
import com.sysazo.components.map3.render.manager.illumination.NTIlluminationManager;
import com.sysazo.components.map3.render.manager.landmark.NTLandmarkManager;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringManager;
import com.sysazo.components.map3.render.manager.meshcluster.NTMeshClusterManager;
import com.sysazo.components.map3.render.manager.openedroad.NTOpenedRoadManager;
import com.sysazo.components.map3.render.manager.palette.NTPaletteManager;
import com.sysazo.components.map3.render.manager.parkingstop.NTParkingStopManager;
import com.sysazo.components.map3.render.manager.pollen.NTPollenManager;
import com.sysazo.components.map3.render.manager.postalcodeshapeareapolygon.NTPostalCodeShapeAreaPolygonManager;
import com.sysazo.components.map3.render.manager.postalcodeshapecode.NTPostalCodeShapeCodeManager;
import com.sysazo.components.map3.render.manager.preloadmap.NTPreloadMapManager;
import com.sysazo.components.map3.render.manager.rainfall.NTRainfallManager;
import com.sysazo.components.map3.render.manager.rainfallgardation.NTRainfallGradationManager;
import com.sysazo.components.map3.render.manager.rainfallmesh.NTRainfallMeshManager;
import com.sysazo.components.map3.render.manager.roadimpassable.NTRoadImpassableManager;
import com.sysazo.components.map3.render.manager.roadregulation.NTRoadRegulationManager;
import com.sysazo.components.map3.render.manager.roadsidetree.NTRoadsideTreeManager;
import com.sysazo.components.map3.render.manager.roadwidth.NTRoadWidthManager;
import com.sysazo.components.map3.render.manager.snowcover.NTSnowCoverManager;
import com.sysazo.components.map3.render.manager.snowdepth.NTSnowDepthManager;
import com.sysazo.components.map3.render.manager.stationpoint.NTStationPointManager;
import com.sysazo.components.map3.render.manager.temperature.NTTemperatureManager;
import com.sysazo.components.map3.render.manager.thunder.NTThunderManager;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficInfoManager;
import com.sysazo.components.map3.render.manager.trainroute.NTTrainRouteManager;
import com.sysazo.components.map3.render.manager.turnrestriction.NTTurnRestrictionManager;
import com.sysazo.components.map3.render.manager.typhoon.NTTyphoonManager;
import com.sysazo.components.map3.render.manager.uvrays.NTUvRaysManager;
import com.sysazo.components.map3.render.manager.weather.NTWeatherInfoManager;
import com.sysazo.components.map3.render.manager.windblow.NTWindblowManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A ContextWrapper around the host Context, so layers and managers that receive this object can
 * use it as an Android Context. Layers and managers live in LinkedHashMaps, so every loop over
 * them follows the order the constructor inserted them in.
 */
public class NTMapGLContext extends ContextWrapper {
    /**
     * Each layer key is the simple class name of the layer type stored under it; the tile layer
     * key, for example, holds a PaletteHandler. The five classes have different simple names, so
     * the five keys never collide and the layers map ends up with exactly five entries.
     */
    public static final String tileLayerKey = PaletteHandler.class.getSimpleName();
    public static final String subLayerKey = SyncHandler.class.getSimpleName();
    public static final String routeLayerKey = MapGestureDispatcher.class.getSimpleName();
    public static final String signalLayerKey = RouteLocationLayer.class.getSimpleName();
    public static final String cameraLayerKey = CalendarHandler.class.getSimpleName();

    /**
     * Holds the five layers in the order tile, sub, route, signal, camera. That order is the order
     * of the updateCamera and destroy loops.
     */
    public final LinkedHashMap<String, RouteLayerBase> layers;
    /**
     * Managers are keyed by string literals. Most are added only when their loader exists, but
     * NTWeatherInfoManager, NTGeoJsonFigureManager and NTClusterMarkerManager are always added. A
     * lookup for a manager that was never added yields null.
     */
    public final LinkedHashMap<String, NTAbstractGLManager> managers;

    /**
     * Set to true at the start of destroy, so a second call to destroy does nothing. No other
     * method here reads it.
     */
    public boolean destroyed;

    /**
     * Maps each MapAction to its list of listeners. Its ReentrantLock guards every add, notify and
     * remove call, and its handler runs the listener callbacks.
     */
    public final ListenerRegistry listenerRegistry;
    /**
     * One worker thread, so tasks from the three managers that receive it (map annotation,
     * annotation POI and station point) run one after another, never in parallel. destroy shuts it
     * down.
     */
    public final ExecutorService executor;

    /**
     * Built with this context and passed only to the palette manager.
     */
    public final TileLoadChecker tileLoadCheckListener;

    public final MapRenderer renderContext;
    /**
     * Keeps the state of the resume timer: its Handler, the date and hour seen last, and the
     * number of ticks since the last onResume.
     */
    public final DateTimeUpdater dateTimeUpdater;
    /**
     * Every created loader is stored here, and each one is also appended to loaderEvents. onPause
     * and destroy walk that list.
     */
    public final MapLoaders loaders;

    /**
     * The steps run in a fixed order: first the shared objects, then every loader, then the
     * layers, then the managers. Managers receive loader references, so they must come after the
     * loaders. Each factory on the access object may return null; a null leaves the loader field
     * null and the dependent manager is skipped.
     */
    public NTMapGLContext(Context context, MapRenderer renderContext, NTMapOptions options) {
        super(context);
        this.layers = new LinkedHashMap<>();
        this.managers = new LinkedHashMap<>();
        this.destroyed = false;
        this.listenerRegistry = new ListenerRegistry();
        // A single-thread executor runs submitted tasks one at a time in submission order.
        this.executor = Executors.newSingleThreadExecutor();
        this.tileLoadCheckListener = new TileLoadChecker(this);
        this.renderContext = renderContext;
        DateTimeUpdater updater = new DateTimeUpdater();
        updater.context = this;
        // The no-argument Handler constructor binds to the Looper of the constructing thread, so
        // the timer ticks run on that thread. It throws if that thread has no Looper.
        updater.handler = new Handler();
        this.dateTimeUpdater = updater;
        MapLoaders mapLoaders = new MapLoaders();
        // A LinkedList, so the order of addLoaderEvent calls is the order in which loaders later
        // receive onPause and onDestroy.
        mapLoaders.loaderEvents = new LinkedList<>();
        mapLoaders.renderer = renderContext;
        this.loaders = mapLoaders;
        NTMapAccess access = options.getAccess();
        // When true, a loader's clearCache runs once, right after the loader is created and before
        // it is registered. Some loaders, this first one among them, never get a clearCache call
        // whatever the flag says.
        boolean isClear = options.isClearCache();
        // This datum comes from the options and is passed to the factories that take a datum
        // argument. The along-line, train route and opened road loaders instead get the renderer's
        // datum through setDatum.
        NTDatum datum = options.getDatumSettings().datum;
        INTMapMarsConfigLoader loader = access.createMapMarsConfigLoader();
        loaders.mapMarsConfigLoader = loader;
        if (loader != null) {
            // Each loader is cast to INTLoaderEvent for registration. A loader implementation that
            // does not implement that interface fails here with a ClassCastException.
            loaders.addLoaderEvent((INTLoaderEvent) loader);
        }
        INTHolidayLoader loader2 = access.createHolidayLoader();
        loaders.holidayLoader = loader2;
        if (loader2 != null) {
            loaders.addLoaderEvent((INTLoaderEvent) loader2);
        }
        INTPaletteLoader loader3 = access.createPaletteLoader();
        loaders.paletteLoader = loader3;
        if (loader3 != null) {
            if (isClear) {
                loaders.paletteLoader.clearCache();
            }
            loaders.addLoaderEvent((INTLoaderEvent) loaders.paletteLoader);
        }
        INTMapLoader loader4 = access.createMapLoader();
        loaders.mapLoader = loader4;
        if (loader4 != null) {
            if (isClear) {
                loaders.mapLoader.clearCache();
            }
            loaders.addLoaderEvent((INTLoaderEvent) loaders.mapLoader);
        }
        INTMapIndoorLoader loader5 = access.createIndoorLoader();
        loaders.indoorLoader = loader5;
        if (loader5 != null) {
            if (isClear) {
                loaders.indoorLoader.clearCache();
            }
            loaders.addLoaderEvent((INTLoaderEvent) loaders.indoorLoader);
        }
        INTMapAnnotationLoader loader6 = access.createMapAnnotationLoader();
        loaders.mapAnnotationLoader = loader6;
        if (loader6 != null) {
            if (isClear) {
                loaders.mapAnnotationLoader.clearCache();
            }
            loaders.addLoaderEvent((INTLoaderEvent) loaders.mapAnnotationLoader);
        }
        INTAnnotationAlongLineLoader loader7 = access.createAnnotationAlongLineLoader();
        loaders.annotationAlongLineLoader = loader7;
        // The renderer's datum settings are read once here. The along-line, train route and opened
        // road loaders use them only when those loaders exist.
        DatumHolder holder = renderContext.datumSettings;
        if (loader7 != null) {
            if (isClear) {
                loaders.annotationAlongLineLoader.clearCache();
            }
            // The datum is set before the loader is registered, so the loader already has its
            // datum when it first receives lifecycle calls.
            loaders.annotationAlongLineLoader.setDatum(holder.datum);
            loaders.addLoaderEvent((INTLoaderEvent) loaders.annotationAlongLineLoader);
        }
        INTAnnotationPOILoader loader8 = access.createAnnotationPOILoader(datum);
        loaders.annotationPoiLoader = loader8;
        if (loader8 != null) {
            if (isClear) {
                loaders.annotationPoiLoader.clearCache();
            }
            loaders.addLoaderEvent((INTLoaderEvent) loaders.annotationPoiLoader);
        }
        INTStationPointLoader loader9 = access.createStationPointLoader();
        loaders.stationPointLoader = loader9;
        if (loader9 != null) {
            if (isClear) {
                loaders.stationPointLoader.clearCache();
            }
            loaders.addLoaderEvent((INTLoaderEvent) loaders.stationPointLoader);
        }
        INTMapSatelliteLoader loader10 = access.createSatelliteLoader();
        loaders.satelliteLoader = loader10;
        if (loader10 != null) {
            if (isClear) {
                loaders.satelliteLoader.clearCache();
            }
            loaders.addLoaderEvent((INTLoaderEvent) loaders.satelliteLoader);
        }
        // Addition tile loaders come as a named map, not as a single loader. A null or empty map
        // registers nothing and later skips NTAdditionTileManager. Otherwise each value is cleared
        // if requested and registered, in the map's own iteration order.
        Map<String, INTAdditionTileLoader> map = access.createAdditionTileLoaderMap();
        loaders.additionTileLoaders = map;
        if (map != null && !map.isEmpty()) {
            Iterator it = loaders.additionTileLoaders.values().iterator();
            while (it.hasNext()) {
                INTAdditionTileLoader loader11 = (INTAdditionTileLoader) it.next();
                if (isClear) {
                    loader11.clearCache();
                }
                loaders.addLoaderEvent((INTLoaderEvent) loader11);
            }
        }
        // The congestion loader is never cache-cleared. NTTrafficInfoManager is created only if
        // both this loader and the regulation loader exist.
        INTTrafficCongestionLoader loader12 = access.createTrafficCongestionLoader();
        loaders.trafficCongestionLoader = loader12;
        if (loader12 != null) {
            loaders.addLoaderEvent((INTLoaderEvent) loader12);
        }
        INTTrafficRegulationLoader loader13 = access.createTrafficRegulationLoader();
        loaders.trafficRegulationLoader = loader13;
        if (loader13 != null) {
            loaders.addLoaderEvent((INTLoaderEvent) loader13);
        }
        // The fine loader is passed to NTTrafficInfoManager as a third argument, but that manager
        // does not require it, so it may be null there.
        INTTrafficFineLoader loader14 = access.createTrafficFineLoader();
        loaders.trafficFineLoader = loader14;
        if (loader14 != null) {
            if (isClear) {
                loaders.trafficFineLoader.clearCache();
            }
            loaders.addLoaderEvent((INTLoaderEvent) loaders.trafficFineLoader);
        }
        INTDefinedRegulationLoader loader15 = access.createDefinedRegulationLoader();
        loaders.definedRegulationLoader = loader15;
        if (loader15 != null) {
            if (isClear) {
                loaders.definedRegulationLoader.clearCache();
            }
            loaders.addLoaderEvent((INTLoaderEvent) loaders.definedRegulationLoader);
        }
        INTRoadRegulationLoader loader16 = access.createRoadRegulationLoader();
        loaders.roadRegulationLoader = loader16;
        if (loader16 != null) {
            if (isClear) {
                loaders.roadRegulationLoader.clearCache();
            }
            loaders.addLoaderEvent((INTLoaderEvent) loaders.roadRegulationLoader);
        }
        // Several factories from here on take the options datum: parking stop, road width and road
        // impassable, and later map spot, roadside tree, illumination and cherry blossom.
        INTParkingStopLoader loader17 = access.createParkingStopLoader(datum);
        loaders.parkingStopLoader = loader17;
        if (loader17 != null) {
            if (isClear) {
                loaders.parkingStopLoader.clearCache();
            }
            loaders.addLoaderEvent((INTLoaderEvent) loaders.parkingStopLoader);
        }
        INTRoadWidthLoader loader18 = access.createRoadWidthLoader(datum);
        loaders.roadWidthLoader = loader18;
        if (loader18 != null) {
            if (isClear) {
                loaders.roadWidthLoader.clearCache();
            }
            loaders.addLoaderEvent((INTLoaderEvent) loaders.roadWidthLoader);
        }
        INTRoadImpassableLoader loader19 = access.createRoadImpassableLoader(datum);
        loaders.roadImpassableLoader = loader19;
        if (loader19 != null) {
            if (isClear) {
                loaders.roadImpassableLoader.clearCache();
            }
            loaders.addLoaderEvent((INTLoaderEvent) loaders.roadImpassableLoader);
        }
        // The administrative code loader is registered without a cache clear. Many of the loaders
        // that follow are too, from elevation through windblow and the customized route info
        // loader.
        INTAdministrativeCodeLoader loader20 = access.createAdministrativeCodeLoader();
        loaders.administrativeCodeLoader = loader20;
        if (loader20 != null) {
            loaders.addLoaderEvent((INTLoaderEvent) loader20);
        }
        INTAdministrativePolygonLoader loader21 = access.createAdministrativePolygonLoader();
        loaders.administrativePolygonLoader = loader21;
        if (loader21 != null) {
            if (isClear) {
                loaders.administrativePolygonLoader.clearCache();
            }
            loaders.addLoaderEvent((INTLoaderEvent) loaders.administrativePolygonLoader);
        }
        INTPostalCodeShapeCodeLoader loader22 = access.createPostalCodeShapeCodeLoader();
        loaders.postalCodeShapeCodeLoader = loader22;
        if (loader22 != null) {
            if (isClear) {
                loaders.postalCodeShapeCodeLoader.clearCache();
            }
            loaders.addLoaderEvent((INTLoaderEvent) loaders.postalCodeShapeCodeLoader);
        }
        INTPostalCodeShapeAreaPolygonLoader loader23 = access.createPostalCodeShapeAreaPolygonLoader();
        loaders.postalCodeShapeAreaPolygonLoader = loader23;
        if (loader23 != null) {
            if (isClear) {
                loaders.postalCodeShapeAreaPolygonLoader.clearCache();
            }
            loaders.addLoaderEvent((INTLoaderEvent) loaders.postalCodeShapeAreaPolygonLoader);
        }
        INTElevationLoader loader24 = access.createElevationLoader();
        loaders.elevationLoader = loader24;
        if (loader24 != null) {
            loaders.addLoaderEvent((INTLoaderEvent) loader24);
        }
        INTCrowdInfoLoader loader25 = access.createCrowdInfoLoader();
        loaders.crowdInfoLoader = loader25;
        if (loader25 != null) {
            loaders.addLoaderEvent((INTLoaderEvent) loader25);
        }
        INTUvRaysLoader loader26 = access.createUvRaysLoader();
        loaders.uvRaysLoader = loader26;
        if (loader26 != null) {
            loaders.addLoaderEvent((INTLoaderEvent) loader26);
        }
        INTRainfallLoader loader27 = access.createRainfallLoader();
        loaders.rainfallLoader = loader27;
        if (loader27 != null) {
            loaders.addLoaderEvent((INTLoaderEvent) loader27);
        }
        INTRainfallMeshLoader loader28 = access.createRainfallMeshLoader();
        loaders.rainfallMeshLoader = loader28;
        if (loader28 != null) {
            loaders.addLoaderEvent((INTLoaderEvent) loader28);
        }
        INTGridWeatherLoader loader29 = access.createGridWeatherLoader();
        loaders.gridWeatherLoader = loader29;
        if (loader29 != null) {
            loaders.addLoaderEvent((INTLoaderEvent) loader29);
        }
        INTGridFrozenRoadLoader loader30 = access.createGridFrozenRoadLoader();
        loaders.gridFrozenRoadLoader = loader30;
        if (loader30 != null) {
            loaders.addLoaderEvent((INTLoaderEvent) loader30);
        }
        INTPollenLoader loader31 = access.createPollenLoader();
        loaders.pollenLoader = loader31;
        if (loader31 != null) {
            loaders.addLoaderEvent((INTLoaderEvent) loader31);
        }
        INTTemperatureLoader loader32 = access.createTemperatureLoader();
        loaders.temperatureLoader = loader32;
        if (loader32 != null) {
            loaders.addLoaderEvent((INTLoaderEvent) loader32);
        }
        INTTyphoonLoader loader33 = access.createTyphoonLoader();
        loaders.typhoonLoader = loader33;
        if (loader33 != null) {
            loaders.addLoaderEvent((INTLoaderEvent) loader33);
        }
        INTSnowCoverLoader loader34 = access.createSnowCoverLoader();
        loaders.snowCoverLoader = loader34;
        if (loader34 != null) {
            loaders.addLoaderEvent((INTLoaderEvent) loader34);
        }
        INTSnowDepthLoader loader35 = access.createSnowDepthLoader();
        loaders.snowDepthLoader = loader35;
        if (loader35 != null) {
            loaders.addLoaderEvent((INTLoaderEvent) loader35);
        }
        INTThunderLoader loader36 = access.createThunderLoader();
        loaders.thunderLoader = loader36;
        if (loader36 != null) {
            loaders.addLoaderEvent((INTLoaderEvent) loader36);
        }
        INTWindblowLoader loader37 = access.createWindblowLoader();
        loaders.windblowLoader = loader37;
        if (loader37 != null) {
            loaders.addLoaderEvent((INTLoaderEvent) loader37);
        }
        INTLandmarkLoader loader38 = access.createLandmarkLoader();
        loaders.landmarkLoader = loader38;
        if (loader38 != null) {
            if (isClear) {
                loaders.landmarkLoader.clearCache();
            }
            loaders.addLoaderEvent((INTLoaderEvent) loaders.landmarkLoader);
        }
        INTMeshClusterLoader loader39 = access.createMeshClusterLoader();
        loaders.meshClusterLoader = loader39;
        if (loader39 != null) {
            if (isClear) {
                loaders.meshClusterLoader.clearCache();
            }
            loaders.addLoaderEvent((INTLoaderEvent) loaders.meshClusterLoader);
        }

        INTMapSpotLoader loader40 = access.createMapSpotLoader(datum);
        loaders.mapSpotLoader = loader40;
        if (loader40 != null) {
            if (isClear) {
                loaders.mapSpotLoader.clearCache();
            }
            loaders.addLoaderEvent((INTLoaderEvent) loaders.mapSpotLoader);
        }
        INTBusRouteLoader loader41 = access.createBusRouteLoader();
        loaders.busRouteLoader = loader41;
        if (loader41 != null) {
            if (isClear) {
                loaders.busRouteLoader.clearCache();
            }
            loaders.addLoaderEvent((INTLoaderEvent) loaders.busRouteLoader);
        }
        INTTrainRouteLoader loader42 = access.createTrainRouteLoader();
        loaders.trainRouteLoader = loader42;
        if (loader42 != null) {
            if (isClear) {
                loaders.trainRouteLoader.clearCache();
            }
            // The train route and opened road loaders, like the along-line loader, get the
            // renderer's datum after any cache clear and before registration.
            loaders.trainRouteLoader.setDatum(holder.datum);
            loaders.addLoaderEvent((INTLoaderEvent) loaders.trainRouteLoader);
        }
        INTOpenedRoadLoader loader43 = access.createOpenedRoadLoader();
        loaders.openedRoadLoader = loader43;
        if (loader43 != null) {
            if (isClear) {
                loaders.openedRoadLoader.clearCache();
            }
            loaders.openedRoadLoader.setDatum(holder.datum);
            loaders.addLoaderEvent((INTLoaderEvent) loaders.openedRoadLoader);
        }
        INTCustomizedRouteInfoLoader loader44 = access.createCustomizedRouteInfoLoader();
        loaders.customizedRouteInfoLoader = loader44;
        if (loader44 != null) {
            loaders.addLoaderEvent((INTLoaderEvent) loader44);
        }
        INTCustomizedRouteShapeLoader loader45 = access.createCustomizedRouteShapeLoader();
        loaders.customizedRouteShapeLoader = loader45;
        if (loader45 != null) {
            if (isClear) {
                loaders.customizedRouteShapeLoader.clearCache();
            }
            loaders.addLoaderEvent((INTLoaderEvent) loaders.customizedRouteShapeLoader);
        }
        INTTurnRestrictionLoader loader46 = access.createTurnRestrictionLoader();
        loaders.turnRestrictionLoader = loader46;
        if (loader46 != null) {
            if (isClear) {
                loaders.turnRestrictionLoader.clearCache();
            }
            loaders.addLoaderEvent((INTLoaderEvent) loaders.turnRestrictionLoader);
        }
        INTRoadsideTreeLoader loader47 = access.createRoadsideTreeLoader(datum);
        loaders.roadsideTreeLoader = loader47;
        if (loader47 != null) {
            if (isClear) {
                loaders.roadsideTreeLoader.clearCache();
            }
            loaders.addLoaderEvent((INTLoaderEvent) loaders.roadsideTreeLoader);
        }
        INTIlluminationLoader loader48 = access.createIlluminationLoader(datum);
        loaders.illuminationLoader = loader48;
        if (loader48 != null) {
            if (isClear) {
                loaders.illuminationLoader.clearCache();
            }
            loaders.addLoaderEvent((INTLoaderEvent) loaders.illuminationLoader);
        }
        INTCherryBlossomLoader loader49 = access.createCherryBlossomLoader(datum);
        loaders.cherryBlossomLoader = loader49;
        if (loader49 != null) {
            if (isClear) {
                loaders.cherryBlossomLoader.clearCache();
            }
            loaders.addLoaderEvent((INTLoaderEvent) loaders.cherryBlossomLoader);
        }

        // The layer objects get their initial state from fields set here, not from arguments.
        // Insertion order fixes the order of the layers map, so moving a put changes the order of
        // updateCamera and destroy.
        PaletteHandler paletteHandler = new PaletteHandler(this);
        paletteHandler.running = false;
        paletteHandler.pending = null;
        paletteHandler.requested = false;
        layers.put(tileLayerKey, paletteHandler);
        SyncHandler syncHandler = new SyncHandler(this);
        syncHandler.running = false;
        layers.put(subLayerKey, syncHandler);
        MapGestureDispatcher gestureDispatcher = new MapGestureDispatcher(this);
        // The route layer gets both an ArrayList and a LinkedHashSet for its items.
        gestureDispatcher.items = new ArrayList<>();
        gestureDispatcher.itemSet = new LinkedHashSet<>();
        layers.put(routeLayerKey, gestureDispatcher);
        RouteLocationLayer routeLocationLayer = new RouteLocationLayer(this);
        routeLocationLayer.running = false;
        layers.put(signalLayerKey, routeLocationLayer);
        // The camera layer is inserted last, so it is updated last among the layers and before any
        // manager.
        CalendarHandler calendarHandler = new CalendarHandler(this);
        calendarHandler.items = new ArrayList<>();
        calendarHandler.running = false;
        layers.put(cameraLayerKey, calendarHandler);

        // Manager insertion order fixes the order of notifyHandlerEvent, onPause, onResume,
        // onDestroy and updateCamera. Inserting a new manager between two others changes when it
        // runs in each of those loops.
        if (loaders.mapMarsConfigLoader != null) {
            managers.put("NTMapMarsConfigManager", new NTMapMarsConfigManager(this, loaders.mapMarsConfigLoader));
        }
        if (loaders.holidayLoader != null) {
            managers.put("NTCalenderManager", new NTCalenderManager(this, loaders.holidayLoader));
        }
        if (loaders.paletteLoader != null) {
            // Only the palette manager receives the tile-load checker, and it receives it before
            // it is stored.
            NTPaletteManager paletteManager = new NTPaletteManager(this, loaders.paletteLoader);
            paletteManager.setTileLoadCheckListener(this.tileLoadCheckListener);
            managers.put("NTPaletteManager", paletteManager);
        }
        // The render mode from the options is used only by NTMapManager.
        RenderType mapRenderMode = options.getMapRenderMode();
        if (loaders.mapLoader != null) {
            // NTMapManager requires the map loader, but the satellite loader is passed as it
            // stands and may be null.
            managers.put("NTMapManager", new NTMapManager(this, loaders.mapLoader, loaders.satelliteLoader, mapRenderMode));
        }
        if (loaders.mapAnnotationLoader != null) {
            // The map annotation, annotation POI and station point managers share one
            // single-thread executor, so work they submit is queued behind each other's.
            managers.put("NTMapAnnotationManager", new NTMapAnnotationManager(this, loaders.mapAnnotationLoader, executor));
        }
        if (loaders.annotationAlongLineLoader != null) {
            managers.put("NTAnnotationAlongLineManager", new NTAnnotationAlongLineManager(this, loaders.annotationAlongLineLoader));
        }
        if (loaders.annotationPoiLoader != null) {
            managers.put("NTAnnotationPOIManager", new NTAnnotationPOIManager(this, loaders.annotationPoiLoader, executor));
        }
        if (loaders.stationPointLoader != null) {
            managers.put("NTStationPointManager", new NTStationPointManager(this, loaders.stationPointLoader, executor));
        }
        if (loaders.additionTileLoaders != null && !loaders.additionTileLoaders.isEmpty()) {
            managers.put("NTAdditionTileManager", new NTAdditionTileManager(this, loaders.additionTileLoaders));
        }
        // The same map loader instance feeds both NTMapManager and NTPreloadMapManager; both exist
        // only when that loader was created.
        if (loaders.mapLoader != null) {
            managers.put("NTPreloadMapManager", new NTPreloadMapManager(this, loaders.mapLoader));
        }
        if (loaders.trafficCongestionLoader != null && loaders.trafficRegulationLoader != null) {
            managers.put("NTTrafficInfoManager", new NTTrafficInfoManager(this, loaders.trafficCongestionLoader, loaders.trafficRegulationLoader, loaders.trafficFineLoader));
        }
        if (loaders.definedRegulationLoader != null) {
            managers.put("NTDefinedRegulationManager", new NTDefinedRegulationManager(this, loaders.definedRegulationLoader));
        }
        if (loaders.roadRegulationLoader != null) {
            managers.put("NTRoadRegulationManager", new NTRoadRegulationManager(this, loaders.roadRegulationLoader));
        }
        if (loaders.parkingStopLoader != null) {
            managers.put("NTParkingStopManager", new NTParkingStopManager(this, loaders.parkingStopLoader));
        }
        if (loaders.roadWidthLoader != null) {
            managers.put("NTRoadWidthManager", new NTRoadWidthManager(this, loaders.roadWidthLoader));
        }
        if (loaders.roadImpassableLoader != null) {
            managers.put("NTRoadImpassableManager", new NTRoadImpassableManager(this, loaders.roadImpassableLoader));
        }
        if (loaders.administrativeCodeLoader != null) {
            managers.put("NTAdministrativeCodeManager", new NTAdministrativeCodeManager(this, loaders.administrativeCodeLoader));
        }
        if (loaders.administrativePolygonLoader != null) {
            managers.put("NTAdministrativePolygonManager", new NTAdministrativePolygonManager(this, loaders.administrativePolygonLoader));
        }
        if (loaders.postalCodeShapeCodeLoader != null) {
            managers.put("NTPostalCodeShapeCodeManager", new NTPostalCodeShapeCodeManager(this, loaders.postalCodeShapeCodeLoader));
        }
        if (loaders.postalCodeShapeAreaPolygonLoader != null) {
            managers.put("NTPostalCodeShapeAreaPolygonManager", new NTPostalCodeShapeAreaPolygonManager(this, loaders.postalCodeShapeAreaPolygonLoader));
        }
        if (loaders.elevationLoader != null) {
            managers.put("NTElevationManager", new NTElevationManager(this, loaders.elevationLoader));
        }
        if (loaders.crowdInfoLoader != null) {
            managers.put("NTCrowdInfoManager", new NTCrowdInfoManager(this, loaders.crowdInfoLoader));
        }
        if (loaders.uvRaysLoader != null) {
            managers.put("NTUvRaysManager", new NTUvRaysManager(this, loaders.uvRaysLoader));
        }
        // One rainfall loader instance feeds two managers: NTRainfallManager and
        // NTRainfallGradationManager.
        if (loaders.rainfallLoader != null) {
            managers.put("NTRainfallManager", new NTRainfallManager(this, loaders.rainfallLoader));
        }
        if (loaders.rainfallLoader != null) {
            managers.put("NTRainfallGradationManager", new NTRainfallGradationManager(this, loaders.rainfallLoader));
        }
        if (loaders.rainfallMeshLoader != null) {
            managers.put("NTRainfallMeshManager", new NTRainfallMeshManager(this, loaders.rainfallMeshLoader));
        }
        if (loaders.gridWeatherLoader != null) {
            managers.put("NTGridWeatherManager", new NTGridWeatherManager(this, loaders.gridWeatherLoader));
        }
        if (loaders.gridFrozenRoadLoader != null) {
            managers.put("NTGridFrozenRoadManager", new NTGridFrozenRoadManager(this, loaders.gridFrozenRoadLoader));
        }
        if (loaders.pollenLoader != null) {
            managers.put("NTPollenManager", new NTPollenManager(this, loaders.pollenLoader));
        }
        if (loaders.temperatureLoader != null) {
            managers.put("NTTemperatureManager", new NTTemperatureManager(this, loaders.temperatureLoader));
        }
        if (loaders.typhoonLoader != null) {
            managers.put("NTTyphoonManager", new NTTyphoonManager(this, loaders.typhoonLoader));
        }
        if (loaders.snowCoverLoader != null) {
            managers.put("NTSnowCoverManager", new NTSnowCoverManager(this, loaders.snowCoverLoader));
        }
        if (loaders.snowDepthLoader != null) {
            managers.put("NTSnowDepthManager", new NTSnowDepthManager(this, loaders.snowDepthLoader));
        }
        if (loaders.thunderLoader != null) {
            managers.put("NTThunderManager", new NTThunderManager(this, loaders.thunderLoader));
        }
        if (loaders.windblowLoader != null) {
            managers.put("NTWindblowManager", new NTWindblowManager(this, loaders.windblowLoader));
        }
        if (loaders.landmarkLoader != null) {
            managers.put("NTLandmarkManager", new NTLandmarkManager(this, loaders.landmarkLoader));
        }
        // These two managers take no loader and are always added, in this position in the order.
        managers.put("NTWeatherInfoManager", new NTWeatherInfoManager(this));
        managers.put("NTGeoJsonFigureManager", new NTGeoJsonFigureManager(this));
        if (loaders.meshClusterLoader != null) {
            managers.put("NTMeshClusterManager", new NTMeshClusterManager(this, loaders.meshClusterLoader));
        }
        if (loaders.busRouteLoader != null) {
            managers.put("NTBusRouteManager", new NTBusRouteManager(this, loaders.busRouteLoader));
        }
        if (loaders.trainRouteLoader != null) {
            managers.put("NTTrainRouteManager", new NTTrainRouteManager(this, loaders.trainRouteLoader));
        }
        if (loaders.openedRoadLoader != null) {
            managers.put("NTOpenedRoadManager", new NTOpenedRoadManager(this, loaders.openedRoadLoader));
        }
        // The customized route manager needs both the info loader and the shape loader. If either
        // is missing, neither loader gets a manager, although both may still be registered for
        // lifecycle events.
        if (loaders.customizedRouteInfoLoader != null && loaders.customizedRouteShapeLoader != null) {
            managers.put("NTCustomizedRouteManager", new NTCustomizedRouteManager(this, loaders.customizedRouteInfoLoader, loaders.customizedRouteShapeLoader));
        }
        if (loaders.mapSpotLoader != null) {
            managers.put("NTMapSpotLetteringManager", new NTMapSpotLetteringManager(this, loaders.mapSpotLoader));
        }
        // Always added, with no loader.
        managers.put("NTClusterMarkerManager", new NTClusterMarkerManager(this));
        if (loaders.turnRestrictionLoader != null) {
            managers.put("NTTurnRestrictionManager", new NTTurnRestrictionManager(this, loaders.turnRestrictionLoader));
        }
        if (loaders.roadsideTreeLoader != null) {
            managers.put("NTRoadsideTreeManager", new NTRoadsideTreeManager(this, loaders.roadsideTreeLoader));
        }
        INTIlluminationLoader illuminationLoader = loaders.illuminationLoader;
        if (illuminationLoader != null) {
            // The illumination loader's data datum is set to the manager's constant just before
            // the manager is built. This runs after the loader was registered, so the datum is not
            // yet set when the loader is registered.
            illuminationLoader.setDataDatum(NTIlluminationManager.Companion.getILLUMINATION_DATUM());
            managers.put("NTIlluminationManager", new NTIlluminationManager(this, illuminationLoader));
        }
        if (loaders.cherryBlossomLoader != null) {
            managers.put("NTCherryBlossomManager", new NTCherryBlossomManager(this, loaders.cherryBlossomLoader));
        }
    }

    /**
     * Returns null when no map annotation loader was created, because the manager is then absent
     * from the map.
     */
    public final NTMapAnnotationManager getMapAnnotationManager() {
        return (NTMapAnnotationManager) managers.get("NTMapAnnotationManager");
    }

    /**
     * Returns null when the access object gave no map loader.
     */
    public final NTMapManager getMapManager() {
        return (NTMapManager) managers.get("NTMapManager");
    }

    /**
     * Never null after construction, because the constructor always inserts the tile layer.
     */
    public final PaletteHandler getTileLayer() {
        return (PaletteHandler) layers.get(tileLayerKey);
    }

    /**
     * Returns null when no palette loader was created.
     */
    public final NTPaletteManager getPaletteManager() {
        return (NTPaletteManager) managers.get("NTPaletteManager");
    }

    /**
     * The signal key holds a RouteLocationLayer, which the constructor always inserts.
     */
    public final RouteLocationLayer getSignalLayer() {
        return (RouteLocationLayer) layers.get(signalLayerKey);
    }

    /**
     * Forwards the event only to managers, in insertion order. Layers and loaders do not receive
     * it.
     */
    public final void notifyHandlerEvent(HandlerType handlerType, Intent intent) {
        for (NTAbstractGLManager manager : managers.values()) {
            manager.notifyHandlerEvent(handlerType, intent);
        }
    }

    /**
     * Teardown runs once, in this order: layers, then registered loaders, then managers, then the
     * executor. shutdown lets queued tasks finish but rejects new submissions. The layer and
     * manager maps are not cleared, so the getters still return the destroyed objects.
     */
    public final void destroy() {
        if (!destroyed) {
            destroyed = true;
            for (RouteLayerBase layer : layers.values()) {
                layer.onDestroy();
            }
            Iterator iterator = loaders.loaderEvents.iterator();
            while (iterator.hasNext()) {
                ((INTLoaderEvent) iterator.next()).onDestroy();
            }
            for (NTAbstractGLManager manager : managers.values()) {
                manager.onDestroy();
            }
            executor.shutdown();
        }
    }

    /**
     * Loaders are paused before managers; layers receive no pause call. Removing every callback on
     * the timer handler stops the tick chain that onResume started.
     */
    public final void onPause() {
        Iterator iterator = loaders.loaderEvents.iterator();
        while (iterator.hasNext()) {
            ((INTLoaderEvent) iterator.next()).onPause();
        }
        for (NTAbstractGLManager manager : managers.values()) {
            manager.onPause();
        }
        ((Handler) dateTimeUpdater.handler).removeCallbacksAndMessages(null);
    }

    /**
     * Managers resume first; loaders and layers get no resume call here. Pending callbacks are
     * removed before the counter resets, so calling onResume twice leaves one tick chain, not two.
     */
    public final void onResume() {
        for (NTAbstractGLManager manager : managers.values()) {
            manager.onResume();
        }
        DateTimeUpdater updater = this.dateTimeUpdater;
        ((Handler) updater.handler).removeCallbacksAndMessages(null);
        updater.ticksSinceResume = 0L;
        // Storing today's date and hour here means the first tick sees no change and does not fire
        // the date or hour actions just because of the resume.
        updater.date = DateFormat.format("yyyyMMdd", Calendar.getInstance()).toString();
        updater.hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        ((Handler) updater.handler).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The first tick runs with the counter at 0, so every interval action fires at
                // once on resume. After that, with one tick per second, tick 60 fires the 10 s, 30
                // s and 1 min actions (60 is divisible by 10, 30 and 60), tick 90 fires only 10 s
                // and 30 s, and tick 300 fires 10 s, 30 s, 1 min and 5 min but not 3 min.
                if (updater.ticksSinceResume % 10 == 0L) notifyMapEvent(MapAction.ACTION_UPDATE_TIMER_INTERVAL_10_SEC);
                if (updater.ticksSinceResume % 30 == 0L) notifyMapEvent(MapAction.ACTION_UPDATE_TIMER_INTERVAL_30_SEC);
                // 1分おき
                if (updater.ticksSinceResume % 60 == 0L) notifyMapEvent(MapAction.ACTION_UPDATE_TIMER_INTERVAL_1_MIN);
                // 3分おき
                if (updater.ticksSinceResume % 180 == 0L) notifyMapEvent(MapAction.ACTION_UPDATE_TIMER_INTERVAL_3_MIN);
                // 5分おき
                if (updater.ticksSinceResume % 300 == 0L) notifyMapEvent(MapAction.ACTION_UPDATE_TIMER_INTERVAL_5_MIN);
                // 10分おき
                if (updater.ticksSinceResume % 600 == 0L) notifyMapEvent(MapAction.ACTION_UPDATE_TIMER_INTERVAL_10_MIN);
                // 日付が変わった時
                String today = DateFormat.format("yyyyMMdd", Calendar.getInstance()).toString();
                // The dates are compared as yyyyMMdd strings, and the stored value is updated
                // after firing. The date action therefore fires once per calendar change, even
                // when the device clock jumps by several days.
                if (!TextUtils.equals(updater.date, today)) {
                    notifyMapEvent(MapAction.ACTION_UPDATE_TIMER_INTERVAL_DATE);
                    updater.date = today;
                }
                // 毎時
                int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                // HOUR_OF_DAY runs from 0 to 23. At midnight the same tick sees both a new date
                // and hour 0 instead of 23, so both the date and hour actions fire.
                if (updater.hour != hour) {
                    notifyMapEvent(MapAction.ACTION_UPDATE_TIMER_INTERVAL_HOUR);
                    updater.hour = hour;
                }
                // The counter goes up after the checks, so tick 0 counts as the first. The next
                // tick is posted only after this tick's work, so the real period is slightly over
                // one second and the intervals drift a little.
                updater.ticksSinceResume++;
                ((Handler) updater.handler).postDelayed(this, 1000L);
            }
        }, 0L);
    }

    /**
     * A null listener or a null type is ignored. The first registration for a type creates its
     * list. Adding a listener already present in that list, by equals, changes nothing, so each
     * list holds a listener at most once.
     */
    public final void addMapEventListener(LocalBroadcastReceiver listener, MapAction type) {
        if (listener != null && type != null) {
            ListenerRegistry registry = this.listenerRegistry;
            ReentrantLock lock = registry.lock;
            lock.lock();
            LinkedHashMap listeners = (LinkedHashMap) registry.listeners;
            try {
                if (!listeners.containsKey(type)) {
                    listeners.put(type, new ArrayList<>());
                }
                // The list is fetched again after the lazy put, so it is the list just created
                // whenever the type was new.
                List list = (List) listeners.get(type);
                if (list != null && !list.contains(listener)) {
                    List list1 = (List) listeners.get(type);
                    if (list1 != null) {
                        list1.add(listener);
                    }
                }
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * The lock is held only while callbacks are posted, not while they run. Each listener's
     * onReceive runs later on the registry handler's thread. A listener removed after the post has
     * already happened still receives that one callback. A type with no list notifies nobody.
     */
    public final void notifyMapEvent(MapAction type) {
        ListenerRegistry registry = this.listenerRegistry;
        ReentrantLock lock = registry.lock;
        lock.lock();
        try {
            List list = (List) ((LinkedHashMap) registry.listeners).get(type);
            if (list != null) {
                // The loop iterates the live list under the lock. That lock also guards add and
                // remove, so the list cannot change during the loop.
                for (LocalBroadcastReceiver listener : (List<LocalBroadcastReceiver>) list) {
                    registry.handler.post(() -> listener.onReceive());
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * A null listener is ignored. Lists that become empty stay in the map, so a later add for that
     * type reuses the existing list.
     */
    public final void removeMapEventListener(LocalBroadcastReceiver listener) {
        if (listener == null) {
            return;
        }
        ListenerRegistry registry = this.listenerRegistry;
        ReentrantLock lock = registry.lock;
        lock.lock();
        LinkedHashMap listeners = (LinkedHashMap) registry.listeners;
        try {
            // Removes the listener from every event type it is registered for.
            Iterator iterator = listeners.entrySet().iterator();
            while (iterator.hasNext()) {
                // The list is fetched again by its key, not taken from the entry. It is the same
                // list either way, because the map is not modified during the scan.
                MapAction key = (MapAction) ((Map.Entry) iterator.next()).getKey();
                List list = (List) listeners.get(key);
                if (list != null && list.contains(listener)) {
                    List list1 = (List) listeners.get(key);
                    if (list1 != null) {
                        // remove drops only the first match, which is enough because add never
                        // stores a listener twice for one type.
                        list1.remove(listener);
                    }
                    // The scan continues, so later types are checked as well.
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Layers are updated before managers, each in insertion order. Each call is wrapped in a
     * native debug group named after the object's simple class name, so graphics debuggers show
     * one group per layer or manager. The context is cast to GlGraphicContext on every pass, so
     * any other GraphicContext implementation fails with a ClassCastException.
     */
    public final void updateCamera(GraphicContext graphicContext, MapRenderer renderer) {
        for (RouteLayerBase layer : layers.values()) {
            String simpleName = layer.getClass().getSimpleName();
            GlGraphicContext glContext = (GlGraphicContext) graphicContext;
            glContext.getNative().pushDebugGroup(simpleName);
            // Layers receive only the renderer, while managers also receive the GL context.
            layer.updateCamera(renderer);
            glContext.getNative().popDebugGroup();
        }
        for (NTAbstractGLManager manager : managers.values()) {
            String simpleName = manager.getClass().getSimpleName();
            GlGraphicContext glContext = (GlGraphicContext) graphicContext;
            glContext.getNative().pushDebugGroup(simpleName);
            // Managers that were added without a loader take part here like all the others, after
            // every layer.
            manager.updateCamera(glContext, renderer);
            glContext.getNative().popDebugGroup();
        }
    }

}
