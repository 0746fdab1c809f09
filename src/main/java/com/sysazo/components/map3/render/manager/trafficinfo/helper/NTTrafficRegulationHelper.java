/*
 * Builds and caches traffic regulation draw data for each mesh: icon labels from point features,
 * and simplified lines grouped by road grade from line features. Each update call grows the LRU
 * cache to fit the visible meshes and, when asked, enqueues parse tasks for meshes that are
 * neither cached nor queued. It then collects a finished background result and starts the next
 * queued task. Parsing runs one task at a time on a single-thread executor, and the busy flag and
 * the created-data map, guarded by the instance lock, hand each result back to the next update.
 * Items are destroyed when they leave the cache, when the cache is cleared, or when they belong to
 * a stale request id.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.helper;

import app.traffic.ClosureMode;
import app.traffic.Direction;
import app.traffic.RegulationCause;
import app.traffic.RoadGrade;

import regulation.RegulationItem;
import regulation.RegulationLine;
import regulation.SegmentGroup;

import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.INTTrafficRegulationLoader;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.NTTrafficRegulationKey;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.NTTrafficRegulationMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.parse.NTTrafficRegulationMultiLineStringFeature;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.parse.NTTrafficRegulationMultiPointFeature;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.parse.NTTrafficRegulationProperty;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.request.NTTrafficRegulationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.request.NTTrafficRegulationMainRequestResult;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonRoot;
import com.sysazo.components.map3.render.manager.common.type.geojson.primitive.NTGeoJsonMultiPointGeometry;
import com.sysazo.components.map3.render.manager.trafficinfo.INTTrafficInfoManager;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficRegulationData;
import com.sysazo.components.map3.render.manager.trafficinfo.type.NTTrafficRegulationItem;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;

import cache.OnEntryLeavedListener;
import cache.LruCache;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.label2.TrafficRegulationLabel;
import app.label2.TrafficRegulationLabelListener;

/**
 * 規制情報のヘルパークラス.
 */
public class NTTrafficRegulationHelper implements TrafficRegulationLabelListener {

    /**
     * Multiplier applied to the visible mesh count when update resizes the cache; for example, 9
     * meshes give a capacity of (int) 13.5 = 13.
     */
    private static final float DEFAULT_CACHE_JUMP_UP_SCALE = 1.5f;
    /**
     * Starting capacity only; update resizes the cache on every call.
     */
    private static final int DEFAULT_CACHE_SIZE = 1;

    private final NTMapGLContext mMapGLContext;
    private final INTTrafficInfoManager mTrafficInfoManager;
    private final INTTrafficRegulationLoader mLoader;

    /**
     * Finished draw data keyed by mesh code; the leave listener set in the constructor destroys
     * items that are dropped.
     */
    private LruCache<String, NTTrafficRegulationItem> mDrawDataCache;
    /**
     * Scratch set rebuilt on each fetchDataIfNeeded call, holding the meshes that still need data.
     */
    private Set<String> mRequestMeshSet;
    /**
     * Pending parse tasks in arrival order. A task stays here while it is being parsed, so
     * hasCreateList keeps its mesh from being fetched again until checkCreatedItem removes it.
     */
    private LinkedList<NTTrafficRegulationParseTask> mCreateTaskList;
    /**
     * Results written by the worker thread under the instance lock and drained by
     * checkCreatedItem; a task whose parsing has not finished has no entry.
     */
    private Map<NTTrafficRegulationParseTask, NTTrafficRegulationItem> mCreatedDataMap;

    /**
     * A single thread, so only one createDrawData runs at a time, and mDateFormat is used by that
     * thread alone.
     */
    private final ExecutorService mCreateExecutor = Executors.newSingleThreadExecutor();
    /**
     * Set when a task is submitted and cleared only once its result has been collected, so at most
     * one task is in flight.
     */
    private boolean mIsCreateBusy;
    /**
     * Parses start and end times written as year-month-day plus 24-hour time.
     */
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * コンストラクタ
     *
     * @param mapGLContext        マップGLコンテキスト
     * @param manager             交通情報マネージャ
     * @param loader              規制情報取得ローダー
     */
    public NTTrafficRegulationHelper(NTMapGLContext mapGLContext, INTTrafficInfoManager manager, INTTrafficRegulationLoader loader) {
        mMapGLContext = mapGLContext;
        mTrafficInfoManager = manager;
        mLoader = loader;

        // Registering the listener here makes every entry the cache drops destroy its item.
        mDrawDataCache = new LruCache<>(DEFAULT_CACHE_SIZE);
        mDrawDataCache.setListener(createOnLeavedCacheListener());
        mRequestMeshSet = new HashSet<>();
        mCreateTaskList = new LinkedList<>();
        mCreatedDataMap = new HashMap<>();
    }

