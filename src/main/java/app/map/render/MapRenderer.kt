/*
 * Builds and drives the map's GLSurfaceView renderer. The constructor creates the layer objects,
 * hands them the per-frame caches they share, stacks them in rootGroup in drawing order, and then
 * initialises the map context's own layers and managers. The GL thread calls three methods:
 * onSurfaceCreated unloads and reloads the layer tree, onSurfaceChanged sets the viewport and
 * allows frames to draw, and onDrawFrame stamps the frame time and calls render under renderLock.
 * render refreshes camera, projection and loader state, resets every per-frame cache, draws
 * rootGroup, and finally gives pending snapshot requests a bitmap of the frame. render,
 * captureSnapshots and the reload steps of the surface callbacks all take this object's monitor,
 * so they never interleave.
 */
package app.map.render

import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import app.map.event.TouchEvent
import app.location.DatumHolder
import app.location.LocationRecord
import app.location.RgbaColor
import app.map.frozenroad.FrozenRoadOverlay
import map.administrative.AdministrativePolygonOverlay
import annotation.AnnotationLayer
import app.map.layer.area.AreaLayer
import app.map.layer.arrow.ArrowLayer
import app.map.layer.background.BackgroundLayer
import app.map.layer.basemap.BaseMapLayer
import app.map.layer.boundary.BoundaryLayer
import app.map.layer.building.BuildingLayer
import app.map.layer.busroute.BusRouteLayer
import app.map.layer.trainroute.TrainRouteLayer
import app.map.layer.callout.CalloutLayer
import app.map.layer.center.CenterMarkerLayer
import figure.FigureRenderer
import app.map.layer.compass.CompassLayer
import app.map.layer.congestion.CongestionLayer
import fine.FineLayer
import app.map.layer.contour.ContourLayer
import app.map.layer.copyright.CopyrightLayer
import app.map.layer.crowd.CrowdInfoLayer
import app.map.layer.facility.FacilityAreaLayer
import app.map.layer.facility.FacilityLabelLayer
import app.map.layer.facility.FacilityLayer
import app.map.layer.figure.CircleFigureLayer
import app.map.layer.figure.LineFigureLayer
import app.map.layer.figure.PolygonFigureLayer
import app.map.layer.FilterColorOverlay
import app.map.layer.grid.GridLayer
import app.map.layer.gridweather.GridWeatherLayer
import app.map.layer.guide.GuideLayer
import app.map.layer.highlight.HighlightLayer
import app.map.layer.highlight.HighlightOutlineLayer
import app.map.layer.hillshade.HillshadeLayer
import app.map.layer.icon.IconLayer
import app.map.layer.indoor.IndoorFloorLayer
import app.label2.LabelLayer
import alongline.AnnotationAlongLineLayer
import app.map.layer.land.LandLayer
import app.map.layer.land.LandLayerInstaller
import app.map.layer.landmark.LandmarkLayer
import app.map.layer.line.LineLayer
import map.marker2.MarkerLayer
import app.map.layer.outline.OutlineLayer
import app.map.layer.pin.PinLayer
import app.map.layer.pollen.PollenLayer
import app.map.layer.polygon.PolygonLayer
import app.map.layer.polyline.PolylineLayer
import app.map.layer.position.PositionLayer
import app.map.layer.railway.RailwayLayer
import app.map.layer.regulation.RegulationLayer
import app.map.layer.road.RoadLayer
import map.scalebar.ScaleBarOverlay
import map.snow.SnowCoverLayer
import app.map.layer.segment.MultiSegmentLayer
import app.map.layer.shade.ShadeLayer
import app.map.layer.shape.ShapeLayer
import app.map.layer.sign.SignLayer
import app.map.layer.spot.SpotLayer
import app.map.layer.temperature.TemperatureLayer
import app.map.layer.terrain.TerrainLayer
import app.map.layer.text.TextLayer
import app.map.layer.thunder.ThunderLayer
import app.map.layer.traffic.TrafficLayer
import app.typhoon.TyphoonLayer
import app.map.layer.uvrays.UvRaysLayer
import app.map.layer.weather.WeatherLayer
import app.map.layer.wind.WindLayer
import app.map.mesh.ProjectionState
import app.map.projection.CameraUpdater
import app.render.gl.GlRenderFrame
import app.render.gl.GlMesh
import app.render.buffer.SharedBuffers
import map.layer.LayerHolder
import cache.CleanupRegistryImpl
import app.render.gl.BlendFactor
import map.layer.LayerBinding
import app.render.gl.GlGraphicContext
import app.render.gl.GraphicContext
import app.render.gl.QuadRenderer
import app.render.gl.checkGLError
import app.map.layer.LayerGroup
import app.color.IlluminationLayer
import app.map.layer.CherryBlossomLayer
import app.map.layer.CherryBlossomIconLayer
import app.map.layer.CherryBlossomCircleLayer
import app.elevation.ElevationLayer
import label.WeatherInfoLayer
import app.map.parkingoverlay.ParkingStopOverlay
import app.map.sprite.SpriteLayer
import app.mesh.MeshClusterLayer
import app.render.blend.BlendRenderLayer
import app.route.RouteStrokeLayer
import jaldebex.VectorItemLayer
import app.render.roadside.RoadsideTreeLayer
import app.render.roadside.RoadsideTreeLineLayer
import app.label2.RoadRegulationLayer
import app.label2.RoadRegulationLabelLayer
import map.stroke.RouteStrokeRenderer
import impassable.RoadImpassableLayer
import route.regulation.RoadRegulationLayer as RoadRegulationSegmentLayer
import map.openedroad.OpenedRoadRenderer
import teldaza.RectCollection
import app.render.rainfall.RainfallMeshLayer
import app.render.shared.SessionPrefix
import app.render.snow.SnowDepthLayer
import app.map.sprite2.SparseCache
import app.render.group.TileLayer
import app.render.group.LayerGroup as TileLayerGroup
import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.common.location.NTFloorData
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.options.NTMapOptions
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent
import com.sysazo.components.map3.options.access.loader.INTMapIndoorLoader
import com.sysazo.components.map3.render.NTMapGLContext
import com.sysazo.components.map3.render.layer.postalcodeareapolygon.PostalCodeAreaPolygonLayer
import com.sysazo.components.map3.render.layer.route.RouteLayer
import com.sysazo.components.map3.render.manager.NTAbstractGLManager
import com.sysazo.components.map3.render.manager.additiontile.NTAdditionTileManager
import com.sysazo.components.map3.render.ndk.NTNvCamera
import map.control.SnapshotCallback
import map.camera.CameraController
import map.layer.MapScaleHelper
import map.layer.TileLoadTracker
import com.sysazo.components.map3.render.ndk.NTNvPolygonReductor
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import com.sysazo.components.map3.render.ndk.gl.NTNvGLFog
import com.sysazo.components.map3.render.ndk.gl.crowdinfo.NTNvCrowdInfoRenderer
import com.sysazo.components.map3.render.ndk.gl.gridfrozenroad.NTNvGridFrozenRoadRenderer
import com.sysazo.components.map3.render.ndk.gl.gridweather.NTNvGridWeatherRenderer
import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment
import com.sysazo.components.map3.render.ndk.gl.snowdepth.NTNvSnowDepthRenderer
import com.sysazo.components.map3.render.ndk.gl.temperature.NTNvTemperatureRenderer
import com.sysazo.components.map3.render.ndk.gl.thunder.NTNvThunderRenderer
import com.sysazo.components.map3.render.ndk.gl.uvrays.NTNvUvRaysRenderer
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader
import java.nio.IntBuffer
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlin.NoWhenBranchMatchedException
import kotlin.concurrent.withLock

