/*
 * Loads domestic vector map meshes for capture. Meshes found in the local cache are served from
 * there, the rest are downloaded, and all mesh data is pushed into a heap mesh loader that the
 * renderer reads. Each updateCapture hands its work to one background thread, which splits the
 * meshes into cached and missing ones. It then drives a fixed chain: a meta request checks the
 * server serial, a palette request follows, and missing meshes are fetched only once the palette
 * state is complete. Separate request states for meta and palette gate each step, and a serial
 * change in any meta header wipes the cached meshes. Results reach the registered listener through
 * onPaletteSuccess and onVFormatSuccess.
 */
package com.sysazo.components.map3.options.access.loader.online.capture.domestic;

import web.WebHeaderListener;
import web.MapWebQueryListener;

import app.traffic.NamedData;

import request.RequestQueue;

import request.MapRequestPriority;

import util.ZipUtils;

import android.content.Context;

import com.android.volley.NetworkError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.sysazo.components.map3.options.access.loader.INTMapCaptureLoader;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteKey;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMainInfo;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.NTMapRequestStates;
import com.sysazo.components.map3.options.access.loader.online.NTMapUriBuilder;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTMapMeshRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.map.domestic.database.NTDomesticMapProvider;
import com.sysazo.components.map3.options.access.loader.online.palette.domestic.database.NTDomesticPaletteProvider;
import com.sysazo.components.map3.render.manager.palette.tool.NTPaletteCreator;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import app.network.response.ErrorResponseListener;
import app.network.response.SuccessResponseListener;

import request.RequestCancelListener;
import request.PriorityRequest;
import request.AlternatePriorityRequest;

public class NTDomesticMapOnlineCaptureLoader extends NTAbstractOnlineLoader implements INTMapCaptureLoader {

    /** メインデータUrl作成クラス */
    private final NTMapUriBuilder mMapMainUriBuilder;
    /** マップMetaUrl */
    private final String mMapMetaUrlBuilder;
    /**マップリクエストスレッド */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    /**
     * Meshes whose download is already queued. A failed add means the mesh is skipped. Entries
     * leave when their request ends, and cancelAll clears them all.
     */
    private final Set<String> mRequestingList = Collections.synchronizedSet(new HashSet<String>());
    /** マッププロバイダ */
    private final NTDomesticMapProvider mMapProvider;
    /** パレットプロバイダ */
    private final NTDomesticPaletteProvider mPaletteProvider;
    /** パレットUrl作成クラス */
    private final NTMapUriBuilder mPaletteUriBuilder;
    /** パレットキー */
    private final NTPaletteKey mPaletteKey;
    /** マップVFormatリクエスト完了リスナ */
    private INTMapCaptureLoader.NTMapVFormatRequestListener mListener;
    /** ヒープメッシュローダ */
    private NTNvHeapMeshLoader mHeapMeshLoader;
    /**
     * Replaced by each updateCapture, which keeps the earlier entries until the palette is done.
     * The palette success callback reads it, so a deferred chain continues with every pending list.
     */
    private List<String> requestMeshList = new ArrayList<>();
    private Lock mPaletteLock = new ReentrantLock();
    private Lock mMetaLock = new ReentrantLock();
    /**
     * True from the moment updateCapture queues a job until that job finishes. While it is true,
     * further updateCapture calls return false instead of queuing.
     */
    private volatile boolean mIsBusy = false;

    /**
     * The last accepted meta info, first read from the local cache. Its serial is compared with
     * each new meta to decide whether the cached meshes are stale.
     */
    private NTMapMetaInfo mMapMetaInfo;
    /**
     * NONE means not requested, or failed and open to a retry. PROCESS means a request is in
     * flight. COMPLET means the request finished successfully.
     */
    private NTMapRequestStates mPaletteRequestState = NTMapRequestStates.NONE;
    private NTMapRequestStates mMetaRequestState = NTMapRequestStates.NONE;