    /**
     * 解析タスクリストをチェックする.
     *
     * @param requestId メインリクエストID
     * @param meshCodes メッシュ情報
     */
    private void checkCreateList(long requestId, List<String> meshCodes) {
        // Drops every queued task that belongs to an older request id or to a mesh no longer
        // visible. For example, with requestId 5 and meshes [A, B], the tasks (4,A), (5,B) and
        // (5,Z) leave only (5,B).
        if (mCreateTaskList.isEmpty()) {
            return;
        }
        Iterator<NTTrafficRegulationParseTask> iterator = mCreateTaskList.iterator();
        while (iterator.hasNext()) {
            NTTrafficRegulationParseTask task = iterator.next();
            if (requestId != task.getRequestId()
                    || !meshCodes.contains(task.getMesh())) {
                iterator.remove();
            }
        }
    }

    /**
     * 描画情報を解析したアイテムをチェックする.
     *
     * @param requestId メインリクエストID
     */
    private void checkCreatedItem(long requestId) {
        // Nothing is in flight, so there is no result to collect.
        if (!mIsCreateBusy) {
            return;
        }
        // Busy but with no result yet means the worker is still running; the flag stays set, and
        // tryCreateItem will not start another task.
        if (mCreatedDataMap.isEmpty()) {
            return;
        }

        for (Entry<NTTrafficRegulationParseTask, NTTrafficRegulationItem> entry : mCreatedDataMap.entrySet()) {
            NTTrafficRegulationParseTask task = entry.getKey();
            NTTrafficRegulationItem item = entry.getValue();
            // A result for the current request goes into the cache. A result for an older request
            // is destroyed, since it could never be shown.
            if (task.getRequestId() == requestId) {
                if (item != null) {
                    mDrawDataCache.put(task.getMesh(), item);
                }
            } else {
                if (item != null) {
                    item.destroy();
                }
            }
            // The task is removed only now, so its mesh counted as pending for the whole time it
            // was being parsed.
            mCreateTaskList.remove(task);
        }
        mCreatedDataMap.clear();
        // Frees the executor, so the tryCreateItem call that follows can submit the next queued
        // task.
        mIsCreateBusy = false;
    }

    /**
     * ラインObjectのデータからデータホルダーを生成する.
     */
    private NTTrafficRegulationData convertLinePropertyData(NTTrafficRegulationProperty property) {
        NTTrafficRegulationData.Builder builder = NTTrafficRegulationData.builder();
        // Line data carries the shared attributes only; unlike point data it has no location,
        // direction or start and end times.
        builder.priority(property.getPriority())
               .regulationType(RegulationCause.fromValue(property.getIconName()))
               .roadType(RoadGrade.fromCode(property.getRoadType()))
               .roadName(property.getRoadName())
               .fromName(property.getFromName())
               .toName(property.getToName())
               .cause(property.getCause())
               .regulation(property.getRegulation())
               .length(property.getLength())
               .regulationId(property.getRegulationId());

        return builder.build();
    }

    /**
     * ポイントObjectのデータからデータホルダーを生成する.
     */
    private List<NTTrafficRegulationData> convertPointPropertyData(NTTrafficRegulationMultiPointFeature feature) {
        List<NTTrafficRegulationData> dataList = new ArrayList<>();
        NTTrafficRegulationProperty property = feature.getTrafficRegulationProperty();
        NTGeoJsonMultiPointGeometry geometry = feature.getMultiPointmGeometry();

        int priority = property.getPriority();
        RegulationCause regulationType = RegulationCause.fromValue(property.getIconName());
        String roadName = property.getRoadName();
        String fromName = property.getFromName();
        String toName = property.getToName();
        String cause = property.getCause();
        String regulation = property.getRegulation();
        String length = property.getLength();
        int regulationId = property.getRegulationId();

        // Linear search over the Direction constants by code. A code with no match leaves UNKNOWN.
        Direction direction = Direction.UNKNOWN;
        int directionCode = property.getDirectionCode();
        for (Direction value : Direction.values()) {
            if (directionCode == value.code) {
                direction = value;
                break;
            }
        }

        // A null or unparseable string gives null, so either time may be missing from the data.
        Date startTime = convertStringDate(property.getStartTime());
        Date endTime = convertStringDate(property.getEndTime());

        // Every location in the multi-point geometry gets its own data object carrying identical
        // attributes, so one feature with three points yields three labels.
        for (NTGeoLocation location : geometry.getLocationList()) {
            NTTrafficRegulationData.Builder builder = NTTrafficRegulationData.builder();
            builder.location(location)
                   .priority(priority)
                   .regulationType(regulationType)
                   .roadType(RoadGrade.fromCode(property.getRoadType()))
                   .roadName(roadName)
                   .fromName(fromName)
                   .toName(toName)
                   .cause(cause)
                   .regulation(regulation)
                   .length(length)
                   .regulationId(regulationId)
                   .direction(direction)
                   .startTime(startTime)
                   .endTime(endTime);

            dataList.add(builder.build());
        }

        return dataList;
    }

