/*
 * Loads the main config file over the network and caches the parsed result for each request
 * parameter. Callers queue parameters with addMainRequestQueue and read results with
 * getMainCacheData. An update pass is framed by onPreUpdate, which clears the queue, and
 * onPostUpdate, which trims the cache to the given map ids and, if anything is queued, hands
 * fetching to a single background thread. That thread asks the request helper which parameters are
 * still needed, builds one string request per parameter and submits them. Success, error and
 * cancel all end in onMainRequestFinished, which clears the requesting mark, reports the result
 * and notifies the status listener.
 */
package com.sysazo.components.map3.options.access.loader.online.config;

import web.WebHeaderListener;
import web.MapWebQueryListener;

import request.MapRequestPriority;
import request.RequestQueue;
import request.RequestCancelListener;

import android.content.Context;

import com.android.volley.VolleyError;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTMapMarsConfigLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.config.NTMapMarsConfigMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.config.request.NTMapMarsConfigMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.config.request.NTMapMarsConfigMainRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.config.internal.NTMapMarsConfigUriBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.network.response.ErrorResponseListener;
import app.network.response.SuccessResponseListener;

/**
 * Config設定ファイルローダークラス
 */
public class NTOnlineMarsConfigLoader extends NTAbstractOnlineLoader implements INTMapMarsConfigLoader, INTLoaderEvent {

    /**
     * Every config request is sent with FORCE priority.
     */
    private static final MapRequestPriority MAIN_PRIORITY = MapRequestPriority.FORCE;

    private final NTMapMarsConfigUriBuilder mMainUriBuilder;

    private NTLoaderRequestHelper<NTMapMarsConfigMainRequestParam, NTMapMarsConfigMainInfo> mMainRequestHelper;
    private NTOnChangeLoaderStatusListener mLoaderListener;

    // RequestQueueに入れることの出来る最大のリクエスト数
    private final int MAX_MAIN_REQUEST_SIZE = 1;
    /**
     * Set while a fetch task is pending or running, so at most one task sits on the executor at a
     * time; volatile because the executor thread clears it.
     */
    private volatile boolean mIsMainBusy;
    private final ExecutorService mMainExecutor;

    public NTOnlineMarsConfigLoader(
            final Context context,
            String mapMarsConfigMain,
            RequestQueue queue,
            WebHeaderListener headerListener,
            MapWebQueryListener webQueryListener) {
        super(context, queue, headerListener, webQueryListener);
        mMainRequestHelper = new NTLoaderRequestHelper<>();
        mMainRequestHelper.setMaxQueueSize(MAX_MAIN_REQUEST_SIZE);
        // A single thread, so fetches run one after another and off the caller's thread.
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;

        mMainUriBuilder = new NTMapMarsConfigUriBuilder(mapMarsConfigMain, webQueryListener);
    }

