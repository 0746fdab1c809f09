/*
 * Fetches rainfall mesh data over the network in two stages. Meta requests come first, one per
 * forecast range. Main requests carry the mesh bytes and go out only for ranges whose meta serial
 * has already been recorded. Callers read results with the get*CacheData methods and queue missing
 * params with the add*RequestQueue methods. onPreUpdate clears both queues, and onPostUpdate trims
 * the caches to the displayed meshes and hands each stage's queue to its own single-thread
 * executor. That executor builds requests through NTLoaderRequestHelper, registers them as
 * requesting and posts them. Volley callbacks then cache results, unregister the params and notify
 * the status listener.
 */
package com.sysazo.components.map3.options.access.loader.online.rainfallmesh

import web.WebHeaderListener

import app.traffic.ForecastRange

import request.MapRequestPriority
import request.RequestCancelListener
import request.RequestQueue

import android.content.Context
import android.text.TextUtils

import app.network.response.ErrorResponseListener
import app.network.response.SuccessResponseListener

import com.android.volley.VolleyError
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent
import com.sysazo.components.map3.options.access.loader.INTRainfallMeshLoader
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper
import com.sysazo.components.map3.options.access.loader.common.value.rainfallmesh.NTRainfallMeshMainInfo
import com.sysazo.components.map3.options.access.loader.common.value.rainfallmesh.NTRainfallMeshMetaInfo
import com.sysazo.components.map3.options.access.loader.common.value.rainfallmesh.request.NTRainfallMeshMainRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.rainfallmesh.request.NTRainfallMeshMainRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.rainfallmesh.request.NTRainfallMeshMetaRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.rainfallmesh.request.NTRainfallMeshMetaRequestResult
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest
import com.sysazo.components.map3.options.access.loader.online.rainfallmesh.internal.NTRainfallMeshUriBuilder

import java.util.Locale
import java.util.concurrent.Executors

/**
 * url is the base that NTRainfallMeshUriBuilder extends for both meta and main URLs; the other
 * arguments go to NTAbstractOnlineLoader.
 */