/**
 * GL renderer that updates the map state and draws every map layer each frame.
 */
class MapRenderer(context: Context, mapOptions: NTMapOptions) : MapCamera, GLSurfaceView.Renderer {
    /**
     * A single lock shared by every renderer instance in the process. onDrawFrame waits up to 300
     * ms for it before each render, so a thread holding it can delay a frame by that long but
     * cannot stop one.
     */
    companion object {
        @JvmField
        val renderLock = ReentrantLock()
    }

    /**
     * Returns the same Camera object that render updates, copies into the projection camera, and
     * uses for fog on every frame.
     */
    override fun getViewport(): Camera = viewport

    /**
     * These are the options' datum settings. The same object is given to projectionState, and
     * getMeshNames reads it to choose a mesh-name table.
     */
    override fun getDatumSettings(): DatumHolder = datumSettings

    /**
     * This tracker is built from the options' render mode. render passes it the viewport at the
     * start of each frame, before cameraUpdater changes the camera.
     */
    override fun getRenderModeController(): TileLoadTracker = renderModeController

    /**
     * Created in init around the same CleanupRegistryImpl that is stored in disposables.
     * onDrawFrame, destroy and both surface callbacks do their GL work through this context, not
     * through the GL10 argument.
     */
    @JvmField
    val glContext: GlGraphicContext
    @JvmField
    val disposables: CleanupRegistryImpl
    /**
     * False until onSurfaceChanged has run once. Until then render returns without drawing.
     */
    @JvmField
    var surfaceReady: Boolean
    /**
     * Starts false and is only ever read in this class. render draws nothing until something sets
     * it to true.
     */
    @JvmField
    var viewReady: Boolean
    /**
     * Set to true in init and, being a val, it never changes. As a result, render always clears
     * the graphic context's paused flag.
     */
    @JvmField
    val clearEachFrame: Boolean
    /**
     * Pending snapshot requests. Because the list is copy-on-write, captureSnapshots can remove
     * entries while it iterates. A request added during that loop is not in the loop's snapshot,
     * so it waits for the next frame.
     */
    @JvmField
    val captureRequests: CopyOnWriteArrayList<SnapshotCallback>
    @JvmField
    val datumSettings: DatumHolder
    @JvmField
    val viewport: Camera
    @JvmField
    val cameraUpdater: CameraUpdater
    /**
     * Holds the projection camera and four per-datum maps. render empties the maps at the start of
     * every frame, and getMeshNames reads and extends them.
     */
    @JvmField
    val projectionState: ProjectionState
    /**
     * notifySurfaceChanged runs this task each time the surface size changes, on the thread that
     * calls onSurfaceChanged.
     */
    @JvmField
    var taskQueue: Runnable
    @JvmField
    val eventDispatcher: LayerHolder
    @JvmField
    val surfaceCallbacks: MapScaleHelper
    @JvmField
    val animator: MapAnimator
    /**
     * Routes touch events through the binding's config, which forwards each one to
     * rootGroup.onTouch.
     */
    @JvmField
    val touchHandler: LayerBinding
    @JvmField
    val renderModeController: TileLoadTracker
    @JvmField
    val mapContext: NTMapGLContext
    /**
     * Its entries map is emptied in onSurfaceCreated, at the same point where the layer tree is
     * reloaded.
     */
    @JvmField
    val sparseStore: SparseCache
    /**
     * Its sunDirection array supplies the red, green and blue of both the frame's clear color and
     * the fog color on each frame. Its callback invalidates the map.
     */
    @JvmField
    val lightState: LightState
    /**
     * Holds the possibly null indoor loader and the heap mesh loader that the three indoor floor
     * layers share. render updates it with the visible area on every frame.
     */
    @JvmField
    val meshLoaderHolder: IndoorMeshLoader
    /**
     * A single reductor shared by both annotation layers and by the polygon, outline, overlay
     * polygon and polyline layers. render clears it before any layer draws.
     */
    @JvmField
    val polygonReductor: NTNvPolygonReductor
    /**
     * Wraps a SharedBuffers that render resets each frame, together with renderCacheA and
     * renderCacheB. The polygon, line, overlay polygon and addition tile layers receive it in
     * their constructors.
     */
    @JvmField
    val sharedBuffers: SessionPrefix
    /**
     * Passed to polygonLayer, outlineLayer and overlayPolygonLayer, and reset at the start of each
     * frame.
     */
    @JvmField
    val renderCacheA: SharedBuffers
    /**
     * Passed to polygonLayer, lineLayer and outlineLayer. overlayPolygonLayer receives null in
     * this slot.
     */
    @JvmField
    val renderCacheB: SharedBuffers
    @JvmField
    val shapeLayer: ShapeLayer
    @JvmField
    val routeLayer: RouteLayer
    @JvmField
    val positionLayer: PositionLayer
    @JvmField
    val iconLayer: IconLayer
    @JvmField
    val overlayIconLayer: IconLayer
    /**
     * The collision set shared by noteAnnotationLayer, roadLayerD and markAnnotationLayer, so
     * labels from all three avoid one another within a frame.
     */
    @JvmField
    val collisionRects: RectCollection
    @JvmField
    val noteAnnotationLayer: AnnotationLayer
    /**
     * The same object as noteAnnotationLayer under a second name. A change made through either
     * name affects both.
     */
    @JvmField
    val roadLayerA: AnnotationLayer
    /**
     * A separate annotation layer with the same reductor, viewport and collision set as
     * noteAnnotationLayer. It draws much later in the order, after signLayer.
     */
    @JvmField
    val roadLayerD: AnnotationLayer
    @JvmField
    val markAnnotationLayer: map.marker.MarkerLayer
    /**
     * The same object as markAnnotationLayer under a second name.
     */
    @JvmField
    val roadLayerB: map.marker.MarkerLayer
    @JvmField
    val trafficLayer: TrafficLayer
    @JvmField
    val congestionLayer: CongestionLayer
    @JvmField
    val trafficFineLayer: FineLayer
    @JvmField
    val buildingLayer: BuildingLayer
    @JvmField
    val labelLayer: LabelLayer
    @JvmField
    val imageLabelLayer: LabelLayer
    @JvmField
    val annotationAlongLineLayer: AnnotationAlongLineLayer
    @JvmField
    val oneWayAnnotationLayer: SpriteLayer
    @JvmField
    val speedLayer: SpriteLayer
    @JvmField
    val openedRoadLayer: OpenedRoadRenderer
    @JvmField
    val definedRegulationLayer: RouteStrokeLayer
    @JvmField
    val mapVectorLayer: VectorItemLayer
    @JvmField
    val parkingStopSegmentLayer: ParkingStopOverlay
    @JvmField
    val illuminationLayer: IlluminationLayer
    @JvmField
    val cherryBlossomIconLayer: CherryBlossomIconLayer
    @JvmField
    val cherryBlossom3DTreeLayer: CherryBlossomLayer
    @JvmField
    val cherryBlossomCircleLayer: CherryBlossomCircleLayer
    @JvmField
    val fogLayer: ElevationLayer
    @JvmField
    val weatherInfoLayer: WeatherInfoLayer
    @JvmField
    val roadsideTree3DLayer: RoadsideTreeLayer
    @JvmField
    val roadsideTreeLineLayer: RoadsideTreeLineLayer
    @JvmField
    val roadRegulationLabelLayer: RoadRegulationLayer
    @JvmField
    val roadRegulationSegmentLayer: RoadRegulationSegmentLayer
    @JvmField
    val roadWidthLabelLayer: RoadRegulationLabelLayer
    @JvmField
    val roadWidthSegmentLayer: RouteStrokeRenderer
    @JvmField
    val roadImpassableLayer: RoadImpassableLayer
    @JvmField
    val tileLayer: LandmarkLayer
    @JvmField
    val roadLayer: RoadLayer
    @JvmField
    val railwayLayer: RailwayLayer
    @JvmField
    val busRouteLayer: BusRouteLayer
    @JvmField
    val trainRouteLayer: TrainRouteLayer
    @JvmField
    val boundaryLayer: BoundaryLayer
    @JvmField
    val userShapeLayer: ShapeLayer
    @JvmField
    val compassLayer: CompassLayer
    @JvmField
    val spotLayer: SpotLayer
    @JvmField
    val snowLayer: SnowDepthLayer
    @JvmField
    val snowCoverLayer: SnowCoverLayer
    @JvmField
    val thunderLayer: ThunderLayer
    @JvmField
    val contourLayer: ContourLayer
    @JvmField
    val pinLayer: PinLayer
    @JvmField
    val weatherLayer: WeatherLayer
    @JvmField
    val uvRaysLayer: UvRaysLayer
    @JvmField
    val rainfallMeshLayer: RainfallMeshLayer
    @JvmField
    val rainfallGradationLayer: BlendRenderLayer
    @JvmField
    val rainLayerA: MeshClusterLayer
    @JvmField
    val rainLayerB: MeshClusterLayer
    @JvmField
    val cloudLayerA: FigureRenderer
    @JvmField
    val cloudLayerB: FigureRenderer
    @JvmField
    val typhoonLayer: TyphoonLayer
    @JvmField
    val pollenLayer: PollenLayer
    @JvmField
    val markerLayer: MarkerLayer
    @JvmField
    val calloutLayer: CalloutLayer
    @JvmField
    val figureCircleLayer: CircleFigureLayer
    @JvmField
    val figureLineLayer: LineFigureLayer
    @JvmField
    val figurePolygonLayer: PolygonFigureLayer
    @JvmField
    val gridLayer: GridLayer
    @JvmField
    val overlayGridLayer: GridLayer
    @JvmField
    val centerMarkerLayer: CenterMarkerLayer
    @JvmField
    val postalAreaLayer: PostalCodeAreaPolygonLayer
    @JvmField
    val administrativePolygonLayer: AdministrativePolygonOverlay
    @JvmField
    val scaleBarLayer: ScaleBarOverlay
    @JvmField
    val terrainLayer: TerrainLayer
    @JvmField
    val topShapeLayer: ShapeLayer
    @JvmField
    val meshLayer: BuildingLayer
    @JvmField
    val regulationLayer: RegulationLayer
    @JvmField
    val hillshadeLayer: HillshadeLayer
    @JvmField
    val multiSegmentLayer: MultiSegmentLayer
    @JvmField
    val crowdInfoLayer: CrowdInfoLayer
    @JvmField
    val mapTileLayer: BaseMapLayer
    @JvmField
    val meteorLayer: WindLayer
    @JvmField
    val temperatureLayer: TemperatureLayer
    @JvmField
    val gridWeatherLayer: GridWeatherLayer
    @JvmField
    val gridFrozenLayer: FrozenRoadOverlay
    @JvmField
    val signLayer: SignLayer
    /**
     * indoorAreaLayer, indoorShapeLayer and indoorPartsLayer share one heap mesh loader. Only
     * indoorAreaLayer starts visible, and only indoorPartsLayer has drawAbove set.
     */
    @JvmField
    val indoorAreaLayer: IndoorFloorLayer
    @JvmField
    val indoorShapeLayer: IndoorFloorLayer
    @JvmField
    val indoorPartsLayer: IndoorFloorLayer
    /**
     * A plain group in rootGroup whose one child added here is routeLayer. It places the route
     * after rainLayerB and before iconLayer.
     */
    @JvmField
    val overlayHitTester: LayerGroup
    /**
     * Starts hidden. It also holds routeLayer, giving the route a second slot near the end of the
     * order, after indoorShapeLayer.
     */
    @JvmField
    val baseLayerB: LayerGroup
    @JvmField
    val overlayGroupC: LayerGroup
    /**
     * Empty when built. It sits in rootGroup right after boundaryLayer, below the route's first
     * slot.
     */
    @JvmField
    val overlayGroupD: LayerGroup
    @JvmField
    val guideLayer: GuideLayer
    @JvmField
    val highlightLayer: HighlightLayer
    @JvmField
    val highlightOutlineLayer: HighlightOutlineLayer
    @JvmField
    val copyrightLayer: CopyrightLayer
    @JvmField
    val backgroundLayer: BackgroundLayer
    @JvmField
    val landLayer: LandLayer
    @JvmField
    val areaLayer: AreaLayer
    @JvmField
    val polygonLayer: PolygonLayer
    @JvmField
    val lineLayer: LineLayer
    @JvmField
    val outlineLayer: OutlineLayer
    @JvmField
    val overlayPolygonLayer: PolygonLayer
    @JvmField
    val shadeLayer: ShadeLayer
    @JvmField
    val filterColorOverlay: FilterColorOverlay
    /**
     * Holds only filterColorOverlay. Its position in rootGroup, after indoorAreaLayer, is where
     * the tint draws.
     */
    @JvmField
    val frameGroup: LayerGroup
    @JvmField
    val overlayGroup: LayerGroup
    @JvmField
    val polylineLayer: PolylineLayer
    @JvmField
    val arrowLayer: ArrowLayer
    @JvmField
    val textLayer: TextLayer
    @JvmField
    val facilityLayer: FacilityLayer
    @JvmField
    val facilityLabelLayer: FacilityLabelLayer
    @JvmField
    val facilityAreaLayer: FacilityAreaLayer
    /**
     * Holds one TileLayer per addition-tile key name, both in the drawing list and in the by-key
     * map.
     */
    @JvmField
    val layerGroup: TileLayerGroup
    /**
     * The root of the whole drawing order built in init. render draws it, onSurfaceCreated unloads
     * and reloads it, and every touch is sent to it.
     */
    @JvmField
    val rootGroup: LayerGroup