    /**
     * Called only from the executor thread through createDrawData, so the shared SimpleDateFormat
     * is not parsed from two threads at once.
     */
    private Date convertStringDate(String string) {
        if (string != null) {
            try {
                return mDateFormat.parse(string);
            } catch (ParseException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * 描画データ生成.
     * NOTE: 別スレッドでラベルとライン情報を生成する.
     *
     * @param task 解析タスク
     */
    private void createDrawData(NTTrafficRegulationParseTask task) {
        // Runs on the executor thread. The icon map decides which regulation causes get a label at
        // all.
        Map<RegulationCause, Integer> regulationIconMap = mTrafficInfoManager.getRegulationIconMap();

        NTAbstractGeoJsonRoot geoJsonRoot = task.getGeoJsonRoot();
        List<TrafficRegulationLabel> labelList = new ArrayList<>();
        RegulationItem regulationItem = new RegulationItem();
        regulationItem.segmentGroupMap = new HashMap<>();

        // Each feature becomes either lines grouped by road grade or icon labels; features of any
        // other type are skipped.
        for (NTAbstractGeoJsonFeature feature : geoJsonRoot.getGeoJsonFeatureList()) {

            if (feature instanceof NTTrafficRegulationMultiLineStringFeature) {
                // ラインのデータ
                NTTrafficRegulationMultiLineStringFeature lineFeature = (NTTrafficRegulationMultiLineStringFeature) feature;
                NTTrafficRegulationData data = convertLinePropertyData(lineFeature.getTrafficRegulationProperty());
                List<List<NTGeoLocation>> lineStringList = lineFeature.getMultiLineStringGeometry().getLocationsList();
                for (List<NTGeoLocation> lineString : lineStringList) {
                    Context context = mMapGLContext;
                    RegulationLine line = new RegulationLine();
                    line.data = data;
                    // The reduction scales with screen density: at a density of 2.0 it is 6.
                    // Tolerance and reduction zoom level are passed as fixed values.
                    line.setManhattanReduction(3 * context.getResources().getDisplayMetrics().density);
                    line.setTolerance(1800);
                    line.setReductZoomLevel(13);
                    line.setLocationList(lineString);

                    // One SegmentGroup per road grade collects every line of that grade from all
                    // features of this mesh, with null as the key when a line has no data.
                    Map<RoadGrade, SegmentGroup> segmentGroupMap = regulationItem.segmentGroupMap;
                    if (segmentGroupMap.containsKey(line.data == null ? null : line.data.getRoadType())) {
                        SegmentGroup group = segmentGroupMap.get(line.data == null ? null : line.data.getRoadType());
                        synchronized (group) {
                            group.segments.addSegment(line);
                        }
                    } else {
                        SegmentGroup group = new SegmentGroup();
                        group.segments = new NTNvMultiSegment();
                        synchronized (group) {
                            group.segments.addSegment(line);
                        }
                        segmentGroupMap.put(line.data == null ? null : line.data.getRoadType(), group);
                    }
                }
                // Skips the point check, since a line feature has already been handled.
                continue;

            }

            if (feature instanceof NTTrafficRegulationMultiPointFeature) {
                // ポイントのデータ
                List<NTTrafficRegulationData> dataList = convertPointPropertyData((NTTrafficRegulationMultiPointFeature) feature);

                for (NTTrafficRegulationData data : dataList) {
                    RegulationCause type = data.getRegulationType();

                    // Causes with no icon mapping produce no label.
                    if (!regulationIconMap.containsKey(type)) {
                        continue;
                    }

                    TrafficRegulationLabel label = new TrafficRegulationLabel(mMapGLContext, data);
                    NTFloorData floorData = new NTFloorData();
                    synchronized (label) {
                        label.floorData = floorData;
                    }
                    label.setIconResId(regulationIconMap.get(type));
                    // Label clicks come back to this helper and are forwarded through
                    // onClickRegulationLabel.
                    label.clickListener = this;

                    // アイコン表示倍率設定
                    float baseScale = mTrafficInfoManager.getRegulationIconBaseScale();
                    // With route emphasis on and a route shown, the base scale is multiplied by a
                    // factor that depends on whether the label lies along the route. For example,
                    // a base of 1.0 and a factor of 1.5 give an offset of (1.5, 1.5).
                    if (mTrafficInfoManager.isAlongRouteEmphasisEnable()
                            && mTrafficInfoManager.hasRouteOnMap()) {
                        boolean isAlongRoute = mTrafficInfoManager.requestCheckAlongRoute(label.getLocation());
                        float calcScale = baseScale * mTrafficInfoManager.calculatedRegulationIconScale(isAlongRoute);
                        label.setOffset(new PointF(calcScale, calcScale));
                    } else {
                        label.setOffset(new PointF(baseScale, baseScale));
                    }
                    labelList.add(label);
                }
            }
        }
        // The item is built even if it has no labels or no lines.
        NTTrafficRegulationItem createItem = new NTTrafficRegulationItem(labelList, regulationItem);
        // Locks the same monitor as update, so the map is not changed while checkCreatedItem is
        // reading it.
        synchronized (this) {
            mCreatedDataMap.put(task, createItem);
        }
    }

    /**
     * データが削除された時のリスナーを生成する.
     */
    private OnEntryLeavedListener createOnLeavedCacheListener() {
        // Destroys the item of each entry handed to it, releasing the draw data of meshes the
        // cache lets go.
        return new OnEntryLeavedListener<String, NTTrafficRegulationItem>() {

            @Override
            public void onLeavedEntry(Entry<String, NTTrafficRegulationItem> entry) {
                NTTrafficRegulationItem item = entry.getValue();
                item.destroy();
            }
        };
    }

    /**
     * データが取得されていないなら、リクエストを登録する.
     *
     * @param requestId リクエストID
     * @param date      対象日時
     * @param mode      規制モード
     * @param meshCodes メッシュリスト
     */
    private void fetchDataIfNeeded(long requestId, Date date, ClosureMode mode, List<String> meshCodes) {
        // A mesh is requested only if it is neither cached nor waiting in the task list, so
        // repeated updates do not fetch it twice.
        mRequestMeshSet.clear();
        for (String mesh : meshCodes) {
            if (!mDrawDataCache.containsKey(mesh)
                    && !hasCreateList(mesh)) {
                mRequestMeshSet.add(mesh);
            }
        }
        if (mRequestMeshSet.isEmpty()) {
            return;
        }

        // One key built from the target date and closure mode is shared by all requests in this
        // pass.
        NTTrafficRegulationKey key = new NTTrafficRegulationKey(date, mode);
        for (String mesh : mRequestMeshSet) {
            NTTrafficRegulationMainRequestParam param = new NTTrafficRegulationMainRequestParam(mesh, key);
            // A loader cache hit is queued for parsing at once, and a redraw is asked for so
            // update runs again. A miss is added to the loader's request queue, and its mesh is
            // tried again on a later update.
            NTTrafficRegulationMainRequestResult result = mLoader.getMainCacheData(param);
            if (result != null) {
                // 取得成功
                mTrafficInfoManager.requestUpdateResultDate();
                NTTrafficRegulationMainInfo info = result.getMainInfo();
                mCreateTaskList.add(new NTTrafficRegulationParseTask(requestId, mesh, info.getGeoJsonRoot()));
                invalidate();
            } else {
                // リクエストの登録
                mLoader.addMainRequestQueue(param);
            }
        }
    }

    /**
     * Linear scan of the task list for a task with the same mesh code.
     */
    private boolean hasCreateList(String mesh) {
        if (mCreateTaskList.isEmpty()) {
            return false;
        }
        Iterator<NTTrafficRegulationParseTask> iterator = mCreateTaskList.iterator();
        while (iterator.hasNext()) {
            NTTrafficRegulationParseTask task = iterator.next();
            if (TextUtils.equals(task.getMesh(), mesh)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 再描画をレンダラーに依頼する.
     */
    private void invalidate() {
        // Asks the manager for a redraw, which drives the next update call that collects results.
        mTrafficInfoManager.requestInvalidate();
    }

    /**
     * 生成中でなければ、アイテム生成を開始する.
     *
     * @param requestId 現在のリクエストID
     * @param meshCodes メッシュリスト
     */
    private void tryCreateItem(long requestId, List<String> meshCodes) {
        // Only one task is parsed at a time; new work waits until checkCreatedItem clears the
        // flag.
        if (mIsCreateBusy) {
            return;
        }

        // Pruning first means a stale task is never the next one parsed.
        checkCreateList(requestId, meshCodes);
        if (mCreateTaskList.isEmpty()) {
            return;
        }

        // The oldest surviving task is parsed, but it stays in the list until its result is
        // collected.
        final NTTrafficRegulationParseTask creatingTask = mCreateTaskList.getFirst();
        // Once destroy has shut down the executor, nothing more is submitted and the flag stays
        // clear.
        if (creatingTask != null && !mCreateExecutor.isShutdown()) {
            mIsCreateBusy = true;
            // The invalidate after parsing triggers the update that moves the result into the
            // cache.
            mCreateExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    createDrawData(creatingTask);
                    invalidate();
                }
            });
        }
    }

    /**
     * キャッシュをクリアする.
     */
    public synchronized void clearCache() {
        // Only pending tasks and cached items are dropped. A result still in mCreatedDataMap is
        // delivered on the next update if its request id matches.
        mCreateTaskList.clear();
        final Collection<NTTrafficRegulationItem> values = mDrawDataCache.values();
        for (NTTrafficRegulationItem item : values) {
            item.destroy();
        }
        mDrawDataCache.clear();
    }

    /**
     * 破棄する. 生成用のExecutorを終了する.
     */
    public synchronized void destroy() {
        // Stops new submissions; tryCreateItem checks isShutdown before submitting, and a task
        // already submitted still runs to its end.
        mCreateExecutor.shutdown();
    }

    /**
     * 規制情報アイテムを取得する.
     *
     * @param mesh メッシュコード
     * @return 規制情報アイテム
     */
    public synchronized NTTrafficRegulationItem getCacheData(String mesh) {
        // Only items that checkCreatedItem has moved into the cache are visible here.
        return mDrawDataCache.get(mesh);
    }

    @Override
    public void onClickRegulationLabel(TrafficRegulationLabel label) {
        // Reached from labels created in createDrawData, which set this helper as their click
        // listener.
        mTrafficInfoManager.onRegulationLabelClick(label);
    }

    /**
     * アイコンスケール変更.
     *
     * @param iconScale 拡大縮小の通常値
     */
    public synchronized void setIconScale(float iconScale) {
        // Applies the same offset rule as createDrawData to every cached label, with the given
        // scale in place of the manager's base scale.
        for (NTTrafficRegulationItem item : mDrawDataCache.values()) {
            for (TrafficRegulationLabel label : item.getRegulationLabelList()) {
                if (mTrafficInfoManager.isAlongRouteEmphasisEnable()
                        && mTrafficInfoManager.hasRouteOnMap()) {
                    boolean isAlongRoute = mTrafficInfoManager.requestCheckAlongRoute(label.getLocation());
                    float calcScale = iconScale * mTrafficInfoManager.calculatedRegulationIconScale(isAlongRoute);
                    label.setOffset(new PointF(calcScale, calcScale));
                } else {
                    label.setOffset(new PointF(iconScale, iconScale));
                }
            }
        }
    }

    /**
     * Main per-frame entry point. The steps are: resize the cache, optionally fetch, collect the
     * finished result, then start the next parse. Collecting comes before starting, so a finished
     * task frees the busy flag in the same call.
     */
    public synchronized void update(long requestId, Date date, ClosureMode closureMode, List<String> meshCodes, boolean isProgressFetch) {
        if (mLoader == null) {
            return;
        }

        // Capacity follows the visible area so every visible mesh can stay cached; for example, 4
        // meshes give 6.
        mDrawDataCache.jumpUpCapacity((int) (DEFAULT_CACHE_JUMP_UP_SCALE * meshCodes.size()));

        // When no fetch is asked for, only tasks already queued or in flight move forward.
        if (isProgressFetch) {
            fetchDataIfNeeded(requestId, date, closureMode, meshCodes);
        }

        checkCreatedItem(requestId);
        tryCreateItem(requestId, meshCodes);
    }
}
