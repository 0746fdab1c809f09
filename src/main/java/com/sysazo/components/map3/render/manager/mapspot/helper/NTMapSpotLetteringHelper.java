/*
 * Keeps map-spot labels for each mesh ready to draw, renders missing meshes in the background one
 * at a time, and merges nearby labels into group labels. update() is the per-frame entry and runs
 * every stage in a fixed order. It frees queued GL items and asks the loader for unknown meshes: a
 * cached result becomes a renderer task, and a miss is queued as a request. It prunes work for
 * meshes outside the keep list, starts at most one background render, turns one rendered result
 * into labels and regroups when flagged. Cache evictions only queue items, and the next update
 * disposes them with its GraphicContext. The worker thread and the public methods share the
 * pipeline lists under this object's lock.
 */
package com.sysazo.components.map3.render.manager.mapspot.helper;

import app.render.gl.GraphicContext;

import app.traffic.RoutePosition;

import app.compose.support.BufferUtils;

import app.map.sprite2.BitmapUtils;
import app.map.sprite2.SparseCache;
import app.map.sprite2.TexturedSprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cache.LruCache;
import cache.OnEntryLeavedListener;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.options.access.loader.INTMapSpotLoader;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.NTMapSpotKey;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.request.NTMapSpotMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.request.NTMapSpotMainRequestResult;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.mapspot.INTMapSpotLetteringStyleMapper;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringGroupingOption;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringManagerListener;
import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;
import com.sysazo.components.map3.render.manager.mapspot.grouping.NTMapSpotLetteringGroupingData;
import com.sysazo.components.map3.render.manager.mapspot.tool.NTMapSpotLetteringRenderer;
import com.sysazo.components.map3.render.manager.mapspot.tool.NTMapSpotLetteringRendererTask;
import com.sysazo.components.map3.render.manager.mapspot.type.NTMapSpotLetteringItem;
import com.sysazo.components.map3.render.manager.mapspot.type.NTMapSpotLetteringObject;
import com.sysazo.components.map3.render.manager.mapspot.type.NTMapSpotLetteringObjectsData;
import com.sysazo.components.map3.render.ndk.NTNvMesh;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import map.location.OffsetLocation;

import app.map.touch.GestureHandler;

import app.map.lettering.ClickListener;
import app.map.lettering.GroupClickListener;
import app.map.lettering.GroupLetteringItem;
import app.map.lettering.MapSpotLetteringLayer;

public class NTMapSpotLetteringHelper implements ClickListener, GroupClickListener {

    /**
     * Orders layers by descending priority, so higher-priority labels are tried first as group
     * bases; for example, priorities 3 and 7 compare as 7 - 3 = 4, which puts the 7 first.
     */
    private static final Comparator<MapSpotLetteringLayer> ELEMENT_COMPARATOR = new Comparator<MapSpotLetteringLayer>() {
        @Override
        public int compare(MapSpotLetteringLayer lhs, MapSpotLetteringLayer rhs) {
            return rhs.getPriority() - lhs.getPriority();
        }
    };
    /**
     * Both LRU caches start at this capacity and are grown on each update by jumpUpCapacity from
     * the size of the keep list.
     */
    private static final int DEFAULT_CACHE_SIZE = 1;
    /**
     * Multiplier for that growth: with 9 kept meshes the draw cache is given 18 and the grouping
     * cache 9 * 4 * 2 = 72.
     */
    private static final float DEFAULT_CACHE_JUMP_UP_SCALE = 2.0f;

    /**
     * Diameter of the point sprite in dp; the constructor multiplies it by display density, so
     * density 2.0 gives 10 px.
     */
    private static final int POINT_DEFAULT_SIZE = 5;

    private float mDensity;
    private int mTileSize;
    /**
     * Current map zoom as set by updateZoomLevel; it feeds metersPerPixel when turning ground
     * distance into screen pixels, and it starts at -1 until the first zoom is set.
     */
    private float mZoomLevel;
    private TexturedSprite mPointTexture;
    private final int mPointSize;

    /**
     * Items and group labels to free are queued in these two lists because they are filled where
     * no GraphicContext exists (eviction listeners, clearCache, disposeCreateData). update drains
     * both first.
     */
    private final List<NTMapSpotLetteringItem> mDisposeCacheItemList = new LinkedList<>();
    private final List<GroupLetteringItem> mDisposeGroupingLabelList = new LinkedList<>();