    /**
     * Members are built in dependency order: shared state first, then the layers that take it,
     * then the drawing order, and last the map context's own layers and managers. The context's
     * layers and managers therefore start only once rootGroup is complete.
     */
    init {
        val cleanupRegistry = CleanupRegistryImpl()
        this.glContext = GlGraphicContext(context, cleanupRegistry)
        this.disposables = cleanupRegistry
        this.surfaceReady = false
        this.viewReady = false
        this.clearEachFrame = true
        this.captureRequests = CopyOnWriteArrayList()
        this.datumSettings = mapOptions.datumSettings
        this.viewport = Camera()
        this.cameraUpdater = CameraUpdater()
        // The four maps are keyed by an integer and start empty. render clears all of them every
        // frame, and getMeshNames chooses between the two mesh-name maps by the datum's ordinal.
        val projection = ProjectionState()
        projection.datumSettings = this.datumSettings
        projection.camera = NTNvProjectionCamera()
        projection.secondaryCamera = NTNvProjectionCamera()
        projection.primaryDatumCache = LinkedHashMap<Int, Array<String>>()
        projection.secondaryDatumCache = LinkedHashMap<Int, Array<String>>()
        projection.primaryDatumMeshNames = LinkedHashMap<Int, Array<String>>()
        projection.secondaryDatumMeshNames = LinkedHashMap<Int, Array<String>>()
        this.projectionState = projection
        // Does nothing until the map controller hands in its own surface-change task.
        this.taskQueue = Runnable { }
        this.eventDispatcher = LayerHolder(this)
        val cameraHelper = ProjectionHolder(this)
        // The map's zoom table is the options' own one, else the default table up to index 21,
        // as the map controller sets it up.
        val zoomTable = mapOptions.zoomTable
        // For example, a zoom table of [1, 5, 20] gives a maximum zoom of 20, its last entry. A
        // table that is given must not be empty, because index size - 1 would then be -1.
        cameraHelper.maxZoomLevel = if (zoomTable != null) zoomTable[zoomTable.size - 1] else CameraController.DEFAULT_ZOOM_TABLE[21]
        // The scale helper reads the zoom limit through the projection holder built just above.
        val scaleHelper = MapScaleHelper()
        scaleHelper.projection = cameraHelper
        this.surfaceCallbacks = scaleHelper
        this.animator = MapAnimator()
        // Touches go to the layer tree, top-most layer first.
        val touchCallback = { event: TouchEvent -> this.rootGroup.onTouch(event) }
        val layerBinding = LayerBinding()
        layerBinding.layer = this
        layerBinding.config = touchCallback
        this.touchHandler = layerBinding
        this.renderModeController = TileLoadTracker(mapOptions.mapRenderMode)
        // The map context receives this renderer and the options. Its loaders, layers and managers
        // maps are used throughout init and in every frame.
        this.mapContext = NTMapGLContext(context, this, mapOptions)
        val sparseCache = SparseCache()
        sparseCache.entries = SparseArray()
        this.sparseStore = sparseCache
        // A change of light redraws the map.
        val lightCallback = Runnable { invalidate() }
        val sessionClient = LightState()
        sessionClient.listener = null
        // Starts as three zeros, so until it is filled the frame clears to opaque black and the
        // fog colour is black.
        sessionClient.sunDirection = FloatArray(3)
        sessionClient.callback = lightCallback
        this.lightState = sessionClient
        // Stored as is, even when the map context has no indoor loader and this is null.
        val indoorLoader: INTMapIndoorLoader? = this.mapContext.loaders.indoorLoader
        val loaderCameraHelper = IndoorController(this)
        val sharedState = IndoorMeshLoader()
        sharedState.cameraHelper = loaderCameraHelper
        sharedState.indoorLoader = indoorLoader
        // This loader is cast back later and given to all three indoor floor layers.
        sharedState.meshLoader = NTNvHeapMeshLoader(1024)
        this.meshLoaderHolder = sharedState
        this.polygonReductor = NTNvPolygonReductor()
        this.sharedBuffers = SessionPrefix()
        this.renderCacheA = SharedBuffers()
        this.renderCacheB = SharedBuffers()
        this.shapeLayer = ShapeLayer(context, this)
        this.routeLayer = RouteLayer(context, this)
        this.positionLayer = PositionLayer(this)
        this.iconLayer = IconLayer(context, this)
        this.overlayIconLayer = IconLayer(context, this)
        // Note annotations and mark annotations share one collision set, so their labels and
        // markers do not overlap. render empties it at the start of every frame.
        this.collisionRects = RectCollection(20)
        // Takes the shared reductor, viewport and collision set, with null as the last argument.
        this.noteAnnotationLayer = AnnotationLayer(context, this, this.polygonReductor, this.viewport, this.collisionRects, null)
        this.roadLayerA = this.noteAnnotationLayer
        // Built like noteAnnotationLayer but kept as a separate object.
        this.roadLayerD = AnnotationLayer(context, this, this.polygonReductor, this.viewport, this.collisionRects, null)
        this.markAnnotationLayer = map.marker.MarkerLayer(context, this, this.collisionRects, this.viewport)
        this.roadLayerB = this.markAnnotationLayer
        this.trafficLayer = TrafficLayer(this)
        this.congestionLayer = CongestionLayer(this)
        this.trafficFineLayer = FineLayer(this)
        this.buildingLayer = BuildingLayer(this)
        this.labelLayer = LabelLayer(this)
        this.imageLabelLayer = LabelLayer(this)
        this.annotationAlongLineLayer = AnnotationAlongLineLayer(this)
        // The one-way annotation sprites are what the annotation manager calls its speed layer.
        this.oneWayAnnotationLayer = SpriteLayer(context, this)
        this.speedLayer = this.oneWayAnnotationLayer
        this.openedRoadLayer = OpenedRoadRenderer(context, this)
        this.definedRegulationLayer = RouteStrokeLayer(this)
        this.mapVectorLayer = VectorItemLayer(this)
        this.parkingStopSegmentLayer = ParkingStopOverlay(context, this)
        this.illuminationLayer = IlluminationLayer(context, this)
        this.cherryBlossomIconLayer = CherryBlossomIconLayer(context, this)
        this.cherryBlossom3DTreeLayer = CherryBlossomLayer(this)
        this.cherryBlossomCircleLayer = CherryBlossomCircleLayer(this)
        this.fogLayer = ElevationLayer(context, this)
        this.weatherInfoLayer = WeatherInfoLayer(this)
        this.roadsideTree3DLayer = RoadsideTreeLayer(this)
        this.roadsideTreeLineLayer = RoadsideTreeLineLayer(this)
        this.roadRegulationLabelLayer = RoadRegulationLayer(this)
        this.roadRegulationSegmentLayer = RoadRegulationSegmentLayer(context, this)
        this.roadWidthLabelLayer = RoadRegulationLabelLayer(this)
        this.roadWidthSegmentLayer = RouteStrokeRenderer(this)
        this.roadImpassableLayer = RoadImpassableLayer(this)
        this.tileLayer = LandmarkLayer(context, this)
        this.roadLayer = RoadLayer(this)
        this.railwayLayer = RailwayLayer(this)
        this.busRouteLayer = BusRouteLayer(this)
        this.trainRouteLayer = TrainRouteLayer(this)
        this.boundaryLayer = BoundaryLayer(this)
        // This shape layer gets its own camera and two synchronized lists, so every single call on
        // pendingShapes or drawShapes takes the list's lock. The other shape layers keep their
        // defaults.
        val userShapes = ShapeLayer(this as MapCamera)
        userShapes.camera = NTNvCamera()
        userShapes.pendingShapes = Collections.synchronizedList(LinkedList())
        userShapes.drawShapes = Collections.synchronizedList(LinkedList())
        this.userShapeLayer = userShapes
        this.compassLayer = CompassLayer(this)
        this.spotLayer = SpotLayer(context, this)
        val snowDepthLayer = SnowDepthLayer(this)
        val snowDepthRenderer = NTNvSnowDepthRenderer()
        snowDepthLayer.renderer = snowDepthRenderer
        // Each native renderer of this kind has the display density set once here, before any
        // surface exists. Thunder, UV rays, rainfall, crowd info, temperature, grid weather and
        // frozen road all follow the same step.
        snowDepthRenderer.setDensity(context.resources.displayMetrics.density)
        this.snowLayer = snowDepthLayer
        this.snowCoverLayer = SnowCoverLayer(context.resources, this)
        val thunder = ThunderLayer(this)
        val thunderRenderer = NTNvThunderRenderer()
        thunder.renderer = thunderRenderer
        thunderRenderer.setDensity(context.resources.displayMetrics.density)
        this.thunderLayer = thunder
        this.contourLayer = ContourLayer(this)
        this.pinLayer = PinLayer(this)
        val weather = WeatherLayer(this)
        weather.context = context
        this.weatherLayer = weather
        val uvRays = UvRaysLayer(this)
        val uvRaysRenderer = NTNvUvRaysRenderer()
        uvRays.renderer = uvRaysRenderer
        uvRaysRenderer.setDensity(context.resources.displayMetrics.density)
        this.uvRaysLayer = uvRays
        val rainfall = RainfallMeshLayer(context, this)
        // The rainfall layer keeps the renderer it created itself, and only its density is set
        // here.
        val rainfallRenderer = rainfall.renderer
        rainfallRenderer.setDensity(context.resources.displayMetrics.density)
        this.rainfallMeshLayer = rainfall
        this.rainfallGradationLayer = BlendRenderLayer(this)
        this.rainLayerA = MeshClusterLayer(context, this)
        this.rainLayerB = MeshClusterLayer(context, this)
        this.cloudLayerA = FigureRenderer(context, this)
        this.cloudLayerB = FigureRenderer(context, this)
        this.typhoonLayer = TyphoonLayer(this)
        this.pollenLayer = PollenLayer(context, this)
        this.markerLayer = MarkerLayer(this)
        this.calloutLayer = CalloutLayer(this)
        this.figureCircleLayer = CircleFigureLayer(this)
        this.figureLineLayer = LineFigureLayer(this)
        this.figurePolygonLayer = PolygonFigureLayer(this)
        this.gridLayer = GridLayer(this)
        this.overlayGridLayer = GridLayer(this)
        val centerMarker = CenterMarkerLayer(this)
        val defaultLocation = LocationRecord.EMPTY
        // The centre marker starts at a location built from LocationRecord.EMPTY.
        centerMarker.location = NTGeoLocation(defaultLocation)
        this.centerMarkerLayer = centerMarker
        this.postalAreaLayer = PostalCodeAreaPolygonLayer(this)
        this.administrativePolygonLayer = AdministrativePolygonOverlay(this)
        this.scaleBarLayer = ScaleBarOverlay(context, this)
        val meshLoader = this.mapContext.loaders.mapLoader
        this.terrainLayer = TerrainLayer(meshLoader, this)
        this.topShapeLayer = ShapeLayer(this)
        // Constructed for its effect on the map context and this renderer. The instance itself is
        // not kept.
        LandLayerInstaller(this.mapContext, this)
        val meshLoader1 = this.mapContext.loaders.mapLoader
        // The mesh layer is the building layer: map readers take it by either name.
        this.meshLayer = this.buildingLayer
        this.regulationLayer = RegulationLayer(context, this)
        this.hillshadeLayer = HillshadeLayer(this)
        val multiSegment = MultiSegmentLayer(this)
        val density = context.resources.displayMetrics.density
        // The multi-segment layer gets its own camera, a native multi-segment object, and empty
        // current and pending segment lists.
        multiSegment.camera = NTNvCamera()
        multiSegment.multiSegment = NTNvMultiSegment()
        multiSegment.segments = ArrayList()
        multiSegment.pendingSegments = ArrayList()
        this.multiSegmentLayer = multiSegment
        val crowdInfo = CrowdInfoLayer(this)
        val crowdInfoRenderer = NTNvCrowdInfoRenderer()
        crowdInfo.renderer = crowdInfoRenderer
        crowdInfoRenderer.setDensity(context.resources.displayMetrics.density)
        this.crowdInfoLayer = crowdInfo
        this.mapTileLayer = BaseMapLayer(context, this)
        this.meteorLayer = WindLayer(context, this)
        val temperature = TemperatureLayer(this)
        val temperatureRenderer = NTNvTemperatureRenderer()
        temperature.meshRenderer = temperatureRenderer
        temperatureRenderer.setDensity(context.resources.displayMetrics.density)
        this.temperatureLayer = temperature
        val gridWeather = GridWeatherLayer(this)
        val gridWeatherRenderer = NTNvGridWeatherRenderer()
        gridWeather.renderer = gridWeatherRenderer
        gridWeatherRenderer.setDensity(context.resources.displayMetrics.density)
        this.gridWeatherLayer = gridWeather
        val gridFrozenRoad = FrozenRoadOverlay(this)
        val gridFrozenRoadRenderer = NTNvGridFrozenRoadRenderer()
        gridFrozenRoad.renderer = gridFrozenRoadRenderer
        gridFrozenRoadRenderer.setDensity(context.resources.displayMetrics.density)
        this.gridFrozenLayer = gridFrozenRoad
        this.signLayer = SignLayer(this)
        // The holder's loader is the NTNvHeapMeshLoader made above, cast back, so all three floor
        // layers share that one loader.
        val heapMeshLoader1 = this.meshLoaderHolder.meshLoader as NTNvHeapMeshLoader
        this.indoorAreaLayer = IndoorFloorLayer(heapMeshLoader1, this)
        val heapMeshLoader2 = this.meshLoaderHolder.meshLoader as NTNvHeapMeshLoader
        this.indoorShapeLayer = IndoorFloorLayer(heapMeshLoader2, this)
        val heapMeshLoader3 = this.meshLoaderHolder.meshLoader as NTNvHeapMeshLoader
        this.indoorPartsLayer = IndoorFloorLayer(heapMeshLoader3, this)
        this.indoorPartsLayer.drawAbove = true
        this.overlayHitTester = LayerGroup()
        this.baseLayerB = LayerGroup()
        this.overlayGroupC = LayerGroup()
        this.overlayGroupD = LayerGroup()
        this.guideLayer = GuideLayer(this)
        this.highlightLayer = HighlightLayer(this)
        this.highlightOutlineLayer = HighlightOutlineLayer(this)
        this.copyrightLayer = CopyrightLayer(this)
        // The route's slot in baseLayerB and two of the three indoor floor layers start hidden,
        // while indoorAreaLayer stays visible.
        this.baseLayerB.setVisible(false)
        this.indoorShapeLayer.setVisible(false)
        this.indoorPartsLayer.setVisible(false)
        this.backgroundLayer = BackgroundLayer(context, this)
        this.landLayer = LandLayer(this)
        this.areaLayer = AreaLayer(context, this)
        val reductor = this.polygonReductor
        this.polygonLayer = PolygonLayer(context, this, reductor, this.sharedBuffers, this.renderCacheA, this.renderCacheB)
        this.lineLayer = LineLayer(context, this, this.renderCacheB, this.sharedBuffers)
        this.outlineLayer = OutlineLayer(context, this, reductor, this.renderCacheA, this.renderCacheB)
        // Unlike polygonLayer, this polygon layer receives null in place of renderCacheB.
        this.overlayPolygonLayer = PolygonLayer(context, this, reductor, this.sharedBuffers, this.renderCacheA, null)
        this.shadeLayer = ShadeLayer(this)
        val frame = FilterColorOverlay(this)
        // The overlay draws its tint through this quad renderer.
        frame.quad = QuadRenderer()
        // The tint channels are written and applied under the overlay's own monitor, so the four
        // values are never seen half-updated. Alpha -1 means no tint until one is set.
        synchronized(frame) {
            frame.red = -1.0f
            frame.green = -1.0f
            frame.blue = -1.0f
            frame.alpha = -1.0f
            frame.update()
        }
        this.filterColorOverlay = frame
        this.frameGroup = LayerGroup()
        this.overlayGroup = LayerGroup()
        this.polylineLayer = PolylineLayer(this, this.polygonReductor)
        this.arrowLayer = ArrowLayer(this)
        this.textLayer = TextLayer(context, this)
        this.facilityLayer = FacilityLayer(context, this)
        this.facilityLabelLayer = FacilityLabelLayer(context, this)
        this.facilityAreaLayer = FacilityAreaLayer(this)
        this.layerGroup = TileLayerGroup(this)
        // One tile layer per key of the addition tile manager, if it is registered
        if (this.mapContext.managers.get("NTAdditionTileManager") as NTAdditionTileManager? != null) {
            // The manager is looked up by name again for the loop. Every tile layer created shares
            // sharedBuffers.
            for (keyName in (this.mapContext.managers.get("NTAdditionTileManager") as NTAdditionTileManager).keyNameList) {
                val tileGroup = this.layerGroup
                val tileLayer = TileLayer(this, this.sharedBuffers)
                tileGroup.layers.add(tileLayer)
                tileGroup.layersByKey.put(keyName, tileLayer)
            }
        }
        // Layers are drawn in the order they are added
        this.rootGroup = LayerGroup()
        // Background first and land second, so every later layer paints over them.
        this.rootGroup.addLayer(this.backgroundLayer)
        this.rootGroup.addLayer(this.landLayer)
        // The addition tile group comes right after land, so its tiles draw under the base map
        // tiles and the roads.
        this.rootGroup.addLayer(this.layerGroup)
        this.rootGroup.addLayer(this.mapTileLayer)
        this.rootGroup.addLayer(this.roadLayer)
        this.rootGroup.addLayer(this.areaLayer)
        this.rootGroup.addLayer(this.shadeLayer)
        this.rootGroup.addLayer(this.indoorAreaLayer)
        this.rootGroup.addLayer(this.frameGroup)
        // The tint overlay is drawn through frameGroup, at that group's position in the order.
        this.frameGroup.addLayer(this.filterColorOverlay)
        this.rootGroup.addLayer(this.shapeLayer)
        this.rootGroup.addLayer(this.highlightLayer)
        this.rootGroup.addLayer(this.multiSegmentLayer)
        this.rootGroup.addLayer(this.buildingLayer)
        this.rootGroup.addLayer(this.hillshadeLayer)
        this.rootGroup.addLayer(this.tileLayer)
        this.rootGroup.addLayer(this.labelLayer)
        this.rootGroup.addLayer(this.definedRegulationLayer)
        this.rootGroup.addLayer(this.openedRoadLayer)
        this.rootGroup.addLayer(this.parkingStopSegmentLayer)
        this.rootGroup.addLayer(this.roadRegulationSegmentLayer)
        this.rootGroup.addLayer(this.roadRegulationLabelLayer)
        this.rootGroup.addLayer(this.roadWidthSegmentLayer)
        this.rootGroup.addLayer(this.roadWidthLabelLayer)
        this.rootGroup.addLayer(this.roadImpassableLayer)
        this.rootGroup.addLayer(this.mapVectorLayer)
        this.rootGroup.addLayer(this.oneWayAnnotationLayer)
        this.rootGroup.addLayer(this.imageLabelLayer)
        this.rootGroup.addLayer(this.annotationAlongLineLayer)
        this.rootGroup.addLayer(this.railwayLayer)
        this.rootGroup.addLayer(this.trainRouteLayer)
        this.rootGroup.addLayer(this.busRouteLayer)
        this.rootGroup.addLayer(this.boundaryLayer)
        this.rootGroup.addLayer(this.overlayGroupD)
        // The note annotations and marks draw after overlayGroupD, over the under-route traffic
        // slot and the boundaries.
        this.rootGroup.addLayer(this.noteAnnotationLayer)
        this.rootGroup.addLayer(this.markAnnotationLayer)
        this.rootGroup.addLayer(this.overlayIconLayer)
        this.rootGroup.addLayer(this.postalAreaLayer)
        // The under-route mesh clusters draw before the route, the over-route ones after it.
        this.rootGroup.addLayer(this.rainLayerB)
        this.rootGroup.addLayer(this.overlayHitTester)
        // The route now has two slots in the order: this one, and the one in baseLayerB, which
        // starts hidden.
        this.overlayHitTester.addLayer(this.routeLayer)
        this.rootGroup.addLayer(this.iconLayer)
        this.rootGroup.addLayer(this.overlayGroupC)
        // Traffic, congestion and regulation draw through overlayGroupC (over the route), at its
        // position in the order; the traffic manager moves congestion and regulation to
        // overlayGroupD (under the route) and back.
        this.overlayGroupC.addLayer(this.trafficLayer)
        this.overlayGroupC.addLayer(this.congestionLayer)
        this.overlayGroupC.addLayer(this.regulationLayer)
        this.rootGroup.addLayer(this.trafficFineLayer)
        this.rootGroup.addLayer(this.contourLayer)
        this.rootGroup.addLayer(this.terrainLayer)
        this.rootGroup.addLayer(this.highlightOutlineLayer)
        this.rootGroup.addLayer(this.facilityAreaLayer)
        this.rootGroup.addLayer(this.fogLayer)
        this.rootGroup.addLayer(this.weatherLayer)
        this.rootGroup.addLayer(this.weatherInfoLayer)
        this.rootGroup.addLayer(this.rainfallMeshLayer)
        this.rootGroup.addLayer(this.rainfallGradationLayer)
        this.rootGroup.addLayer(this.typhoonLayer)
        this.rootGroup.addLayer(this.cloudLayerA)
        this.rootGroup.addLayer(this.illuminationLayer)
        this.rootGroup.addLayer(this.cherryBlossomCircleLayer)
        this.rootGroup.addLayer(this.cherryBlossom3DTreeLayer)
        this.rootGroup.addLayer(this.roadsideTreeLineLayer)
        this.rootGroup.addLayer(this.roadsideTree3DLayer)
        this.rootGroup.addLayer(this.cherryBlossomIconLayer)
        this.rootGroup.addLayer(this.uvRaysLayer)
        this.rootGroup.addLayer(this.gridWeatherLayer)
        this.rootGroup.addLayer(this.gridFrozenLayer)
        this.rootGroup.addLayer(this.snowLayer)
        this.rootGroup.addLayer(this.snowCoverLayer)
        this.rootGroup.addLayer(this.temperatureLayer)
        this.rootGroup.addLayer(this.thunderLayer)
        this.rootGroup.addLayer(this.pollenLayer)
        this.rootGroup.addLayer(this.crowdInfoLayer)
        this.rootGroup.addLayer(this.meteorLayer)
        this.rootGroup.addLayer(this.facilityLayer)
        this.rootGroup.addLayer(this.signLayer)
        // roadLayerD draws here, after facilities and signs, far above noteAnnotationLayer, even
        // though the two share a collision set.
        this.rootGroup.addLayer(this.roadLayerD)
        this.rootGroup.addLayer(this.administrativePolygonLayer)
        this.rootGroup.addLayer(this.overlayGridLayer)
        this.rootGroup.addLayer(this.polygonLayer)
        this.rootGroup.addLayer(this.lineLayer)
        this.rootGroup.addLayer(this.outlineLayer)
        this.rootGroup.addLayer(this.overlayPolygonLayer)
        this.rootGroup.addLayer(this.textLayer)
        this.rootGroup.addLayer(this.indoorShapeLayer)
        this.rootGroup.addLayer(this.baseLayerB)
        // The route's second slot, between indoorShapeLayer and rainLayerA.
        this.baseLayerB.addLayer(this.routeLayer)
        this.rootGroup.addLayer(this.rainLayerA)
        this.rootGroup.addLayer(this.cloudLayerB)
        this.rootGroup.addLayer(this.indoorPartsLayer)
        this.rootGroup.addLayer(this.userShapeLayer)
        this.rootGroup.addLayer(this.positionLayer)
        this.rootGroup.addLayer(this.overlayGroup)
        this.rootGroup.addLayer(this.gridLayer)
        this.rootGroup.addLayer(this.arrowLayer)
        this.rootGroup.addLayer(this.facilityLabelLayer)
        this.rootGroup.addLayer(this.polylineLayer)
        this.rootGroup.addLayer(this.figurePolygonLayer)
        this.rootGroup.addLayer(this.figureLineLayer)
        this.rootGroup.addLayer(this.figureCircleLayer)
        this.rootGroup.addLayer(this.spotLayer)
        // Compass, pin, marker, callout and centre marker draw after all map content and user
        // figures.
        this.rootGroup.addLayer(this.compassLayer)
        this.rootGroup.addLayer(this.pinLayer)
        this.rootGroup.addLayer(this.markerLayer)
        this.rootGroup.addLayer(this.calloutLayer)
        this.rootGroup.addLayer(this.centerMarkerLayer)
        this.rootGroup.addLayer(this.scaleBarLayer)
        this.rootGroup.addLayer(this.topShapeLayer)
        this.rootGroup.addLayer(this.copyrightLayer)
        this.rootGroup.addLayer(this.guideLayer)
        val glMapContext = this.mapContext
        // Layers and managers registered in the map context start only now, after every renderer
        // layer and the full drawing order exist. Layers are initialised before managers.
        for (resource in glMapContext.layers.values) {
            resource.initialize()
        }
        for (manager in glMapContext.managers.values as Collection<NTAbstractGLManager>) {
            manager.init()
        }
    }

