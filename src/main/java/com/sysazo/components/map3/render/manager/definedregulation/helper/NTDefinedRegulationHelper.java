/*
 * Builds and caches the drawable regulation data for each map mesh. update runs a fixed sequence:
 * grow the LRU cache for the visible meshes, keep the meta info current, turn meshes whose main
 * data the loader has cached into parse tasks (or queue a request for it), collect a finished
 * parse result, then start the next parse on a single background thread. A parse turns the GeoJSON
 * features that pass the category, bike, icon and date checks into line segments and sorted
 * labels, and leaves the item in mParseDataMap until a later update moves it into the cache. The
 * public methods and that hand-off lock on the helper; mIsParseBusy keeps at most one parse
 * running, and evicted or unwanted items are destroyed.
 */
package com.sysazo.components.map3.render.manager.definedregulation.helper;

import app.traffic.ClosureType;
import app.traffic.EngineDisplacement;
import app.traffic.HolidayPolicy;
import app.traffic.RegulationType;
import app.traffic.RoadGrade;

import android.graphics.PointF;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.INTDefinedRegulationLoader;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.NTDefinedRegulationKey;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.NTDefinedRegulationMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.NTDefinedRegulationMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.parse.NTDefinedRegulationBaseFeature;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.parse.NTDefinedRegulationMultiLineStringFeature;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.parse.NTDefinedRegulationMultiPointFeature;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.parse.NTDefinedRegulationProperty;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.request.NTDefinedRegulationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.request.NTDefinedRegulationMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.request.NTDefinedRegulationMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.request.NTDefinedRegulationMetaRequestResult;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.calender.type.NTMapDetailDate;
import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonRoot;
import com.sysazo.components.map3.render.manager.definedregulation.NTBikeDisplacementRange;
import com.sysazo.components.map3.render.manager.definedregulation.NTDefinedRegulationBikeSetting;
import com.sysazo.components.map3.render.manager.definedregulation.NTDefinedRegulationData;
import com.sysazo.components.map3.render.manager.definedregulation.NTDefinedRegulationManagerListener;
import com.sysazo.components.map3.render.manager.definedregulation.type.NTDefinedRegulationItem;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationSegment;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;

import app.route.LocationSegment;
import app.route.MultiSegmentHolder;

import cache.LruCache;
import cache.OnEntryLeavedListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.label2.RegulationLabelListener;
import app.label2.DefinedRegulationLabel;

public class NTDefinedRegulationHelper implements RegulationLabelListener {
    /**
     * Example: 3 visible meshes give a requested capacity of (int) 4.5 = 4, and 10 give 15.
     */
    private static final float DEFAULT_CACHE_JUMP_UP_SCALE = 1.5f;
    private static final int DEFAULT_CACHE_SIZE = 1;
    /**
     * Sorts ascending with other types first, then TANDEM_REGULATION, DISPLACEMENT_REGULATION, and
     * CLOSED last.
     */
    private static final Comparator<DefinedRegulationLabel> REGULATION_TYPE_COMPARATOR = new Comparator<DefinedRegulationLabel>() {
        @Override
        public int compare(DefinedRegulationLabel label, DefinedRegulationLabel label2) {
            // Keys run from 1 to 4, so the subtraction cannot overflow.
            int leftKey = changeKey(label.data.getRegulationTypeId());
            int rightKey = changeKey(label2.data.getRegulationTypeId());
            return leftKey - rightKey;
        }

        private int changeKey(RegulationType regulationType) {
            switch (regulationType) {
                case CLOSED:
                    return 4;
                case DISPLACEMENT_REGULATION:
                    return 3;
                case TANDEM_REGULATION:
                    return 2;
                default:
                    return 1;
            }
        }
    };
    private final NTDefinedRegulationManagerListener mManagerListener;
    private final NTMapGLContext mMapGLContext;
    private NTDefinedRegulationMetaInfo mMetaInfo;
    private final INTDefinedRegulationLoader mLoader;
    private final ExecutorService mParseExecutor = Executors.newSingleThreadExecutor();
    /**
     * The category set the listener asked for at the last recomputation, compared on each update
     * so the intersection is rebuilt only on change.
     */
    private Set<ClosureType> mLastRequiredCategorySet = new HashSet();
    /**
     * The meta info's providing set as of the last recomputation.
     */
    private Set<ClosureType> mLastProvidingCategorySet = new HashSet();
    /**
     * Categories both asked for and provided; it becomes the key of every main data request.
     */
    private Set<ClosureType> mRequestCategorySet = new HashSet();
    /**
     * Set when a parse is submitted and cleared only by checkCreatedItem once the result has
     * arrived.
     */
    private boolean mIsParseBusy;
    /**
     * Mesh code to built item; the leave listener destroys entries that are evicted.
     */
    private LruCache<String, NTDefinedRegulationItem> mDrawDataCache;
    /**
     * Scratch set, rebuilt on each fetch, of visible meshes with neither an item nor a pending
     * task.
     */
    private Set<String> mRequestMeshSet;
    /**
     * Pending parse tasks; the head is the one parsed next, and it stays in the list while it
     * parses so checkCreatedItem can tell whether it is still wanted.
     */
    private LinkedList<NTDefinedRegulationParseTask> mParseTaskList;
    /**
     * Hand-off from the parse thread to the update path; createDrawData writes it under the helper
     * lock.
     */
    private Map<NTDefinedRegulationParseTask, NTDefinedRegulationItem> mParseDataMap;