    /**
     * 設定ファイルリクエストを生成する。
     *
     * @param requestParam リクエストパラメータ
     * @return リクエスト
     */
    private NTStringRequest createMainRequest(final NTMapMarsConfigMainRequestParam requestParam) {

        // success
        final SuccessResponseListener<String> requestListener = new SuccessResponseListener<String>() {
            @Override
            public void onSuccess(String response) {
                // Parsing and caching finish before onMainRequestFinished, so when the status
                // listener runs the result is already readable through getMainCacheData.
                NTRequestResult result = onSuccessMainRequest(requestParam, response);
                onMainRequestFinished(requestParam, result);
            }
        };

        // error
        final ErrorResponseListener errorListener = new ErrorResponseListener() {
            @Override
            public void onError(VolleyError error) {
                // onRequestError and onRequestCancel come from the base class; their result is
                // finished off the same way as a success.
                NTRequestResult result = onRequestError(error);
                onMainRequestFinished(requestParam, result);
            }
        };

        // cancel
        final RequestCancelListener cancelListener = new RequestCancelListener() {
            @Override
            public void onCancel() {
                NTRequestResult result = onRequestCancel();
                onMainRequestFinished(requestParam, result);
            }
        };

        String makeUrl = makeMainRequestUrl(requestParam);
        NTStringRequest request = new NTStringRequest(makeUrl, mWebHeaderListener, requestListener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    /**
     * 設定ファイルリクエストリストを生成する。
     *
     * @param requestParamList リクエストパラメータリスト
     * @return リクエストリスト
     */
    private List<NTStringRequest> createMainRequestList(final List<NTMapMarsConfigMainRequestParam> requestParamList) {
        List<NTStringRequest> requestList = new ArrayList<>();
        for (NTMapMarsConfigMainRequestParam requestParam : requestParamList) {
            requestList.add(createMainRequest(requestParam));
        }
        return requestList;
    }

    /**
     * リクエストを送信する。
     */
    private void fetchMainData() {
        // The helper decides which queued parameters still need a request; an empty list means
        // nothing is sent.
        List<NTMapMarsConfigMainRequestParam> requestParamList = mMainRequestHelper.createRequireRequestList();
        if (requestParamList.isEmpty()) {
            return;
        }
        postMainRequest(requestParamList);
    }

    private synchronized void fetchMainDataAsync() {
        // Returns early when a task is already pending or running, or after onDestroy has shut the
        // executor down; execute on a shut-down executor would throw RejectedExecutionException.
        if (mIsMainBusy || mMainExecutor.isShutdown()) {
            return;
        }
        mIsMainBusy = true;
        mMainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchMainData();
                // Cleared only after fetchMainData returns, so a call to fetchMainDataAsync during
                // a fetch is dropped rather than queued.
                mIsMainBusy = false;
            }
        });
    }

    private String makeMainRequestUrl(final NTMapMarsConfigMainRequestParam requestParam) {
        // Every call comes from the executor thread through fetchMainData, so this shared builder
        // is never used by two threads at once. Clearing first leaves only this parameter's format
        // in the URL.
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryFormat(requestParam.getFormat());
        return mMainUriBuilder.makeURL();
    }

    private void onMainRequestFinished(
            final NTMapMarsConfigMainRequestParam requestParam,
            final NTRequestResult result) {
        // Shared by the success, error and cancel paths, so each one clears the requesting mark,
        // reports the result and notifies the listener in the same order.
        mMainRequestHelper.removeRequestingList(requestParam);
        onEndMapRequest(result);
        onUpdate();
    }

    private NTRequestResult onSuccessMainRequest(
            final NTMapMarsConfigMainRequestParam requestParam,
            final String response) {
        NTMapMarsConfigMainInfo result = NTMapMarsConfigMainInfo.createFromData(response);
        // A response that cannot be parsed still caches default values, so this method always adds
        // a cache entry and always returns SUCCESS.
        if (result == null) {
            result = NTMapMarsConfigMainInfo.createDefaultValue();
        }
        mMainRequestHelper.addCache(requestParam, result);
        return NTRequestResult.SUCCESS;
    }

    @Override
    public void onPause() {
        cancelRequest();
    }

    @Override
    public void onPreUpdate() {
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void onPostUpdate(final String[] mapIds) {
        // The cache is reduced to the given map ids before the queue is checked, and no fetch
        // starts while the queue is empty.
        mMainRequestHelper.reductionCache(mapIds);
        int size = mMainRequestHelper.getRequestQueueCount();
        if (size == 0) {
            return;
        }

        fetchMainDataAsync();
    }

    @Override
    public void onDestroy() {
        destroyRequest();
        // Requests are destroyed before the executor shuts down. From then on, fetchMainDataAsync
        // returns early, and the busy flag is reset.
        mMainExecutor.shutdown();
        mIsMainBusy = false;
    }

    private void onUpdate() {
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

    private void postMainRequest(final List<NTMapMarsConfigMainRequestParam> requestParamList) {
        // When the base class reports that requests cannot be sent now, the parameters are neither
        // marked as requesting nor sent.
        if (!checkRequestable()) {
            return;
        }
        List<NTStringRequest> requestList = createMainRequestList(requestParamList);
        // Parameters are marked as requesting before their requests are queued, so a completion
        // that arrives at once finds its parameter to remove.
        mMainRequestHelper.addAllRequestingList(requestParamList);
        addRequestList(requestList);
    }

    @Override
    public boolean addMainRequestQueue(NTMapMarsConfigMainRequestParam key) {
        return mMainRequestHelper.addRequestQueue(key);
    }

    @Override
    public NTMapMarsConfigMainRequestResult getMainCacheData(NTMapMarsConfigMainRequestParam key) {
        NTMapMarsConfigMainInfo result = mMainRequestHelper.getCacheData(key);
        // Null means no result is cached for this key yet.
        if (result == null) {
            return null;
        }
        return new NTMapMarsConfigMainRequestResult(key, result);
    }

    @Override
    public void setOnChangeLoaderStatusListener(
            NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }
}
