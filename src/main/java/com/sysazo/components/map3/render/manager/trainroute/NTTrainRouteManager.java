/*
 * Keeps train route segments for the visible map meshes on the train route layer, driven by camera
 * updates. Each accepted updateCamera call refreshes metadata and swaps the layer's shown segment
 * lists to match the cached items for the current meshes. It then queues each uncached mesh,
 * either as a load task built from the loader's cache or as a loader request, and hands the task
 * list to a single-thread worker. A request ID taken from System.nanoTime ties queued tasks to the
 * current cache generation; clearCache resets it, drops pending tasks, removes shown segments and
 * destroys cached items. The public entry points and the worker synchronize on the manager
 * instance.
 */
package com.sysazo.components.map3.render.manager.trainroute;

import app.map.render.MapCamera;
import app.map.render.MapRenderer;
import app.render.gl.GraphicContext;
import app.map.layer.trainroute.TrainRouteLayer;
import trainroute.TrainRouteSegment;

import cache.LruCache;
import cache.OnEntryLeavedListener;

import control.TrainRouteCallback;
import control.OnTrainRouteClickListener;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.INTTrainRouteLoader;
import com.sysazo.components.map3.options.access.loader.common.value.trainroute.request.NTTrainRouteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trainroute.request.NTTrainRouteMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.trainroute.request.NTTrainRouteMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trainroute.request.NTTrainRouteMetaRequestResult;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.trainroute.type.NTTrainRouteItem;
import com.sysazo.components.map3.render.manager.trainroute.type.NTTrainRouteMainLoadTask;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTTrainRouteManager extends NTAbstractGLManager implements NTTrainRouteLineInfo.NTTrainRouteLineInfoChangeStatusListener {

    /**
     * デフォルト色付きマルチセグメントキャッシュサイズ
     */
    private static final int DEFAULT_CACHE_SIZE = 1;
    /**
     * デフォルト色付きマルチセグメントキャッシュ膨張率
     */
    private static final float DEFAULT_CACHE_JUMP_UP_SCALE = 1.5f;

    /**
     * リクエストID未設定状態
     */
    private static final int NO_REQUEST_ID = -1;

    /**
     * 鉄道ルートローダー
     */
    private INTTrainRouteLoader mTrainRouteLoader;
    /**
     * クリックリスナー
     */
    private OnTrainRouteClickListener mOnTrainRouteClickListener;
    /**
     * コールバック
     */
    private TrainRouteCallback mCallback;
    /**
     * 鉄道ルートマルチセグメントリスト
     */
    private TrainRouteLayer mTrainRouteLayer;
    /**
     * 鉄道ルートキャッシュ
     */
    private final LruCache<String, NTTrainRouteItem> mCache;
    /**
     * 鉄道ルートマルチセグメント削除リスト
     */
    private final Set<List<TrainRouteSegment>> mRemoveList;
    /**
     * 鉄道ルートマルチセグメント追加リスト
     */
    private final Set<List<TrainRouteSegment>> mAddList;
    /**
     * 鉄道ルートマルチセグメント表示リスト
     */
    private Set<List<TrainRouteSegment>> mShowList;
    /**
     * メタデータ
     */
    private NTTrainRouteMetaRequestResult mMetaResult;

    /**
     * クリック許可
     */
    private boolean mClickable;

    /**
     * マルチセグメント作成ワーカー
     */
    private final ExecutorService mCreateExecutor;
    /**
     * マルチセグメント作成タスクリスト
     */
    private LinkedList<NTTrainRouteMainLoadTask> mCreateTaskList;
    /**
     * マルチセグメント作成中タスク
     */
    private NTTrainRouteMainLoadTask mCreatingTask;
    /**
     * 作成ワーカービジー状態
     */
    private boolean mIsCreatorBusy;
    /**
     * 鉄道ルート表示条件
     */
    private NTTrainRouteCondition mCondition;

    /**
     * リクエストID
     */
    private long mRequestId;

    /**
     * Runs on the worker thread. Under the manager's lock it returns when requestId no longer
     * matches the current ID, meaning the cache was cleared after the task was queued, or when no
     * tasks remain. Otherwise it records the first queued task as the one being created and leaves
     * it in the list.
     */
    private void createTrainRouteMultiSegment(final long requestId) {
        synchronized (NTTrainRouteManager.this) {
            if (mRequestId != requestId) {
                return;
            }
            if (mCreateTaskList.isEmpty()) {
                return;
            }

            mCreatingTask = mCreateTaskList.getFirst();
        }
    }

    /**
     * コンストラクタ
     * @param context GL環境
     * @param trainRouteLoader 鉄道ルートローダー
     */
    public NTTrainRouteManager(NTMapGLContext context, INTTrainRouteLoader trainRouteLoader) {
        super(context);
        mTrainRouteLoader = trainRouteLoader;
        // Starts with capacity 1; updateTrainRoute raises the capacity on each camera update
        // through jumpUpCapacity.
        mCache = new LruCache<>(DEFAULT_CACHE_SIZE);
        // Every item reported as leaving the cache is destroyed here, so an item must not be used
        // after it leaves the cache.
        mCache.setListener(new OnEntryLeavedListener<String, NTTrainRouteItem>() {
            @Override
            public void onLeavedEntry(Map.Entry<String, NTTrainRouteItem> entry) {
                entry.getValue().destroy();
            }
        });
        mRemoveList = new HashSet<>();
        mAddList = new HashSet<>();
        // A single worker thread means conversions never overlap, and mIsCreatorBusy keeps a
        // second job from being queued behind the first.
        mCreateExecutor = Executors.newSingleThreadExecutor();
        mCreateTaskList = new LinkedList<>();
        // A null-object condition: setCondition also replaces null with one, so mCondition is
        // never null and can be called without checks.
        mCondition = NTTrainRouteCondition.createNullCondition();
        mRequestId = NO_REQUEST_ID;
        // 念の為初期化
        mShowList = new HashSet<List<TrainRouteSegment>>();
    }

    @Override
    public void init() {
        // The layer is fetched here rather than in the constructor, so init must run before
        // updateSegment or clearShowItems touch mTrainRouteLayer with a non-empty show list.
        mTrainRouteLayer = getGLLayerHelper().trainRouteLayer;
    }

    @Override
    public synchronized void onDestroy() {
        // Clears before shutting the worker down; once the executor is shut down,
        // tryCreateTrainRouteMultiSegment stops submitting jobs.
        clearCache();
        mCreateExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public synchronized void onPause() {
        super.onPause();
    }

    @Override
    public synchronized void onStop() {
        // Stopping drops every cached item and shown segment, so the next update starts a new
        // request ID and reloads from the loader.
        clearCache();
        super.onStop();
    }

    @Override
    public synchronized void onUnload() {
        super.onUnload();
    }

    @Override
    public synchronized void updateCamera(GraphicContext gc, MapCamera camera) {
        // An invalid condition, such as the null condition, skips the whole update and leaves
        // shown segments as they are, whereas a valid condition that is invisible or out of zoom
        // clears them in updateTrainRoute.
        if (!mCondition.isValid()) {
            return;
        }
        // The camera is used as a MapRenderer for its viewport zoom and visible mesh names.
        updateTrainRoute((MapRenderer) camera);
    }

    /**
     * 鉄道ルートを更新する。
     * @param camera カメラ
     */
    private void updateTrainRoute(MapRenderer camera) {
        if (!isValidCondition(camera.getViewport().getTileZoomLevel())) {
            clearShowItems();
            return;
        }
        // A new ID is taken only after clearCache has reset it, so tasks queued before a clear
        // keep the old ID and createTrainRouteMultiSegment ignores them.
        if (mRequestId == NO_REQUEST_ID) {
            mRequestId = System.nanoTime();
        }
        fetchMetaRequestIfNeeded();
        List<String> meshNameList = Arrays.asList(camera.getMeshNames());
        // Capacity is 1.5 times the visible mesh count, truncated: 9 meshes give (int) 13.5 = 13
        // entries.
        mCache.jumpUpCapacity((int) (meshNameList.size() * DEFAULT_CACHE_JUMP_UP_SCALE));

        // STEP1 表示する要素の更新
        updateSegment(meshNameList);

        // STEP2 詳細データのロード
        fetchMainRequestIfNeeded(mRequestId, meshNameList);

        // STEP3 詳細データを変換
        tryCreateTrainRouteMultiSegment(mRequestId);
    }

    /**
     * メインリクエスト中またはキューに入っていないことを確認して送信。
     * @param requestId リクエストID
     * @param meshNameList 周辺メッシュ名リスト
     */
    private void fetchMainRequestIfNeeded(final long requestId, final List<String> meshNameList) {
        // Meshes that already have a pending task or a cached item are skipped, so repeated camera
        // updates do not queue them twice.
        for (String meshName : meshNameList) {
            NTTrainRouteMainRequestParam param = new NTTrainRouteMainRequestParam(meshName);
            if (hasMesh(meshName) || mCache.containsKey(meshName)) {
                continue;
            }
            // A loader cache hit becomes a conversion task tagged with requestId; a miss is queued
            // on the loader, and a later camera update may then find it in the loader cache.
            NTTrainRouteMainRequestResult result = mTrainRouteLoader.getMainCacheData(param);
            if (result != null) {
                mCreateTaskList.add(new NTTrainRouteMainLoadTask(requestId, result));
            } else {
                mTrainRouteLoader.addMainRequestQueue(param);
            }
        }
    }

    private void fetchMetaRequestIfNeeded() {
        // Requests metadata when none is held or when the loader reports that the held serial is
        // not the latest; the request carries the held serial when there is one.
        if (mMetaResult == null || !mTrainRouteLoader.isLatestMeta(mMetaResult.getMetaInfo().getSerial())) {
            NTTrainRouteMetaRequestParam param;
            if (mMetaResult == null) {
                param = new NTTrainRouteMetaRequestParam();
            } else {
                param = new NTTrainRouteMetaRequestParam(mMetaResult.getMetaInfo().getSerial());
            }
            NTTrainRouteMetaRequestResult result = mTrainRouteLoader.getMetaCacheData(param);
            // A cache hit replaces the metadata at once; otherwise the request is queued and a
            // later update checks again.
            if (result != null) {
                mMetaResult = result;
            } else {
                mTrainRouteLoader.addMetaRequestQueue(param);
            }
        }
    }

    /**
     * Linear scan over the pending tasks; TextUtils.equals also treats two null names as equal.
     */
    private boolean hasMesh(String meshName) {
        for (NTTrainRouteMainLoadTask loadTask : mCreateTaskList) {
            if (TextUtils.equals(meshName, loadTask.getMeshName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 鉄道ルート詳細データをマルチセグメントに変換する。<br>
     * @param requestId キューに入れられたときのリクエストID
     */
    private void tryCreateTrainRouteMultiSegment(final long requestId) {
        // Submits at most one job at a time: the busy flag stays set until the job ends, and
        // nothing is submitted after onDestroy has shut the executor down.
        if (!mIsCreatorBusy && !mCreateTaskList.isEmpty() && !mCreateExecutor.isShutdown()) {
            mIsCreatorBusy = true;
            mCreateExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    createTrainRouteMultiSegment(requestId);
                    // Clearing the flag and requesting a redraw lets the next camera update submit
                    // the following task.
                    mIsCreatorBusy = false;
                    invalidate();
                }
            });
        }
    }

    /**
     * 有効な条件か否かを判定する。
     * @param zoomLevel ズームレベル
     * @return 有効な場合<code>true</code>
     */
    private boolean isValidCondition(float zoomLevel) {
        if (!mCondition.isVisible()) {
            return false;
        }
        // The zoom is the viewport's tile zoom level, and the condition decides which levels are
        // valid.
        if (!mCondition.isValidZoom(zoomLevel)) {
            return false;
        }
        return true;
    }

    @Override
    public void onChangeStatus() {
        // A line info status change drops all cached and shown data and requests a redraw.
        clearCache();
        invalidate();
    }

    public void onClickTrainRoute(NTTrainRouteData trainData) {
    }

    /**
     * キャッシュを破棄する。
     */
    private synchronized void clearCache() {
        // -1 equals NO_REQUEST_ID, so the next accepted update starts a new request generation.
        mRequestId = -1L;
        mCreateTaskList.clear();
        clearShowItems();

        // Each cached item is destroyed explicitly before the cache is emptied.
        for (NTTrainRouteItem entry : mCache.values()) {
            entry.destroy();
        }
        mCache.clear();
    }


    /**
     * マルチセグメントを画面から削除する。
     */
    private synchronized void clearShowItems() {
        if (mShowList.isEmpty()) {
            return;
        }
        for (List<TrainRouteSegment> trainRouteSegmentList : mShowList) {
            mTrainRouteLayer.removeSegments(trainRouteSegmentList);
        }
        mShowList.clear();
    }

    /**
     * 鉄道ルートを表示するセグメントを有効にする。
     * @param meshList 表示するメッシュリスト
     */
    private void updateSegment(List<String> meshList) {
        // Computes a diff against what is shown: remove is shown minus wanted, add is wanted minus
        // shown. For example, shown {A, B} and cached lists for the view {B, C} give remove {A}
        // and add {C}, and the shown set ends as {B, C}. The sets hold segment lists, so
        // membership uses List equality on their contents.
        mRemoveList.clear();
        mRemoveList.addAll(mShowList);

        mAddList.clear();
        for (String meshName : meshList) {
            // A mesh with no cached item contributes nothing on this update.
            NTTrainRouteItem item = mCache.get(meshName);
            if (item != null) {
                mAddList.add(item.getTrainRouteMultiSegmentList());
            }
        }
        mRemoveList.removeAll(mAddList);

        mAddList.removeAll(mShowList);

        for (List<TrainRouteSegment> trainRouteMultiSegment : mRemoveList) {
            mTrainRouteLayer.removeSegments(trainRouteMultiSegment);
        }

        for (List<TrainRouteSegment> trainRouteMultiSegment : mAddList) {
            TrainRouteLayer trainRouteLayer = mTrainRouteLayer;
            // Segments are appended straight to the layer's segments collection while holding the
            // layer's own lock.
            synchronized (trainRouteLayer) {
                trainRouteLayer.segments.addAll(trainRouteMultiSegment);
                Iterator<TrainRouteSegment> iterator = trainRouteMultiSegment.iterator();
                if (iterator.hasNext()) {
                    TrainRouteSegment segment = iterator.next();
                    // セグメントが空でない場合は先頭セグメントを取得する
                }
            }
        }

        mShowList.removeAll(mRemoveList);
        mShowList.addAll(mAddList);
    }

    /**
     * 鉄道ルートをクリックするか否か。
     * @return クリックする場合<code>true</code>
     */
    public synchronized boolean isClickable() {
        return mClickable;
    }

    /**
     * 鉄道ルートをクリックするか否かを設定する。<br>
     *
     * @param clickable {@code true} の場合は、ユーザーがマッピング時に鉄道ルート上をクリックします。
     *                  {@code false} の場合は、ユーザーがマッピング時に鉄道ルート上をクリックできません。
     */
    public synchronized void setClickable(boolean clickable) {
        // Setting the same value does nothing; a change clears the cache so that items are
        // rebuilt.
        if (mClickable == clickable) {
            return;
        }
        mClickable = clickable;
        clearCache();
    }

    /**
     * 鉄道ルートクリック時の処理を設定する。<br>
     * @param listener クリックリスナー
     */
    public synchronized void setOnTrainRouteClickListener(OnTrainRouteClickListener listener) {
        // Registering a listener enables clicking through setClickable, which clears the cache
        // only if clicking was off.
        setClickable(true);
    }

    /**
     * 鉄道ルート情報設定用コールバックを設定する。<br>
     * @param callback コールバック(null可)
     */
    public synchronized void setTrainRouteCallback(TrainRouteCallback callback) {
        // A null callback returns without clearing anything; a non-null one clears the cache and
        // requests a redraw.
        if (callback == null) {
            return;
        }
        clearCache();
        invalidate();
    }

    /**
     * 鉄道ルートの表示条件を解除する。<br>
     */
    public synchronized void clearCondition() {
        setCondition(null);
    }

    /**
     * 鉄道ルートの表示条件を指定する。<br>
     * @param condition 条件
     */
    public synchronized void setCondition(NTTrainRouteCondition condition) {
        // Passing the current instance again does nothing, so its listener and cache are kept.
        if (mCondition == condition) {
            return;
        }
        // Detaches the listener from the old condition so that its later changes no longer clear
        // this manager.
        mCondition.setOnTrainRouteChangeListener(null);
        if (condition != null) {
            condition.setOnTrainRouteChangeListener(new NTTrainRouteCondition.NTOnTrainRouteStatusChangeListener() {
                @Override
                public void onChangeStatus(NTTrainRouteCondition condition, boolean trainRouteChanged) {
                    // The cache is cleared under the manager's lock only when the route changed; a
                    // redraw is requested for any status change.
                    synchronized (NTTrainRouteManager.this) {
                        if (trainRouteChanged) {
                            clearCache();
                        }
                    }
                    invalidate();
                }
            });
            mCondition = condition;
        } else {
            mCondition = NTTrainRouteCondition.createNullCondition();
        }
        // Any real change of condition drops cached and shown data and requests a redraw.
        clearCache();
        invalidate();
    }
}
