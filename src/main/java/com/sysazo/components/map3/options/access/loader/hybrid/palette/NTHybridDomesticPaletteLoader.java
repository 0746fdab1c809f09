/*
 * Supplies the base-map palette from three sources: a network download, a local database copy and
 * an offline loader's storage. Callers queue main requests between onPreUpdate and onPostUpdate,
 * and onPostUpdate then runs a fetch on one background thread. That fetch tries the database first
 * and sends network requests only for keys still unresolved. Every network outcome ends in
 * onMainRequestFinished, and a network error falls back to offline storage. Each source's palette
 * is kept in NTHybridDomesticPaletteResource, where online outranks local and local outranks
 * offline, and getMainCacheData hands the top-ranked palette out once per change.
 */
package com.sysazo.components.map3.options.access.loader.hybrid.palette;

import app.network.response.ErrorResponseListener;
import app.network.response.SuccessResponseListener;

import request.MapRequestPriority;
import request.RequestCancelListener;
import request.RequestQueue;

import web.MapWebQueryListener;
import web.WebHeaderListener;

import util.ZipUtils;

import android.content.Context;

import com.android.volley.VolleyError;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTPaletteLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTDomesticPaletteMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteKey;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMetaInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTDomesticPaletteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.offline.palette.NTAbstractOfflineDomesticPaletteLoader;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.palette.domestic.database.NTDomesticPaletteProvider;
import com.sysazo.components.map3.options.access.loader.online.palette.domestic.internal.NTDomesticPaletteUriBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 国内ベースマップのパレットをネットワーク経由で取得するLoader。
 */
