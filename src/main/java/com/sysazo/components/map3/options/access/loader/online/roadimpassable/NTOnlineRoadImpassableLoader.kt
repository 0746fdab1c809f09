/*
 * Loads road-impassable data from the network: one meta JSON and per-mesh pbf files, kept in
 * in-memory helper caches and in a database. Each update cycle, onPreUpdate empties the queues,
 * callers add params through add*RequestQueue, and onPostUpdate trims the caches to the displayed
 * meshes and starts fetches on two single-thread executors. A main fetch reads the database once
 * per param and sends network requests only for misses. Those requests need latestMetaInfo,
 * because its serial forms the URL path and its identify derives the decryption key, so meta must
 * succeed first. Every request outcome ends in an *RequestFinished call that notifies the status
 * listener.
 */
package com.sysazo.components.map3.options.access.loader.online.roadimpassable

import web.WebHeaderListener

import android.content.Context

import app.network.response.ErrorResponseListener
import app.network.response.SuccessResponseListener

import app.util.NtLogger

import com.android.volley.VolleyError
import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent
import com.sysazo.components.map3.options.access.loader.INTRoadImpassableLoader
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderCheckDatabaseHelper
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper
import com.sysazo.components.map3.options.access.loader.common.value.roadimpassable.NTRoadImpassableMainInfo
import com.sysazo.components.map3.options.access.loader.common.value.roadimpassable.NTRoadImpassableMetaInfo
import com.sysazo.components.map3.options.access.loader.common.value.roadimpassable.request.NTRoadImpassableMainRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.roadimpassable.request.NTRoadImpassableMainRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.roadimpassable.request.NTRoadImpassableMetaRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.roadimpassable.request.NTRoadImpassableMetaRequestResult
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest
import com.sysazo.components.map3.options.access.loader.online.road.internal.NTRoadImpassableUriBuilder
import com.sysazo.components.map3.options.access.loader.online.roadimpassable.database.NTRoadImpassableProvider
import com.sysazo.components.map3.render.ndk.NTNvDigestUtil

import java.util.Arrays
import java.util.concurrent.Executors

import request.MapRequestPriority
import request.RequestCancelListener
import request.RequestQueue

/**
 * 通行止め情報のローダー実装
 */