    public NTDomesticMapOnlineCaptureLoader(Context context, String metaUrl, String mainUrl, String paletteUrl, String density, int maxDiskSize, WebHeaderListener listener, MapWebQueryListener queryListener, RequestQueue requestQueue) {
        super(context, requestQueue, listener);

        // The heap loader starts with a capacity of 1, and updateCapture raises it before each
        // batch.
        mHeapMeshLoader = new NTNvHeapMeshLoader(1);

        mMapProvider = new NTDomesticMapProvider(context);
        mMapProvider.setMaxCacheSize(maxDiskSize);
        // Seeding from the cached meta lets the first server response tell whether the stored
        // meshes still match.
        mMapMetaInfo = NTMapMetaInfo.createDomestic(mMapProvider.findMetaData());

        // The meta URL is built once and kept as a string, so every meta request uses the same
        // URL.
        mMapMetaUrlBuilder = new NTMapUriBuilder(metaUrl,queryListener).makeURL();
        mMapMainUriBuilder = new NTMapUriBuilder(mainUrl,queryListener);

        mPaletteProvider = new NTDomesticPaletteProvider(context);
        mPaletteUriBuilder = new NTMapUriBuilder(paletteUrl,queryListener);
        // パレットキーの作成
        mPaletteKey = new NTPaletteKey(mContext.getResources().getDisplayMetrics().density, "ja", "");
    }

    /**
     * Runs only from NONE. Setting PROCESS before the request is queued stops a second meta
     * request while one is in flight.
     */
    private void checkServerVersion(final String serial){
        if(mMetaRequestState != NTMapRequestStates.NONE)
            return;
        mMetaRequestState = NTMapRequestStates.PROCESS;

        SuccessResponseListener meta = new SuccessResponseListener<String>() {
            @Override
            public void onSuccess(String result) {
                // サーバーのバージョンが最新かチェック
                NTMapMetaInfo newMeta = NTMapMetaInfo.createDomestic(result);
                // A missing or invalid meta ends with FAILURE, which sets the state back to NONE
                // so a later call can retry.
                if (newMeta == null || !newMeta.isValid()) {
                    // バージョン情報が取得できなかった場合
                    endMetaRequest(NTRequestResult.FAILURE);
                    return;
                }
                // シリアルが一致しなかった場合
                if (mMapMetaInfo == null || !newMeta.getSerial().equals(mMapMetaInfo.getSerial())) {
                    // METAファイル更新
                    mMapProvider.insertMetaData(newMeta.getSerial(), result);
                    // マップファイル削除
                    mMapProvider.deleteMainDataDatabase();

                }
                // 取得したデータの更新
                mMapMetaInfo = newMeta;
                // endMetaRequest has to set COMPLET before postPalette runs. Otherwise postPalette
                // would still see NONE and start another meta request instead of the palette.
                endMetaRequest(NTRequestResult.SUCCESS);
                postPalette(serial);
            }
        };

        ErrorResponseListener errorMeta = new ErrorResponseListener() {
            @Override
            public void onError(VolleyError error) {
                // Each error class maps to its own result, and every one of them returns the meta
                // state to NONE.
                if (error instanceof NetworkError) {
                    endMetaRequest(NTRequestResult.NO_CONNECTION);
                } else if (error instanceof TimeoutError) {
                    endMetaRequest(NTRequestResult.TIMEOUT);
                } else {
                    endMetaRequest(NTRequestResult.FAILURE);
                }
            }
        };
        RequestCancelListener cancelMeta = new RequestCancelListener() {
            @Override
            public void onCancel() {
                endMetaRequest(NTRequestResult.CANCEL);
            }
        };
        PriorityRequest request = new NTStringRequest(mMapMetaUrlBuilder, mWebHeaderListener, meta, errorMeta,cancelMeta);
        // Meta and palette requests are queued with FORCE priority, while mesh requests use MAX.
        request.setMapRequestPriority(MapRequestPriority.FORCE);
        super.addRequest(request);
    }

    private void createMetaRequest(String serial) {
        // Returns without doing anything when checkRequestable says no. The lock serialises the
        // check and the setting of the meta state between callers.
        if (!checkRequestable()) {
            return;
        }
        mMetaLock.lock();
        checkServerVersion(serial);
        mMetaLock.unlock();
    }

    /**
     * パレットのダウンロードリクエストを発行します。
     */
    private void createPaletteRequest( String serial) {
        if (!checkRequestable()) {
            return;
        }
        // Holds the palette lock across postPalette's check of the palette state and its change to
        // PROCESS.
        mPaletteLock.lock();
        postPalette(serial);
        mPaletteLock.unlock();
    }