    /**
     * Called at the end of render, after rootGroup has drawn, so glReadPixels reads the finished
     * frame. It returns immediately when no request is pending.
     */
    @Synchronized
    fun captureSnapshots(graphicContext: GraphicContext) {
        if (this.captureRequests.size <= 0) {
            return
        }
        // The sizes are the viewport's client size truncated to Int. For example, a 3-wide by
        // 4-high client reads 12 pixels into each buffer.
        val clientWidth = this.viewport.clientWidth.toInt()
        val clientHeight = this.viewport.clientHeight.toInt()
        val pixelCount = clientWidth * clientHeight
        val pixels = IntBuffer.allocate(pixelCount)
        val flippedPixels = IntBuffer.allocate(pixelCount)
        // Reads the whole client area starting from the bottom-left corner. checkGLError then
        // reports any error from the read.
        GLES20.glReadPixels(0, 0, clientWidth, clientHeight, 6408, 5121, pixels)
        checkGLError()
        // GL rows start at the bottom, bitmap rows at the top
        for (row in 0 until clientHeight) {
            for (column in 0 until clientWidth) {
                // Example with width 3 and height 4: source row 0, column 2 (index 2) goes to
                // destination index (4 - 0 - 1) * 3 + 2 = 11, which is the last row.
                flippedPixels.put((clientHeight - row - 1) * clientWidth + column, pixels.get(row * clientWidth + column))
            }
        }
        // One bitmap is made per call and shared by every callback served in this round.
        val bitmap = Bitmap.createBitmap(clientWidth, clientHeight, Bitmap.Config.ARGB_8888)
        bitmap.copyPixelsFromBuffer(flippedPixels)
        val lastIndex = this.captureRequests.size - 1
        var index = 0
        // Each request is removed as it is served, so a request gets exactly one bitmap, and only
        // requests present when the loop began are served.
        for (snapshotCallback in this.captureRequests) {
            this.captureRequests.remove(snapshotCallback)
            // Callbacks are posted to the main looper, not run on the GL thread.
            Handler(Looper.getMainLooper()).post { snapshotCallback.onThumbnailCaptured(bitmap) }
            index++
        }
    }

