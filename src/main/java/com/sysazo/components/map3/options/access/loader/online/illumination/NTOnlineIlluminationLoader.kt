/*
 * Loads illumination data over the network in two stages. A meta response supplies a serial and
 * the set of available meshes, and per-mesh main requests are then built with that serial. Callers
 * queue params between onPreUpdate, which empties both queues, and onPostUpdate, which trims
 * caches to the displayed meshes and schedules fetches on two single-thread executors. Every
 * request outcome, whether success, error or cancel, clears the param's requesting mark, reports
 * to onEndMapRequest and notifies the status listener. Main fetches stay idle until a meta
 * response has been parsed into latestMetaInfo.
 */
package com.sysazo.components.map3.options.access.loader.online.illumination

import web.WebHeaderListener

import request.MapRequestPriority
import request.RequestCancelListener
import request.RequestQueue

import android.content.Context

import app.network.response.ErrorResponseListener
import app.network.response.SuccessResponseListener

import com.android.volley.VolleyError
import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.map3.options.access.loader.INTIlluminationLoader
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper
import com.sysazo.components.map3.options.access.loader.common.value.illumination.NTIlluminationMainInfo
import com.sysazo.components.map3.options.access.loader.common.value.illumination.NTIlluminationMetaInfo
import com.sysazo.components.map3.options.access.loader.common.value.illumination.request.NTIlluminationMainRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.illumination.request.NTIlluminationMainRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.illumination.request.NTIlluminationMetaRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.illumination.request.NTIlluminationMetaRequestResult
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest
import com.sysazo.components.map3.options.access.loader.online.illumination.internal.NTIlluminationUriBuilder

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 照明データをオンラインから取得するローダー。
 *
 * @param context コンテキスト
 * @param url アクセスするベースURL
 * @param requestHandler リクエストを追加するリクエストキュー
 * @param webHeaderListener リクエストヘッダーパラメータ取得リスナー
 * @param baseDatum 基準とする測地系
 */