    /**
     * If the palette was never requested, this starts the meta/palette chain and returns. Palette
     * success calls back here with requestMeshList. From PROCESS it waits for that callback; from
     * COMPLET it goes on to the mesh request.
     */
    private void downloadVFormat(String itemSerial, List<String> requestMeshList) {

        // On the first call the state is NONE, so this starts the palette request, which itself
        // starts with meta, and returns. The meshes then wait in requestMeshList until palette
        // success calls back here.
        if (mPaletteRequestState != NTMapRequestStates.COMPLET) {
            if (mPaletteRequestState == NTMapRequestStates.NONE) {
                createPaletteRequest(itemSerial);
            }
            return;
        }

        // With nothing missing, success is still reported, so a capture whose meshes were all
        // cached finishes without a network call.
        if (requestMeshList.isEmpty()) {
            mListener.onVFormatSuccess();
            endVFormatRequest(requestMeshList, NTRequestResult.SUCCESS);
            return;
        }
        String url = makeVFormatRequestUrl(requestMeshList);

        SuccessResponseListener<NTMapMeshRequest.NTMapMeshResponse> map = new SuccessResponseListener<NTMapMeshRequest.NTMapMeshResponse>() {
            @Override
            public void onSuccess(NTMapMeshRequest.NTMapMeshResponse result) {
                // insertDB stores nothing when the header meta is invalid, and the same header is
                // checked again below.
                insertDB(result);
                NTMapMetaInfo meta = NTMapMetaInfo.createDomestic(result.getHeaderJson());
                if (meta == null || !meta.isValid()) {
                    // Releases the meshes so that a later updateCapture can request them again.
                    mRequestingList.removeAll(requestMeshList);
                    return;
                }
                mListener.onVFormatSuccess();
                endVFormatRequest(requestMeshList, NTRequestResult.SUCCESS);
            }
        };
        ErrorResponseListener errorMap = new ErrorResponseListener() {
            @Override
            public void onError(VolleyError error) {
                if (error instanceof NetworkError) {
                    endVFormatRequest(requestMeshList, NTRequestResult.NO_CONNECTION);
                } else if (error instanceof TimeoutError) {
                    endVFormatRequest(requestMeshList, NTRequestResult.TIMEOUT);
                } else {
                    endVFormatRequest(requestMeshList, NTRequestResult.FAILURE);
                }
            }
        };
        // No cancel listener is passed, so a cancelled mesh request leaves its meshes in
        // mRequestingList until cancelAll clears the set.
        AlternatePriorityRequest request = new NTMapMeshRequest(url, mWebHeaderListener, map, errorMap, null);
        request.setMapRequestPriority(MapRequestPriority.MAX);
        super.addRequest(request);
    }

    /**
     * Any result other than SUCCESS returns meta to NONE, so the next palette attempt requests
     * meta again. SUCCESS sets COMPLET. In every case the result is then passed on to
     * onEndMapRequest.
     */
    private synchronized void endMetaRequest(NTRequestResult result) {
        switch (result) {
            case CANCEL:
                mMetaRequestState = NTMapRequestStates.NONE;
                break;
            case FAILURE:
                mMetaRequestState = NTMapRequestStates.NONE;
                break;
            case NO_CONNECTION:
                mMetaRequestState = NTMapRequestStates.NONE;
                break;
            case SUCCESS:
                mMetaRequestState = NTMapRequestStates.COMPLET;
                break;
            case TIMEOUT:
                mMetaRequestState = NTMapRequestStates.NONE;
                break;
            default:
                break;
        }
        onEndMapRequest(result);
    }

    /**
     * Works like endMetaRequest: only SUCCESS reaches COMPLET, and every other result returns to
     * NONE so the palette can be requested again.
     */
    private synchronized void endPaletteRequest(NTRequestResult result) {
        switch (result) {
            case CANCEL:
                mPaletteRequestState = NTMapRequestStates.NONE;
                break;
            case FAILURE:
                mPaletteRequestState = NTMapRequestStates.NONE;
                break;
            case NO_CONNECTION:
                mPaletteRequestState = NTMapRequestStates.NONE;
                break;
            case SUCCESS:
                mPaletteRequestState = NTMapRequestStates.COMPLET;
                break;
            case TIMEOUT:
                mPaletteRequestState = NTMapRequestStates.NONE;
                break;
            default:
                break;
        }
        onEndMapRequest(result);
    }

