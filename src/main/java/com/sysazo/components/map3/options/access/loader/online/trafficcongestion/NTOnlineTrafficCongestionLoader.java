/*
 * Loads traffic congestion data per mesh. Callers queue request params, and after an update the
 * fetch is handed to a single-thread executor. There the params are grouped by key and split into
 * byte requests of at most 20 meshes each. Each response is a zip of per-mesh VICS/probe JSON
 * files, which is parsed into NTTrafficCongestionMainInfo and cached per param. Success, error and
 * cancel all pass through onMainRequestFinished, which clears the requesting state and notifies
 * the status listener.
 */
package com.sysazo.components.map3.options.access.loader.online.trafficcongestion;

import web.MapWebQueryListener;
import web.WebHeaderListener;

import app.traffic.ProbeSource;

import request.MapRequestPriority;
import request.RequestCancelListener;
import request.RequestQueue;

import util.ZipUtils;


import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTTrafficCongestionLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.NTTrafficCongestionKey;
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.NTTrafficCongestionMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.request.NTTrafficCongestionMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.request.NTTrafficCongestionMainRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.trafficcongestion.internal.NTTrafficInfoUriBuilder;
import com.sysazo.components.map3.options.access.loader.online.trafficcongestion.internal.NTTrafficInfoUriBuilder.NTTrafficInfoRequestSource;

import cache.PartCompletionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.network.response.ErrorResponseListener;
import app.network.response.SuccessResponseListener;

/**
 * 渋滞情報ローダー クラス.
 */
public class NTOnlineTrafficCongestionLoader extends NTAbstractOnlineLoader implements INTTrafficCongestionLoader, INTLoaderEvent {

    /**
     * Archive entries are named mesh + suffix + ".json", and the suffix picks the data source of
     * the entry.
     */
    private static final String VICS_SUFFIX = "_vics";
    private static final String PROBE_SUFFIX = "_probe";
    private static final String JSON_EXTENSION = ".json";

    /**
     * Always sent as the offset query parameter; it is never changed per request.
     */
    private static final int URL_PARAM_OFFSET = 0;
    /**
     * 本体のリクエストの優先度.
     */
    private static final MapRequestPriority MAIN_PRIORITY = MapRequestPriority.HIGH;

    /**
     * Passed to the request helper as its maximum queue size.
     */
    private final int MAX_MAIN_REQUEST_SIZE = 20;
    /**
     * Upper bound on how many params (meshes) go into one HTTP request.
     */
    private final int MAX_REQUEST_MESH_SIZE = 20;

    /**
     * リスナ.
     */
    private NTOnChangeLoaderStatusListener mLoaderListener;

    /**
     * 本体用のAPIリクエストヘルパー.
     */
    private NTLoaderRequestHelper<NTTrafficCongestionMainRequestParam, NTTrafficCongestionMainInfo> mMainRequestHelper = new NTLoaderRequestHelper<>();
    /**
     * 本体用のURLビルダー.
     */
    private final NTTrafficInfoUriBuilder mMainUriBuilder;

    /**
     * Single-thread executor, so fetchMainData runs never overlap. mIsMainBusy is true while a
     * fetch task is queued but not yet started.
     */
    private final ExecutorService mMainExecutor;
    private volatile boolean mIsMainBusy;

    /**
     * コンストラクタ.
     *
     * @param context 　　　コンテキスト
     * @param url         接続先URL
     * @param queue       リクエストキュー
     * @param headerListener WebApiリクエストヘッダずリスナ
     * @param webQueryListener WebApiクエリリスナ
     */
    public NTOnlineTrafficCongestionLoader(Context context, String url, RequestQueue queue, WebHeaderListener headerListener, MapWebQueryListener webQueryListener) {
        super(context, queue, headerListener);
        mMainRequestHelper.setMaxQueueSize(MAX_MAIN_REQUEST_SIZE);

        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;

        mMainUriBuilder = new NTTrafficInfoUriBuilder(url, webQueryListener);
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }

    @Override
    public boolean addMainRequestQueue(NTTrafficCongestionMainRequestParam param) {
        return mMainRequestHelper.addRequestQueue(param);
    }

    @Override
    public NTTrafficCongestionMainRequestResult getMainCacheData(NTTrafficCongestionMainRequestParam param) {
        NTTrafficCongestionMainInfo resultInfo = mMainRequestHelper.getCacheData(param);
        if (resultInfo == null) return null;
        return new NTTrafficCongestionMainRequestResult(param, resultInfo);
    }

    /**
     * All three callbacks receive the same requestParamList, so the params are released from the
     * requesting list whichever way the request ends.
     */
    private NTByteRequest createMainRequest(final List<NTTrafficCongestionMainRequestParam> requestParamList) {
        SuccessResponseListener<byte[]> successListener = new SuccessResponseListener<byte[]>() {
            @Override
            public void onSuccess(byte[] bytes) {
                NTRequestResult result = onSuccessMainRequest(requestParamList, bytes);
                onMainRequestFinished(requestParamList, result);
            }
        };

        ErrorResponseListener errorListener = new ErrorResponseListener() {
            @Override
            public void onError(VolleyError error) {
                NTRequestResult result = onRequestError(error);
                onMainRequestFinished(requestParamList, result);
            }
        };

        RequestCancelListener cancelListener = new RequestCancelListener() {
            @Override
            public void onCancel() {
                NTRequestResult result = onRequestCancel();
                onMainRequestFinished(requestParamList, result);
            }
        };

        String url = makeMainRequestUrl(requestParamList);
        NTByteRequest request = new NTByteRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    /**
     * Params are grouped by key, and each group is cut into chunks of MAX_REQUEST_MESH_SIZE. With
     * 45 params of one key, the offsets are 0, 20 and 40, and the lengths are 20, 20 and 5 because
     * 40+20 > 45. Index 3 stops the loop because 60 is not less than 45.
     */
    private List<NTByteRequest> createMainRequestList(List<NTTrafficCongestionMainRequestParam> paramList) {
        List<NTByteRequest> resultList = new ArrayList<>();
        // Works on a copy so the caller's list is not emptied.
        List<NTTrafficCongestionMainRequestParam> queue = new ArrayList<>(paramList);
        while (queue.size() != 0) {
            List<NTTrafficCongestionMainRequestParam> tempList = new ArrayList<>();

            // The first remaining param decides the key of this group.
            NTTrafficCongestionKey key = queue.get(0).getKey();

            for (NTTrafficCongestionMainRequestParam param : queue) {
                if (key.equals(param.getKey())) {
                    tempList.add(param);
                }
            }

            // Removes every grouped param, including the first one, so each pass shrinks the queue
            // and the loop ends.
            queue.removeAll(tempList);

            int dataSize = tempList.size();

            for (int requestIndex = 0; requestIndex * MAX_REQUEST_MESH_SIZE < dataSize; requestIndex++) {
                int offset = requestIndex * MAX_REQUEST_MESH_SIZE;
                int length = (offset + MAX_REQUEST_MESH_SIZE) > dataSize ? (dataSize - offset) : MAX_REQUEST_MESH_SIZE;

                List<NTTrafficCongestionMainRequestParam> requestList = new ArrayList<>();
                // Copies the sub-list so each request holds its own list rather than a view of
                // tempList.
                requestList.addAll(tempList.subList(offset, offset + length));

                resultList.add(createMainRequest(requestList));
            }
        }

        return resultList;
    }

    @Override
    public void onPostUpdate(String[] meshList) {
        mMainRequestHelper.reductionCache(meshList);

        // リクエストキューが存在しなければそのまま終了.
        if (mMainRequestHelper.getRequestQueueCount() == 0) {
            return;
        }

        fetchMainDataAsync();
    }

    @Override
    public void onPreUpdate() {
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void onDestroy() {
        // Shuts the executor down after the requests are destroyed, and fetchMainDataAsync checks
        // isShutdown so no task is submitted afterwards.
        destroyRequest();
        mMainExecutor.shutdown();
        mIsMainBusy = false;
    }

    @Override
    public void onPause() {
        cancelRequest();
    }

    /**
     * 本体データをリクエストする.
     */
    private void fetchMainData() {
        List<NTTrafficCongestionMainRequestParam> requireList = mMainRequestHelper.createRequireRequestList();
        if (requireList.isEmpty()) {
            return;
        }
        postMainRequest(requireList);
    }

    /**
     * 本体データを非同期でリクエストする.
     */
    private void fetchMainDataAsync() {
        // Skips scheduling while a task is already queued, so repeated updates collapse into one
        // pending fetch.
        if (mIsMainBusy || mMainExecutor.isShutdown()) return;

        mIsMainBusy = true;
        mMainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Cleared before fetching, so an update that arrives while this fetch runs can
                // queue one more pass.
                mIsMainBusy = false;
                fetchMainData();
            }
        });
    }

    /**
     * 本体データのリクエストURLを取得する.
     *
     * @param paramList リクエストパラム.
     * @return リクエストURL.
     */
    private String makeMainRequestUrl(List<NTTrafficCongestionMainRequestParam> paramList) {
        List<String> meshList = new ArrayList<>();
        for (NTTrafficCongestionMainRequestParam param : paramList) {
            meshList.add(param.getMeshName());
        }

        // createMainRequestList only puts params of one key into a request, so the first param's
        // key stands for all of them.
        NTTrafficCongestionKey key = paramList.get(0).getKey();

        // The same builder is reused for every request URL, so its query is cleared before the new
        // parameters are added.
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(meshList);
        // Both flags give ALL, only VICS gives VICS, and only probe gives PROBE. With neither flag
        // set, no source parameter is added.
        if (key.isVicsEnabled() && key.isProbeEnabled()) {
            mMainUriBuilder.appendQuerySourceParam(NTTrafficInfoRequestSource.ALL);
        } else if (key.isVicsEnabled()) {
            mMainUriBuilder.appendQuerySourceParam(NTTrafficInfoRequestSource.VICS);
        } else if (key.isProbeEnabled()) {
            mMainUriBuilder.appendQuerySourceParam(NTTrafficInfoRequestSource.PROBE);
        }
        mMainUriBuilder.appendQueryOffsetParam(URL_PARAM_OFFSET);
        mMainUriBuilder.appendQueryRequestDateParam(key.getRequestDate());

        return mMainUriBuilder.makeURL();
    }

    /**
     * 本体データのリクエストが成功した時の処理.
     *
     * @param response リクエストのレスポンス.
     * @return リクエスト結果.
     */
    private NTRequestResult onSuccessMainRequest(final List<NTTrafficCongestionMainRequestParam> paramList, byte[] response) {
        // Collects, per requested param, the JSON text for each source found in the archive.
        Map<NTTrafficCongestionMainRequestParam, Map<ProbeSource, String>> localCache = new HashMap<>();
        boolean extractSuccess = ZipUtils.unzip(response, new PartCompletionListener() {
            @Override
            public boolean onPartCompletion(String path, byte[] bytes) {
                // Non-JSON entries are skipped, and the listener returns true for every entry,
                // skipped or not.
                if (!path.endsWith(JSON_EXTENSION)) {
                    return true;
                }

                // For example, "5339_vics.json" becomes "5339_vics", which gives mesh "5339" and
                // source VICS.
                String fileName = path.replace(JSON_EXTENSION, "");
                String meshName;
                ProbeSource source;
                String json;

                if (fileName.endsWith(VICS_SUFFIX)) {
                    meshName = fileName.replace(VICS_SUFFIX, "");
                    source = ProbeSource.VICS;
                    // The bytes are decoded with the platform default charset.
                    json = new String(bytes);
                } else if (fileName.endsWith(PROBE_SUFFIX)) {
                    meshName = fileName.replace(PROBE_SUFFIX, "");
                    source = ProbeSource.PROBE;
                    json = new String(bytes);
                } else {
                    // JSON files without a known suffix leave meshName null and are ignored below.
                    meshName = null;
                    source = null;
                    json = null;
                }

                if (!TextUtils.isEmpty(meshName) && source != null) {
                    // Every param with a matching mesh name gets the JSON, so duplicate params for
                    // one mesh each receive it.
                    for (NTTrafficCongestionMainRequestParam param : paramList) {
                        if (!param.getMeshName().equals(meshName)) {
                            continue;
                        }
                        Map<ProbeSource, String> map = localCache.get(param);
                        if (map == null) {
                            map = new HashMap<>();
                        }
                        map.put(source, json);
                        localCache.put(param, map);
                    }
                }
                return true;
            }
        });

        boolean saveSuccess = true;
        NTTrafficCongestionKey key = paramList.get(0).getKey();

        Set<Map.Entry<NTTrafficCongestionMainRequestParam, Map<ProbeSource, String>>> set = localCache.entrySet();

        for (Map.Entry<NTTrafficCongestionMainRequestParam, Map<ProbeSource, String>> entry : set) {
            NTTrafficCongestionMainRequestParam param = entry.getKey();
            Map<ProbeSource, String> map = entry.getValue();

            String vicsJson = map.get(ProbeSource.VICS);
            String probeJson = map.get(ProbeSource.PROBE);

            NTTrafficCongestionMainInfo info = null;
            // With neither flag set, info stays null and the result becomes a failure.
            if (key.isVicsEnabled() && key.isProbeEnabled()) {
                info = NTTrafficCongestionMainInfo.createAll(vicsJson, probeJson);
            } else if (key.isVicsEnabled() && !key.isProbeEnabled()) {
                info = NTTrafficCongestionMainInfo.createVics(vicsJson);
            } else if (!key.isVicsEnabled() && key.isProbeEnabled()) {
                info = NTTrafficCongestionMainInfo.createProbe(probeJson);
            }

            // Only a non-null info is cached. Params that had no file in the archive never reach
            // this loop and do not affect saveSuccess.
            if (info != null) {
                mMainRequestHelper.addCache(param, info);
            } else {
                saveSuccess = false;
            }
        }

        // FAILURE is returned if unzip reported failure or any collected param produced no info;
        // caches added before that point are kept.
        if (!extractSuccess || !saveSuccess) {
            return NTRequestResult.FAILURE;
        }
        return NTRequestResult.SUCCESS;
    }

    /**
     * 本体データのリクエストが終了した時の処理.
     *
     * @param result リクエスト結果.
     */
    private void onMainRequestFinished(final List<NTTrafficCongestionMainRequestParam> requestList, NTRequestResult result) {
        // Releases the params, ends the map request with the result, and then tells the listener
        // that the status changed.
        mMainRequestHelper.removeAllRequestingList(requestList);
        onEndMapRequest(result);
        onUpdate();
    }

    /**
     * 更新通知.
     */
    private void onUpdate() {
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

    /**
     * 本体データのリクエストを投げる.
     *
     * @param requestList リクエストパラムリスト
     */
    private void postMainRequest(List<NTTrafficCongestionMainRequestParam> requestList) {
        // When checkRequestable returns false, nothing is sent and the params are not marked as
        // requesting.
        if (!checkRequestable()) {
            return;
        }

        List<NTByteRequest> requests = createMainRequestList(requestList);
        // The params are marked before the requests are queued, so a callback's
        // removeAllRequestingList cannot run before they are added.
        mMainRequestHelper.addAllRequestingList(requestList);
        addRequestList(requests);
    }
}