    /**
     * Integer zoom that the current grouping cache belongs to; when it differs from mZoomLevel,
     * every group is discarded before regrouping.
     */
    private int mCurrentZoomLevel = 0;
    /**
     * Cached items already processed for grouping at this zoom, so a later pass skips them;
     * entries are removed on eviction and the list is cleared on zoom change or
     * clearGroupingCache.
     */
    private List<NTMapSpotLetteringItem> mCurrentZoomGroupedItemList = new ArrayList<>();
    /**
     * Set when a new item enters the draw cache or the zoom changes, and cleared after a grouping
     * pass.
     */
    private boolean isCalcGroupingList;

    /**
     * One worker thread, and the busy flag keeps at most one render in flight; the worker clears
     * the flag under this object's lock when it finishes, even if it throws.
     */
    private final ExecutorService mRendererExecutor = Executors.newSingleThreadExecutor();
    private boolean mIsRendererBusy = false;

    private NTMapGLContext mMapGLContext;
    private NTMapSpotLetteringManagerListener mManagerListener;
    /**
     * Rendered results waiting to become GL labels; the worker appends to it, and update converts
     * only the head, one per call.
     */
    private List<NTMapSpotLetteringObjectsData> mCreateObjectsDataList = new LinkedList<>();
    private NTMapSpotLetteringRenderer mMapSpotLetteringRenderer;
    private INTMapSpotLoader mLoader;
    /**
     * Pending render tasks ordered oldest first; tryRendererTaskAsync takes the head.
     */
    private final Set<NTMapSpotLetteringRendererTask> mRendererTaskSet;

    private LruCache<String, NTMapSpotLetteringItem> mDrawDataCache;
    private LruCache<NTMapSpotLetteringGroupingOption, List<GroupLetteringItem>> mGroupingDrawDataCache;
    private boolean mClickable = false;

    public NTMapSpotLetteringHelper(@NonNull NTMapGLContext mapGLContext,
                                    @NonNull NTMapSpotLetteringManagerListener listener,
                                    @NonNull INTMapSpotLoader loader) {
        mMapGLContext = mapGLContext;
        mManagerListener = listener;
        mLoader = loader;
        mMapSpotLetteringRenderer = new NTMapSpotLetteringRenderer();
        mRendererTaskSet = new TreeSet<>(new Comparator<NTMapSpotLetteringRendererTask>() {
            @Override
            public int compare(@NonNull NTMapSpotLetteringRendererTask lhs,
                               @NonNull NTMapSpotLetteringRendererTask rhs) {
                // Equal tasks compare as 0, so the set rejects a duplicate. Unequal tasks with the
                // same timestamp return -1 so that neither replaces the other. All others sort by
                // timestamp, oldest first.
                return lhs.equals(rhs) ? 0 : lhs.getTimestamp() == rhs.getTimestamp() ? -1 : Long.compare(lhs.getTimestamp(), rhs.getTimestamp());
            }
        });
        mDrawDataCache = new LruCache<>(DEFAULT_CACHE_SIZE);
        mDrawDataCache.setListener(createOnLeavedCacheListener());

        mGroupingDrawDataCache = new LruCache<>(DEFAULT_CACHE_SIZE);
        mGroupingDrawDataCache.setListener(createGroupingOnLeavedCacheListener());
        // Truncated to whole pixels: density 2.625 gives 13.125, stored as 13.
        mPointSize = (int) (POINT_DEFAULT_SIZE * mMapGLContext.getResources().getDisplayMetrics().density);
        mDensity = mMapGLContext.getResources().getDisplayMetrics().density;
        mTileSize = BufferUtils.getTileSize(mMapGLContext);
        // -1 makes the first updateZoomLevel call with any real zoom report a change.
        mZoomLevel = -1;
    }

    /**
     * Returns Integer.MAX_VALUE when either location is missing or empty, so such pairs never fall
     * within a grouping distance. Otherwise it scales the ground distance by density and divides
     * by meters per pixel: 100 m at density 2 and 25 m/px gives 8.
     */
    private int calcPixelDistance(@Nullable NTGeoLocation location0, @Nullable NTGeoLocation location1) {
        if (location0 == null || location1 == null || !location0.existValue() || !location1.existValue()) {
            return Integer.MAX_VALUE;
        }
        float tileLength = BufferUtils.metersPerPixel(mZoomLevel, mTileSize, location0);
        return (int) ((NTLocationUtil.getDistance(location0, location1) * mDensity) / tileLength);
    }

    /**
     * Drops rendered results for meshes that left the keep list and recycles their bitmaps. A
     * redraw result is kept while its mesh is still in the draw cache, because it updates an item
     * that is already shown.
     */
    private void checkCreateList(@NonNull List<String> keepMeshList) {
        Iterator<NTMapSpotLetteringObjectsData> iterator = mCreateObjectsDataList.iterator();
        while (iterator.hasNext()) {
            NTMapSpotLetteringObjectsData createData = iterator.next();
            if (!keepMeshList.contains(createData.getMesh())) {
                if (createData.isRedraw() && mDrawDataCache.containsKey(createData.getMesh())) {
                    continue;
                }
                disposeCreateData(createData);
                iterator.remove();
            }
        }
    }