    /**
     * Draws one frame, but only when surfaceReady and viewReady are both set. Otherwise it returns
     * having done nothing, and no snapshot is taken. It shares this object's monitor with
     * captureSnapshots and the surface callbacks.
     */
    @Synchronized
    fun render(graphicContext: GraphicContext) {
        if (this.surfaceReady && this.viewReady) {
            val clear = this.clearEachFrame
            val glGraphicContext = graphicContext as GlGraphicContext
            // Because clearEachFrame is always true, isPaused is always set to false. A context
            // that was paused first records the current time as its resume time, so the first
            // frame after a pause stamps it once.
            if (glGraphicContext.isPaused && clear) {
                glGraphicContext.resumeTime = Date().time
            }
            glGraphicContext.isPaused = !clear
            // The tracker sees the viewport before cameraUpdater changes it for this frame.
            this.renderModeController.updateCamera(this.viewport)
            this.cameraUpdater.update(this.viewport, this.datumSettings)
            val projection = this.projectionState
            val camera = this.viewport
            (projection.camera as NTNvProjectionCamera).set(camera)
            (projection.primaryDatumCache as LinkedHashMap<*, *>).clear()
            (projection.secondaryDatumCache as LinkedHashMap<*, *>).clear()
            (projection.primaryDatumMeshNames as LinkedHashMap<*, *>).clear()
            (projection.secondaryDatumMeshNames as LinkedHashMap<*, *>).clear()
            // All per-frame scratch state is reset here, before the loaders' pre-update and before
            // any layer draws, so nothing left over from the previous frame reaches this one.
            this.polygonReductor.clear()
            (this.sharedBuffers.buffers as SharedBuffers).reset()
            this.renderCacheA.reset()
            this.renderCacheB.reset()
            // Emptying the shared collision set lets the annotation and marker layers place their
            // labels afresh for this camera.
            this.collisionRects.clear()
            // Each loader event gets onPreUpdate before the map context updates its camera, and
            // gets onPostUpdate with the visible area only after the indoor mesh loader has been
            // updated.
            for (event in this.mapContext.loaders.loaderEvents) {
                (event as INTLoaderEvent).onPreUpdate()
            }
            this.mapContext.updateCamera(graphicContext, this)
            // Animations handed over by the managers run on the frame clock; another frame is
            // asked for while one still runs.
            if (this.animator.advance(graphicContext.lastFrameTime)) {
                invalidate()
            }
            // The indoor meshes are requested for the area visible through the projection state
            // set up above.
            this.meshLoaderHolder.update(this.projectionState.visibleArea())
            val loaders = this.mapContext.loaders
            for (event in loaders.loaderEvents) {
                (event as INTLoaderEvent).onPostUpdate(loaders.renderer.projectionState.visibleArea())
            }
            // The perspective projection is set after the loaders have updated, just before the
            // clear and fog steps that use the camera.
            this.viewport.setProjectionPerspective()
            val clearColor = this.lightState.sunDirection as FloatArray
            (glGraphicContext.currentRenderFrame as GlRenderFrame).clearValues = RgbaColor(clearColor[0], clearColor[1], clearColor[2], 1.0f)
            checkGLError()
            val fogCamera = this.viewport
            val fogColor = this.lightState.sunDirection as FloatArray
            // The fog takes the same three values as the clear colour, then is enabled and updated
            // for the viewport.
            NTNvGLFog.SetColor(graphicContext, fogColor[0], fogColor[1], fogColor[2])
            NTNvGLFog.Enable(graphicContext, fogCamera)
            NTNvGLFog.Update(graphicContext, fogCamera)
            (glGraphicContext.currentRenderFrame as GlRenderFrame).clear(true, true)
            // The state is reset before setting blending to ONE and ONE_MINUS_SRC_ALPHA, the
            // factors for premultiplied-alpha colours, so layers start from that state unless they
            // change it.
            glGraphicContext.resetState()
            glGraphicContext.setBlendFunc(BlendFactor.ONE, BlendFactor.ONE_MINUS_SRC_ALPHA)
            val layer = this.rootGroup
            // A disposed or hidden root draws nothing, but captureSnapshots still runs and hands
            // out a bitmap of the cleared frame.
            if (!layer.disposed && layer.visible) {
                val simpleName = LayerGroup::class.java.simpleName
                // The draw is wrapped in a debug group named after the LayerGroup class.
                glGraphicContext.native.pushDebugGroup(simpleName)
                layer.draw(glGraphicContext, this)
                glGraphicContext.native.popDebugGroup()
            }
            captureSnapshots(graphicContext)
            return
        }
    }

