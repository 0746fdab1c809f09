/*
 * Loads station-point data in two stages: a meta record whose serial versions the per-mesh main
 * records. Callers queue params through addMetaRequestQueue and addMainRequestQueue, and
 * onPostUpdate drains each queue on its own single-thread executor. Each pass looks params up in
 * the local database and caches what it finds, then posts network requests only for the misses.
 * Responses are parsed, written to the database and cached, and onUpdate notifies the listener. A
 * meta response with a new serial wipes stored main data and the main cache.
 */
package com.sysazo.components.map3.options.access.loader.online.stationpoint

import web.WebHeaderListener
import android.content.Context
import app.network.response.ErrorResponseListener
import app.network.response.SuccessResponseListener
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent
import com.sysazo.components.map3.options.access.loader.INTStationPointLoader
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderCheckDatabaseHelper
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper
import com.sysazo.components.map3.options.access.loader.common.value.stationpoint.NTStationPointMainInfo
import com.sysazo.components.map3.options.access.loader.common.value.stationpoint.NTStationPointMetaInfo
import com.sysazo.components.map3.options.access.loader.common.value.stationpoint.request.NTStationPointMainRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.stationpoint.request.NTStationPointMainRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.stationpoint.request.NTStationPointMetaRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.stationpoint.request.NTStationPointMetaRequestResult
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest
import com.sysazo.components.map3.options.access.loader.online.stationpoint.database.NTStationPointProvider
import com.sysazo.components.map3.options.access.loader.online.stationpoint.internal.NTStationPointUriBuilder
import request.RequestCancelListener
import request.MapRequestPriority
import request.RequestQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * 駅ポイントをオンラインで取得するローダークラス.
 *
 * @param context コンテキスト
 * @param metaUrl MetaDataのリクエストURL
 * @param mainUrl MainDataのリクエストURL
 * @param requestHandler [RequestQueue]
 * @param webHeaderListener [WebHeaderListener]
 */