    /**
     * Applies the same rule to pending tasks; it only removes them from the set, with no disposal
     * step.
     */
    private void checkRendererTaskList(@NonNull List<String> keepMeshList) {
        Iterator<NTMapSpotLetteringRendererTask> iterator = mRendererTaskSet.iterator();
        while (iterator.hasNext()) {
            NTMapSpotLetteringRendererTask task = iterator.next();
            if (!keepMeshList.contains(task.getMesh())) {
                if (task.isRedraw() && mDrawDataCache.containsKey(task.getMesh())) {
                    continue;
                }
                iterator.remove();
            }
        }
    }

    /**
     * Disposes every rendered result that has not yet been converted, then empties the list.
     */
    private void clearCreateDataList() {
        for (NTMapSpotLetteringObjectsData createData : mCreateObjectsDataList) {
            disposeCreateData(createData);
        }
        mCreateObjectsDataList.clear();
    }

    /**
     * Plain arithmetic mean of latitudes and longitudes; callers always pass at least two layers.
     * For example, (35, 139) and (36, 140) give (35.5, 139.5).
     */
    @NonNull
    private NTGeoLocation createCenterLocation(@NonNull Set<MapSpotLetteringLayer> elements) {
        double latitude = 0;
        double longitude = 0;
        for (MapSpotLetteringLayer element : elements) {
            latitude += element.location.getLatitude();
            longitude += element.location.getLongitude();
        }
        latitude /= elements.size();
        longitude /= elements.size();
        return new NTGeoLocation(latitude, longitude);
    }