    /** Set by invalidate: something on the map changed and wants the next frame drawn. */
    @Volatile
    @JvmField
    var invalidated: Boolean = false

    /**
     * Marks the map dirty so the next frame tick draws it.
     */
    override fun invalidate() {
        // Only sets the volatile flag and draws nothing itself. A set made on any thread is seen
        // by the next thread that reads the field.
        this.invalidated = true
    }

    /**
     * Returns the mesh names for the projection camera's current mesh scale, taken from the
     * current datum's table. Datum ordinal 0 uses the primary map, 1 uses the secondary map, and
     * any other ordinal throws. For example, ordinal 1 with scale 3 looks up
     * secondaryDatumMeshNames[3]. On a miss, computeMeshNames receives the scale and the chosen
     * map.
     */
    fun getMeshNames(): Array<String> {
        val projection = this.projectionState
        val baseDatum: NTDatum = (projection.datumSettings as DatumHolder).datum
        val meshScale = (projection.camera as NTNvProjectionCamera).meshScale
        val meshNames = when (baseDatum.ordinal) {
            0 -> projection.primaryDatumMeshNames as LinkedHashMap<Int, Array<String>>
            1 -> projection.secondaryDatumMeshNames as LinkedHashMap<Int, Array<String>>
            else -> throw NoWhenBranchMatchedException()
        }
        val cached = meshNames.get(meshScale)
        return cached ?: projection.computeMeshNames(meshScale, meshNames)
    }