    private void endVFormatRequest(List<String> meshList, NTRequestResult result) {
        if (meshList != null) {
            // Releasing the meshes first lets a later updateCapture request them again, whatever
            // the result was. The switch below takes no action for any case.
            mRequestingList.removeAll(meshList);
        }
        switch (result) {
            case SUCCESS:
                break;
            case CANCEL:
                break;
            case FAILURE:
                break;
            case NO_CONNECTION:
                break;
            case TIMEOUT:
                break;
            default:
                break;
        }
        onEndMapRequest(result);
    }

    /**
     * リクエストするメッシュのリストを作成する
     *
     * @param meshList メッシュリスト
     * @return リクエストするメッシュリスト
     */
    private List<String> getRequestMeshList(List<String> meshList) {
        // Cached meshes go straight to the heap loader. An uncached mesh is claimed in
        // mRequestingList, and a failed add means another request already holds it, so it is
        // skipped. For example, with A cached and B already in flight, ["A", "B"] returns an empty
        // list.
        ArrayList<String> requestList = new ArrayList<>(meshList.size());
        for (String key : meshList) {
            byte[] data = mMapProvider.findMainData(key);
            if (data != null) {
                mHeapMeshLoader.push(key, data);
            } else {
                if (!mRequestingList.add(key)) {
                    continue;
                }
                requestList.add(key);
            }
        }
        return requestList;
    }

    private void insertDB(NTMapMeshRequest.NTMapMeshResponse result) {
        String headerJson = result.getHeaderJson();
        NTMapMetaInfo meta = NTMapMetaInfo.createDomestic(headerJson);
        // An invalid header is treated as a meta failure, which puts the meta state back to NONE,
        // and none of the meshes are stored.
        if (meta == null || !meta.isValid()) {
            // 不正のデータの場合
            endMetaRequest(NTRequestResult.FAILURE);
            return;
        }

        // すでに記憶してあるメタ情報とシリアルが異なる場合
        if (mMapMetaInfo == null || !meta.getSerial().equals(mMapMetaInfo.getSerial())) {
            // メタファイル保存
            mMapProvider.insertMetaData(meta.getSerial(), headerJson);
            // マップファイル削除
            mMapProvider.deleteMainDataDatabase();
        }
        // When the serial has changed, the stored meta is replaced and all cached meshes are
        // deleted before the new ones are written. This keeps the cache to meshes of the current
        // serial only.
        mMapMetaInfo = meta;

        List<NamedData> resultList = result.getMeshList();
        for (NamedData data : resultList) {
            // Each mesh is both written to the disk cache and pushed to the heap loader, so it is
            // visible right away and can be found by later calls.
            mMapProvider.insertMainData(data.name, data.data);
            mHeapMeshLoader.push(data.name, data.data);
        }
    }

    /**
     * Synchronized because the builder is shared. clearQuery drops the density and serial left
     * over from the previous call.
     */
    private synchronized String makePaletteUrl( String serialCode) {

        mPaletteUriBuilder.clearQuery();
        mPaletteUriBuilder.appendQueryParameter("density", String.valueOf(mPaletteKey.getDensity()));
        mPaletteUriBuilder.appendQueryParameter("serial", serialCode);
        return mPaletteUriBuilder.makeURL();
    }

    private synchronized  String makeVFormatRequestUrl(List<String> meshList) {
        mMapMainUriBuilder.clearQuery();
        mMapMainUriBuilder.appendQueryMeshList(meshList);
        return mMapMainUriBuilder.makeURL();
    }

    @Override
    public void cancelAll() {
        // Clearing the set after cancelling means every mesh can be requested again.
        cancelRequest();
        mRequestingList.clear();
    }

    public INTNvPalette createPalette() {
        // バイト配列を展開
        NTPaletteMainInfo mainInfo = NTPaletteMainInfo.create(mPaletteProvider.findMainData(mPaletteKey));
        // Returns null when nothing usable is stored under mPaletteKey.
        if (mainInfo == null) {
            return null;
        }

        // 配列からNativeのパレットを作成
        return NTPaletteCreator.loadFromZipData(mPaletteKey.getDensity(), mainInfo.getPaletteData());
    }

    @Override
    public INTNvMeshLoader getHeapLoader() {
        return mHeapMeshLoader;
    }

    @Override
    public void onDestroy() {
        // Locks the same monitor that each job holds, so a running job finishes before the loader
        // and providers are destroyed. Jobs still in the queue then see isShutdown and exit.
        synchronized (mExecutor) {
            mExecutor.shutdown();
            mHeapMeshLoader.destroy();
            destroyRequest();
            mMapProvider.destroy();
            mPaletteProvider.destroy();
            mIsBusy = false;
        }
    }

