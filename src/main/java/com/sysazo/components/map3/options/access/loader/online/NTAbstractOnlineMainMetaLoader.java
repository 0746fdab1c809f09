package com.sysazo.components.map3.options.access.loader.online;

import android.content.Context;
import android.net.Uri;

import com.android.volley.VolleyError;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.network.response.ErrorResponseListener;
import app.network.response.SuccessResponseListener;
import request.MapRequestPriority;
import request.RequestCancelListener;
import request.RequestQueue;
import web.MapWebQueryListener;
import web.WebHeaderListener;

/**
 * メインデータとメタデータを取得するオンラインローダーの基底クラス.
 * <p>
 * 管理側が積んだパラメータを描画更新の後(onPostUpdate)にまとめて取得し、取得データをキャッシュする。
 * メタデータはメインデータより先に取得する。取得結果はローダーの状態変化リスナーで通知する。
 *
 * @param <MAIN_PARAM> メインリクエストパラメータ
 * @param <MAIN_INFO>  メイン取得データ
 * @param <META_PARAM> メタリクエストパラメータ
 * @param <META_INFO>  メタ取得データ
 */
public abstract class NTAbstractOnlineMainMetaLoader<MAIN_PARAM, MAIN_INFO, META_PARAM, META_INFO>
        extends NTAbstractOnlineLoader implements INTLoaderEvent {

    private static final MapRequestPriority META_PRIORITY = MapRequestPriority.FORCE;
    private static final MapRequestPriority MAIN_PRIORITY = MapRequestPriority.NORMAL;

    /** メインデータの要求キューの上限 */
    private static final int MAX_MAIN_REQUEST_SIZE = 40;

    protected final NTLoaderRequestHelper<MAIN_PARAM, MAIN_INFO> mMainRequestHelper = new NTLoaderRequestHelper<>();
    protected final NTLoaderRequestHelper<META_PARAM, META_INFO> mMetaRequestHelper = new NTLoaderRequestHelper<>();

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private volatile boolean mIsBusy;
    private NTOnChangeLoaderStatusListener mLoaderListener;

    protected NTAbstractOnlineMainMetaLoader(Context context, RequestQueue requestQueue,
            WebHeaderListener headerListener, MapWebQueryListener queryListener) {
        super(context, requestQueue, headerListener, queryListener);
        mMainRequestHelper.setMaxQueueSize(MAX_MAIN_REQUEST_SIZE);
    }

    /**
     * メインデータのURLを作成する.
     */
    protected abstract String makeMainUrl(MAIN_PARAM param);

    /**
     * メインデータを解析する.
     *
     * @return 取得データ. 解析できない場合はnull
     */
    protected abstract MAIN_INFO parseMainData(MAIN_PARAM param, byte[] data);

    /**
     * メタデータのURLを作成する. メタデータを持たないローダーは呼ばれない.
     */
    protected String makeMetaUrl(META_PARAM param) {
        throw new UnsupportedOperationException();
    }

    /**
     * メタデータを解析する. メタデータを持たないローダーは呼ばれない.
     *
     * @return 取得データ. 解析できない場合はnull
     */
    protected META_INFO parseMetaData(META_PARAM param, byte[] data) {
        throw new UnsupportedOperationException();
    }

    /**
     * URLに地図のクエリパラメータを付加する.
     *
     * @param builder URLビルダー
     * @return 付加後のURL
     */
    protected String appendWebQuery(Uri.Builder builder) {
        if (mWebQueryListener != null) {
            final Map<String, String> params = mWebQueryListener.getQueryParameters();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    builder.appendQueryParameter(param.getKey(), param.getValue());
                }
            }
        }
        return builder.build().toString();
    }

    /**
     * リクエストのヘッダーを取得するリスナー. 既定ではローダーのヘッダーリスナー.
     */
    protected WebHeaderListener getRequestHeaderListener() {
        return mWebHeaderListener;
    }

    public boolean addMainRequestQueue(MAIN_PARAM param) {
        return mMainRequestHelper.addRequestQueue(param);
    }

    public boolean addMetaRequestQueue(META_PARAM param) {
        return mMetaRequestHelper.addRequestQueue(param);
    }

    public void clearCache() {
        mMainRequestHelper.clearCache();
        mMetaRequestHelper.clearCache();
    }

    @Override
    public void onPreUpdate() {
        // Only what the managers queue again during this update is fetched afterwards.
        mMainRequestHelper.clearRequestQueue();
        mMetaRequestHelper.clearRequestQueue();
    }

    @Override
    public void onPostUpdate(String[] displayMesh) {
        mMainRequestHelper.reductionCache(displayMesh);
        if (mMainRequestHelper.getRequestQueueCount() == 0 && mMetaRequestHelper.getRequestQueueCount() == 0) {
            return;
        }
        fetchDataAsync();
    }

    @Override
    public void onPause() {
        cancelRequest();
    }

    @Override
    public void onDestroy() {
        destroyRequest();
        mExecutor.shutdown();
        mIsBusy = false;
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }

    private synchronized void fetchDataAsync() {
        if (mIsBusy || mExecutor.isShutdown()) {
            return;
        }
        mIsBusy = true;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    fetchData();
                } finally {
                    mIsBusy = false;
                }
            }
        });
    }

    private void fetchData() {
        if (!checkRequestable()) {
            return;
        }
        // Meta first: the managers only ask for main data once they hold meta.
        final List<META_PARAM> metaParams = mMetaRequestHelper.createRequireRequestList();
        final List<MAIN_PARAM> mainParams = mMainRequestHelper.createRequireRequestList();
        final List<NTByteRequest> requestList = new ArrayList<>(metaParams.size() + mainParams.size());
        mMetaRequestHelper.addAllRequestingList(metaParams);
        for (META_PARAM param : metaParams) {
            requestList.add(createMetaRequest(param));
        }
        mMainRequestHelper.addAllRequestingList(mainParams);
        for (MAIN_PARAM param : mainParams) {
            requestList.add(createMainRequest(param));
        }
        if (!requestList.isEmpty()) {
            addRequestList(requestList);
        }
    }

    private NTByteRequest createMainRequest(final MAIN_PARAM param) {
        final SuccessResponseListener<byte[]> successListener = new SuccessResponseListener<byte[]>() {
            @Override
            public void onSuccess(byte[] data) {
                final MAIN_INFO info = parseMainData(param, data);
                if (info != null) {
                    mMainRequestHelper.addCache(param, info);
                }
                onMainRequestFinished(param, info != null ? NTRequestResult.SUCCESS : NTRequestResult.FAILURE);
            }
        };
        final ErrorResponseListener errorListener = new ErrorResponseListener() {
            @Override
            public void onError(VolleyError error) {
                onMainRequestFinished(param, onRequestError(error));
            }
        };
        final RequestCancelListener cancelListener = new RequestCancelListener() {
            @Override
            public void onCancel() {
                onMainRequestFinished(param, onRequestCancel());
            }
        };
        final NTByteRequest request = new NTByteRequest(makeMainUrl(param), getRequestHeaderListener(),
                successListener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    private NTByteRequest createMetaRequest(final META_PARAM param) {
        final SuccessResponseListener<byte[]> successListener = new SuccessResponseListener<byte[]>() {
            @Override
            public void onSuccess(byte[] data) {
                final META_INFO info = parseMetaData(param, data);
                if (info != null) {
                    mMetaRequestHelper.addCache(param, info);
                }
                onMetaRequestFinished(param, info != null ? NTRequestResult.SUCCESS : NTRequestResult.FAILURE);
            }
        };
        final ErrorResponseListener errorListener = new ErrorResponseListener() {
            @Override
            public void onError(VolleyError error) {
                onMetaRequestFinished(param, onRequestError(error));
            }
        };
        final RequestCancelListener cancelListener = new RequestCancelListener() {
            @Override
            public void onCancel() {
                onMetaRequestFinished(param, onRequestCancel());
            }
        };
        final NTByteRequest request = new NTByteRequest(makeMetaUrl(param), getRequestHeaderListener(),
                successListener, errorListener, cancelListener);
        request.setMapRequestPriority(META_PRIORITY);
        return request;
    }

    private void onMainRequestFinished(MAIN_PARAM param, NTRequestResult result) {
        mMainRequestHelper.removeRequestingList(param);
        onEndMapRequest(result);
        onUpdate();
    }

    private void onMetaRequestFinished(META_PARAM param, NTRequestResult result) {
        mMetaRequestHelper.removeRequestingList(param);
        onEndMapRequest(result);
        onUpdate();
    }

    /**
     * ローダーの状態変化を通知する.
     */
    protected void onUpdate() {
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }
}
