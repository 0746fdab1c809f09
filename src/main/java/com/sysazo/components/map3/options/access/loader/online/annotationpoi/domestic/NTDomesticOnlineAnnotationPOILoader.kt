/*
 * Loads annotation POI data in two stages and checks an on-device database before it downloads
 * anything. The first stage is a per-language meta file that carries a serial, and the second is
 * per-mesh protobuf main data. The queues emptied by onPreUpdate and filled through
 * addMetaRequestQueue/addMainRequestQueue are what onPostUpdate hands to fetches, each running on
 * its own single-thread executor. A fetch serves database hits into the in-memory cache and posts
 * the rest as network requests, and every request outcome ends in onMetaRequestFinished or
 * onMainRequestFinished. Main data is posted and stored only for languages whose serial a
 * successful meta download recorded in latestMetaSerialMap, and only when the request's serial
 * matches it.
 */
package com.sysazo.components.map3.options.access.loader.online.annotationpoi.domestic

import web.WebHeaderListener

import request.MapRequestPriority
import request.RequestCancelListener
import request.RequestQueue

import android.content.Context

import app.network.response.ErrorResponseListener
import app.network.response.SuccessResponseListener

import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.map3.options.access.loader.INTAnnotationPOILoader
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderCheckDatabaseHelper
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper
import com.sysazo.components.map3.options.access.loader.common.value.annotationpoi.NTAnnotationPOIMainInfo
import com.sysazo.components.map3.options.access.loader.common.value.annotationpoi.NTAnnotationPOIMetaInfo
import com.sysazo.components.map3.options.access.loader.common.value.annotationpoi.request.NTAnnotationPOIMainRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.annotationpoi.request.NTAnnotationPOIMainRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.annotationpoi.request.NTAnnotationPOIMetaRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.annotationpoi.request.NTAnnotationPOIMetaRequestResult
import com.sysazo.components.map3.options.access.loader.hybrid.annotation.HybridLoaderUtils
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader
import com.sysazo.components.map3.options.access.loader.online.annotationpoi.domestic.database.NTDomesticAnnotationPOIProvider
import com.sysazo.components.map3.options.access.loader.online.annotationpoi.domestic.internal.NTAnnotationPOIUriBuilder
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * 国内アノテーション用POIのオンラインLoader.
 */
