/*
 * Keeps turn-restriction icons on the map's label layer in step with the camera. Each camera
 * update reduces the visible mesh names to 10-character ids. It then compares the labels of cached
 * items with those already shown, adds or removes only the difference, and queues meta and
 * per-mesh main-data requests through the loader. Main data found in the loader's cache becomes a
 * load task. A single-thread executor turns the head task into labels, filtering out-links by the
 * condition's vehicle parameter, and stores the resulting item in an LRU cache keyed by mesh id. A
 * request id taken from System.nanoTime and reset by clearCache lets results built for an older
 * request be thrown away.
 */
package com.sysazo.components.map3.render.manager.turnrestriction;

import control.TurnRestrictionClickListener;

import app.traffic.TurnRestriction;

import app.map.render.MapCamera;
import app.map.render.MapRenderer;

import app.render.gl.GraphicContext;

import app.label2.Label;
import app.label2.LabelLayer;
import app.label2.TurnRestrictionLabelListener;
import app.label2.TurnRestrictionLabel;

import android.graphics.PointF;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.INTTurnRestrictionLoader;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.NTTurnRestrictionMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse.NTTurnRestrictionInLinkFeatureCollection;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse.NTTurnRestrictionInLinkProperty;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse.NTTurnRestrictionOutLinkFeature;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse.NTTurnRestrictionOutLinkLimitedCar;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse.NTTurnRestrictionOutLinkRestriction;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse.NTTurnRestrictionParseMainData;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse.NTTurnRestrictionParseNode;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.request.NTTurnRestrictionMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.request.NTTurnRestrictionMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.request.NTTurnRestrictionMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.request.NTTurnRestrictionMetaRequestResult;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.turnrestriction.data.NTTurnRestrictionInLinkData;
import com.sysazo.components.map3.render.manager.turnrestriction.data.NTTurnRestrictionOutLinkData;
import com.sysazo.components.map3.render.manager.turnrestriction.data.NTTurnRestrictionOutLinkRestrictionData;
import com.sysazo.components.map3.render.manager.turnrestriction.type.NTTurnRestrictionItem;
import com.sysazo.components.map3.render.manager.turnrestriction.type.NTTurnRestrictionLoadTask;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import cache.LruCache;
import cache.OnEntryLeavedListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTTurnRestrictionManager extends NTAbstractGLManager implements TurnRestrictionLabelListener {
    /**
     * Bit flags that can be combined in one restriction type value and are tested with a bitwise
     * AND. NO_RESTRICTED has value 0, so its inclusion test is always false.
     */
    public enum NTTurnRestrictionRestrictType {
        IS_RESTRICTED(0x01),//	通行禁止
        IS_LIMITED_TIME(0x02),// 	時間規制
        IS_LIMITED_CAR(0x04),//	車種規制
        IS_INTO_MINOR_ROAD(0x20),//	細街路への侵入
        IS_INTO_NO_ENTRY_ROAD(0x40),//	侵入禁止のリンクへの侵入
        RESERVED_2(0x80),//	予約
        NO_RESTRICTED(0x00);
        private int value;

        //	コンストラクタ
        NTTurnRestrictionRestrictType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        //	対象値 の中に自身の restriction type を含む場合 true
        public boolean isRestrictionTypeIncludedInValue(int value) {
            // Example: a value of 0x06 includes IS_LIMITED_TIME and IS_LIMITED_CAR, because 0x06 &
            // 0x04 = 0x04, which is non-zero, but it does not include IS_RESTRICTED, because 0x06
            // & 0x01 = 0.
            return (value & getValue()) != 0;
        }
    }

    /**
     * Below this tile zoom level, updateTurnRestriction hides every shown label and sends no
     * requests, but it keeps the item cache.
     */
    private static final float SHOW_MIN_ZOOM_LEVEL = 4.0f;
    private static final int DEFAULT_CACHE_SIZE = 1;
    /**
     * Sentinel meaning that no request id has been assigned yet. The next camera update replaces
     * it with System.nanoTime, and clearCache puts it back.
     */
    private static final int NO_REQUEST_ID = -1;

    private final INTTurnRestrictionLoader mTurnRestrictionLoader;
    /**
     * Maps a 10-character mesh id to its NTTurnRestrictionItem. The leave listener set in the
     * constructor takes an evicted item's labels off the layer.
     */
    private final LruCache mTurnRestrictionItemCache;
    /**
     * Pending load tasks built from loader cache hits. The executor consumes them from the head,
     * and checkCreateList drops the tasks whose mesh has left the view.
     */
    private final LinkedList<NTTurnRestrictionLoadTask> mCreateTask;
    // 有効範囲内か
    private boolean mIsRunning;
    //  リクエストID.
    private long mRequestId;

    // 各表示設定値
    private NTTurnRestrictionMetaInfo mMetaInfo;
    private NTTurnRestrictionCondition mCondition;
    private boolean mClickable;
    /**
     * Labels currently added to the label layer. This is the baseline for the per-update
     * comparison and for setClickable.
     */
    private final Set<TurnRestrictionLabel> mShowTurnRestrictionLabelList;
    /**
     * Scratch sets reused on every update to hold the labels to remove and the labels to add.
     */
    private final Set<TurnRestrictionLabel> mRemoveLabelList = new HashSet<>();
    private final Set<TurnRestrictionLabel> mAddLabelList = new HashSet<>();


    /**
     * Meshes that need main data in this update because they have no cached item and no pending
     * task. The set is cleared at the start of each update.
     */
    private final Set<String> mTurnRestrictionRequestMeshSet;

    private LabelLayer mImageLabelLayer;

    private TurnRestrictionClickListener mOnTurnRestrictionClickListener;

    /**
     * Label生成用
     */
    private final ExecutorService mCreatorExecutor = Executors.newSingleThreadExecutor();
    /**
     * The task the worker is building right now. It is set and cleared under the manager's
     * monitor, so the finally block in tryCreateItem can remove a task that was left unfinished.
     */
    NTTurnRestrictionLoadTask mCreatingTask;
    /**
     * Volatile so that the update thread sees the worker clear it. While it is true, no second
     * creation job is submitted.
     */
    private volatile boolean mIsCreatorBusy;

    /**
     * コンストラクタ
     * @param loader			右左折規制情報ローダ
     */
    public NTTurnRestrictionManager(NTMapGLContext context, INTTurnRestrictionLoader loader) {
        super(context);
        mTurnRestrictionLoader = loader;
        mTurnRestrictionItemCache = new LruCache(DEFAULT_CACHE_SIZE);
        mTurnRestrictionItemCache.setListener(createOnLeavedTurnRestrictionCacheListener());
        mCreateTask = new LinkedList<>();
        mIsRunning = false;
        mRequestId = NO_REQUEST_ID;
        mClickable = false;
        mShowTurnRestrictionLabelList = new HashSet<>();
        mTurnRestrictionRequestMeshSet = new HashSet<>();
    }

    /**
     * 初期化処理
     */
    @Override
    public void init() {
        //	ラベルレイヤー.
        mImageLabelLayer = getGLLayerHelper().labelLayer;
    }

    /**
     * カメラ更新時の処理
     *
     */
    @Override
    public synchronized void updateCamera(GraphicContext gc, MapCamera camera) {
        // Synchronized, so a camera update never interleaves with the worker's synchronized
        // sections over the task list and the cache.
        updateTurnRestriction(camera);
    }

    //-------------------------------------------------------
    //  Updateの処理
    //-------------------------------------------------------
    /**
     * 右左折規制関連の更新
     *
     */
    private void updateTurnRestriction(final MapCamera camera) {
        // With no condition set, nothing is shown or requested, and any labels already shown stay
        // as they are.
        if (mCondition == null) {
            return;
        }
        //	起動範囲外の場合 return
        NTNvProjectionCamera glCamera = ((MapRenderer) camera).viewport;
        final float scaleLevel = glCamera.getTileZoomLevel();
        // When zoom is too low or the condition is not visible, labels are hidden but cached items
        // are kept, so they can be shown again without reloading.
        if (scaleLevel < SHOW_MIN_ZOOM_LEVEL || !mIsRunning) {
            clearShowItems();
            return;
        }
        // The id is created lazily and then reused by every update until clearCache, so tasks
        // queued by earlier updates still match it.
        if (mRequestId == NO_REQUEST_ID) {
            mRequestId = System.nanoTime();
        }
        // 各種リクエストmap初期化
        mTurnRestrictionRequestMeshSet.clear();
        // The request set is cleared just before this, so an empty mesh list returns with no
        // meshes pending.
        final List<String> meshList = getScale3MeshIds(camera);
        // mesh情報の取得
        if (meshList == null || meshList.size() == 0) {
            return;
        }
        mTurnRestrictionItemCache.jumpUpCapacity(meshList.size());
        // 表示処理
        updateTurnRestriction(glCamera, meshList);
        // Meta is checked before main data. The main fetch relies on the request set that the
        // display pass above has just filled.
        fetchMetaRequestIfNeeded();
        fetchTurnRestrictionIfNeeded(mRequestId);
    }

    /**
     * 右左折規制情報のアップデート
     *
     * @param meshList			表示するメッシュリスト
     */
    private void updateTurnRestriction(NTNvProjectionCamera camera,
                                       List<String> meshList) {

        // Stale tasks are dropped first, so hasCreateMeshData sees only the tasks for visible
        // meshes.
        checkCreateList(meshList);


        mRemoveLabelList.clear();
        // Every shown label starts out marked for removal. The labels that are still wanted are
        // taken back out of this set below.
        mRemoveLabelList.addAll(mShowTurnRestrictionLabelList);
        mAddLabelList.clear();
        // If the condition is hidden or rejects this zoom, the add set stays empty, so every shown
        // label is removed.
        if (mCondition.isVisible() && mCondition.isValidZoom(camera.getTileZoomLevel())) {
            for (final String meshName : meshList) {
                final NTTurnRestrictionItem item
                        = (NTTurnRestrictionItem) mTurnRestrictionItemCache.get(meshName);
                // On a cache miss, the mesh is requested only if no task is already waiting for
                // it, which avoids duplicate requests while its data is pending.
                if (item == null) {
                    if (!hasCreateMeshData(meshName)) {
                        mTurnRestrictionRequestMeshSet.add(meshName);
                    }
                    continue;
                }
                mAddLabelList.addAll(item.getTurnRestrictionLabelList());
            }
        }
        // Labelの生成
        tryCreateItem(mRequestId);
        // 差分のみの追加/削除処理.
        mRemoveLabelList.removeAll(mAddLabelList);
        // After these two removals, the remove set holds labels shown but no longer wanted, and
        // the add set holds labels wanted but not yet shown. For example, shown {A,B} and wanted
        // {B,C} give remove {A} and add {C}.
        mAddLabelList.removeAll(mShowTurnRestrictionLabelList);
        for (final TurnRestrictionLabel label : mRemoveLabelList) {
            mImageLabelLayer.removeLabel(label);
        }
        for (final TurnRestrictionLabel label : mAddLabelList) {
            // New labels get their visibility from mClickable, so icons appear only while clicks
            // are enabled.
            label.setVisible(mClickable);
            mImageLabelLayer.addLabel(label);
        }
        mShowTurnRestrictionLabelList.removeAll(mRemoveLabelList);
        mShowTurnRestrictionLabelList.addAll(mAddLabelList);
    }

    /**
     * カメラの表示領域から使用するメッシュリストの取得
     * 3次メッシュのものを取得し、10桁分で表す
     */
    private List<String> getScale3MeshIds(MapCamera camera) {
        // Each name is cut to its first 10 characters, and the set merges duplicates. Names
        // shorter than 10 characters are skipped, and the returned order is not defined.
        Set<String> meshNames = new HashSet<>();
        for(String meshName: ((MapRenderer) camera).getMeshNames()) {
            if(meshName.length() >= 10) {
                meshNames.add(meshName.substring(0, 10));
            }
        }
        return new ArrayList<>(meshNames);
    }

    /**
     * マネージャでメインデータを保持している箇所はmesh名を保持しているか
     */
    private boolean hasCreateMeshData(String mesh) {
        // A linear scan of the pending tasks. TextUtils.equals treats two null mesh names as
        // equal.
        for (final NTTurnRestrictionLoadTask task : mCreateTask) {
            if (TextUtils.equals(task.getMeshName(), mesh)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 表示対象のメッシュに含まれていない生成タスクの破棄
     */
    private void checkCreateList(List<String> meshList) {
        // Removing through the iterator is what allows deletion while walking the list.
        final Iterator<NTTurnRestrictionLoadTask> iterator = mCreateTask.iterator();
        while (iterator.hasNext()) {
            NTTurnRestrictionLoadTask task = iterator.next();
            if (!meshList.contains(task.getMeshName())) {
                iterator.remove();
            }
        }
    }

    @Override
    public synchronized void onDestroy() {
        // The cache is cleared before shutdown. After shutdown, tryCreateItem sees isShutdown and
        // submits no new job.
        clearCache();
        mCreatorExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Dropping everything here means the next update starts again with a fresh request id and
        // fresh requests.
        clearCache();
        super.onStop();
    }

    @Override
    public void onUnload() {
        super.onUnload();
    }

    /**
     * 一時キャッシュのクリア
     */
    private synchronized void clearCache() {
        // Resetting the id makes an in-flight creation job for the old id discard its labels
        // instead of caching them.
        mRequestId = NO_REQUEST_ID;
        mCreateTask.clear();
        clearShowItems();
        mTurnRestrictionItemCache.clear();
    }

    /**
     * アイテムの非表示
     */
    private synchronized void clearShowItems() {
        if (mShowTurnRestrictionLabelList.isEmpty()) {
            return;
        }
        for (TurnRestrictionLabel label : mShowTurnRestrictionLabelList) {
            mImageLabelLayer.removeLabel(label);
        }
        mShowTurnRestrictionLabelList.clear();
    }

    /**
     * 規制アイコンタップ時のイベント
     */
    @Override
    public void onTurnRestrictionLabelClick(TurnRestrictionLabel label) {
        // The listener hears the tapped label, then a redraw is requested.
        TurnRestrictionClickListener listener = mOnTurnRestrictionClickListener;
        // The listener was copied into a local variable, so the null check and the call use the
        // same instance even if the listener is replaced in the meantime.
        if(listener != null) {
            listener.onTurnRestrictionClick(label);
        }
        invalidate();
    }

    /**
     * アイコン表示の拡大
     */
    private synchronized void applyIconScale(float iconScale) {
        // Applies the offset to the labels of every cached item, shown or not. Each label is
        // locked, matching the lock taken when creation sets the offset.
        for (final NTTurnRestrictionItem item : (Collection<NTTurnRestrictionItem>) mTurnRestrictionItemCache.values()) {
            for (final Label label : item.getTurnRestrictionLabelList()) {
                // PointF is mutable, so each label gets its own instance.
                PointF offset = new PointF(iconScale, iconScale);
                synchronized (label) {
                    label.setOffset(offset);
                }
            }
        }
    }

    /**
     * ラベルの生成タスクを開始
     */
    private void tryCreateItem(final long requestId) {
        // Labelの生成
        final NTTurnRestrictionCondition condition = mCondition;
        // The condition is captured at submission, so the worker keeps using it even if
        // setTurnRestrictionCondition replaces the field later.
        if (condition == null) {
            return;
        }
        // A job is submitted only when the worker is idle, tasks are waiting and the executor is
        // still running. Each job builds only the head task, and later updates start the rest.
        if (!mIsCreatorBusy && !mCreateTask.isEmpty() && !mCreatorExecutor.isShutdown()) {
            mIsCreatorBusy = true;
            mCreatorExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        createTurnRestrictionItem(requestId, condition);
                    } finally {
                        // Runs even when creation throws, so a failing head task is removed
                        // instead of blocking the queue. The busy flag is cleared only after that
                        // removal.
                        synchronized (NTTurnRestrictionManager.this) {
                            if (mCreatingTask != null) {
                                mCreateTask.remove(mCreatingTask);
                                mCreatingTask = null;
                            }
                        }
                        mIsCreatorBusy = false;
                    }
                    invalidate();
                }
            });
        }
    }

    //-------------------------------------------------------
    //  APIの通信
    //-------------------------------------------------------
    /**
     * 右左折規制情報を取得
     */
    private void fetchTurnRestrictionIfNeeded(final long requestId) {
        if (mTurnRestrictionRequestMeshSet.size() <= 0 && mMetaInfo == null) {
            return;
        }
        for (String mesh : mTurnRestrictionRequestMeshSet) {
            final NTTurnRestrictionMainRequestParam mainRequestParam = new NTTurnRestrictionMainRequestParam(mesh);
            // A loader cache hit becomes a task right away. A miss queues a request, and later
            // updates ask for the mesh again until its data appears in the loader cache.
            NTTurnRestrictionMainRequestResult mainRequestCache = mTurnRestrictionLoader.getMainCacheData(mainRequestParam);
            if (mainRequestCache != null) {
                // The task is tagged with the current request id, and createTurnRestrictionItem
                // skips it if the id has changed by then.
                mCreateTask.add(new NTTurnRestrictionLoadTask(requestId, mainRequestCache));
            } else {
                mTurnRestrictionLoader.addMainRequestQueue(mainRequestParam);
            }
        }
    }

    /**
     * meta情報の取得
     */
    private void fetchMetaRequestIfNeeded() {
        // No request is made when meta is held and the loader reports its serial as the latest.
        if (mMetaInfo != null && mTurnRestrictionLoader.isLatestMeta(mMetaInfo.getSerial())) {
            return;
        }

        // Without meta, the request carries no serial. Otherwise it carries the held serial.
        final NTTurnRestrictionMetaRequestParam metaRequestParam
                = mMetaInfo == null ? new NTTurnRestrictionMetaRequestParam()
                : new NTTurnRestrictionMetaRequestParam(mMetaInfo.getSerial());
        final NTTurnRestrictionMetaRequestResult metaRequestCache = mTurnRestrictionLoader.getMetaCacheData(metaRequestParam);
        if (metaRequestCache != null) {
            //	シリアルの更新があった場合のみMetaを更新する
            if (mMetaInfo == null ||  !mMetaInfo.getSerial().equals(metaRequestCache.getMetaInfo().getSerial())) {
                mMetaInfo = metaRequestCache.getMetaInfo();
                clearCache();
                invalidate();
            }
        } else {
            mTurnRestrictionLoader.addMetaRequestQueue(metaRequestParam);
        }
    }

    /**
     * VM事前処理
     * 必要情報のみ抜き出し
     */
    private NTTurnRestrictionInLinkData convertTurnRestrictionData(final NTTurnRestrictionInLinkFeatureCollection parseTurnRestrictionData,
                                                                   final NTTurnRestrictionCondition condition){
        // 必要なデータだけ抜き出す
        final List<NTTurnRestrictionOutLinkData> outLinkDataList = new ArrayList<>();
        for(NTTurnRestrictionOutLinkFeature outLinkFeature : parseTurnRestrictionData.getFeatures()) {
            // VM対応処理
            final NTTurnRestrictionOutLinkData outLinkData = filterOutLinkFeatureWithVehicleParam(outLinkFeature, condition);
            if(outLinkData != null) {
                outLinkDataList.add(outLinkData);
            }
        }
        // When every out-link is filtered away, the in-link gets no data and therefore no label.
        if(outLinkDataList.isEmpty()) {
            return null;
        }

        final NTTurnRestrictionInLinkData turnRestrictionData = new NTTurnRestrictionInLinkData();
        // OutLink追加
        turnRestrictionData.setOutLinkDataList(outLinkDataList);
        //  PropertyからデータをもたせるListと対応させて　
        final NTTurnRestrictionInLinkProperty property = parseTurnRestrictionData.getProperties();
        turnRestrictionData.setIconAngle(property.getIconAngle());
        final int iconTypeCode = property.getIconType();
        TurnRestriction iconType = TurnRestriction.GENERAL;
        // A linear search of TurnRestriction by code, falling back to GENERAL when no constant
        // matches.
        for(TurnRestriction enumIconType : TurnRestriction.values()) {
            if(iconTypeCode == enumIconType.code) {
                iconType = enumIconType;
                break;
            }
        }
        turnRestrictionData.setIconType(iconType);
        final NTGeoLocation coord = new NTGeoLocation();
        // The coordinate list is read in reverse order: index 1 is passed as the first argument of
        // set and index 0 as the second.
        coord.set(property.getIconCoord().get(1), property.getIconCoord().get(0));
        turnRestrictionData.setIconCoord(coord);
        turnRestrictionData.setInLinkId(property.getIdLinkIn());
        return turnRestrictionData;
    }

    /**
     * VM処理
     * 挟み込みリンクに対する規制判定
     */
    private NTTurnRestrictionOutLinkData filterOutLinkFeatureWithVehicleParam(final NTTurnRestrictionOutLinkFeature feature, final NTTurnRestrictionCondition condition) {
        final NTTurnRestrictionVehicleParam vehicleParam = condition.getVehicleParam();
        // VM未指定の場合はfilter処理は行わない
        if(vehicleParam == null) {
            // With no vehicle parameter, every out-link is kept whole, with no restriction
            // filtering.
            return new NTTurnRestrictionOutLinkData(feature);
        }
        // VM処理
        final List<NTTurnRestrictionOutLinkRestriction> outLinkRestrictionList = feature.getProperties().getRestrictions();
        final List<NTTurnRestrictionOutLinkRestrictionData> acceptableRestrictionDataList = new ArrayList<>();
        for (final NTTurnRestrictionOutLinkRestriction restriction : outLinkRestrictionList) {
            final int restrictionType = restriction.getRestrictionType();
            // restrictionTypeが0の場合通行禁止なので、通常は処理されない
            if (restrictionType == 0) {
                return null;
            }
            NTTurnRestrictionOutLinkLimitedCar limitedCar = restriction.getLimitedCar();
            // restrictionの中に車種規制が含まれているか判定
            boolean isLimitedCar =
                    NTTurnRestrictionRestrictType.IS_LIMITED_CAR
                            .isRestrictionTypeIncludedInValue(restrictionType);
            // Only car-limited entries that carry limited-car details are checked against the
            // vehicle. Every other entry is accepted as it is.
            if(isLimitedCar && limitedCar != null) {
                // limitedcar内に自身の車種がある場合、limitった上で判定．
                int carConditionList = limitedCar.getType() == null ? 0 : limitedCar.getType();
                boolean isOpenRoad = false;
                // Subtraction binds tighter than the shift, so this tests bit (code - 1). For
                // example, code 1 tests mask 0x01 and code 3 tests 0x04.
                if(((1 << vehicleParam.getCarType().code - 1) & carConditionList) != 0 ) {
                    //  車種情報の中に車が含まれている場合
                    //  値の定義がされて vehicleをcodeとしているため-1
                    // 車種規制の中にチェックを挟む場合
                    int limitedLength = limitedCar.getLength() == null ? 0 : limitedCar.getLength();
                    int limitedMaxLoad = limitedCar.getMaxLoad() == null ? 0 : limitedCar.getMaxLoad();
                    // 長さと積載重量両方が指定されていないとき、車種規制を通す
                    if (limitedLength == 0 && limitedMaxLoad == 0) {
                        isOpenRoad = true;
                    } else {
                        // 長さと積載重量のいずれかが指定されてるとき、自身の車条件の範囲内ならばtrue
                        if (limitedLength != 0 && limitedLength <= vehicleParam.getLength()) {
                            isOpenRoad = true;
                        } else if (limitedMaxLoad != 0 && limitedMaxLoad <= vehicleParam.getMaxLoad()) {
                            isOpenRoad = true;
                        }
                    }
                }
                //  無理の場合除外
                if(isOpenRoad) {
                    acceptableRestrictionDataList.add(new NTTurnRestrictionOutLinkRestrictionData(restriction));
                }
            } else {
                acceptableRestrictionDataList.add(new NTTurnRestrictionOutLinkRestrictionData(restriction));
            }
        }
        //  車種規制があり、時間規制のないものがある場合、その他の規制は無視
        //  typeによる不一致の場合
        final List<NTTurnRestrictionOutLinkRestrictionData> tmpAcceptableRestrictionDataList = new ArrayList<>(acceptableRestrictionDataList);
        boolean isLimitedCarOk = false;
        for(final NTTurnRestrictionOutLinkRestrictionData outLinkRestrictionData: tmpAcceptableRestrictionDataList) {
            int restrictionType = outLinkRestrictionData.getRestrictionType();
            boolean isLimitedCar = NTTurnRestrictionRestrictType.IS_LIMITED_CAR.isRestrictionTypeIncludedInValue(restrictionType);
            boolean isLimitedTime = NTTurnRestrictionRestrictType.IS_LIMITED_TIME.isRestrictionTypeIncludedInValue(restrictionType);
            // 車種規制あり、時間規制なしの場合、その他は無視
            if(isLimitedCar && !isLimitedTime) {
                isLimitedCarOk = true;
                break;
            }
        }
        // If any kept entry is car-limited without a time limit, every kept entry that is not
        // car-limited is removed. For example, kept types 0x04 and 0x02 leave only 0x04.
        if(isLimitedCarOk) {
            for(final NTTurnRestrictionOutLinkRestrictionData outLinkRestrictionData: tmpAcceptableRestrictionDataList) {
                final int restrictionType = outLinkRestrictionData.getRestrictionType();
                boolean isLimitedCar = NTTurnRestrictionRestrictType.IS_LIMITED_CAR.isRestrictionTypeIncludedInValue(restrictionType);
                if(!isLimitedCar) {
                    acceptableRestrictionDataList.remove(outLinkRestrictionData);
                }
            }
        }
        // 条件を満たすもの
        if (acceptableRestrictionDataList.isEmpty()) {
            return null;
        } else {
            final List<NTGeoLocation> locationList = feature.getLineStringGeometry().getLocationList();
            // The out location is the last point of the out-link's line, so the geometry must have
            // at least one point.
            final NTGeoLocation outLocation = locationList.get(locationList.size()-1);
            return new NTTurnRestrictionOutLinkData(outLocation, locationList, acceptableRestrictionDataList);
        }
    }

    /**
     * 右左折規制情報の生成処理
     */
    private void createTurnRestrictionItem(final long requestId, final NTTurnRestrictionCondition condition) {
        // 現在実行中のタスクを取得し，実行中ステータスへ移動
        final NTTurnRestrictionLoadTask task;
        // The head task is read and published as mCreatingTask under the monitor, so the finally
        // block in tryCreateItem can clean it up.
        synchronized (this) {
            if (mCreateTask.isEmpty()) {
                return;
            }
            task = mCreateTask.getFirst();
            mCreatingTask = task;
        }
        // A task from an older request is removed without being built. The next job takes the task
        // that follows it.
        if (task == null || requestId != task.getRequestId()) {
            synchronized (this) {
                mCreateTask.remove(task);
                mCreatingTask = null;
            }
            return;
        }

        // Label building runs on the worker without holding the manager's lock.
        final NTTurnRestrictionIconGroup group = condition.getIconGroup();
        float iconScale = condition.getIconScale();
        final PointF pointF = new PointF(iconScale, iconScale);
        final NTTurnRestrictionParseMainData mainData = mCreatingTask.getMainInfo().getMainData();
        // Item Labelの生成
        final List<TurnRestrictionLabel> turnRestrictionLabelList = new ArrayList<>();
        for (NTTurnRestrictionParseNode node : mainData.getNodes()) {
            for (NTTurnRestrictionInLinkFeatureCollection feature : node.getInLinks()) {
                final NTTurnRestrictionInLinkData turnRestrictionData =
                        convertTurnRestrictionData(feature, condition);
                if(turnRestrictionData == null) {
                    continue;
                }
                final NTMapGLContext context = mMapGLContext;
                final String meshName = mCreatingTask.getMeshName();
                final TurnRestrictionLabel label = new TurnRestrictionLabel(context);
                label.setLocation(turnRestrictionData.getIconCoord());
                synchronized (label) {
                    label.setOffset(pointF);
                }
                int iconResId = group.getImageResource(turnRestrictionData);
                label.setIconResId(iconResId);
                // Taps on the label call back into onTurnRestrictionLabelClick.
                label.clickHandler = this;
                turnRestrictionLabelList.add(label);
            }
        }
        // An item is created even when no labels pass the filter, so a mesh without matching
        // restrictions is cached and not requested again.
        final NTTurnRestrictionItem nodeItem =
                new NTTurnRestrictionItem(turnRestrictionLabelList);

        synchronized (this) {
            // The item is cached only if the request id has not changed since submission.
            // Otherwise its labels are cleared.
            if (mRequestId == requestId) {
                mTurnRestrictionItemCache.put(mCreatingTask.getMeshName(), nodeItem);
            } else {
                nodeItem.clearLabelList();
            }
            // Removal happens under the lock, after which the finally block in tryCreateItem finds
            // mCreatingTask null and does nothing more.
            mCreateTask.remove(mCreatingTask);
            mCreatingTask = null;
        }
    }

    //-------------------------------------------------------
    //	キャッシュリスナ
    //-------------------------------------------------------
    /**
     * 右左折規制情報の一時キャッシュに対するリスナ
     * リーブされる前にラベルを削除する
     *
     * @return		キャッシュのリスナ
     */
    private OnEntryLeavedListener createOnLeavedTurnRestrictionCacheListener() {
        // When an item leaves the cache, its labels are taken off the layer so no icons are left
        // behind for an evicted mesh.
        return new OnEntryLeavedListener<String, NTTurnRestrictionItem>() {
            @Override
            public void onLeavedEntry(final Map.Entry<String, NTTurnRestrictionItem> entry) {
                for (TurnRestrictionLabel label : entry.getValue().getTurnRestrictionLabelList()) {
                    mImageLabelLayer.removeLabel(label);
                }
            }
        };
    }

    //-------------------------------------------------
    // イベント
    //-------------------------------------------------
    /**
     * クリックイベントが登録されているか.
     */
    public boolean isClickable() {
        return mClickable;
    }

    /**
     * クリックイベントを許可.
     *
     */
    public synchronized void setClickable(boolean clickable) {
        // Setting the same value does nothing. A new value sets the visibility of every shown
        // label to match it.
        if(mClickable == clickable) {
            return;
        }
        mClickable = clickable;
        for (TurnRestrictionLabel label : mShowTurnRestrictionLabelList) {
            label.setVisible(mClickable);
        }
    }

    /**
     * クリックリスナを設定する.
     *
     */
    public synchronized void setOnTurnRestrictionClickListener(TurnRestrictionClickListener listener) {
        mOnTurnRestrictionClickListener = listener;
        // Clickability follows whether a listener is set, and clearing the listener also hides the
        // shown labels.
        if(listener != null) {
            setClickable(true);
        } else {
            setClickable(false);
        }
    }

    /**
     * コンディションを設定する.
     */
    public synchronized void setTurnRestrictionCondition(NTTurnRestrictionCondition condition) {
        // Passing the same instance again neither clears the cache nor resets the meta.
        if(mCondition == condition) {
            return;
        }
        if(mCondition != null) {
            // The old condition is detached, so its changes no longer reach this manager.
            mCondition.setOnTurnRestrictionChangeListener(null);
        }
        mCondition = condition;
        if(mCondition != null) {
            mCondition.setOnTurnRestrictionChangeListener(new NTTurnRestrictionCondition.NTOnTurnRestrictionStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean requestFlag) {
                    // A true flag drops all items and the request id, so labels are rebuilt for
                    // the new condition. Either way, the icon scale is re-applied to cached
                    // labels.
                    if (requestFlag) {
                        clearCache();
                    }
                    applyIconScale(mCondition.getIconScale());
                    invalidate();
                    mIsRunning = mCondition.isVisible();
                }
            });
            mIsRunning = mCondition.isVisible();
        }
        // Dropping the meta forces a fresh meta request on the next update, and clearing the cache
        // rebuilds every mesh.
        mMetaInfo =null;
        clearCache();
        invalidate();
    }
}