    public NTDefinedRegulationHelper(NTMapGLContext context, NTDefinedRegulationManagerListener listener, INTDefinedRegulationLoader loader) {
        this.mMapGLContext = context;
        this.mManagerListener = listener;
        this.mLoader = loader;
        // Starts with room for one entry; update raises the capacity from the mesh count.
        this.mDrawDataCache = new LruCache(1);
        this.mDrawDataCache.setListener(createOnLeavedCacheListener());
        this.mRequestMeshSet = new HashSet();
        this.mParseTaskList = new LinkedList<>();
        this.mParseDataMap = new HashMap();
    }

    /**
     * Pending tasks are dropped and each cached item is destroyed explicitly before clearing. A
     * parse that is already running still delivers its item, and checkCreatedItem then destroys it
     * because its task is no longer listed.
     */
    public synchronized void clearCache() {
        this.mParseTaskList.clear();
        Collection<NTDefinedRegulationItem> definedRegulationItemList = this.mDrawDataCache.values();
        for (NTDefinedRegulationItem regulationItem : definedRegulationItemList) {
            regulationItem.destroy();
        }
        this.mDrawDataCache.clear();
    }

    /**
     * Only labels already cached are changed; labels built later take their offset from the
     * listener's icon scale in createDrawData.
     */
    public synchronized void setIconScale(float iconOffset) {
        for (NTDefinedRegulationItem regulationItem : this.mDrawDataCache.values()) {
            List<DefinedRegulationLabel> labelList = regulationItem.getLabelList();
            for (DefinedRegulationLabel label : labelList) {
                label.setOffset(new PointF(iconOffset, iconOffset));
            }
        }
    }

    public synchronized NTDefinedRegulationItem getCacheData(String mesh) {
        return this.mDrawDataCache.get(mesh);
    }

    /**
     * Order matters: meta must be loaded before data is requested, and checkCreatedItem runs
     * before tryCreateItem so that a finished parse frees the busy flag and its task, letting the
     * next task start in the same call. The request id tags each task, and results from another
     * request are discarded.
     */
    public synchronized void update(long requestId, List<String> meshList, NTMapDetailDate detailDate) {
        if (this.mLoader == null) {
            return;
        }
        this.mDrawDataCache.jumpUpCapacity((int) (meshList.size() * DEFAULT_CACHE_JUMP_UP_SCALE));
        fetchMetaRequestIfNeeded();
        fetchDataIfNeeded(requestId, meshList);
        checkCreatedItem(requestId);
        tryCreateItem(requestId, meshList, detailDate);
    }