class NTOnlineIlluminationLoader(
    context: Context,
    private val url: String,
    requestHandler: RequestQueue,
    webHeaderListener: WebHeaderListener,
    private val baseDatum: NTDatum
) : NTAbstractOnlineLoader(context, requestHandler, webHeaderListener),
    INTIlluminationLoader,
    INTLoaderEvent {

    /**
     * REQUEST_PRIORITY is set on every request, meta and main alike; MAX_REQUEST_SIZE caps only
     * the main helper's queue (see init).
     */
    companion object {
        /** リクエストの優先順位. */
        private val REQUEST_PRIORITY = MapRequestPriority.LOW
        /** メインリクエストキューの限界数. */
        private val MAX_REQUEST_SIZE = 20
    }

    /**
     * Data is taken as WGS84 until dataDatum is set.
     */
    override var dataDatum: NTDatum = NTDatum.WGS84

    /**
     * Each helper holds, per request kind, the pending queue, the set of params currently
     * requested and the cache of parsed results, all keyed by param.
     */
    private val metaRequestHelper = NTLoaderRequestHelper<NTIlluminationMetaRequestParam, NTIlluminationMetaInfo>()
    private val mainRequestHelper = NTLoaderRequestHelper<NTIlluminationMainRequestParam, NTIlluminationMainInfo>()

    @Volatile
    private var isMetaBusy = false
    @Volatile
    private var isMainBusy = false

    /**
     * Single-thread executors make successive fetchMetaData calls, and successive fetchMainData
     * calls, run one after another; onDestroy shuts both down.
     */
    private val metaExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    private val mainExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    private var loaderListener: NTOnChangeLoaderStatusListener? = null

    /**
     * Null until the first meta response parses; each later successful meta response replaces it,
     * and later main batches then use its serial and mesh list.
     */
    private var latestMetaInfo: NTIlluminationMetaInfo? = null

    init {
        // The meta helper keeps its own default queue size; only main requests are limited to 20.
        mainRequestHelper.setMaxQueueSize(MAX_REQUEST_SIZE)
    }

    /**
     * メインリクエストを作成.
     *
     * @param param リクエストパラメータ
     * @return リクエスト
     */
    private fun createMainRequest(param: NTIlluminationMainRequestParam, serial: String) = run {
        // All three listeners end in onMainRequestFinished, so the param leaves the requesting
        // list whatever the outcome.
        val successListener = object : SuccessResponseListener<String> {
            override fun onSuccess(response: String?) {
                val result = onSuccessMainRequest(param, response)
                onMainRequestFinished(param, result)
            }
        }
        val errorListener = object : ErrorResponseListener {
            override fun onError(error: VolleyError?) {
                // Error and cancel outcomes come from the base class's onRequestError and
                // onRequestCancel; no data is cached for them.
                val result = onRequestError(error)
                onMainRequestFinished(param, result)
            }
        }
        val cancelListener = object : RequestCancelListener {
            override fun onCancel() {
                val result = onRequestCancel()
                onMainRequestFinished(param, result)
            }
        }
        // The serial is read once in postMainRequest and passed in, so every request of one batch
        // uses the same serial even if a new meta arrives meanwhile.
        val requestUrl = makeMainRequestUrl(param, serial)
        val request = NTStringRequest(
            requestUrl,
            mWebHeaderListener,
            successListener,
            errorListener,
            cancelListener
        )
        request.setMapRequestPriority(REQUEST_PRIORITY)
        request
    }

    /**
     * メインリクエストリストを作成.
     *
     * @param paramList リクエストパラメータリスト
     * @return リクエストリスト
     */
    private fun createMainRequestList(
        paramList: List<NTIlluminationMainRequestParam>,
        serial: String
    ) = paramList.map { param -> createMainRequest(param, serial) }.toList()

    /**
     * メタリクエストを作成.
     *
     * @param param リクエストパラメータ
     * @return リクエスト
     */
    private fun createMetaRequest(param: NTIlluminationMetaRequestParam) = run {
        val successListener = object : SuccessResponseListener<String> {
            override fun onSuccess(response: String?) {
                val result = onSuccessMetaRequest(param, response)
                onMetaRequestFinished(param, result)
            }
        }
        val errorListener = object : ErrorResponseListener {
            override fun onError(error: VolleyError?) {
                val result = onRequestError(error)
                onMetaRequestFinished(param, result)
            }
        }
        val cancelListener = object : RequestCancelListener {
            override fun onCancel() {
                val result = onRequestCancel()
                onMetaRequestFinished(param, result)
            }
        }
        // The meta URL depends only on the base url; the param serves only as the helper key for
        // requesting and cache bookkeeping.
        val requestUrl = makeMetaRequestUrl(param)
        val request = NTStringRequest(
            requestUrl,
            mWebHeaderListener,
            successListener,
            errorListener,
            cancelListener
        )
        request.setMapRequestPriority(REQUEST_PRIORITY)
        request
    }

    /**
     * メタリクエストリストを作成.
     *
     * @param paramList リクエストパラメータリスト
     * @return リクエストリスト
     */
    private fun createMetaRequestList(paramList: List<NTIlluminationMetaRequestParam>) =
        paramList.map { param -> createMetaRequest(param) }.toList()

    /** リクエスト済み以外のメッシュデータを取得. */
    private fun fetchMainData() {
        // Without meta info there is no serial and no mesh list, so nothing is requested; the
        // queue is left as it is.
        val latestMetaInfo = latestMetaInfo ?: return
        // 必要なメッシュデータを取得
        val mainRequestList = mainRequestHelper.createRequireRequestList()
        if (mainRequestList.isEmpty()) {
            return
        }
        // メッシュデータをリクエスト
        val requestParams = mainRequestList.filter { param ->
            val meshName = param.meshName
            // Example: queue [A, B] with meta listing only A caches an empty main info for B and
            // posts only A, so getMainCacheData returns an empty result for B instead of null.
            if (latestMetaInfo.isAvailableMesh(meshName)) {
                // 利用可能なメッシュ
                true
            } else {
                // 利用不能なメッシュ
                mainRequestHelper.addCache(param, NTIlluminationMainInfo.createEmptyMainInfo())
                false
            }
        }
        // When every queued mesh was unavailable, nothing is posted and only empty caches were
        // added.
        if (requestParams.isEmpty()) return
        postMainRequest(requestParams)
    }

    /** メインリクエストの非同期実行. */
    private fun fetchMainDataAsync() {
        // The shutdown check keeps execute from throwing RejectedExecutionException after
        // onDestroy; the busy check skips scheduling while a previous task is pending.
        if (isMainBusy || mainExecutor.isShutdown) return
        isMainBusy = true
        mainExecutor.execute(object : Runnable {
            override fun run() {
                try {
                    fetchMainData()
                } finally {
                    // The flag is cleared once fetchMainData ends, even if it throws. The next
                    // onPostUpdate can then schedule again.
                    isMainBusy = false
                }
            }
        })
    }

    /** メタリクエスト. */
    private fun fetchMetaData() {
        // 必要なメッシュメタデータを取得
        val metaRequestList = metaRequestHelper.createRequireRequestList()
        if (metaRequestList.isEmpty()) {
            return
        }
        // メタリクエストをリクエスト
        postMetaRequest(metaRequestList)
    }

    /** メタリクエストの非同期実行. */
    private fun fetchMetaDataAsync() {
        // Same scheduling guard as for main fetches; the flag is cleared in finally even if
        // fetchMetaData throws.
        if (isMetaBusy || metaExecutor.isShutdown) return
        isMetaBusy = true
        metaExecutor.execute(object : Runnable {
            override fun run() {
                try {
                    fetchMetaData()
                } finally {
                    isMetaBusy = false
                }
            }
        })
    }

    /**
     * メインリクエストURLを作成.
     *
     * @param param イルミネーションデータのリクエストパラメータ
     * @return リクエストURL
     */
    private fun makeMainRequestUrl(
        param: NTIlluminationMainRequestParam,
        serial: String,
    ): String {
        val meshName = param.meshName
        // A builder is made per call from the base url; only serial and mesh name vary between
        // main URLs.
        return NTIlluminationUriBuilder(url).makeMainUrl(serial, meshName)
    }

    /**
     * メタリクエストURLを作成.
     *
     * @param param イルミネーションデータのリクエストパラメータ
     * @return リクエストURL
     */
    private fun makeMetaRequestUrl(
        param: NTIlluminationMetaRequestParam,
    ): String {
        return NTIlluminationUriBuilder(url).makeMetaUrl()
    }

    /**
     * メインリクエストが終了した時の処理.
     *
     * @param param リクエストパラメータ
     * @param result リクエスト結果
     */
    private fun onMainRequestFinished(
        param: NTIlluminationMainRequestParam,
        result: NTRequestResult
    ) {
        // The param is unmarked before the listener is notified, so anything reacting to
        // onChangeStatus already sees it as no longer in flight.
        mainRequestHelper.removeRequestingList(param)
        onEndMapRequest(result)
        onUpdate()
    }

    /**
     * メタリクエストが終了した時の処理.
     *
     * @param param リクエストパラメータ
     * @param result リクエスト結果
     */
    private fun onMetaRequestFinished(
        param: NTIlluminationMetaRequestParam,
        result: NTRequestResult
    ) {
        // Same order as for main requests: unmark, report the result, then notify.
        metaRequestHelper.removeRequestingList(param)
        onEndMapRequest(result)
        onUpdate()
    }

    /**
     * メインリクエスト成功時の処理.
     *
     * @param param リクエストパラメータ
     * @param json リクエスト結果
     * @return リクエスト結果
     */
    private fun onSuccessMainRequest(
        param: NTIlluminationMainRequestParam,
        json: String?
    ): NTRequestResult {
        // A null body counts as FAILURE and nothing is cached for this param.
        if (json == null) {
            return NTRequestResult.FAILURE
        }
        // dataDatum is read when the response is parsed. A later dataDatum change affects only
        // responses parsed after it, not data already cached.
        val result = NTIlluminationMainInfo.createFromJson(json, baseDatum, dataDatum)
        // A null from createFromJson, that is unparsable JSON, is reported as FAILURE without
        // caching.
        if (result != null) {
            mainRequestHelper.addCache(param, result)
            return NTRequestResult.SUCCESS
        } else {
            return NTRequestResult.FAILURE
        }
    }

    /**
     * メタリクエスト成功時の処理.
     *
     * @param param リクエストパラメータ
     * @param json リクエスト結果
     * @return リクエスト結果
     */
    private fun onSuccessMetaRequest(
        param: NTIlluminationMetaRequestParam,
        json: String?
    ): NTRequestResult {
        if (json == null) {
            return NTRequestResult.FAILURE
        }
        val result = NTIlluminationMetaInfo.createFromJson(json)
        if (result != null) {
            // latestMetaInfo is replaced before caching, so a main fetch scheduled after this
            // point uses the new serial and mesh availability.
            latestMetaInfo = result
            metaRequestHelper.addCache(param, result)
            return NTRequestResult.SUCCESS
        } else {
            return NTRequestResult.FAILURE
        }
    }

    /**
     * ローダーの状態に更新があったことを通知する.
     */
    private fun onUpdate() {
        loaderListener?.onChangeStatus()
    }

    /**
     * リクエストキューにリクエストを追加する.
     *
     * @param postParamList リクエストパラメータリスト
     */
    private fun postMainRequest(postParamList: List<NTIlluminationMainRequestParam>) {
        if (!checkRequestable()) return
        // Without a non-blank serial the batch is dropped before any param is marked as
        // requesting.
        val serial = latestMetaInfo?.serial ?: return
        if (serial.isBlank()) return
        val requestList = createMainRequestList(postParamList, serial)
        // Params are marked as requesting before the requests are queued, so a callback arriving
        // quickly finds them and removes the mark.
        mainRequestHelper.addAllRequestingList(postParamList)
        addRequestList(requestList)
    }

    /**
     * リクエストキューにリクエストを追加する.
     *
     * @param postParamList リクエストパラメータリスト
     */
    private fun postMetaRequest(postParamList: List<NTIlluminationMetaRequestParam>) {
        if (!checkRequestable()) return
        // Meta requests need no serial; they only require checkRequestable to pass.
        val requestList = createMetaRequestList(postParamList)
        metaRequestHelper.addAllRequestingList(postParamList)
        addRequestList(requestList)
    }

    /**
     * A null param is refused with false; otherwise the helper decides, and for main params its
     * queue is capped at MAX_REQUEST_SIZE.
     */
    override fun addMainRequestQueue(param: NTIlluminationMainRequestParam?): Boolean {
        if (param != null) {
            return mainRequestHelper.addRequestQueue(param)
        } else {
            return false
        }
    }

    override fun addMetaRequestQueue(param: NTIlluminationMetaRequestParam?): Boolean {
        if (param != null) {
            return metaRequestHelper.addRequestQueue(param)
        } else {
            return false
        }
    }

    override fun clearCache() {}

    /**
     * Null param or cache miss gives null; a hit is wrapped together with the param it was stored
     * under.
     */
    override fun getMainCacheData(param: NTIlluminationMainRequestParam?): NTIlluminationMainRequestResult? {
        if (param == null) return null
        val data = mainRequestHelper.getCacheData(param) ?: return null
        return NTIlluminationMainRequestResult(param, data)
    }

    override fun getMetaCacheData(param: NTIlluminationMetaRequestParam?): NTIlluminationMetaRequestResult? {
        if (param == null) return null
        val data = metaRequestHelper.getCacheData(param) ?: return null
        return NTIlluminationMetaRequestResult(param, data)
    }

    /**
     * Example: with latestMetaInfo serial "x", isLatestMeta("x") is true; with no meta yet, any
     * serial gives false because it is compared with null.
     */
    override fun isLatestMeta(serial: String?): Boolean {
        if (serial.isNullOrBlank()) {
            return false
        } else {
            return serial == latestMetaInfo?.serial
        }
    }

    /**
     * Outstanding requests are dropped first, then both executors stop taking tasks; tasks already
     * submitted may still run. After this, fetch*Async returns early.
     */
    override fun onDestroy() {
        destroyRequest()
        metaExecutor.shutdown()
        mainExecutor.shutdown()
        isMetaBusy = false
        isMainBusy = false
    }

    /**
     * Only in-flight requests are cancelled; queues, caches and latestMetaInfo are kept.
     */
    override fun onPause() {
        cancelRequest()
    }

    /**
     * Caches are trimmed to displayMesh before fetching; a null array skips trimming but still
     * lets fetches be scheduled.
     */
    override fun onPostUpdate(displayMesh: Array<out String>?) {
        if (displayMesh != null) {
            metaRequestHelper.reductionCache(displayMesh)
            mainRequestHelper.reductionCache(displayMesh)
        }
        // Each fetch is scheduled only when its queue has entries, so an update with nothing
        // queued starts no executor task.
        if (metaRequestHelper.requestQueueCount != 0) {
            fetchMetaDataAsync()
        }
        if (mainRequestHelper.requestQueueCount != 0) {
            fetchMainDataAsync()
        }
    }

    /**
     * Queues are emptied at the start of each update cycle, so only params added after this call
     * are fetched in onPostUpdate.
     */
    override fun onPreUpdate() {
        metaRequestHelper.clearRequestQueue()
        mainRequestHelper.clearRequestQueue()
    }

    /**
     * Passing null removes the listener, and onUpdate then notifies no one.
     */
    override fun setOnChangeLoaderStatusListener(listener: NTOnChangeLoaderStatusListener?) {
        loaderListener = listener
    }

}