    /**
     * Never returns null: when the shape floor layer's source has no floor, a new empty
     * NTFloorData is returned.
     */
    fun getFloorData(): NTFloorData {
        val floor = this.indoorShapeLayer.floorSource.floor
        return floor ?: NTFloorData()
    }

    fun destroy() {
        val graphicContext = this.glContext
        // The release order is: offscreen framebuffer texture, then renderbuffer,
        // then framebuffer. After that come the quad buffers and the cleanup registry, and the
        // native context is destroyed last because the earlier releases may still use it.
        val target = graphicContext.offscreenTarget
        if (target != null) {
            val frameBufferIds = IntArray(1)
            val renderBufferIds = IntArray(1)
            val frameBuffer = target.frameBuffer
            frameBuffer.colorTexture.texture.release()
            renderBufferIds[0] = frameBuffer.renderbufferId
            GLES20.glDeleteRenderbuffers(1, renderBufferIds, 0)
            frameBufferIds[0] = frameBuffer.framebufferId
            GLES20.glDeleteFramebuffers(1, frameBufferIds, 0)
        }
        val quad = graphicContext.meshCache
        // Each quad buffer is passed to destroyMesh, even when it is null, and the field is then
        // cleared so it no longer points at the destroyed mesh.
        graphicContext.destroyMesh(quad.positionBuffer as GlMesh?)
        quad.positionBuffer = null
        graphicContext.destroyMesh(quad.matrixBuffer as GlMesh?)
        quad.matrixBuffer = null
        val registry = graphicContext.cleanupRegistry
        // The entry set's lock is held while flushing and releasing, so no entry can be registered
        // between the flush and the final clear.
        synchronized(registry.entries) {
            registry.flush()
            val entries = registry.entries
            // Each entry's cleanup is disposed before the entry itself is cleared. The set is
            // emptied only after every entry has been handled.
            for (entry in entries) {
                entry.cleanup.dispose()
                entry.clear()
            }
            entries.clear()
        }
        graphicContext.native.destroy()
    }