    private void invalidate() {
        this.mManagerListener.notifyStatusUpdate();
    }

    /**
     * Evicted items are destroyed so that whatever they hold is released as they leave the cache.
     */
    private OnEntryLeavedListener<String, NTDefinedRegulationItem> createOnLeavedCacheListener() {
        return new OnEntryLeavedListener<String, NTDefinedRegulationItem>() {
            @Override
            public void onLeavedEntry(Map.Entry<String, NTDefinedRegulationItem> entry) {
                entry.getValue().destroy();
            }
        };
    }

    /**
     * Nothing is done while the held serial is the latest. Otherwise the loader's cache is asked,
     * passing the held serial if there is one; a result with a new serial replaces the meta, drops
     * every cached item and notifies the listener, while no result queues a request that a later
     * update can pick up.
     */
    private void fetchMetaRequestIfNeeded() {
        if (this.mMetaInfo != null && this.mLoader.isLatestMeta(this.mMetaInfo.getSerial())) {
            return;
        }
        NTDefinedRegulationMetaRequestParam metaRequestParam = this.mMetaInfo == null ? new NTDefinedRegulationMetaRequestParam() : new NTDefinedRegulationMetaRequestParam(this.mMetaInfo.getSerial());
        NTDefinedRegulationMetaRequestResult metaRequestResult = this.mLoader.getMetaCacheData(metaRequestParam);
        if (metaRequestResult != null) {
            if (this.mMetaInfo == null || !this.mMetaInfo.getSerial().equals(metaRequestResult.getMetaInfo().getSerial())) {
                this.mMetaInfo = metaRequestResult.getMetaInfo();
                clearCache();
                invalidate();
                return;
            }
            return;
        }
        this.mLoader.addMetaRequestQueue(metaRequestParam);
    }

    /**
     * Without meta info no data is requested. An empty category intersection clears the cache,
     * since nothing may be drawn.
     */
    private void fetchDataIfNeeded(long requestId, List<String> meshList) {
        if (this.mMetaInfo == null) {
            return;
        }
        Set<ClosureType> regulationCategorySet = this.mManagerListener.getRegulationCategoryList();
        updateRequestCategoryList(regulationCategorySet);
        if (this.mRequestCategorySet.isEmpty()) {
            clearCache();
            return;
        }
        this.mRequestMeshSet.clear();
        for (String mesh : meshList) {
            // Meshes that already have an item or a pending task are skipped, so no mesh is parsed
            // twice.
            if (!this.mDrawDataCache.containsKey(mesh) && !hasCreateList(mesh)) {
                this.mRequestMeshSet.add(mesh);
            }
        }
        if (this.mRequestMeshSet.isEmpty()) {
            return;
        }
        // One key built from the category intersection serves every mesh in this call.
        NTDefinedRegulationKey key = new NTDefinedRegulationKey(this.mRequestCategorySet);
        for (String mesh2 : this.mRequestMeshSet) {
            NTDefinedRegulationMainRequestParam mainRequestParam = new NTDefinedRegulationMainRequestParam(mesh2, key);
            NTDefinedRegulationMainRequestResult mainRequestResult = this.mLoader.getMainCacheData(mainRequestParam);
            // Cached main data becomes a parse task at once; otherwise the request is queued and
            // the mesh is tried again on a later update.
            if (mainRequestResult != null) {
                NTDefinedRegulationMainInfo mainInfo = mainRequestResult.getMainInfo();
                NTDefinedRegulationParseTask task = new NTDefinedRegulationParseTask(requestId, mesh2, mainInfo.getGeoJsonRoot());
                this.mParseTaskList.add(task);
            } else {
                this.mLoader.addMainRequestQueue(mainRequestParam);
            }
        }
    }