internal class NTOnlineRoadImpassableLoader(context: Context, url: String, requestHandler: RequestQueue, webHeaderListener: WebHeaderListener, baseDatum: NTDatum)
    : NTAbstractOnlineLoader(context, requestHandler, webHeaderListener), INTRoadImpassableLoader, INTLoaderEvent {

    /**
     * Base URL given to a new NTRoadImpassableUriBuilder each time a request URL is built.
     */
    private val url = url
    private val baseDatum: NTDatum = baseDatum

    /**
     * Meta and main each get their own helper, which holds that kind's request queue, in-flight
     * list and memory cache, keyed by request param.
     */
    private val metaRequestHelper = NTLoaderRequestHelper<NTRoadImpassableMetaRequestParam, NTRoadImpassableMetaInfo>()
    private val mainRequestHelper = NTLoaderRequestHelper<NTRoadImpassableMainRequestParam, NTRoadImpassableMainInfo>()
    /**
     * Set only by a successful meta response and cleared when decryption fails; while it is null,
     * no main request is posted and main responses fail.
     */
    private var latestMetaInfo: NTRoadImpassableMetaInfo? = null
    private var loaderListener: NTOnChangeLoaderStatusListener? = null

    /**
     * Marks params whose database lookup is done, so loadMainRequest reads the database for a
     * param only once until a successful response removes the mark.
     */
    private val mainCheckDBHelper = NTLoaderCheckDatabaseHelper<NTRoadImpassableMainRequestParam>()
    private val databaseProvider = NTRoadImpassableProvider(context)

    /**
     * Single-thread executors keep fetching off the caller's thread and run the tasks of each kind
     * one at a time.
     */
    private val mainExecutor = Executors.newSingleThreadExecutor()
    private val metaExecutor = Executors.newSingleThreadExecutor()

    /**
     * Set before a task is submitted and cleared when it ends, so a fetchMainDataAsync call made
     * while a task is queued or running is dropped; volatile because the caller thread reads it
     * and the executor thread writes it.
     */
    @Volatile
    private var isMainBusy = false

    @Volatile
    private var isMetaBusy = false

    // MARK: Override Methods

    override fun addMainRequestQueue(param: NTRoadImpassableMainRequestParam?): Boolean {
        // A null param is rejected with false; otherwise the helper's result is returned.
        return param?.let {
            mainRequestHelper.addRequestQueue(param)
        } ?: false
    }

    override fun addMetaRequestQueue(param: NTRoadImpassableMetaRequestParam?): Boolean {
        return param?.let {
            metaRequestHelper.addRequestQueue(param)
        } ?: false
    }

    /**
     * Only database rows are removed; the memory caches and latestMetaInfo are left as they are.
     */
    override fun clearCache() {
        databaseProvider.deleteAllMetaData()
        databaseProvider.deleteAllMainData()
    }

    override fun getBaseDatum(): NTDatum {
        return baseDatum
    }

    /**
     * Wraps the cached info with its param, or gives null when the param is null or nothing is
     * cached for it.
     */
    override fun getMainCacheData(param: NTRoadImpassableMainRequestParam?): NTRoadImpassableMainRequestResult? {
        return param?.let { mainParam ->
            mainRequestHelper.getCacheData(param)?.let { info ->
                NTRoadImpassableMainRequestResult(mainParam, info)
            }
        }
    }

    override fun getMetaCacheData(param: NTRoadImpassableMetaRequestParam?): NTRoadImpassableMetaRequestResult? {
        return param?.let { metaParam ->
            metaRequestHelper.getCacheData(param)?.let { info ->
                NTRoadImpassableMetaRequestResult(metaParam, info)
            }
        }
    }

    /**
     * True only when a meta has loaded and its serial equals the given non-null serial.
     */
    override fun isLatestMeta(serial: String?): Boolean {
        return serial?.let {
            latestMetaInfo?.serial == serial
        } ?: false
    }

    /**
     * After shutdown, the fetch*Async calls see isShutdown and post nothing.
     */
    override fun onDestroy() {
        // Executor shutdown still lets a task that was already submitted run to its end.
        destroyRequest()
        metaExecutor.shutdown()
        mainExecutor.shutdown()
        databaseProvider.destroy()
        isMetaBusy = false
        isMainBusy = false
    }

    override fun onPause() {
        cancelRequest()
    }

    /**
     * The caches are trimmed only when displayMesh is non-null; each kind is then fetched only if
     * its queue holds params.
     */
    override fun onPostUpdate(displayMesh: Array<String>?) {
        displayMesh?.let {
            metaRequestHelper.reductionCache(it)
            mainRequestHelper.reductionCache(it)
        }
        // Meta and main are started independently, so on the first cycle the main fetch can run
        // before any meta has loaded, and postMainRequest then sends nothing.
        if (metaRequestHelper.getRequestQueueCount() > 0) {
            fetchMetaDataAsync()
        }
        if (mainRequestHelper.getRequestQueueCount() > 0) {
            fetchMainDataAsync()
        }
    }

    /**
     * Queues are emptied at the start of each cycle, so only params added during this cycle are
     * fetched in onPostUpdate.
     */
    override fun onPreUpdate() {
        metaRequestHelper.clearRequestQueue()
        mainRequestHelper.clearRequestQueue()
    }

    override fun setOnChangeLoaderStatusListener(listener: NTOnChangeLoaderStatusListener?) {
        loaderListener = listener
    }

    // MARK: Private Methods

    private fun createMainRequest(param: NTRoadImpassableMainRequestParam, serial: String): NTByteRequest {
        // Success, error and cancel all end in onMainRequestFinished, so the param always leaves
        // the requesting list and the listener is told.
        val successListener = object : SuccessResponseListener<ByteArray> {
            override fun onSuccess(response: ByteArray?) {
                val result = onSuccessMainRequest(param, response)
                onMainRequestFinished(param, result)
            }
        }
        val errorListener = object : ErrorResponseListener {
            override fun onError(error: VolleyError?) {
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
        // Uses the serial captured when the request was posted, even if latestMetaInfo changes
        // before the response arrives.
        val requestUrl = makeMainRequestUrl(param, serial)
        return NTByteRequest(requestUrl, mWebHeaderListener, successListener, errorListener, cancelListener).apply {
            setMapRequestPriority(MapRequestPriority.LOW)
        }
    }

    /**
     * The same three-outcome pattern as createMainRequest, but every meta param maps to the single
     * meta.json URL.
     */
    private fun createMetaRequest(param: NTRoadImpassableMetaRequestParam): NTStringRequest {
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
        val requestUrl = makeMetaRequestUrl()
        return NTStringRequest(requestUrl, mWebHeaderListener, successListener, errorListener, cancelListener).apply {
            setMapRequestPriority(MapRequestPriority.LOW)
        }
    }

    /**
     * An empty required list skips everything; otherwise the database pass runs first and only the
     * params it could not satisfy are posted.
     */
    private fun fetchMainData(): Unit = mainRequestHelper.createRequireRequestList().takeIf { requireParamList ->
        requireParamList.isNotEmpty()
    }?.let { requireParamList ->
        loadMainRequest(requireParamList).takeIf { requestParamList ->
            requestParamList.isNotEmpty()
        }?.let { requestParamList ->
            postMainRequest(requestParamList)
        }
    } ?: Unit

    private fun fetchMainDataAsync() {
        if (!isMainBusy && !mainExecutor.isShutdown) {
            isMainBusy = true
            mainExecutor.execute(object : Runnable {
                override fun run() {
                    fetchMainData()
                    isMainBusy = false
                }
            })
        }
    }

    /**
     * Meta has no database pass: every required param goes straight to the network.
     */
    private fun fetchMetaData(): Unit = metaRequestHelper.createRequireRequestList().takeIf { requireParamList ->
        requireParamList.isNotEmpty()
    }?.let { requireParamList ->
        postMetaRequest(requireParamList)
    } ?: Unit

    private fun fetchMetaDataAsync() {
        if (!isMetaBusy && !metaExecutor.isShutdown) {
            isMetaBusy = true
            metaExecutor.execute(object : Runnable {
                override fun run() {
                    fetchMetaData()
                    isMetaBusy = false
                }
            })
        }
    }

    /**
     * Example: param A is unchecked and its database row holds EMPTY_PBF_DATA, so an empty info is
     * cached and A is not posted; param B is already checked, so it is posted without a database
     * read.
     */
    private fun loadMainRequest(loadParamList: MutableList<NTRoadImpassableMainRequestParam>) : MutableList<NTRoadImpassableMainRequestParam> {
        val postRequestList = mutableListOf<NTRoadImpassableMainRequestParam>()
        for (requestParam in loadParamList) {
            val mainInfo = if (!mainCheckDBHelper.isCheckedData(requestParam)) {
                // DBからメッシュのデータを取得する。なければnull
                databaseProvider.findMainData(requestParam.meshName)?.let { pbfData ->
                    if (Arrays.equals(pbfData, EMPTY_PBF_DATA)) {
                        // メッシュそのものが空の場合
                        NTRoadImpassableMainInfo.createEmptyMainInfo()
                    } else {
                        // A null parse result is treated like a missing row, so the param is
                        // marked checked and posted.
                        NTRoadImpassableMainInfo.createFromProtoBufData(
                                pbfData,
                                baseDatum,
                                INTRoadImpassableLoader.DATA_DATUM)
                    }
                }
            } else {
                null
            }
            mainInfo?.let { info ->
                mainRequestHelper.addCache(requestParam, info)
                // The listener is notified once for each param served from the database.
                onUpdate(this)
            } ?: run {
                mainCheckDBHelper.addCheckedDatabase(requestParam)
                postRequestList.add(requestParam)
            }
        }
        return postRequestList
    }

    private fun makeMainRequestUrl(param: NTRoadImpassableMainRequestParam, serial: String): String {
        // The meta serial fills the first path segment, giving base/serial/mesh.pbf.
        return NTRoadImpassableUriBuilder(url).makeMainUrl(serial, param.meshName)
    }

    private fun makeMetaRequestUrl(): String {
        return NTRoadImpassableUriBuilder(url).makeMetaUrl()
    }

    private fun onMainRequestFinished(param: NTRoadImpassableMainRequestParam, result: NTRequestResult) {
        mainRequestHelper.removeRequestingList(param)
        onEndMapRequest(result)
        onUpdate(this)
    }

    private fun onMetaRequestFinished(param: NTRoadImpassableMetaRequestParam, result: NTRequestResult) {
        metaRequestHelper.removeRequestingList(param)
        onEndMapRequest(result)
        onUpdate(this)
    }

    private fun onSuccessMainRequest(param: NTRoadImpassableMainRequestParam, data: ByteArray?): NTRequestResult {
        // Without a meta there is no key or serial to trust, so the response is dropped and
        // nothing is stored.
        val latestMeta = latestMetaInfo ?: return NTRequestResult.FAILURE

        // An empty body is stored as the marker, and the checked mark is removed so the next load
        // reads that row and caches an empty mesh.
        if (data == null || data.isEmpty()) {
            databaseProvider.insertMainData(param.meshName, EMPTY_PBF_DATA)
            mainRequestHelper.addCache(param, NTRoadImpassableMainInfo.createEmptyMainInfo())
            mainCheckDBHelper.removeCheckedDatabase(param)
            return NTRequestResult.SUCCESS
        }

        // The key is derived from the latest meta's identify; any exception thrown during
        // decryption counts as a decryption failure.
        val sha1 = NTNvDigestUtil.encrypt(latestMeta.identify)
        val decryptData = try {
            NtLogger.decryptCbc(sha1, data)
        } catch (e: Exception) {
            null
        }

        // 復号できなかった場合はメタ情報とデータを削除する
        if (decryptData == null) {
            // Everything tied to the current meta is wiped; with the stored meta gone, the next
            // meta response is treated as new and is stored again.
            latestMetaInfo = null
            databaseProvider.deleteMetaDataDatabase()
            databaseProvider.deleteAllMainData()
            metaRequestHelper.clearCache()
            mainRequestHelper.clearCache()
            return NTRequestResult.FAILURE
        }

        // A parse failure stores nothing and leaves the checked mark, so later cycles post the
        // param without reading the database.
        val mainInfo = NTRoadImpassableMainInfo.createFromProtoBufData(decryptData, baseDatum, INTRoadImpassableLoader.DATA_DATUM) ?: return NTRequestResult.FAILURE
        // The decrypted bytes are stored, so the database path in loadMainRequest parses them
        // without decrypting.
        databaseProvider.insertMainData(param.meshName, decryptData)
        mainRequestHelper.addCache(param, mainInfo)
        mainCheckDBHelper.removeCheckedDatabase(param)
        return NTRequestResult.SUCCESS
    }

    private fun onSuccessMetaRequest(param: NTRoadImpassableMetaRequestParam, responseJson: String?): NTRequestResult {
        val json = responseJson ?: return NTRequestResult.FAILURE
        val metaInfo = NTRoadImpassableMetaInfo.createFromJson(json) ?: return NTRequestResult.FAILURE
        val dbJson = databaseProvider.findMetaData()
        val dbMeta = dbJson?.let {
            NTRoadImpassableMetaInfo.createFromJson(it)
        }
        // Example: stored serial "1" and response serial "2" replace the stored meta and drop all
        // main data from the database and memory; a matching serial keeps the database and only
        // updates latestMetaInfo and the cache.
        if (dbMeta == null || dbMeta.serial != metaInfo.serial) {
            databaseProvider.deleteAllMetaData()
            databaseProvider.insertMetaData(metaInfo.serial, json)
            databaseProvider.deleteAllMainData()
            mainRequestHelper.clearCache()
        }
        latestMetaInfo = metaInfo
        metaRequestHelper.addCache(param, metaInfo)
        return NTRequestResult.SUCCESS
    }

    private fun onUpdate(event: INTLoaderEvent) {
        loaderListener?.onChangeStatus()
    }

    private fun postMainRequest(postParamList: MutableList<NTRoadImpassableMainRequestParam>) {
        // When the check fails, the params are not added to the requesting list.
        if (!checkRequestable()) return
        val latestMeta = latestMetaInfo ?: return
        val serial = latestMeta.serial ?: return
        // The ?: return above covers null, and this line also stops an empty or blank serial,
        // which would make a broken URL path.
        if (serial.isNullOrBlank()) return
        val volleyRequests = postParamList.map { param ->
            createMainRequest(param, serial)
        }
        // Params are marked as requesting before the requests are handed over, so
        // removeRequestingList in a callback finds them.
        mainRequestHelper.addAllRequestingList(postParamList)
        addRequestList(volleyRequests)
    }

    private fun postMetaRequest(postParamList: MutableList<NTRoadImpassableMetaRequestParam>) {
        if (!checkRequestable()) return
        val volleyRequests = postParamList.map { param ->
            createMetaRequest(param)
        }
        metaRequestHelper.addAllRequestingList(postParamList)
        addRequestList(volleyRequests)
    }

    companion object {
        /**
         * Marker bytes stored for meshes whose download returned no body; loadMainRequest compares
         * rows with it using Arrays.equals.
         */
        private val EMPTY_PBF_DATA = "empty".toByteArray()
    }
}