    /**
     * Builds group labels in two passes over each cached item whose mesh scale equals zoomLevel
     * and which has not yet been processed. First, a greedy pass takes each displayable layer in
     * priority order as a base and collects the other layers with an equal grouping option within
     * the pixel distance. Second, groups with equal options whose centres are within that distance
     * are merged. The zoom-change test uses mZoomLevel, while the mesh filter uses the zoomLevel
     * argument.
     */
    private void createDrawGroupingItem(int zoomLevel) {
        // キャッシュされてるスポットのメッシュレベルが切り替わったらグルーピングデータを全削除.
        if (mCurrentZoomLevel != (int) mZoomLevel) {
            mCurrentZoomGroupedItemList.clear();
            for (Map.Entry<NTMapSpotLetteringGroupingOption, List<GroupLetteringItem>> groupItem : mGroupingDrawDataCache.entrySet()) {
                mDisposeGroupingLabelList.addAll(groupItem.getValue());
            }
            mGroupingDrawDataCache.clear();
            mCurrentZoomLevel = (int) mZoomLevel;
        }
        // Grouping distance converted from dp to pixels, for example 40 dp at density 2 gives 80
        // px, and compared inclusively against calcPixelDistance.
        float distance = mManagerListener.getGroupingDistanceDp() * mDensity;
        int border = mManagerListener.getGroupingBorderCount();
        for (Map.Entry<String, NTMapSpotLetteringItem> entry : mDrawDataCache.entrySet()) {
            if (zoomLevel != NTNvMesh.getScale(entry.getKey())) {
                continue;
            }
            NTMapSpotLetteringItem item = entry.getValue();
            if (mCurrentZoomGroupedItemList.contains(item)) {
                continue;
            }
            mCurrentZoomGroupedItemList.add(item);
            // Items with zero or one label cannot form a group, but they are still marked as
            // processed above.
            if (item.getLabelList().size() <= 1) {
                continue;
            }
            List<MapSpotLetteringLayer> labels = item.getLabelList();
            NTMapSpotLetteringGroupingData groupingData = new NTMapSpotLetteringGroupingData(labels);
            Set<MapSpotLetteringLayer> remainLayers = groupingData.getRemainElementSet();
            ArrayList<MapSpotLetteringLayer> list = new ArrayList<>(remainLayers);
            // If the sort throws, the whole pass stops here, and tryCreateGroupingDrawItem still
            // clears the flag, so no regrouping happens until the next trigger.
            try {
                Collections.sort(list, ELEMENT_COMPARATOR);
            } catch (Exception e) {
                return;
            }
            int remainSize = list.size();
            for (int i = 0; i < remainSize; i++) {
                // remainSize shrinks as groups are formed; with fewer than two layers left, no
                // group is possible.
                if (remainSize < 2) {
                    break;
                }
                MapSpotLetteringLayer baseLayer = list.get(i);
                if (!baseLayer.isDisplayable()) {
                    continue;
                }
                Set<MapSpotLetteringLayer> groupinSet = new HashSet<>();
                for (int j = 1; j < remainSize; j++) {
                    MapSpotLetteringLayer remainLayer = list.get(j);
                    if (!remainLayer.isDisplayable() || baseLayer.equals(remainLayer)) {
                        continue;
                    }
                    NTMapSpotLetteringGroupingOption groupingOption0 =  baseLayer.grouping;
                    NTMapSpotLetteringGroupingOption groupingOption1 =  remainLayer.grouping;
                    if (groupingOption0 == null || groupingOption1 == null) {
                        continue;
                    }
                    // Each candidate is measured against the base only, not against the other
                    // candidates.
                    if (groupingOption0.equals(groupingOption1)
                            && isGroupingWithDistance(baseLayer.location, remainLayer.location, distance)) {
                        groupinSet.add(remainLayer);
                    }
                }
                if (groupinSet.isEmpty()) {
                    continue;
                }
                if (border - 1 > groupinSet.size()) {
                    continue;
                }
                // The base joins the group only after the size check, so the group holds the base
                // plus its neighbours.
                groupinSet.add(baseLayer);
                NTMapSpotLetteringGroupingOption option = baseLayer.grouping;
                GroupLetteringItem labelObject = new GroupLetteringItem();
                labelObject.dirty = false;
                labelObject.items = new ArrayList<>();
                labelObject.spots = new ArrayList<>();
                labelObject.option = option;
                labelObject.size = 1F;
                // The group's marker is a gesture handler that reports back to the group item, and
                // it is shown only while labels are clickable.
                GestureHandler gestureHandler = new GestureHandler(0, 0);
                labelObject.marker = gestureHandler;
                labelObject.marker.listener = labelObject;
                labelObject.helper = this;
                labelObject.marker.setVisible(mClickable);
                // The item list and dirty flag are written together under the group item's own
                // monitor.
                synchronized (labelObject) {
                    labelObject.items.addAll(groupinSet);
                    labelObject.dirty = true;
                }
                labelObject.location = createCenterLocation(groupinSet);
                groupingData.addGroup(labelObject, groupinSet);
                putGroupingDrawDataCache(labelObject);
                // The grouped layers, base included, leave the list, and --i lets the next
                // iteration look at the same index again. For example, [A, B, C, D] with A
                // grouping C becomes [B, D] with i back at 0, so B is the next base.
                remainSize -= groupinSet.size();
                list.removeAll(groupinSet);
                --i;
            }
            // Second pass: leader groups are compared pairwise, and any leader with fewer than two
            // members is removed from the grouping data.
            Set<GroupLetteringItem> leaderSet = groupingData.getLeaderLabelSet();
            ArrayList<GroupLetteringItem> leaderList = new ArrayList<>(leaderSet);
            if (leaderList.size() < 2) {
                continue;
            }
            int leaderSize = leaderList.size();
            for (int i = 0; i < leaderSize - 1; ++i) {
                GroupLetteringItem labelObject0 = leaderList.get(i);
                if (labelObject0 == null || groupingData.getGroupedElementSet(labelObject0) == null) {
                    continue;
                }
                Set<MapSpotLetteringLayer> n0 = groupingData.getGroupedElementSet(labelObject0);
                if (n0.size() < 2) {
                    groupingData.removeGroup(labelObject0);
                    continue;
                }
                for (int j = i + 1; j < leaderSize; ++j) {
                    GroupLetteringItem labelObject1 = leaderList.get(j);
                    if (labelObject1 == null || groupingData.getGroupedElementSet(labelObject1) == null) {
                        continue;
                    }
                    Set<MapSpotLetteringLayer> n1 = groupingData.getGroupedElementSet(labelObject1);
                    if (n1.size() < 2) {
                        groupingData.removeGroup(labelObject1);
                        continue;
                    }
                    if (labelObject0.option.equals(labelObject1.option)
                            && isGroupingWithDistance(labelObject0.location, labelObject1.location, distance)) {
                        // Both groups are removed from every cached option list. Only the merged
                        // labelObject0 is put back, and labelObject1 no longer appears in the
                        // cache or the grouping data.
                        for (List<GroupLetteringItem> cacheList : mGroupingDrawDataCache.values()) {
                            if (cacheList.contains(labelObject0)) {
                                cacheList.remove(labelObject0);
                            }
                            if (cacheList.contains(labelObject1)) {
                                cacheList.remove(labelObject1);
                            }
                        }
                        // n0 is the set held by the grouping data; it absorbs n1, and the group is
                        // then removed and added again so that the data records the merged
                        // membership.
                        n0.addAll(n1);
                        groupingData.removeGroup(labelObject0);
                        groupingData.removeGroup(labelObject1);
                        labelObject0.location = createCenterLocation(n0);
                        labelObject0.helper = this;
                        synchronized (labelObject0) {
                            labelObject0.items.addAll(n1);
                            labelObject0.dirty = true;
                        }
                        groupingData.addGroup(labelObject0, n0);
                        putGroupingDrawDataCache(labelObject0);
                    }
                }
            }
        }
    }