class NTOnlineRainfallMeshLoader(
    context: Context?,
    val url: String,
    requestHandler: RequestQueue,
    webHeaderListener: WebHeaderListener
) : NTAbstractOnlineLoader(context, requestHandler, webHeaderListener),
    INTRainfallMeshLoader,
    INTLoaderEvent {

    companion object {
        /**
         * Applied to the main helper only, in the init block; the meta helper keeps its own
         * default queue size.
         */
        private const val MAX_MAIN_REQUEST_SIZE = 20
        private const val META_PATH = "meta"
        /**
         * Meta gets FORCE and main gets LOW, so the request queue favours meta, which main
         * requests depend on.
         */
        private val META_PRIORITY = MapRequestPriority.FORCE
        private val MAIN_PRIORITY = MapRequestPriority.LOW
    }

    /**
     * Stays null until setOnChangeLoaderStatusListener is called, and onUpdate skips notification
     * while it is null.
     */
    private var loaderListener: NTOnChangeLoaderStatusListener? = null

    /**
     * リクエストヘルパー
     */
    private val metaRequestHelper = NTLoaderRequestHelper<NTRainfallMeshMetaRequestParam, NTRainfallMeshMetaInfo>()
    private val mainRequestHelper = NTLoaderRequestHelper<NTRainfallMeshMainRequestParam, NTRainfallMeshMainInfo>()

    /**
     * 各期間の最新のメタのシリアルを保持
     */
    private var latestMetaSerialMap = linkedMapOf<ForecastRange, String>()

    init {
        // Property initializers and init blocks run in declaration order, so this block must stay
        // below the mainRequestHelper declaration.
        mainRequestHelper.maxQueueSize = MAX_MAIN_REQUEST_SIZE
    }

    private val metaExecutor = Executors.newSingleThreadExecutor()

    /**
     * Volatile because it is set on the caller's thread and cleared on the executor thread. While
     * it is set, fetchMetaDataAsync submits no further task.
     */
    @Volatile
    private var isMetaBusy = false

    private val mainExecutor = Executors.newSingleThreadExecutor()

    @Volatile
    private var isMainBusy = false

    /**
     * Pairs the cached data with its param; returns null when the helper holds nothing for it.
     */
    override fun getMainCacheData(param: NTRainfallMeshMainRequestParam): NTRainfallMeshMainRequestResult? {
        val cacheData = mainRequestHelper.getCacheData(param)
        return if (cacheData != null) {
            NTRainfallMeshMainRequestResult(param, cacheData)
        } else {
            null
        }
    }

    override fun addMainRequestQueue(param: NTRainfallMeshMainRequestParam): Boolean {
        return mainRequestHelper.addRequestQueue(param)
    }

    override fun getMetaCacheData(param: NTRainfallMeshMetaRequestParam): NTRainfallMeshMetaRequestResult? {
        val cacheData = metaRequestHelper.getCacheData(param)
        return if (cacheData != null) {
            NTRainfallMeshMetaRequestResult(param, cacheData)
        } else {
            null
        }
    }

    override fun addMetaRequestQueue(param: NTRainfallMeshMetaRequestParam): Boolean {
        return metaRequestHelper.addRequestQueue(param)
    }

    override fun isLatestMeta(timeRange: ForecastRange, serial: String): Boolean {
        // Compares against the normalized serial, so a caller holding "007" gets false while the
        // map holds "7".
        return synchronized(latestMetaSerialMap) { latestMetaSerialMap[timeRange] != null && latestMetaSerialMap[timeRange] == serial }
    }

    override fun onPreUpdate() {
        // Dropping pending params here means only params queued after this point are fetched by
        // the following onPostUpdate.
        metaRequestHelper.clearRequestQueue()
        mainRequestHelper.clearRequestQueue()
    }

    /**
     * メインとメタの処理を行う順番
     */
    override fun onPostUpdate(displayMesh: Array<String>) {
        // Both caches are trimmed against the mesh names currently displayed before any new work
        // is submitted.
        metaRequestHelper.reductionCache(displayMesh)
        mainRequestHelper.reductionCache(displayMesh)
        // Meta is submitted first, but the two stages run on separate executors. Main params whose
        // range has no recorded serial are filtered out in postMainRequest.
        if (metaRequestHelper.getRequestQueueCount() != 0) {
            // メタを優先的に処理
            fetchMetaDataAsync()
        }
        if (mainRequestHelper.getRequestQueueCount() != 0) {
            fetchMainDataAsync()
        }
    }

    private fun fetchMainData() {
        // An empty list means nothing is posted and the busy flag is simply released by the caller
        // task.
        val requestParams = mainRequestHelper.createRequireRequestList()
        if (requestParams.isEmpty()) {
            return
        }
        postMainRequest(requestParams)
    }

    private fun fetchMainDataAsync() {
        // Returns without submitting when a task is already pending or when onDestroy has shut the
        // executor down. Checking isShutdown avoids submitting to a stopped executor, which would
        // reject the task.
        if (isMainBusy || mainExecutor.isShutdown) {
            return
        }
        // 処理実行中にする
        isMainBusy = true
        mainExecutor.execute(object : Runnable {
            override fun run() {
                // The flag is cleared once requests are queued, not when responses arrive, so
                // another fetch can start while responses are still outstanding.
                fetchMainData()
                // 実行中を解除
                isMainBusy = false

            }

        })
    }

    private fun fetchMetaData() {
        val requestParams = metaRequestHelper.createRequireRequestList()
        if (requestParams.isEmpty()) {
            return
        }
        postMetaRequest(requestParams)
    }


    private fun fetchMetaDataAsync() {
        if (isMetaBusy || metaExecutor.isShutdown) {
            return
        }
        // 処理実行中にする
        isMetaBusy = true
        metaExecutor.execute(object : Runnable {
            override fun run() {
                // Runs on metaExecutor, so building meta requests never blocks the thread that
                // called onPostUpdate.
                fetchMetaData()
                // 実行中を解除
                isMetaBusy = false
            }

        })
    }

    override fun onPause() {
        // Cancellation is delegated to the base class.
        cancelRequest()
    }

    override fun onDestroy() {
        destroyRequest()
        // shutdown lets an already submitted task finish but refuses new ones, and the isShutdown
        // checks keep later calls from submitting.
        metaExecutor.shutdown()
        mainExecutor.shutdown()
        // Flags are reset so no stale busy state remains.
        isMetaBusy = false
        isMainBusy = false
    }

    override fun setOnChangeLoaderStatusListener(listener: NTOnChangeLoaderStatusListener) {
        loaderListener = listener
    }

    /**
     * メインのリクエストを生成
     */
    private fun createMainRequest(param: NTRainfallMeshMainRequestParam): NTByteRequest {
        // Every listener captures this param, so whichever outcome arrives, exactly that entry is
        // removed from the requesting list.
        val successResponseListener = object : SuccessResponseListener<ByteArray> {

            override fun onSuccess(response: ByteArray?) {
                // The response may be null; onSuccessMainRequest passes it to
                // NTRainfallMeshMainInfo.create as is.
                onMainRequestFinished(param, onSuccessMainRequest(param, response))
            }

        }

        val errorResponseListener = object : ErrorResponseListener {
            override fun onError(error: VolleyError?) {
                onMainRequestFinished(param, onRequestError(error))
            }
        }

        val requestCancelListener = object : RequestCancelListener {
            override fun onCancel() {
                onMainRequestFinished(param, onRequestCancel())
            }
        }

        val request = NTByteRequest(
            makeMainRequestUrl(param),
            mWebHeaderListener,
            successResponseListener,
            errorResponseListener,
            requestCancelListener
        )

        request.setMapRequestPriority(MAIN_PRIORITY)

        return request
    }

    /**
     * メインのリクエストリストを作成
     */
    private fun createMainRequestList(paramList: List<NTRainfallMeshMainRequestParam>): List<NTByteRequest> {
        val requestList = arrayListOf<NTByteRequest>()
        for (param in paramList) {
            requestList.add(createMainRequest(param))
        }
        return requestList
    }

    /**
     * メタのリクエストを生成
     */
    private fun createMetaRequestList(paramList: List<NTRainfallMeshMetaRequestParam>): List<NTStringRequest> {
        val request = arrayListOf<NTStringRequest>()
        for (param in paramList) {
            // Listeners are created inside the loop so each request captures its own param.
            val successResponseListener = object : SuccessResponseListener<String> {
                override fun onSuccess(metaInfo: String) {
                    onMetaRequestFinished(param, onSuccessMetaRequest(param, metaInfo))
                }
            }

            val errorResponseListener = object : ErrorResponseListener {
                override fun onError(error: VolleyError) {
                    onMetaRequestFinished(param, onRequestError(error))
                }
            }

            val requestCancelListener = object : RequestCancelListener {
                override fun onCancel() {
                    onMetaRequestFinished(param, onRequestCancel())
                }
            }


            val stringRequest = NTStringRequest(
                makeMetaRequestUrl(param.requestTerm.name.lowercase(Locale.ENGLISH)),
                mWebHeaderListener,
                successResponseListener,
                errorResponseListener,
                requestCancelListener
            )

            stringRequest.setMapRequestPriority(META_PRIORITY)

            request.add(stringRequest)
        }
        return request
    }

    private fun onSuccessMetaRequest(
        param: NTRainfallMeshMetaRequestParam,
        metaInfo: String
    ): NTAbstractOnlineLoader.NTRequestResult {
        // Unparseable JSON ends as FAILURE; nothing is cached and the map is not touched.
        val metaResult = NTRainfallMeshMetaInfo.createFromJson(metaInfo)
        if (metaResult == null) {
            return NTAbstractOnlineLoader.NTRequestResult.FAILURE
        }
        // A response counts only with a serial, a passing isValid and a metaJson; otherwise main
        // requests for this range stay blocked unless an earlier serial exists.
        if (metaResult.serial == null || !metaResult.isValid() || metaResult.metaJson == null) {
            return NTAbstractOnlineLoader.NTRequestResult.FAILURE
        }
        metaRequestHelper.addCache(param, metaResult)
        // A serial that is not a decimal number makes toLong throw at this point.
        synchronized(latestMetaSerialMap) { latestMetaSerialMap[param.requestTerm] = metaResult.serial!!.toLong().toString() }
        return NTAbstractOnlineLoader.NTRequestResult.SUCCESS
    }

    /**
     * リクエスト可能なメインのパラメータリストを生成
     */
    private fun createRequestableMainParamList(baseParamList: List<NTRainfallMeshMainRequestParam>): List<NTRainfallMeshMainRequestParam> {
        val result = arrayListOf<NTRainfallMeshMainRequestParam>()
        baseParamList.forEach { param ->
            // メタの情報が無い物はリクエストしない
            if (!synchronized(latestMetaSerialMap) { latestMetaSerialMap.containsKey(param.requestTerm) }) {
                return@forEach
            }
            result.add(param)
        }
        return result
    }

    /**
     * メインのリクエストをまとめて実行する
     *
     * @param postParamList リクエストパラメータのリスト
     */
    private fun postMainRequest(postParamList: List<NTRainfallMeshMainRequestParam>) {
        if (!checkRequestable()) {
            return
        }
        val requestParamList = createRequestableMainParamList(postParamList)
        val volleyRequestList = createMainRequestList(requestParamList)
        // Params are registered before the requests are queued, so a fast callback's
        // removeRequestingList finds them.
        mainRequestHelper.addAllRequestingList(requestParamList)
        addRequestList(volleyRequestList)
    }

    /**
     * メタのリクエストをまとめて実行する
     *
     */
    private fun postMetaRequest(postParamList: List<NTRainfallMeshMetaRequestParam>) {
        if (!checkRequestable()) {
            return
        }

        val volleyRequestList = createMetaRequestList(postParamList)
        // Same ordering as the main path: register first, then queue.
        metaRequestHelper.addAllRequestingList(postParamList)
        addRequestList(volleyRequestList)
    }

    /**
     * リクエストを終了する
     */
    private fun onMainRequestFinished(
        param: NTRainfallMeshMainRequestParam,
        result: NTAbstractOnlineLoader.NTRequestResult
    ) {
        // Runs for success, error and cancel alike. The result is reported to the base class and
        // listeners are notified even on failure.
        mainRequestHelper.removeRequestingList(param)
        onEndMapRequest(result)
        onUpdate()
    }

    /**
     * リクエストを終了する
     */
    private fun onMetaRequestFinished(
        param: NTRainfallMeshMetaRequestParam,
        result: NTAbstractOnlineLoader.NTRequestResult
    ) {
        metaRequestHelper.removeRequestingList(param)
        onEndMapRequest(result)
        onUpdate()
    }

    /**
     * リクエストが正常終了した場合の処理を行う
     */
    private fun onSuccessMainRequest(param: NTRainfallMeshMainRequestParam, mainJson: ByteArray?): NTAbstractOnlineLoader.NTRequestResult {
        // An empty serial is reported as FAILURE without caching, although the request already
        // completed.
        if (TextUtils.isEmpty(param.serial)) {
            return NTAbstractOnlineLoader.NTRequestResult.FAILURE
        }
        val resultInfo = NTRainfallMeshMainInfo.create(mainJson)
        // The cache key is the request param, so getMainCacheData returns data only for an equal
        // param.
        mainRequestHelper.addCache(param, resultInfo)
        return NTAbstractOnlineLoader.NTRequestResult.SUCCESS
    }

    /**
     * リクエストのURL作成
     */
    private fun makeMainRequestUrl(param: NTRainfallMeshMainRequestParam): String {
        // A new builder is made per call from the base url.
        val tileUrlBuilder = NTRainfallMeshUriBuilder(url)
        val term = param.requestTerm.name.lowercase(Locale.ENGLISH)
        return tileUrlBuilder.makeMainUrl(
            term,
            param.serial,
            param.meshName
        )
    }

    /**
     * リクエストのURL作成
     */
    private fun makeMetaRequestUrl(predictionRange: String): String {
        val tileUrlBuilder = NTRainfallMeshUriBuilder(url)
        // Combines the lowercased range with the fixed META_PATH segment.
        return tileUrlBuilder.makeMetaUrl(predictionRange, META_PATH)
    }

    /**
     * ステータスの変更を通知する
     */
    private fun onUpdate() {
        // Called from network callbacks, so the listener runs on whatever thread delivers them.
        if (loaderListener != null) {
            loaderListener!!.onChangeStatus()
        }
    }
}