class NTOnlineStationPointLoader(
    context: Context,
    val metaUrl: String,
    val mainUrl: String,
    requestHandler: RequestQueue,
    webHeaderListener: WebHeaderListener
) : NTAbstractOnlineLoader(context, requestHandler, webHeaderListener), INTStationPointLoader, INTLoaderEvent {

    /**
     * Each helper holds a request queue, a list of params currently in flight and an in-memory
     * cache keyed by param.
     */
    private val metaRequestHelper = NTLoaderRequestHelper<NTStationPointMetaRequestParam, NTStationPointMetaInfo>()
    private val mainRequestHelper = NTLoaderRequestHelper<NTStationPointMainRequestParam, NTStationPointMainInfo>()

    /**
     * Records params already looked up in the database, so the next pass skips the lookup and goes
     * to the network; the mark is removed only after a successful response.
     */
    private val metaCheckDBHelper = NTLoaderCheckDatabaseHelper<NTStationPointMetaRequestParam>()
    private val mainCheckDBHelper = NTLoaderCheckDatabaseHelper<NTStationPointMainRequestParam>()

    private val databaseProvider = NTStationPointProvider(context)
    /**
     * Separate single-thread executors keep meta fetches serial and main fetches serial, while
     * letting the two kinds run side by side.
     */
    private val metaExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    private val mainExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    private val metaUriBuilder = NTStationPointUriBuilder(metaUrl)
    private val mainUriBuilder = NTStationPointUriBuilder(mainUrl)

    private var loaderListener: NTOnChangeLoaderStatusListener? = null

    /**
     * currentMetaInfo is set from either the database or the network, but latestMetaSerial only
     * from a network response, so isLatestMeta is false and no main request is posted until a meta
     * request has succeeded.
     */
    private var currentMetaInfo: NTStationPointMetaInfo? = null
    private var latestMetaSerial: String? = null

    /**
     * The flags are set on the caller's thread and reset on the executor thread, hence volatile;
     * while one is true a new fetch of that kind is skipped.
     */
    @Volatile
    private var isMetaBusy = false
    @Volatile
    private var isMainBusy = false

    init {
        // Only the main queue is capped here, at 20; no cap is set for the meta queue.
        mainRequestHelper.setMaxQueueSize(MAX_MAIN_REQUEST_SIZE)
    }

    /**
     * All three outcomes end in onMainRequestFinished, so the param leaves the in-flight list
     * whether the request succeeds, fails or is cancelled.
     */
    private fun createMainRequest(param: NTStationPointMainRequestParam): NTByteRequest {
        val successListener = SuccessResponseListener<ByteArray> { response ->
            val result = onSuccessMainRequest(param, response)
            onMainRequestFinished(param, result)
        }
        val errorListener = ErrorResponseListener { error ->
            val result = onRequestError(error)
            onMainRequestFinished(param, result)
        }
        val cancelListener = RequestCancelListener {
            val result = onRequestCancel()
            onMainRequestFinished(param, result)
        }
        val url = makeMainRequestUrl(param)
        return NTByteRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener).apply {
            setMapRequestPriority(MAIN_PRIORITY)
        }
    }

    private fun createMainRequestList(postParamList: List<NTStationPointMainRequestParam>): List<NTByteRequest> {
        return postParamList.map { param -> createMainRequest(param) }
    }

    /**
     * Same three-listener shape as createMainRequest, but with a string body and the higher meta
     * priority.
     */
    private fun createMetaRequestList(postParamList: List<NTStationPointMetaRequestParam>): List<NTStringRequest> {
        val requestList = mutableListOf<NTStringRequest>()

        for (param in postParamList) {
            val successListener = SuccessResponseListener<String> { response ->
                val result = onSuccessMetaRequest(param, response)
                onMetaRequestFinished(param, result)
            }
            val errorListener = ErrorResponseListener { error ->
                val result = onRequestError(error)
                onMetaRequestFinished(param, result)
            }
            val cancelListener = RequestCancelListener {
                val result = onRequestCancel()
                onMetaRequestFinished(param, result)
            }

            val url = makeMetaRequestUrl(param)
            val request = NTStringRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener).apply {
                setMapRequestPriority(META_PRIORITY)
            }
            requestList.add(request)
        }
        return requestList
    }

    /**
     * Pipeline run on mainExecutor: take queued params, satisfy what the database can, then post
     * the rest.
     */
    private fun fetchMainData() {
        val requestList = mainRequestHelper.createRequireRequestList()
        if (requestList.isEmpty()) return
        val loadParamList = loadMainRequest(requestList)
        if (loadParamList.isEmpty()) return
        postMainRequest(loadParamList)
    }

    private fun fetchMainDataAsync() {
        // A skipped call is not queued; a later onPostUpdate schedules again while the queue is
        // non-empty. The shutdown check avoids RejectedExecutionException from execute after
        // onDestroy.
        if (isMainBusy || mainExecutor.isShutdown) return
        isMainBusy = true
        mainExecutor.execute {
            try {
                fetchMainData()
            } finally {
                // The flag is reset only after the fetch returns or throws, because the fetch
                // itself posts requests.
                isMainBusy = false
            }
        }
    }

    private fun fetchMetaData() {
        val requestList = metaRequestHelper.createRequireRequestList()
        if (requestList.isEmpty()) return
        val loadParamList = loadMetaRequest(requestList)
        if (loadParamList.isEmpty()) return
        postMetaRequest(loadParamList)
    }

    private fun fetchMetaDataAsync() {
        if (isMetaBusy || metaExecutor.isShutdown) return
        isMetaBusy = true
        metaExecutor.execute {
            try {
                fetchMetaData()
            } finally {
                isMetaBusy = false
            }
        }
    }

    /**
     * The check does not depend on the param, so the result is all or nothing: with
     * latestMetaSerial null, three params in give an empty list and nothing is posted.
     */
    private fun createRequestableMainParamList(baseParamList: List<NTStationPointMainRequestParam>): List<NTStationPointMainRequestParam> {
        return baseParamList.mapNotNull { param ->
            if (currentMetaInfo == null || latestMetaSerial == null) return@mapNotNull null
            param
        }
    }

    private fun makeMainRequestUrl(param: NTStationPointMainRequestParam): String {
        return mainUriBuilder.makeMainUrl(param)
    }

    private fun makeMetaRequestUrl(param: NTStationPointMetaRequestParam): String {
        return metaUriBuilder.makeMetaUrl(param)
    }

    private fun loadMainRequest(loadParamList: List<NTStationPointMainRequestParam>): List<NTStationPointMainRequestParam> {
        val reduceParamList = mutableListOf<NTStationPointMainRequestParam>()
        for (param in loadParamList) {
            // Bytes equal to EMPTY_PBF_DATA mark a mesh the server answered with no data; they
            // become a default value instead of being parsed, so that mesh is not fetched again.
            val data = if (mainCheckDBHelper.isCheckedData(param)) null else databaseProvider.findMainData(
                key = param.key,
                serial = param.serial,
                meshName = param.meshName
            )
            val mainInfo = if (data != null) {
                if (data.contentEquals(EMPTY_PBF_DATA))
                    NTStationPointMainInfo.createDefaultValue()
                else
                    NTStationPointMainInfo.createFromProtoBufData(data)
            } else null

            // A hit goes straight to the cache with a notification per param; a miss, including
            // data that fails to parse, is marked checked and returned for posting.
            if (mainInfo != null) {
                mainRequestHelper.addCache(param, mainInfo)
                onUpdate()
                continue
            }
            mainCheckDBHelper.addCheckedDatabase(param)
            reduceParamList.add(param)
        }
        return reduceParamList
    }

    private fun loadMetaRequest(loadParamList: List<NTStationPointMetaRequestParam>): List<NTStationPointMetaRequestParam> {
        val reduceParamList = mutableListOf<NTStationPointMetaRequestParam>()
        for (param in loadParamList) {
            // isIgnorableLocalDB forces a network request. A database hit sets currentMetaInfo but
            // not latestMetaSerial.
            val metaInfo = if (param.isIgnorableLocalDB || metaCheckDBHelper.isCheckedData(param)) null else {
                NTStationPointMetaInfo.createFromJson(databaseProvider.findMetaData(param.key))
            }
            if (metaInfo != null) {
                metaRequestHelper.addCache(param, metaInfo)
                currentMetaInfo = metaInfo
                onUpdate()
                continue
            }
            metaCheckDBHelper.addCheckedDatabase(param)
            reduceParamList.add(param)
        }
        return reduceParamList
    }

    /**
     * The param is removed from the in-flight list before onUpdate, so the listener sees the
     * finished state.
     */
    private fun onMainRequestFinished(param: NTStationPointMainRequestParam, result: NTRequestResult) {
        mainRequestHelper.removeRequestingList(param)
        onEndMapRequest(result)
        onUpdate()
    }

    private fun onMetaRequestFinished(param: NTStationPointMetaRequestParam, result: NTRequestResult) {
        metaRequestHelper.removeRequestingList(param)
        onEndMapRequest(result)
        onUpdate()
    }

    /**
     * A null or empty body counts as success: the marker is stored and a default value cached.
     * Data that fails to parse returns FAILURE with nothing stored, and its checked mark stays, so
     * the next pass skips the database.
     */
    private fun onSuccessMainRequest(param: NTStationPointMainRequestParam, data: ByteArray?): NTRequestResult {
        if (data == null || data.isEmpty()) {
            databaseProvider.insertMainData(
                key = param.key,
                serial = param.serial,
                meshName = param.meshName,
                pbfData = EMPTY_PBF_DATA
            )
            mainRequestHelper.addCache(param, NTStationPointMainInfo.createDefaultValue())
            mainCheckDBHelper.removeCheckedDatabase(param)
            return NTRequestResult.SUCCESS
        }
        val mainInfo = NTStationPointMainInfo.createFromProtoBufData(data) ?: return NTRequestResult.FAILURE
        databaseProvider.insertMainData(
            key = param.key,
            serial = param.serial,
            meshName = param.meshName,
            pbfData = data
        )
        mainRequestHelper.addCache(param, mainInfo)
        mainCheckDBHelper.removeCheckedDatabase(param)
        return NTRequestResult.SUCCESS
    }

    /**
     * Invalid JSON or a meta that fails isValid returns FAILURE and leaves database and caches
     * unchanged.
     */
    private fun onSuccessMetaRequest(param: NTStationPointMetaRequestParam, metaJson: String): NTRequestResult {
        val metaInfo = NTStationPointMetaInfo.createFromJson(metaJson)
        if (metaInfo == null || !metaInfo.isValid()) {
            return NTRequestResult.FAILURE
        }

        val oldInfo = NTStationPointMetaInfo.createFromJson(databaseProvider.findMetaData(param.key))
        // Example: stored serial A and response serial B replace the meta row and drop every main
        // record; a matching serial keeps main data as it is.
        if (oldInfo == null || metaInfo.serial != oldInfo.serial) {
            databaseProvider.deleteAllMetaData()
            databaseProvider.insertMetaData(param.key, metaInfo.serial, metaJson)

            // serialが前回と違う場合はmainデータを削除
            databaseProvider.deleteAllMainData()
            mainRequestHelper.clearCache()
        }
        metaRequestHelper.addCache(param, metaInfo)
        latestMetaSerial = metaInfo.serial
        currentMetaInfo = metaInfo
        metaCheckDBHelper.removeCheckedDatabase(param)
        return NTRequestResult.SUCCESS
    }

    /**
     * In-flight params are registered before the requests are enqueued, so a callback's removal
     * always follows the addition.
     */
    private fun postMainRequest(postParamList: List<NTStationPointMainRequestParam>) {
        if (!checkRequestable()) return
        @Suppress("NAME_SHADOWING")
        val postParamList = createRequestableMainParamList(postParamList)
        val requestList = createMainRequestList(postParamList)
        mainRequestHelper.addAllRequestingList(postParamList)
        addRequestList(requestList)
    }

    /**
     * Meta params are not filtered; meta requests are the ones that unlock main requests.
     */
    private fun postMetaRequest(postParamList: List<NTStationPointMetaRequestParam>) {
        if (!checkRequestable()) return
        val requestList = createMetaRequestList(postParamList)
        metaRequestHelper.addAllRequestingList(postParamList)
        addRequestList(requestList)
    }

    private fun onUpdate() {
        loaderListener?.onChangeStatus()
    }

    //
    // Override
    //

    override fun addMainRequestQueue(param: NTStationPointMainRequestParam): Boolean {
        return mainRequestHelper.addRequestQueue(param)
    }

    override fun addMetaRequestQueue(param: NTStationPointMetaRequestParam): Boolean {
        return metaRequestHelper.addRequestQueue(param)
    }

    /**
     * Only the database is cleared; in-memory caches and checked-database marks stay as they are.
     */
    override fun clearCache() {
        databaseProvider.deleteAllMetaData()
        databaseProvider.deleteAllMainData()
    }

    /**
     * Null when the helper holds no cached info for the param; the caller then waits for a fetch
     * and onUpdate.
     */
    override fun getMainCacheData(param: NTStationPointMainRequestParam): NTStationPointMainRequestResult? {
        val info = mainRequestHelper.getCacheData(param)
        return if (info != null) {
            NTStationPointMainRequestResult(param, info)
        } else null
    }

    override fun getMetaCacheData(param: NTStationPointMetaRequestParam): NTStationPointMetaRequestResult? {
        val info = metaRequestHelper.getCacheData(param)
        return if (info != null) {
            NTStationPointMetaRequestResult(param, info)
        } else null
    }

    /**
     * Compares with the serial from the last successful meta response; a null latestMetaSerial
     * never matches.
     */
    override fun isLatestMeta(serial: String) = serial == latestMetaSerial

    override fun onDestroy() {
        // In-flight requests are cancelled first, then the executors stop accepting work and their
        // running tasks are awaited, and the database provider is destroyed last.
        destroyRequest()
        metaExecutor.shutdown()
        mainExecutor.shutdown()
        // Waiting with Long.MAX_VALUE blocks the calling thread until any running fetch finishes,
        // so the provider is not destroyed under it.
        metaExecutor.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS)
        mainExecutor.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS)
        databaseProvider.destroy()
        isMetaBusy = false
        isMainBusy = false
    }

    /**
     * Only in-flight requests are cancelled; queues and caches stay, and their params can be
     * fetched again on the next onPostUpdate.
     */
    override fun onPause() {
        cancelRequest()
    }

    /**
     * Both caches are reduced using the displayed mesh names before fetching. Meta and main run on
     * different executors, so main may run before meta finishes; its params are then dropped by
     * createRequestableMainParamList until a meta response arrives.
     */
    override fun onPostUpdate(displayMesh: Array<String>) {
        metaRequestHelper.reductionCache(displayMesh)
        mainRequestHelper.reductionCache(displayMesh)

        if (metaRequestHelper.getRequestQueueCount() != 0) fetchMetaDataAsync()
        if (mainRequestHelper.getRequestQueueCount() != 0) fetchMainDataAsync()
    }

    /**
     * Queued params survive only until the next onPreUpdate, so callers must queue again each
     * cycle before onPostUpdate.
     */
    override fun onPreUpdate() {
        metaRequestHelper.clearRequestQueue()
        mainRequestHelper.clearRequestQueue()
    }

    override fun setOnChangeLoaderStatusListener(listener: NTOnChangeLoaderStatusListener?) {
        loaderListener = listener
    }

    companion object {
        private const val MAX_MAIN_REQUEST_SIZE = 20
        /**
         * Meta uses FORCE and main uses HIGH, so meta requests get the higher priority.
         */
        private val META_PRIORITY = MapRequestPriority.FORCE
        private val MAIN_PRIORITY = MapRequestPriority.HIGH

        /**
         * Marker stored in the database for meshes with an empty response and compared with
         * contentEquals on load.
         */
        private val EMPTY_PBF_DATA = "empty".toByteArray()
    }
}