    /**
     * Converts the head rendered result into labels. A result from an older request id is disposed
     * and dropped. If conversion returns false, the result stays at the head and is retried on the
     * next update.
     */
    private void createDrawItem(@NonNull GraphicContext gc, long requestId, @NonNull SparseCache bitmapCache) {
        NTMapSpotLetteringObjectsData createData = mCreateObjectsDataList.get(0);
        if (createData == null
                || requestId != createData.getRequestId()) {
            if (createData != null) {
                disposeCreateData(createData);
            }
            mCreateObjectsDataList.remove(createData);
            return;
        }
        if (!createData.convertObjectToLabel(gc, mMapGLContext, mPointTexture, bitmapCache)) {
            return;
        }
        List<MapSpotLetteringLayer> labelList = createData.getCreatedLabelList();
        // Each new label takes the current click, animation and along-route settings from the
        // listener; labels without animation start fully opaque.
        for (MapSpotLetteringLayer label : labelList) {
            label.helper = this;
            label.setEnabled(mClickable);
            label.animated = mManagerListener.isAnimationEnable();
            if (!label.animated) {
                label.opacity = 1F;
            }
            label.hasRoute = mManagerListener.isAlongRouteEmphasisEnable();
            label.onRoute = mManagerListener.requestCheckAlongRoute(label.location);
        }
        NTMapSpotLetteringItem item = mDrawDataCache.get(createData.getMesh());
        // A cached item means this is a redraw: matching labels are replaced in place, and
        // grouping is not flagged.
        if (item != null) {
            replaceLabelListIfNeeded(item, labelList);
        } else {
            NTMapSpotLetteringItem createItem = new NTMapSpotLetteringItem();
            createItem.setLabelList(labelList);
            mDrawDataCache.put(createData.getMesh(), createItem);
            // A new mesh item triggers regrouping on this same update, since grouping runs after
            // conversion.
            isCalcGroupingList = true;
        }
        mCreateObjectsDataList.remove(createData);
    }

    /**
     * When the grouping cache evicts an option, its group labels are queued so that update can
     * dispose their marker icons.
     */
    @NonNull
    private OnEntryLeavedListener<NTMapSpotLetteringGroupingOption, List<GroupLetteringItem>> createGroupingOnLeavedCacheListener() {
        return new OnEntryLeavedListener<NTMapSpotLetteringGroupingOption, List<GroupLetteringItem>>() {
            @Override
            public void onLeavedEntry(@NonNull Map.Entry<NTMapSpotLetteringGroupingOption, List<GroupLetteringItem>> entry) {
                mDisposeGroupingLabelList.addAll(entry.getValue());
            }
        };
    }

    /**
     * When the draw cache evicts an item, it is queued for disposal and dropped from the grouped
     * list, so the mesh is grouped again if it is loaded again.
     */
    @NonNull
    private OnEntryLeavedListener<String, NTMapSpotLetteringItem> createOnLeavedCacheListener() {
        return new OnEntryLeavedListener<String, NTMapSpotLetteringItem>() {
            @Override
            public void onLeavedEntry(@NonNull Map.Entry<String, NTMapSpotLetteringItem> entry) {
                mDisposeCacheItemList.add(entry.getValue());
                mCurrentZoomGroupedItemList.remove(entry.getValue());
            }
        };
    }

    /**
     * Draws a white anti-aliased circle that fills an mPointSize square and builds a sprite from
     * it; the bitmap is recycled right after the sprite is built.
     */
    @NonNull
    private TexturedSprite createPointTexture(@NonNull GraphicContext gc) {
        Bitmap bitmap = Bitmap.createBitmap(mPointSize, mPointSize, BitmapUtils.BITMAP_CONFIG);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(mPointSize / 2f, mPointSize / 2f, mPointSize / 2f, paint);
        TexturedSprite ret = new TexturedSprite(gc, bitmap);
        bitmap.recycle();
        return ret;
    }