public class NTHybridDomesticPaletteLoader extends NTAbstractOnlineLoader implements INTPaletteLoader,
        INTLoaderEvent {

    /**
     * Set before a fetch is handed to the executor and cleared in that task's finally block, so
     * later calls are skipped while a fetch is queued or running. It is volatile because the
     * executor thread clears it while other threads read it.
     */
    private volatile boolean mIsMainBusy;

    private static final String OFFLINE_PALETTE_NAME = "";

    private static final MapRequestPriority MAIN_PRIORITY = MapRequestPriority.FORCE;
    private static final NTPaletteMetaInfoGroup DEFAULT_META
            = NTPaletteMetaInfoGroup.createFromMetaInfo(NTDomesticPaletteMetaInfo.createDomesticMetaInfo());

    private static final NTMapRegion JP_REGION = NTMapRegion.createDefaultRegion();

    private static final int MAX_MAIN_REQUEST_SIZE = 20;

    private final NTAbstractOfflineDomesticPaletteLoader mOfflineLoader;

    private final NTLoaderRequestHelper<NTDomesticPaletteMainRequestParam, NTPaletteMainInfo>
            mMainRequestHelper;

    private final NTDomesticPaletteProvider mDatabaseProvider;

    private final NTHybridDomesticPaletteResource mPaletteResource;
    private final ExecutorService mMainExecutor;

    /**
     * The palette object last returned by getMainCacheData. It is compared by reference so the
     * same object is not delivered twice, and resetPaletteOnMemoryCache clears it so the next call
     * delivers again.
     */
    private NTPaletteMainInfo mCurrentPaletteInfo;
    /**
     * Becomes non-null once a main response has produced a palette, and isLatestSerial reports
     * only whether it is set.
     */
    private NTPaletteMetaInfoGroup mLatestMetaGroup;

    /**
     * ロード状態の変更を通知するリスナー
     */
    private NTOnChangeLoaderStatusListener mLoaderListener;

    private final NTDomesticPaletteUriBuilder mMainUriBuilder;

    public NTHybridDomesticPaletteLoader(Context context,
                                         String versionName,
                                         NTAbstractOfflineDomesticPaletteLoader offlineLoader,
                                         RequestQueue requestQueue,
                                         WebHeaderListener webHeaderListener,
                                         MapWebQueryListener mapWebQueryListener) {
        super(context, requestQueue, webHeaderListener, mapWebQueryListener);
        mOfflineLoader = offlineLoader;
        mMainRequestHelper = new NTLoaderRequestHelper<>();
        mMainRequestHelper.setMaxQueueSize(MAX_MAIN_REQUEST_SIZE);
        mDatabaseProvider = new NTDomesticPaletteProvider(context);
        // A single worker thread, so background fetches run one after another, never in parallel.
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;
        mPaletteResource = new NTHybridDomesticPaletteResource();
        mMainUriBuilder = new NTDomesticPaletteUriBuilder(versionName, mapWebQueryListener);
    }

    private NTDomesticPaletteMainRequestParam convertFromMainParam(NTPaletteMainRequestParam param) {
        // The queued parameters carry the serial of the top-ranked palette held, or an empty
        // string when none is held yet.
        String serial = mPaletteResource.getPriorityPaletteSerial();
        if (serial == null) {
            serial = "";
        }
        return new NTDomesticPaletteMainRequestParam(param.getKey(), serial);
    }

    private NTByteRequest createMainRequest(final NTDomesticPaletteMainRequestParam param) {
        SuccessResponseListener<byte[]> successResponseListener
                = new SuccessResponseListener<byte[]>() {
            @Override
            public void onSuccess(byte[] data) {
                NTAbstractOnlineLoader.NTRequestResult result =
                        onSuccessMainRequest(param, data);
                onMainRequestFinished(param, result);
            }
        };

        ErrorResponseListener errorResponseListener
                = new ErrorResponseListener() {
            @Override
            public void onError(VolleyError error) {
                // On a network error, offline storage is tried for this key before the request is
                // closed, so a palette can still reach the listener.
                loadOfflineMainData(Collections.singletonList(param));
                NTRequestResult result = onRequestError(error);
                onMainRequestFinished(param, result);
            }
        };

        RequestCancelListener requestCanceledListener
                = new RequestCancelListener() {
            @Override
            public void onCancel() {
                NTRequestResult result = onRequestCancel();
                onMainRequestFinished(param, result);
            }
        };

        String requestUrl = makeMainRequestUrl(param);
        NTByteRequest request = new NTByteRequest(
                requestUrl,
                mWebHeaderListener,
                successResponseListener,
                errorResponseListener,
                requestCanceledListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    private List<NTByteRequest> createMainRequestList(List<NTDomesticPaletteMainRequestParam> requireQueue) {
        List<NTByteRequest> requestList = new ArrayList<>();
        for (final NTDomesticPaletteMainRequestParam param : requireQueue) {
            requestList.add(createMainRequest(param));
        }
        return requestList;
    }

    private void fetchMainData() {
        final List<NTDomesticPaletteMainRequestParam> requireQueue = mMainRequestHelper.createRequireRequestList();
        if (requireQueue.isEmpty()) {
            return;
        }

        // loadMainRequest serves keys from the database where it can and returns the keys still to
        // fetch. When none remain, no network request is made.
        List<NTDomesticPaletteMainRequestParam> requestQueue = loadMainRequest(requireQueue);
        if (requestQueue.isEmpty()) {
            return;
        }
        postMainRequest(requestQueue);
    }

    private void fetchMainDataAsync() {
        // Also skipped after onDestroy has shut the executor down, because execute would throw
        // RejectedExecutionException then.
        if (mIsMainBusy || mMainExecutor.isShutdown()) {
            return;
        }
        mIsMainBusy = true;
        mMainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    fetchMainData();
                } finally {
                    mIsMainBusy = false;
                }
            }
        });
    }

    private List<NTDomesticPaletteMainRequestParam> loadMainRequest(List<NTDomesticPaletteMainRequestParam> requireQueue) {
        List<NTDomesticPaletteMainRequestParam> requestQueue = new ArrayList<>();
        for (NTDomesticPaletteMainRequestParam params : requireQueue) {
            NTPaletteMainInfo palette = null;
            // Once a local palette is held, it is cached for every key and the key is still passed
            // on to postMainRequest. postMainRequest skips the network only if an online palette
            // already exists.
            if (mPaletteResource.localPalette != null) {
                palette = mPaletteResource.localPalette;
                requestQueue.add(params);
            } else {
                // The lookup result is stored even when it is null, so the next key in the loop
                // reads the database again instead of reusing the miss.
                byte[] response = mDatabaseProvider.findMainData(params.getKey());
                palette = NTPaletteMainInfo.create(response, true);
                mPaletteResource.localPalette = palette;
            }

            if (palette != null) {
                mMainRequestHelper.addCache(params, palette);
                onUpdate();
            } else {
                requestQueue.add(params);
            }
        }
        return requestQueue;
    }

    private void loadOfflineMainData(List<NTDomesticPaletteMainRequestParam> requestQueue) {
        // The offline loader picks the parameters it can serve and keys them by palette key.
        Map<NTPaletteKey, NTDomesticPaletteMainRequestParam> requestMap
                = mOfflineLoader.createRequestableMainParamMap(requestQueue);
        for (Map.Entry<NTPaletteKey, NTDomesticPaletteMainRequestParam> entry : requestMap.entrySet()) {
            NTPaletteKey paletteKey = entry.getKey();
            NTDomesticPaletteMainRequestParam requestParams = entry.getValue();
            NTPaletteMainInfo mainInfo = null;
            // Once one offline load has succeeded, later keys reuse that palette instead of
            // reading storage.
            if (mPaletteResource.offlinePalette != null) {
                mainInfo = mPaletteResource.offlinePalette;
            } else {
                mainInfo = mOfflineLoader.loadStorage(paletteKey, requestParams);
                // When storage has nothing under the requested name, the load is retried with the
                // same density, language and worldwide flag, the OFFLINE_PALETTE_NAME name and the
                // original serial.
                if (null == mainInfo) {
                    NTPaletteKey defaultKey = new NTPaletteKey(
                            paletteKey.getDensity(),
                            paletteKey.getLang(),
                            OFFLINE_PALETTE_NAME,
                            paletteKey.isWorldwideEnable());
                    NTDomesticPaletteMainRequestParam defaultParams
                            = new NTDomesticPaletteMainRequestParam(defaultKey, requestParams.getSerial());
                    mainInfo = mOfflineLoader.loadStorage(defaultKey, defaultParams);
                }
                mPaletteResource.offlinePalette = mainInfo;
            }

            if (mainInfo != null) {
                mMainRequestHelper.addCache(requestParams, mainInfo);
                onUpdate();
            }
        }
    }

    private String makeMainRequestUrl(NTDomesticPaletteMainRequestParam param) {
        // The builder is shared between requests, so its query is cleared first. Without this,
        // parameters from the previous URL would pile up.
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQuerySerialParam(mPaletteResource.getPriorityPaletteSerial());
        final String KEY_DEFAULT_PALETTE = "e3_default";
        String name = param.getKey().getName();
        // A key named e3_default sends no name parameter, while any other name is sent explicitly.
        if (!name.equals(KEY_DEFAULT_PALETTE)) {
            mMainUriBuilder.appendQueryNameParam(name);
        }
        mMainUriBuilder.appendQueryDensityParam(param.getKey().getDensity());
        mMainUriBuilder.appendQueryLanguageParam(param.getKey().getLang());
        return mMainUriBuilder.makeURL();
    }

    private void onMainRequestFinished(NTDomesticPaletteMainRequestParam param, NTRequestResult result) {
        // Every callback path ends here: the key leaves the requesting list, the base loader
        // records the result, and the listener is notified even on failure or cancel.
        mMainRequestHelper.removeRequestingList(param);
        onEndMapRequest(result);
        onUpdate();
    }

    private NTRequestResult onSuccessMainRequest(
            NTDomesticPaletteMainRequestParam param,
            byte[] data) {

        List entries = ZipUtils.readEntries(data);
        // A null entry list counts as -1, so an unreadable archive and an empty one both return
        // FAILURE. For example, 3 entries take the full-palette branch, 1 entry takes the
        // stored-copy branch, and 0 entries fail.
        int zipSize = (entries == null) ? -1 : entries.size();

        if (zipSize <= 0) {
            return NTRequestResult.FAILURE;
        }
        // More than one entry counts as a full palette. It is parsed, saved in the database under
        // the key, cached and made the online palette, and its serial and the key's name become
        // the latest meta record.
        if (zipSize > 1) {
            NTPaletteMainInfo palette = NTPaletteMainInfo.create(data);
            if (palette == null) {
                return NTRequestResult.FAILURE;
            }
            mDatabaseProvider.insertMainData(param.getKey(), data);
            mMainRequestHelper.addCache(param, palette);
            mPaletteResource.onlinePalette = palette;
            NTDomesticPaletteMetaInfo metaInfo = NTDomesticPaletteMetaInfo.createDomesticMetaInfo(
                    palette.getSerial(), param.getKey().getName());
            mLatestMetaGroup = new NTPaletteMetaInfoGroup(Collections.singletonList(metaInfo));
        } else {
            // Exactly one entry reuses the palette already stored for this key instead. If nothing
            // is stored, no state changes, yet SUCCESS is still returned.
            byte[] localData = mDatabaseProvider.findMainData(param.getKey());
            if (localData != null) {
                NTPaletteMainInfo mainInfo = NTPaletteMainInfo.create(localData);
                mMainRequestHelper.addCache(param, mainInfo);
                mPaletteResource.onlinePalette = mainInfo;
                NTDomesticPaletteMetaInfo metaInfo = NTDomesticPaletteMetaInfo.createDomesticMetaInfo(
                        mainInfo.getSerial(), param.getKey().getName());
                mLatestMetaGroup = new NTPaletteMetaInfoGroup(Collections.singletonList(metaInfo));
            }
        }
        return NTRequestResult.SUCCESS;
    }

    private void onUpdate() {
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

    private void postMainRequest(List<NTDomesticPaletteMainRequestParam> requestQueue) {
        // When the base loader reports that requests cannot be sent, the keys go straight to
        // offline storage.
        if (!checkRequestable()) {
            loadOfflineMainData(requestQueue);
            return;
        }

        // If an online palette is already held, no further download is made for these keys.
        if (mPaletteResource.onlinePalette != null) {
            return;
        }

        List<NTByteRequest> requestList = createMainRequestList(requestQueue);
        // Keys are marked as requesting before the requests are handed over, so no callback can
        // remove a key that has not yet been added.
        mMainRequestHelper.addAllRequestingList(requestQueue);
        addRequestList(requestList);
    }

    @Override
    public boolean addMainRequestQueue(NTPaletteMainRequestParam param) {
        NTDomesticPaletteMainRequestParam domesticParam = convertFromMainParam(param);
        return mMainRequestHelper.addRequestQueue(domesticParam);
    }

    @Override
    public boolean addMetaRequestQueue(NTPaletteMetaRequestParam param) {
        // Meta requests queue nothing and always report success. getMetaCacheData answers every
        // meta query with the built-in DEFAULT_META.
        return true;
    }

    @Override
    public void clearCache() {
        mOfflineLoader.clearCache();
        // Clears the offline loader's cache and every main palette stored in the database. The
        // palettes held in memory stay until resetPaletteOnMemoryCache.
        mDatabaseProvider.deleteAllMainData();
    }

    @Override
    public NTPaletteMainRequestResult getMainCacheData(NTPaletteMainRequestParam param) {
        NTPaletteMainInfo paletteInfo = mPaletteResource.getPriorityPalette();
        // Returns null when no palette is held or the top-ranked one was already handed out, so a
        // caller polling this gets each palette once. An online palette that later outranks a
        // local one is delivered on the next call.
        if (paletteInfo == null || paletteInfo == mCurrentPaletteInfo) {
            return null;
        }
        mCurrentPaletteInfo = paletteInfo;
        return new NTPaletteMainRequestResult(param, paletteInfo);
    }

    @Override
    public NTPaletteMetaRequestResult getMetaCacheData(NTPaletteMetaRequestParam param) {
        return new NTPaletteMetaRequestResult(param, DEFAULT_META);
    }

    @Override
    public boolean isLatestSerial(NTPaletteMetaInfoGroup metaData) {
        // The argument is not consulted. The answer is true once a main response has set
        // mLatestMetaGroup, and false again after resetPaletteOnMemoryCache.
        return mLatestMetaGroup != null;
    }

    @Override
    public void onDestroy() {
        mOfflineLoader.onDestroy();
        destroyRequest();
        // After shutdown, fetchMainDataAsync returns early, so later onPostUpdate calls start no
        // work.
        mMainExecutor.shutdown();
        mDatabaseProvider.destroy();
        mIsMainBusy = false;
    }

    @Override
    public void onPause() {
        mOfflineLoader.onPause();
        cancelRequest();
    }

    @Override
    public void onPostUpdate(String[] paramList) {
        // The helper's cache is emptied on every post-update, and a fetch starts only when the
        // request queue is non-empty.
        mMainRequestHelper.clearCache();
        if (mMainRequestHelper.getRequestQueueCount() == 0) {
            return;
        }
        fetchMainDataAsync();
    }

    @Override
    public void onPreUpdate() {
        mOfflineLoader.onPreUpdate();
        // Empties the queue so onPostUpdate fetches only the requests added during this update
        // cycle.
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void resetPaletteOnMemoryCache() {
        // Cancels pending requests and clears all three held palettes, the last delivered palette
        // and the meta record. getMainCacheData then returns null until a source supplies a
        // palette again.
        super.cancelRequest();
        mOfflineLoader.resetPaletteOnMemoryCache();
        mPaletteResource.reset();
        mCurrentPaletteInfo = null;
        mLatestMetaGroup = null;
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }

    /**
     * Holds the palette from each source. Both getters rank them online first, then local, then
     * offline, and return the first one held, or null when none is.
     */
    public static class NTHybridDomesticPaletteResource {
        private NTPaletteMainInfo onlinePalette;
        private NTPaletteMainInfo localPalette;
        private NTPaletteMainInfo offlinePalette;

        private NTHybridDomesticPaletteResource() {
        }

        public NTPaletteMainInfo getPriorityPalette() {
            if (onlinePalette != null) {
                return onlinePalette;
            }
            return localPalette != null ? localPalette : offlinePalette;
        }

        /**
         * Uses the same ranking as getPriorityPalette but returns the chosen palette's serial.
         */
        public String getPriorityPaletteSerial() {
            if (onlinePalette != null) {
                return onlinePalette.getSerial();
            }
            if (localPalette != null) {
                return localPalette.getSerial();
            }
            return offlinePalette != null ? offlinePalette.getSerial() : null;
        }

        public void reset() {
            onlinePalette = null;
            localPalette = null;
            offlinePalette = null;
        }
    }

}