    /**
     * The intersection is rebuilt only when the listener's set or the meta's providing set has
     * changed. Example: asked for {A, B} with {B, C} provided gives a request set of {B}.
     */
    private void updateRequestCategoryList(Set<ClosureType> categorySet) {
        if (this.mLastRequiredCategorySet.equals(categorySet) && this.mLastProvidingCategorySet.equals(this.mMetaInfo.getProvidingRegulation())) {
            return;
        }
        this.mLastRequiredCategorySet.clear();
        this.mLastRequiredCategorySet.addAll(categorySet);
        this.mLastProvidingCategorySet = this.mMetaInfo.getProvidingRegulation();
        this.mRequestCategorySet.clear();
        for (ClosureType regulationType : this.mLastRequiredCategorySet) {
            if (this.mLastProvidingCategorySet.contains(regulationType)) {
                this.mRequestCategorySet.add(regulationType);
            }
        }
    }

    /**
     * Nothing starts while a parse is running. Stale tasks are pruned first, then the head task is
     * parsed on the background thread and stays in the list until its result is collected.
     */
    private void tryCreateItem(long requestId, List<String> meshList, final NTMapDetailDate detailDate) {
        if (this.mIsParseBusy) {
            return;
        }
        checkCreateList(requestId, meshList);
        if (this.mParseTaskList.isEmpty()) {
            return;
        }
        final NTDefinedRegulationParseTask creatingTask = this.mParseTaskList.getFirst();
        // Once the executor is shut down no further parse is started.
        if (creatingTask == null || this.mParseExecutor.isShutdown()) {
            return;
        }
        // One task is parsed at a time; checkCreatedItem collects the result on a later update.
        this.mIsParseBusy = true;
        this.mParseExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // After building, the listener is notified so that a later update can collect the
                // result.
                NTDefinedRegulationHelper.this.createDrawData(creatingTask, detailDate);
                NTDefinedRegulationHelper.this.invalidate();
            }
        });
    }

    /**
     * Linear scan by mesh code; TextUtils.equals also matches two null codes.
     */
    private boolean hasCreateList(String mesh) {
        if (this.mParseTaskList.isEmpty()) {
            return false;
        }
        Iterator<NTDefinedRegulationParseTask> it = this.mParseTaskList.iterator();
        while (it.hasNext()) {
            NTDefinedRegulationParseTask task = it.next();
            if (TextUtils.equals(task.getMesh(), mesh)) {
                return true;
            }
        }
        return false;
    }

    private void checkCreateList(long requestId, List<String> meshList) {
        if (this.mParseTaskList.isEmpty()) {
            return;
        }
        Iterator<NTDefinedRegulationParseTask> it = this.mParseTaskList.iterator();
        while (it.hasNext()) {
            NTDefinedRegulationParseTask task = it.next();
            // Tasks from an older request, or for meshes no longer visible, are dropped before the
            // next parse is chosen.
            if (requestId != task.getRequestId() || !meshList.contains(task.getMesh())) {
                it.remove();
            }
        }
    }

    private void checkCreatedItem(long requestId) {
        // Nothing to collect until a parse was started and its thread has put its result.
        if (!this.mIsParseBusy) {
            return;
        }
        if (this.mParseDataMap.isEmpty()) {
            return;
        }
        Set<Map.Entry<NTDefinedRegulationParseTask, NTDefinedRegulationItem>> entrySet = this.mParseDataMap.entrySet();
        for (Map.Entry<NTDefinedRegulationParseTask, NTDefinedRegulationItem> entry : entrySet) {
            NTDefinedRegulationParseTask task = entry.getKey();
            NTDefinedRegulationItem item = entry.getValue();
            // A result is kept only if it belongs to this request and its task is still listed;
            // otherwise the item is destroyed. Either way its task leaves the list.
            if (task.getRequestId() != requestId || !this.mParseTaskList.contains(task)) {
                if (item != null) {
                    item.destroy();
                }
            } else if (item != null) {
                this.mDrawDataCache.put(task.getMesh(), item);
            }
            this.mParseTaskList.remove(task);
        }
        this.mParseDataMap.clear();
        this.mIsParseBusy = false;
    }

    /**
     * Runs on the parse thread and takes the helper lock only to publish its result. Features that
     * are not regulation features, or that fail the bike check, the icon-map check or the date
     * check, are skipped.
     */
    private void createDrawData(NTDefinedRegulationParseTask task, NTMapDetailDate detailDate) {
        Map<RegulationType, Integer> regulaionIconMap = this.mManagerListener.getRegulationIconMap();
        NTAbstractGeoJsonRoot root = task.getGeoJsonRoot();
        List<NTAbstractGeoJsonFeature> featureList = root.getGeoJsonFeatureList();
        List<DefinedRegulationLabel> labelList = new ArrayList<>();
        MultiSegmentHolder lineDataHolder = new MultiSegmentHolder();
        lineDataHolder.segment = new NTNvMultiSegment();
        NTDefinedRegulationDrawChecker itemChecker = new NTDefinedRegulationDrawChecker(detailDate);
        for (NTAbstractGeoJsonFeature feature : featureList) {
            if (feature instanceof NTDefinedRegulationBaseFeature) {
                NTDefinedRegulationProperty property = ((NTDefinedRegulationBaseFeature) feature).getDefinedRegulationProperty();
                NTDefinedRegulationData data = convertPropertyData(property);
                // A category whose ordinal is 2 also has to pass isDrawBikeItem.
                boolean isBikeRegulation = data.getRegulationCategoryType().ordinal() == 2;
                if (!isBikeRegulation || isDrawBikeItem(data)) {
                    Set<RegulationType> regulaionLabelList = this.mManagerListener.getRegulationIconMap().keySet();
                    boolean isLabelContain = regulaionLabelList.contains(data.getRegulationTypeId());
                    if (isLabelContain && itemChecker.isDrawItem(data)) {
                        if (feature instanceof NTDefinedRegulationMultiLineStringFeature) {
                            NTDefinedRegulationMultiLineStringFeature multiLineFeature = (NTDefinedRegulationMultiLineStringFeature) feature;
                            for (List<NTGeoLocation> locationList : multiLineFeature.getMultiLineStringGeometry().getLocationsList()) {
                                NTNvLocationSegment segment = new LocationSegment();
                                // The reduction scales with display density, e.g. 2.0 gives 6.0.
                                segment.setManhattanReduction(this.mMapGLContext.getResources().getDisplayMetrics().density * 3.0f);
                                segment.setTolerance(1800);
                                segment.setReductZoomLevel(13.0f);
                                segment.setLocationList(locationList);
                                synchronized (lineDataHolder) {
                                    lineDataHolder.segment.addSegment(segment);
                                }
                            }
                        } else if (feature instanceof NTDefinedRegulationMultiPointFeature) {
                            NTDefinedRegulationMultiPointFeature multiPointFeature = (NTDefinedRegulationMultiPointFeature) feature;
                            for (NTGeoLocation geoLocation : multiPointFeature.getMultiPointmGeometry().getLocationList()) {
                                RegulationType ruleType = data.getRegulationTypeId();
                                float scale = this.mManagerListener.getRegulationIconScale();
                                task.getMesh();
                                DefinedRegulationLabel label = new DefinedRegulationLabel(this.mMapGLContext, geoLocation, data);
                                synchronized (label) {
                                    label.floorData = new NTFloorData();
                                }
                                // The type was checked against the icon map's keys above, so it
                                // has an icon entry here.
                                label.setIconResId(regulaionIconMap.get(ruleType).intValue());
                                label.setOffset(new PointF(scale, scale));
                                // Labels are shown only when regulation labels are clickable.
                                label.setVisible(this.mManagerListener.isDefinedRegulationClickable());
                                // Clicks return through onClickRegulationLabel to the manager
                                // listener.
                                label.clickListener = this;
                                labelList.add(label);
                            }
                        }
                    }
                }
            }
        }
        // The sort is stable, so labels of the same type keep their feature order, and CLOSED
        // labels come last.
        Collections.sort(labelList, REGULATION_TYPE_COMPARATOR);
        NTDefinedRegulationItem item = new NTDefinedRegulationItem(labelList, lineDataHolder);
        // Published under the helper lock so the update path reads a complete item.
        synchronized (this) {
            this.mParseDataMap.put(task, item);
        }
    }

    /**
     * Maps the property's raw codes to their enums and value types for the drawing checks.
     */
    private NTDefinedRegulationData convertPropertyData(NTDefinedRegulationProperty property) {
        NTDefinedRegulationData.Builder builder = NTDefinedRegulationData.builder();
        builder.regulationCategoryType(ClosureType.fromValue(property.getRegulationCategoryType()));
        builder.regulationCategoryName(property.getRegulationCategoryName());
        builder.regulationCategorySubName(property.getRegulationCategorySubName());
        int id = property.getRegulationTypeId();
        RegulationType typeId = null;
        RegulationType[] regulationValues = RegulationType.values();
        int length = regulationValues.length;
        int i = 0;
        // Linear search for the type whose code matches; an unknown code leaves the type id null.
        while (true) {
            if (i >= length) {
                break;
            }
            RegulationType regulationType = regulationValues[i];
            if (id != regulationType.code) {
                i++;
            } else {
                typeId = regulationType;
                break;
            }
        }
        builder.regulationTypeId(typeId);
        builder.regulationTypeName(property.getRegulationTypeName());
        builder.roadType(RoadGrade.fromCode(property.getRoadType()));
        builder.holidayPattern(HolidayPolicy.fromCode(property.getHolidayPattern()));
        builder.timePattern(property.getTimePattern());
        builder.dateSpan(property.createDateSpan());
        builder.displayDateSpan(property.createDisplayDateSpan());
        builder.displacementRange(property.getDisplacementRange());
        return builder.build();
    }

    @Override
    public void onClickRegulationLabel(DefinedRegulationLabel label) {
        // Forwards the click to the manager listener.
        this.mManagerListener.onDefinedRegulationLabelClick(label);
    }

    /**
     * Without a bike setting no bike regulation is drawn. CLOSED always draws,
     * DISPLACEMENT_REGULATION needs a selected displacement in range, and TANDEM_REGULATION needs tandem.
     */
    private boolean isDrawBikeItem(NTDefinedRegulationData data) {
        NTDefinedRegulationBikeSetting bikeSetting = this.mManagerListener.getBikeSetting();
        if (bikeSetting == null) {
            return false;
        }
        RegulationType regulationType = data.getRegulationTypeId();
        if (regulationType == null) {
            return false;
        }
        Set<EngineDisplacement> displacements = bikeSetting.getDisplacementSet();
        switch (regulationType) {
            case CLOSED:
                return true;
            case DISPLACEMENT_REGULATION:
                // An empty or missing set of selected displacements never matches.
                return displacements != null && !displacements.isEmpty() && isInDisplacementRange(data.getDisplacementRange(), displacements);
            case TANDEM_REGULATION:
                return bikeSetting.isTandem();
            default:
                return false;
        }
    }

    /**
     * True as soon as one selected displacement, with its label read as an integer, lies within
     * the range, with a null bound left open. Example: min 100 and max 400 accept a label of 250
     * and reject 50; a label that is not a number makes parseInt throw NumberFormatException.
     */
    private boolean isInDisplacementRange(NTBikeDisplacementRange range, Set<EngineDisplacement> displacements) {
        Integer maxDisplacement = range.getDisplacementMax();
        Integer minDisplacement = range.getDisplacementMin();
        Iterator<EngineDisplacement> it2 = displacements.iterator();
        while (it2.hasNext()) {
            EngineDisplacement value = it2.next();
            if (maxDisplacement == null || Integer.parseInt(value.label) <= maxDisplacement.intValue()) {
                if (minDisplacement == null || Integer.parseInt(value.label) >= minDisplacement.intValue()) {
                    return true;
                }
            }
        }
        return false;
    }
}