    /**
     * Recycles every view bitmap of the source objects. Any labels already built are wrapped in a
     * throwaway item and queued, so the next update disposes them with its GraphicContext.
     */
    private void disposeCreateData(@NonNull NTMapSpotLetteringObjectsData createData) {
        for (NTMapSpotLetteringObject object : createData.getOriginalObjectList()) {
            for (Map.Entry<RoutePosition, Bitmap> bitmapEntry : object.getViewBitmapMap().entrySet()) {
                bitmapEntry.getValue().recycle();
            }
        }
        List<MapSpotLetteringLayer> createdLabelList = createData.getCreatedLabelList();
        if (!createdLabelList.isEmpty()) {
            NTMapSpotLetteringItem item = new NTMapSpotLetteringItem();
            item.setLabelList(createdLabelList);
            mDisposeCacheItemList.add(item);
        }
    }

    /**
     * Each mesh not yet known to any stage is looked up in the loader's memory cache: a hit
     * becomes a renderer task stamped with the current time, and a miss queues a request. Because
     * this runs on every update, a mesh that is still unknown is looked up again each time.
     */
    private void fetchMainRequestIfNeeded(@NonNull List<String> meshList) {
        NTMapSpotKey key = mManagerListener.getMapSpotKey();
        for (String mesh : meshList) {
            if (hasMesh(mesh)) {
                continue;
            }
            NTMapSpotMainRequestParam param = new NTMapSpotMainRequestParam(mesh, key, NTNvMesh.getScale(mesh));
            NTMapSpotMainRequestResult cache = mLoader.getMainCacheData(param);
            if (cache != null) {
                mRendererTaskSet.add(new NTMapSpotLetteringRendererTask(mesh, cache, mManagerListener.getStyleMapper(), System.currentTimeMillis()));
            } else {
                mLoader.addMainRequestQueue(param);
            }
        }
    }

    /**
     * A mesh counts as known if it is drawn, rendered but not yet converted, pending as a task, or
     * held by the renderer; this stops the same mesh from being fetched twice.
     */
    private boolean hasMesh(@NonNull String mesh) {
        if (mDrawDataCache.containsKey(mesh)) {
            return true;
        }
        for (NTMapSpotLetteringObjectsData data : mCreateObjectsDataList) {
            if (TextUtils.equals(data.getMesh(), mesh)) {
                return true;
            }
        }
        return isWaitingRendererMesh(mesh);
    }

    private boolean isGroupingWithDistance(@Nullable NTGeoLocation location0, @Nullable NTGeoLocation location1, float distance) {
        int pixelDistance = calcPixelDistance(location0, location1);
        // Inclusive: a pixel distance exactly equal to the limit still groups.
        return pixelDistance <= distance;
    }

    private boolean isWaitingRendererMesh(@NonNull String mesh) {
        for (NTMapSpotLetteringRendererTask task : mRendererTaskSet) {
            if (TextUtils.equals(task.getMesh(), mesh)) {
                return true;
            }
        }
        // Also covers the task currently handed to the renderer, which has already left
        // mRendererTaskSet.
        return mMapSpotLetteringRenderer.isWaitingRendererTask(mesh);
    }

    /**
     * Keeps one list of group labels per grouping option and adds a label only if that list does
     * not already hold it.
     */
    private void putGroupingDrawDataCache(@NonNull GroupLetteringItem labelObject) {
        NTMapSpotLetteringGroupingOption option = labelObject.option;
        List<GroupLetteringItem> cacheList = mGroupingDrawDataCache.get(option);
        if (cacheList == null) {
            ArrayList<GroupLetteringItem> newList = new ArrayList<>();
            newList.add(labelObject);
            mGroupingDrawDataCache.put(option, newList);
        } else if (!cacheList.contains(labelObject)) {
            cacheList.add(labelObject);
        }
    }

    /**
     * Works on a copy of the item's list. For each new label it removes the first old label whose
     * data is equal, then appends the new label. For example, old [a1, b1] with new [b2] becomes
     * [a1, b2], and a new label with no match is simply appended.
     */
    private void replaceLabelListIfNeeded(@NonNull NTMapSpotLetteringItem item,
                                          @NonNull List<MapSpotLetteringLayer> newLabelList) {
        ArrayList<MapSpotLetteringLayer> targetList = new ArrayList<>(item.getLabelList());
        for (MapSpotLetteringLayer newLabel : newLabelList) {
            for (int i = 0; i < targetList.size(); i++) {
                MapSpotLetteringLayer oldLabel = targetList.get(i);
                if (!newLabel.data.equals(oldLabel.data)) {
                    continue;
                }
                targetList.remove(i);
                break;
            }
            targetList.add(newLabel);
        }
        item.setLabelList(targetList);
    }