    /**
     * Runs the current taskQueue on the caller's thread. onSurfaceChanged calls it while holding
     * this object's monitor, before surfaceReady is set.
     */
    fun notifySurfaceChanged() {
        this.taskQueue.run()
    }

    /**
     * GLSurfaceView calls this on its GL thread once per frame. The frame time is stamped first,
     * so that render and the animator read it.
     */
    override fun onDrawFrame(gl: GL10?) {
        val graphicContext = this.glContext
        // If the wait for renderLock is interrupted, the catch below ends this call without
        // rendering, so that frame is skipped.
        try {
            // The frame clock: time-animated renderers read this stamp.
            graphicContext.lastFrameTime = System.currentTimeMillis()
            // The registry flush and the native refresh run before render, and both run whether or
            // not the lock is obtained.
            graphicContext.cleanupRegistry.flush()
            graphicContext.native.refresh()
            val reentrantLock = renderLock
            // Render even when the lock is not obtained in time
            if (reentrantLock.tryLock(300L, TimeUnit.MILLISECONDS)) {
                try {
                    // The unlock is in finally, so an exception from render still releases
                    // renderLock.
                    render(graphicContext)
                } finally {
                    reentrantLock.unlock()
                }
            } else {
                render(graphicContext)
            }
        } catch (e: InterruptedException) {
        }
    }

    /**
     * Runs on the GL thread after creation and on every size change. The viewport is set to the
     * whole surface, starting at the bottom-left corner.
     */
    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        val graphicContext = this.glContext
        GLES20.glViewport(0, 0, width, height)
        val target = graphicContext.offscreenTarget
        if (target != null) {
            val frameBufferIds = IntArray(1)
            val renderBufferIds = IntArray(1)
            val frameBuffer = target.frameBuffer
            // On every size change the offscreen target is dropped, releasing texture,
            // renderbuffer and framebuffer in the same order as destroy.
            frameBuffer.colorTexture.texture.release()
            renderBufferIds[0] = frameBuffer.renderbufferId
            GLES20.glDeleteRenderbuffers(1, renderBufferIds, 0)
            frameBufferIds[0] = frameBuffer.framebufferId
            GLES20.glDeleteFramebuffers(1, frameBufferIds, 0)
        }
        graphicContext.offscreenTarget = null
        checkGLError()
        // Holding the monitor keeps render from running while the surface task runs or while
        // surfaceReady changes.
        synchronized(this) {
            notifySurfaceChanged()
            // The surface has its size now, so frames draw.
            this.surfaceReady = true
        }
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        val graphicContext = this.glContext
        // onSurfaceCreated also runs when the GL context is recreated. The old offscreen target
        // is discarded first.
        val target = graphicContext.offscreenTarget
        if (target != null) {
            val frameBufferIds = IntArray(1)
            val renderBufferIds = IntArray(1)
            val frameBuffer = target.frameBuffer
            frameBuffer.colorTexture.texture.release()
            renderBufferIds[0] = frameBuffer.renderbufferId
            GLES20.glDeleteRenderbuffers(1, renderBufferIds, 0)
            frameBufferIds[0] = frameBuffer.framebufferId
            GLES20.glDeleteFramebuffers(1, frameBufferIds, 0)
        }
        graphicContext.offscreenTarget = null
        // Here the quad buffers are only forgotten, unlike destroy, which passes them to
        // destroyMesh first.
        val quad = graphicContext.meshCache
        quad.positionBuffer = null
        quad.matrixBuffer = null
        // The native context is unloaded before the managers and the layer tree are unloaded and
        // reloaded.
        graphicContext.native.unload()
        val loadContext = this.glContext
        synchronized(this) {
            val glMapContext = this.mapContext
            for (resource in glMapContext.layers.values) {
                // Performs no work on the layers: checkNotNull throws IllegalStateException if any
                // value in the context's layers map is null.
                checkNotNull(resource)
            }
            for (manager in glMapContext.managers.values as Collection<NTAbstractGLManager>) {
                // Every registered manager is told to unload before the layer tree reloads.
                manager.onUnload()
            }
            this.sparseStore.entries.clear()
            // unload comes before load, so the whole tree is reloaded against glContext. Both
            // steps run under the monitor, so no frame draws a half-loaded tree.
            this.rootGroup.unload()
            this.rootGroup.load(loadContext)
        }
    }
}