    public boolean postPalette(final String serial) {
        // The first call only starts the meta request and returns false, and meta success calls
        // back here. The method returns true only when it has queued a palette request.
        if (mMetaRequestState == NTMapRequestStates.NONE) {
            createMetaRequest(serial);
            return false;
        }

        if (mPaletteRequestState != NTMapRequestStates.NONE) {
            return false;
        }
        mPaletteRequestState = NTMapRequestStates.PROCESS;

        SuccessResponseListener<byte[]> paletteOkListener = new SuccessResponseListener<byte[]>() {
            @Override
            public void onSuccess(byte[] result) {
                List<?> zipList = ZipUtils.getEntryList(result);

                // A null entry list becomes -1, so a null list and an empty list both fail.
                if ((zipList == null ? -1 : zipList.size()) <= 0) {
                    endPaletteRequest(NTRequestResult.FAILURE);
                    return;
                }
                // A zip with a single entry skips storing and the listener, yet still counts as
                // success below.
                if (zipList.size() > 1) {
                    // 配列からNativeのパレットを作成
                    NTPaletteMainInfo mainInfo = NTPaletteMainInfo.create(result);
                    if (mainInfo == null) {
                        endPaletteRequest(NTRequestResult.FAILURE);
                        return;
                    }
                    // Stored under mPaletteKey, so createPalette can later rebuild the same
                    // palette from disk.
                    mPaletteProvider.insertMainData(mPaletteKey, result);
                    mListener.onPaletteSuccess(NTPaletteCreator.loadFromZipData(mPaletteKey.getDensity(), mainInfo.getPaletteData()));
                }

                endPaletteRequest(NTRequestResult.SUCCESS);
                // Uses the field, so it downloads the meshes of every updateCapture made while the
                // palette was pending.
                downloadVFormat(serial, requestMeshList);
            }
        };

        ErrorResponseListener paletteErrorListener = new ErrorResponseListener() {
            @Override
            public void onError(VolleyError error) {
                if (error instanceof NetworkError) {
                    endPaletteRequest(NTRequestResult.NO_CONNECTION);
                } else if (error instanceof TimeoutError) {
                    endPaletteRequest(NTRequestResult.TIMEOUT);
                } else {
                    endPaletteRequest(NTRequestResult.FAILURE);
                }
            }
        };
        RequestCancelListener paletteCancelListener = new RequestCancelListener() {
            @Override
            public void onCancel() {
                endPaletteRequest(NTRequestResult.CANCEL);
            }
        };

        String url = makePaletteUrl( serial);
        PriorityRequest request = new NTByteRequest(url, mWebHeaderListener, paletteOkListener, paletteErrorListener, paletteCancelListener);
        request.setMapRequestPriority(MapRequestPriority.FORCE);
            super.addRequest(request);
            return true;
    }

    @Override
    public void setNTMapVFormatRequestListener(INTMapCaptureLoader.NTMapVFormatRequestListener listener) {
        mListener = listener;
    }

    @Override
    public boolean updateCapture(final String itemSerial, final List<String> meshList) {
        // The capacity is raised to twice the mesh count before the busy check, so this happens
        // even when the call is rejected.
        mHeapMeshLoader.jumpUpCapacity(meshList.size() * 2);

        // A rejected call drops its mesh list, so the caller has to call again later.
        if (mIsBusy || mExecutor.isShutdown()) {
            return false;
        }
        mIsBusy = true;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (mExecutor) {
                    if (mExecutor.isShutdown()) {
                        return;
                    }
                    List<String> list = getRequestMeshList(meshList);
                    // While the palette is incomplete, the new list keeps the earlier pending
                    // meshes. For example, a first call missing A and B followed by a second call
                    // missing C gives [C, A, B].
                    if (mPaletteRequestState != NTMapRequestStates.COMPLET) {
                        list.addAll(requestMeshList);
                    }
                    // The field is replaced before downloadVFormat runs, because palette success
                    // reads this field rather than the local list.
                    requestMeshList = list;
                    downloadVFormat(itemSerial, requestMeshList);
                    // Cleared only when the job finishes. A job that exits on shutdown leaves the
                    // flag for onDestroy to reset.
                    mIsBusy = false;
                }
            }
        });
        return true;
    }
}