    private void tryCreateDrawItem(@NonNull GraphicContext gc, long requestId,
                                   @NonNull SparseCache bitmapCache,
                                   @NonNull List<String> renderingList) {
        if (mCreateObjectsDataList.isEmpty()) {
            return;
        }
        createDrawItem(gc, requestId, bitmapCache);
        // Invalidates after every attempt, so another frame comes even when conversion failed or a
        // stale result was dropped.
        mManagerListener.requestInvalidate();
    }

    private void tryCreateGroupingDrawItem(int zoomLevel) {
        if (!mManagerListener.isGroupingEnable()) {
            return;
        }
        // Regroups only when grouping is enabled and something changed; the flag is cleared even
        // if the pass returned early.
        if (!isCalcGroupingList) {
            return;
        }
        createDrawGroupingItem(zoomLevel);
        isCalcGroupingList = false;
    }

    /**
     * Starts a background render only when no render is running, the executor is alive, a task is
     * pending and the renderer holds no task. It takes the oldest task and registers it with the
     * renderer before submitting, so isWaitingRendererMesh already sees that mesh. The worker
     * captures requestId, so createDrawItem later drops the result if a newer request has begun.
     */
    private void tryRendererTaskAsync(final long requestId) {
        if (mIsRendererBusy
                || mRendererExecutor.isShutdown()) {
            return;
        }
        if (mRendererTaskSet.isEmpty()) {
            return;
        }
        if (mMapSpotLetteringRenderer.hasRendererTask()) {
            return;
        }
        mIsRendererBusy = true;
        Iterator<NTMapSpotLetteringRendererTask> iterator = mRendererTaskSet.iterator();
        NTMapSpotLetteringRendererTask rendererData = iterator.next();
        iterator.remove();
        mMapSpotLetteringRenderer.addRendererTask(rendererData);
        mRendererExecutor.execute(new Runnable() {
            @Override
            public void run() {
                NTMapSpotLetteringObjectsData create = null;
                try {
                    create = mMapSpotLetteringRenderer.createMapSpotLetteringTask(requestId);
                } finally {
                    // Locks the helper because update and the public methods read and change these
                    // fields on another thread.
                    synchronized (NTMapSpotLetteringHelper.this) {
                        if (create != null) {
                            mCreateObjectsDataList.add(create);
                        } else {
                            // A render that threw leaves its task in the renderer, which would
                            // block every later render.
                            mMapSpotLetteringRenderer.addRendererTask(null);
                        }
                        mIsRendererBusy = false;
                    }
                    // Called outside the lock so the listener is not invoked while this object is
                    // held.
                    mManagerListener.requestInvalidate();
                }
            }
        });
    }

    /*====================================================================*
     * Public Method
     *====================================================================*/
    public synchronized void clearCache(boolean mainCache, boolean fileCache) {
        // The loader's memory and file caches are cleared only on request. Every local stage is
        // always emptied, and cached items are queued so the next update disposes them.
        if (mainCache) {
            mLoader.clearMemoryCache();
        }
        if (fileCache) {
            mLoader.clearCache();
        }
        clearCreateDataList();
        mRendererTaskSet.clear();
        for (Map.Entry<String, NTMapSpotLetteringItem> entry : mDrawDataCache.entrySet()) {
            mDisposeCacheItemList.add(entry.getValue());
        }
        mDrawDataCache.clear();
        clearGroupingCache();
    }

    /**
     * Queues every group label for disposal and forgets which items were grouped; groups are
     * rebuilt only when the next new item or zoom change sets the flag.
     */
    public synchronized void clearGroupingCache() {
        mCurrentZoomGroupedItemList.clear();
        for (Map.Entry<NTMapSpotLetteringGroupingOption, List<GroupLetteringItem>> entry : mGroupingDrawDataCache.entrySet()) {
            mDisposeGroupingLabelList.addAll(entry.getValue());
        }
        mGroupingDrawDataCache.clear();
    }

    /**
     * Returns the live cached item, or null when the mesh has no item in the cache.
     */
    @Nullable
    public synchronized NTMapSpotLetteringItem getCacheData(@NonNull String mesh) {
        return mDrawDataCache.get(mesh);
    }

    @NonNull
    public synchronized List<GroupLetteringItem> getGroupingCacheData() {
        // A new list gathering the group labels of every option.
        List<GroupLetteringItem> ret = new ArrayList<>();
        for (Map.Entry<NTMapSpotLetteringGroupingOption, List<GroupLetteringItem>> entry : mGroupingDrawDataCache.entrySet()) {
            ret.addAll(entry.getValue());
        }
        return ret;
    }