class NTDomesticOnlineAnnotationPOILoader(
    context: Context,

    /**
     * メタ情報確認用URI
     */
    val metaUrl: String,

    /**
     * 本体取得用URI
     */
    val mainUrl: String,

    requestHandler: RequestQueue,
    webHeaderListener: WebHeaderListener,
    private val baseDatum: NTDatum = NTDatum.WGS84
) : NTAbstractOnlineLoader(context, requestHandler, webHeaderListener), INTAnnotationPOILoader,
    INTLoaderEvent {

    /**
     * Notified through onUpdate whenever a cache entry is added or a request ends; while null,
     * those notifications are simply dropped.
     */
    private var loaderListener: NTOnChangeLoaderStatusListener? = null
    /**
     * Each helper holds the queue of wanted params, the params currently being requested and the
     * in-memory cache of results, which reductionCache trims to the displayed meshes.
     */
    private val metaRequestHelper = NTLoaderRequestHelper<NTAnnotationPOIMetaRequestParam, NTAnnotationPOIMetaInfo>()
    private val mainRequestHelper = NTLoaderRequestHelper<NTAnnotationPOIMainRequestParam, NTAnnotationPOIMainInfo>()
    /**
     * Maps a language to the serial of the last meta download that succeeded in this loader. Only
     * onSuccessMetaRequest adds entries and only onSuccessMainRequest removes them. Writes and
     * lookups lock on the map itself because both executors and the response listeners use it.
     */
    private val latestMetaSerialMap = HashMap<String, String>()
    /**
     * Remembers meta params already looked up in the database so later passes skip the lookup; it
     * is built through HybridLoaderUtils from the main helper and MAX_MAIN_REQUEST_SIZE instead of
     * directly like mainCheckDBHelper.
     */
    private val metaCheckDBHelper: NTLoaderCheckDatabaseHelper<NTAnnotationPOIMetaRequestParam> =
        HybridLoaderUtils.createCheckDatabaseHelper(mainRequestHelper, MAX_MAIN_REQUEST_SIZE)
    /**
     * Same role for main params; an entry is dropped again when a download for that param
     * succeeds.
     */
    private val mainCheckDBHelper = NTLoaderCheckDatabaseHelper<NTAnnotationPOIMainRequestParam>()
    private val databaseProvider: NTDomesticAnnotationPOIProvider = NTDomesticAnnotationPOIProvider(context)
    /**
     * A single thread means two meta fetches never run at once; the same holds for mainExecutor
     * and main fetches.
     */
    private val metaExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Set before the task is queued and cleared when it ends, so onPostUpdate calls made meanwhile
     * are dropped rather than queued, and a later onPostUpdate retries.
     */
    private var isMetaBusy = false
    private val mainExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    private var isMainBusy = false

    /**
     * メイン通信のリクエストを生成.
     */
    private fun createMainRequest(param: NTAnnotationPOIMainRequestParam): NTByteRequest {
        // Success, error and cancel all go through onMainRequestFinished, so the param leaves the
        // requesting list whatever the outcome.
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
        // The URL carries param.serial, so each mesh is fetched for one specific meta serial.
        val requestUrl = makeMainRequestUrl(param)
        return NTByteRequest(
            requestUrl,
            mWebHeaderListener,
            successListener,
            errorListener,
            cancelListener
        ).apply { setMapRequestPriority(MAIN_PRIORITY) }
    }

    /**
     * メイン通信のリクエストを生成.
     */
    private fun createMainRequestList(params: List<NTAnnotationPOIMainRequestParam>): List<NTByteRequest> {
        // One request per param, in the same order, each with listeners that capture its own
        // param.
        val requestList = mutableListOf<NTByteRequest>()
        params.forEach {
            requestList.add(createMainRequest(it))
        }
        return requestList
    }

    /**
     * メタ通信のリクエストを生成.
     */
    private fun createMetaRequestList(params: List<NTAnnotationPOIMetaRequestParam>): List<NTStringRequest> {
        val requestList = mutableListOf<NTStringRequest>()
        // The listeners capture this param so the callback knows which language the response
        // belongs to.
        params.forEach { param ->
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
            val requestUrl = makeMetaRequestUrl(param)

            requestList.add(
                NTStringRequest(
                    requestUrl,
                    mWebHeaderListener,
                    successListener,
                    errorListener,
                    cancelListener
                ).apply { setMapRequestPriority(META_PRIORITY) }
            )
        }
        return requestList
    }

    /**
     * リクエスト可能な[NTAnnotationPOIMainRequestParam]を抽出.
     */
    private fun createRequestableMainParamList(baseParamList: List<NTAnnotationPOIMainRequestParam>): List<NTAnnotationPOIMainRequestParam> {
        // Only languages with a recorded serial pass. A meta served from the database alone never
        // records one, so mains for a language wait until its meta has been downloaded in this
        // instance.
        return synchronized(latestMetaSerialMap) {
            baseParamList.filter { param ->
                latestMetaSerialMap.containsKey(param.lang)
            }
        }
    }

    /**
     * Main情報を取得.
     */
    private fun fetchMainData() {
        // Nothing to do when no queued param needs fetching, or when the database answered all of
        // them.
        val paramList = mainRequestHelper.createRequireRequestList()
        if (paramList.isEmpty()) {
            return
        }
        val downloadList = loadMainRequest(paramList)
        if (downloadList.isEmpty()) {
            return
        }
        postMainRequest(downloadList)
    }

    /**
     * Mainデータを取得.
     */
    private fun fetchMainDataAsync() {
        // Skipping after shutdown keeps execute from being called on an executor that onDestroy
        // has stopped.
        if (isMainBusy || mainExecutor.isShutdown) {
            return
        }
        isMainBusy = true
        mainExecutor.execute {
            fetchMainData()
            isMainBusy = false
        }
    }

    /**
     * メタ情報を取得.
     */
    private fun fetchMetaData() {
        val paramList = metaRequestHelper.createRequireRequestList()
        if (paramList.isEmpty()) {
            return
        }
        val downloadList = loadMetaRequest(paramList)
        if (downloadList.isEmpty()) {
            return
        }
        postMetaRequest(downloadList)
    }

    /**
     * メタデータを取得.
     */
    private fun fetchMetaDataAsync() {
        if (isMetaBusy || metaExecutor.isShutdown) {
            return
        }
        isMetaBusy = true
        metaExecutor.execute {
            fetchMetaData()
            isMetaBusy = false
        }
    }

    /**
     * メイン通信の取得.
     */
    private fun loadMainRequest(loadParamList: List<NTAnnotationPOIMainRequestParam>): List<NTAnnotationPOIMainRequestParam> {
        val downloadParamList = mutableListOf<NTAnnotationPOIMainRequestParam>()
        loadParamList.forEach { param ->
            val mainInfo = if (!mainCheckDBHelper.isCheckedData(param)) {
                databaseProvider.findMainData(param.lang, param.meshName)?.let { byteArray ->
                    if (byteArray.contentEquals(EMPTY_PBF_DATA)) {
                        NTAnnotationPOIMainInfo.createDefaultValue()
                    } else {
                        NTAnnotationPOIMainInfo.createFromProtoBufData(byteArray)
                    }
                }
            } else {
                null
            }
            // 取得できた場合.
            if (mainInfo != null) {
                mainRequestHelper.addCache(param, mainInfo)
                onUpdate()
            } else {
                // DBからも取得できなかった場合はダウンロードリストに追加.
                mainCheckDBHelper.addCheckedDatabase(param)
                downloadParamList.add(param)
            }
        }
        return downloadParamList
    }

    /**
     * メタ通信の取得.
     */
    private fun loadMetaRequest(loadParamList: List<NTAnnotationPOIMetaRequestParam>): List<NTAnnotationPOIMetaRequestParam> {
        // パラメータリスト.
        val downloadParamList = mutableListOf<NTAnnotationPOIMetaRequestParam>()
        loadParamList.forEach { param ->
            val metaInfo = if (param.serial == "" && !metaCheckDBHelper.isCheckedData(param)) {
                val metaJson = databaseProvider.findMetaData(param.lang)
                // A null result, such as from a missing row, sends the param to the download list
                // below.
                NTAnnotationPOIMetaInfo.createFromJson(metaJson)
            } else {
                null
            }
            // 取得できた場合.
            if (metaInfo != null) {
                metaRequestHelper.addCache(param, metaInfo)
                onUpdate()
            } else {
                metaCheckDBHelper.addCheckedDatabase(param)
                downloadParamList.add(param)
            }
        }
        return downloadParamList
    }

    private fun makeMainRequestUrl(param: NTAnnotationPOIMainRequestParam): String {
        // The main URL is built from the datum, language, serial and mesh name, plus the ".pbf"
        // extension.
        return NTAnnotationPOIUriBuilder(mainUrl)
            .makeMainUrl(baseDatum, param.lang, param.serial, param.meshName, PBF_EXTENSION)
    }

    private fun makeMetaRequestUrl(param: NTAnnotationPOIMetaRequestParam): String {
        return NTAnnotationPOIUriBuilder(metaUrl)
            .makeMetaUrl(baseDatum, param.lang, METADATA_FILE_NAME)
    }

    private fun onMainRequestFinished(
        param: NTAnnotationPOIMainRequestParam,
        result: NTRequestResult,
    ) {
        // Releases the param from the requesting list, reports the result to the base class
        // through onEndMapRequest, then notifies the listener.
        mainRequestHelper.removeRequestingList(param)
        onEndMapRequest(result)
        onUpdate()
    }

    private fun onMetaRequestFinished(
        param: NTAnnotationPOIMetaRequestParam,
        result: NTRequestResult,
    ) {
        // Same finishing steps as for main requests, for meta params.
        metaRequestHelper.removeRequestingList(param)
        onEndMapRequest(result)
        onUpdate()
    }

    /**
     * Main通信成功時.
     */
    private fun onSuccessMainRequest(
        param: NTAnnotationPOIMainRequestParam,
        response: ByteArray?
    ) : NTRequestResult {
        // 最新のメタ情報がない場合は、すべてのデータを削除.
        if (!isLatestMeta(param.lang, latestMetaSerialMap[param.lang])) {
            synchronized(latestMetaSerialMap) { latestMetaSerialMap.remove(param.lang) }
            databaseProvider.deleteMetaDataDatabase(param.lang)
            databaseProvider.deleteMainDataDatabase(param.lang)
            metaRequestHelper.clearCache()
            mainRequestHelper.clearCache()
            return NTRequestResult.FAILURE
        }
        // Main data requested with an older serial is not stored.
        if (!isLatestMeta(param.lang, param.serial)) {
            return NTRequestResult.FAILURE
        }
        // データが0バイトの場合.
        if (response == null || response.isEmpty()) {
            // 空のデータを設定.
            databaseProvider.insertMainData(param.lang, param.meshName, EMPTY_PBF_DATA)
            // デフォルトのデータ.
            mainRequestHelper.addCache(param, NTAnnotationPOIMainInfo.createDefaultValue())
            mainCheckDBHelper.removeCheckedDatabase(param)
            return NTRequestResult.SUCCESS
        }
        // データをキャッシュ.
        val mainInfo = NTAnnotationPOIMainInfo.createFromProtoBufData(response)
        // DBに登録.
        databaseProvider.insertMainData(param.lang, param.meshName, response)

        mainRequestHelper.addCache(param, mainInfo)
        mainCheckDBHelper.removeCheckedDatabase(param)
        return NTRequestResult.SUCCESS
    }

    /**
     * メタ情報取得通信成功時.
     */
    private fun onSuccessMetaRequest(
        param: NTAnnotationPOIMetaRequestParam,
        metaJson: String
    ): NTRequestResult {
        // 正常な値でない場合.
        val metaInfo = NTAnnotationPOIMetaInfo.createFromJson(metaJson)
        // Fails when the JSON does not parse, has no serial, fails isValid or has no metaJson;
        // nothing is then stored or recorded.
        if (metaInfo?.serial == null || !metaInfo.isValid()) {
            return NTRequestResult.FAILURE
        }
        val paramMetaJson = metaInfo.metaJson ?: return NTRequestResult.FAILURE

        // キャッシュ済みの場合.
        val dbMetaInfo =
            NTAnnotationPOIMetaInfo.createFromJson(databaseProvider.findMetaData(param.lang))
        // For example, a stored serial "4" and a downloaded "5" replace the meta row and delete
        // every main row and the main cache for that language. An equal serial leaves the database
        // untouched.
        if (dbMetaInfo == null || metaInfo.serial != dbMetaInfo.serial) {
            // 異なるシリアルの場合は、すべて削除.
            databaseProvider.deleteMetaDataDatabase(param.lang)
            // 新しいメタ情報を登録.
            databaseProvider.insertMetaData(
                param.lang,
                metaInfo.serial,
                paramMetaJson
            )
            // すべてのMainデータを削除.
            databaseProvider.deleteMainDataDatabase(param.lang)
            mainRequestHelper.clearCache()
        }
        metaRequestHelper.addCache(param, metaInfo)
        // Recording the serial is what lets createRequestableMainParamList post main requests for
        // this language and lets onSuccessMainRequest store them.
        synchronized(latestMetaSerialMap) { latestMetaSerialMap[param.lang] = metaInfo.serial }
        metaCheckDBHelper.removeCheckedDatabase(param)
        return NTRequestResult.SUCCESS
    }

    private fun onUpdate() {
        loaderListener?.onChangeStatus()
    }

    /**
     * Main情報を取得リクエストを追加.
     */
    private fun postMainRequest(
        postParamList: List<NTAnnotationPOIMainRequestParam>
    ) {
        // When the base class reports requests are not allowed, the params are neither posted nor
        // marked as requesting.
        if (!checkRequestable()) {
            return
        }
        val requestableParamList = createRequestableMainParamList(postParamList)
        val requestList = createMainRequestList(requestableParamList)
        // Only the filtered params are marked as requesting; params for languages without a
        // recorded serial get neither a request nor a requesting entry.
        mainRequestHelper.addAllRequestingList(requestableParamList)
        addRequestList(requestList)
    }

    /**
     * メタ情報を取得リクエストを追加.
     */
    private fun postMetaRequest(postParamList: List<NTAnnotationPOIMetaRequestParam>) {
        if (!checkRequestable()) {
            return
        }
        val requestList = createMetaRequestList(postParamList)
        metaRequestHelper.addAllRequestingList(postParamList)
        addRequestList(requestList)
    }

    override fun addMainRequestQueue(param: NTAnnotationPOIMainRequestParam): Boolean {
        // Returns whatever the helper reports for adding the param to the queue that the next
        // onPostUpdate fetches.
        return mainRequestHelper.addRequestQueue(param)
    }

    override fun addMetaRequestQueue(param: NTAnnotationPOIMetaRequestParam): Boolean {
        return metaRequestHelper.addRequestQueue(param)
    }

    /**
     * Only database rows are deleted; the in-memory caches and latestMetaSerialMap keep their
     * contents.
     */
    override fun clearCache() {
        databaseProvider.deleteAllMetaData()
        databaseProvider.deleteAllMainData()
    }

    override fun getMainCacheData(param: NTAnnotationPOIMainRequestParam): NTAnnotationPOIMainRequestResult? {
        // Reads only the in-memory cache; a miss returns null and does not start a fetch.
        val cacheData = mainRequestHelper.getCacheData(param)
        return if (cacheData != null) {
            NTAnnotationPOIMainRequestResult(param, cacheData)
        } else {
            null
        }
    }

    override fun getMetaCacheData(param: NTAnnotationPOIMetaRequestParam): NTAnnotationPOIMetaRequestResult? {
        val cacheData = metaRequestHelper.getCacheData(param)
        return if (cacheData != null) {
            NTAnnotationPOIMetaRequestResult(param, cacheData)
        } else {
            null
        }
    }

    /**
     * For example, with {"ja" to "5"}: ("ja", "5") is true, ("ja", "4") is false, and ("en", "5")
     * is false because no serial is recorded for "en".
     */
    override fun isLatestMeta(lang: String, serial: String?): Boolean {
        return synchronized(latestMetaSerialMap) {
            if (latestMetaSerialMap.isNotEmpty() && latestMetaSerialMap.containsKey(lang)) {
                serial == latestMetaSerialMap[lang]
            } else {
                false
            }
        }
    }

    /**
     * Requests are cancelled first, then the executors stop accepting work, then the database is
     * closed once running fetches end. Resetting the busy flags has no effect on new fetches, because the isShutdown check
     * rejects them.
     */
    override fun onDestroy() {
        destroyRequest()
        // Queued before shutdown, because a shut-down executor rejects new tasks. On the single
        // main thread it runs after any main fetch already queued, and waiting for metaExecutor
        // covers a meta fetch still running.
        mainExecutor.execute {
            metaExecutor.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS)
            databaseProvider.destroy()
        }
        metaExecutor.shutdown()
        mainExecutor.shutdown()
        isMetaBusy = false
        isMainBusy = false
    }

    override fun onPause() {
        cancelRequest()
    }

    /**
     * Caches are trimmed to the displayed meshes before fetching, and a fetch starts only for a
     * helper whose queue is not empty.
     */
    override fun onPostUpdate(displayMesh: Array<String>) {
        metaRequestHelper.reductionCache(displayMesh)
        mainRequestHelper.reductionCache(displayMesh)
        if (metaRequestHelper.requestQueueCount != 0) {
            fetchMetaDataAsync()
        }
        if (mainRequestHelper.requestQueueCount != 0) {
            fetchMainDataAsync()
        }
    }

    override fun onPreUpdate() {
        // Empties both queues so that only the params added after this call are fetched by the
        // next onPostUpdate.
        metaRequestHelper.clearRequestQueue()
        mainRequestHelper.clearRequestQueue()
    }

    override fun setOnChangeLoaderStatusListener(listener: NTOnChangeLoaderStatusListener?) {
        loaderListener = listener
    }
    companion object {
        /**
         * Used only when building metaCheckDBHelper through HybridLoaderUtils.
         */
        private const val MAX_MAIN_REQUEST_SIZE = 20
        private const val METADATA_FILE_NAME = "serial.json" // メタ情報ファイル名
        private const val PBF_EXTENSION = ".pbf"

        /**
         * Set on every meta request, while every main request gets MAIN_PRIORITY.
         */
        private val META_PRIORITY = MapRequestPriority.FORCE
        private val MAIN_PRIORITY = MapRequestPriority.HIGH

        /**
         * Stored as a mesh's main data when its download was empty; loadMainRequest compares
         * stored bytes against it by content.
         */
        private val EMPTY_PBF_DATA = "empty".toByteArray()
    }
}