    @Override
    public void onMapSpotLetteringClick(@NonNull NTMapSpotData spot) {
        mManagerListener.onMapSpotLetteringClick(spot);
    }

    @Override
    public void onMapSpotLetteringGroupClick(@NonNull List<NTMapSpotData> spotList, @NonNull OffsetLocation location) {
        mManagerListener.onGroupedMapSpotLetteringClick(spotList, location);
    }

    public void onUnload() {
        // Clearing the point texture makes the next update build it again; the dispose queues are
        // emptied after clearCache has filled them.
        mPointTexture = null;
        clearCache(false, false);
        mDisposeCacheItemList.clear();
        mDisposeGroupingLabelList.clear();
    }

    /**
     * Recomputes the route emphasis flags on every cached label from the listener's current state.
     */
    public synchronized void onUpdateRoute() {
        for (Map.Entry<String, NTMapSpotLetteringItem> entry : mDrawDataCache.entrySet()) {
            for (MapSpotLetteringLayer label : entry.getValue().getLabelList()) {
                label.hasRoute = mManagerListener.isAlongRouteEmphasisEnable();
                label.onRoute = mManagerListener.requestCheckAlongRoute(label.location);
            }
        }
    }

    public synchronized void redrawMapSpotLetteringBySpotData(@NonNull NTMapSpotData spot,
                                                              @NonNull INTMapSpotLetteringStyleMapper styleMapper) {
        String mesh = spot.getMeshName();
        List<NTMapSpotData> info = new ArrayList<>();
        info.add(spot);
        //レンダラーに任せる | 情報の追加.
        mRendererTaskSet.add(new NTMapSpotLetteringRendererTask(mesh, info, styleMapper, System.currentTimeMillis(), true));
    }

    public synchronized void setClickable(boolean clickable) {
        // No-op when unchanged. Otherwise every cached label is enabled or disabled, and every
        // group marker is shown or hidden; labels created later take mClickable when they are
        // built.
        if (mClickable == clickable) {
            return;
        }
        mClickable = clickable;
        for (Map.Entry<String, NTMapSpotLetteringItem> entry : mDrawDataCache.entrySet()) {
            for (MapSpotLetteringLayer label : entry.getValue().getLabelList()) {
                label.setEnabled(mClickable);
            }
        }
        for (Map.Entry<NTMapSpotLetteringGroupingOption, List<GroupLetteringItem>> entry : mGroupingDrawDataCache.entrySet()) {
            for (GroupLetteringItem label : entry.getValue()) {
                label.marker.setVisible(mClickable);
            }
        }
    }

    public synchronized void update(@NonNull GraphicContext gc,
                                    @NonNull SparseCache bitmapCache,
                                    long requestId, @NonNull List<String> renderingList,
                                    @NonNull List<String> keepMeshList, int zoomLevel) {

        // Stage order matters. Disposal needs this call's GraphicContext. Capacity is raised
        // before new meshes arrive. Fetching comes before pruning. Pruning comes before a render
        // starts. Conversion comes before grouping, so a newly cached item is grouped in the same
        // call.
        if (mPointTexture == null) {
            mPointTexture = createPointTexture(gc);
        }
        if (!mDisposeCacheItemList.isEmpty()) {
            for (NTMapSpotLetteringItem item : mDisposeCacheItemList) {
                item.dispose(gc);
            }
            mDisposeCacheItemList.clear();
        }
        if (!mDisposeGroupingLabelList.isEmpty()) {
            for (GroupLetteringItem item : mDisposeGroupingLabelList) {
                item.marker.disposeIcons();
            }
            mDisposeGroupingLabelList.clear();
        }
        mDrawDataCache.jumpUpCapacity((int) (keepMeshList.size() * DEFAULT_CACHE_JUMP_UP_SCALE));
        mGroupingDrawDataCache.jumpUpCapacity((int) (keepMeshList.size() * 4 * DEFAULT_CACHE_JUMP_UP_SCALE));
        fetchMainRequestIfNeeded(keepMeshList);
        checkRendererTaskList(keepMeshList);
        checkCreateList(keepMeshList);
        tryRendererTaskAsync(requestId);
        tryCreateDrawItem(gc, requestId, bitmapCache, renderingList);
        tryCreateGroupingDrawItem(zoomLevel);
    }

    /**
     * Returns whether the zoom changed; a change flags regrouping, and that pass then sees the new
     * integer level and discards the old groups.
     */
    public synchronized boolean updateZoomLevel(int zoomLevel) {
        if (mZoomLevel == zoomLevel) {
            return false;
        }
        mZoomLevel = zoomLevel;
        isCalcGroupingList = true;
        return true;
    }
}
