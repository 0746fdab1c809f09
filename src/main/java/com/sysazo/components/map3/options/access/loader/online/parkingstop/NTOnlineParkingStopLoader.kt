/*
 * Loads parking-stop data in two stages: a metadata file whose serial must be known before any
 * mesh ("main") tile is requested, then per-mesh protobuf tiles. A caller clears the queues in
 * onPreUpdate, queues params through addMetaRequestQueue and addMainRequestQueue, then calls
 * onPostUpdate, which trims both caches to the displayed meshes and starts a fetch on a
 * single-thread executor for each non-empty queue. Each fetch first serves params from the
 * database into the helper caches and sends network requests only for the rest. Request callbacks
 * write results to the database and cache, clear the requesting entry and notify the status
 * listener.
 */
package com.sysazo.components.map3.options.access.loader.online.parkingstop

import web.WebHeaderListener
import android.content.Context
import app.network.response.ErrorResponseListener
import app.network.response.SuccessResponseListener
import com.android.volley.VolleyError
import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent
import com.sysazo.components.map3.options.access.loader.INTParkingStopLoader
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderCheckDatabaseHelper
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper
import com.sysazo.components.map3.options.access.loader.common.value.parkingstop.NTParkingStopMainInfo
import com.sysazo.components.map3.options.access.loader.common.value.parkingstop.NTParkingStopMetaInfo
import com.sysazo.components.map3.options.access.loader.common.value.parkingstop.request.NTParkingStopMainRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.parkingstop.request.NTParkingStopMainRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.parkingstop.request.NTParkingStopMetaRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.parkingstop.request.NTParkingStopMetaRequestResult
import com.sysazo.components.map3.options.access.loader.hybrid.annotation.HybridLoaderUtils
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest
import com.sysazo.components.map3.options.access.loader.online.parkingstop.database.NTParkingStopProvider
import com.sysazo.components.map3.options.access.loader.online.parkingstop.internal.NTParkingStopUriBuilder
import request.MapRequestPriority
import request.RequestCancelListener
import request.RequestQueue
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 駐車場データをオンラインで取得するパーキングストップローダー.
 * 
 * @param metaUrl メタ情報が格納されているサーバーアドレス.
 * @param mainUrl メイン情報が格納されているサーバーアドレス.
 */
class NTOnlineParkingStopLoader(context: Context, val metaUrl: String, val mainUrl: String, requestHandler: RequestQueue, webHeaderListener: WebHeaderListener, private val baseDatum: NTDatum = NTDatum.TOKYO) : NTAbstractOnlineLoader(context, requestHandler, webHeaderListener), INTParkingStopLoader, INTLoaderEvent {

    companion object {
        /**
         * Only passed to HybridLoaderUtils.createCheckDatabaseHelper together with
         * mainRequestHelper when the meta check helper is built.
         */
        private const val MAX_MAIN_REQUEST_SIZE = 20
        /**
         * Meta requests get FORCE priority and main requests LOW, since main requests are only
         * posted once meta state exists.
         */
        private val META_PRIORITY = MapRequestPriority.FORCE
        private val MAIN_PRIORITY = MapRequestPriority.LOW

        private const val METADATA_FILE_NAME = "meta.json"
        private const val PBF_EXTENSION = ".pbf"

        /**
         * Marker bytes stored for a mesh whose response body was null or empty; loadMainRequest
         * matches them with Arrays.equals and builds a default info instead of parsing them as
         * protobuf.
         */
        private val EMPTY_PBF_DATA = "empty".toByteArray()
    }

    /** メタリクエストヘルパー. */
    private val metaRequestHelper = NTLoaderRequestHelper<NTParkingStopMetaRequestParam, NTParkingStopMetaInfo>()

    /** メインリクエストヘルパー. */
    private val mainRequestHelper = NTLoaderRequestHelper<NTParkingStopMainRequestParam, NTParkingStopMainInfo>()

    /** メタデータチェック用データベースフラグ. */
    private val metaCheckDBHelper: NTLoaderCheckDatabaseHelper<NTParkingStopMetaRequestParam> = HybridLoaderUtils.createCheckDatabaseHelper(mainRequestHelper, MAX_MAIN_REQUEST_SIZE)

    /** メインデータチェック用データベースフラグ. */
    private val mainCheckDBHelper = NTLoaderCheckDatabaseHelper<NTParkingStopMainRequestParam>()

    /** メタ情報. */
    private var currentMetaInfo: NTParkingStopMetaInfo? = null

    /** プロバイダー. */
    private val databaseProvider = NTParkingStopProvider(context)

    /** 有効なシリアル. */
    private var latestMetaSerial: String? = null

    /** メタ情報を非同期処理するExecutorService. */
    private val metaExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    /** メタデータ取得中かどうか. */
    @Volatile
    private var isMetaBusy = false

    /** メイン情報を非同期処理するExecutorService. */
    private val mainExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    /** メインデータ取得中かどうか. */
    @Volatile
    private var isMainBusy = false

    /** ローダーの状態変化を監視するリスナー. */
    private var loaderListener: NTOnChangeLoaderStatusListener? = null

    /**
     * メインリクエストを生成する.
     *
     * @param requestParam リクエストパラメータ
     * @return 生成したリクエスト
     */
    private fun createMainRequest(requestParam: NTParkingStopMainRequestParam): NTByteRequest {
        // Every outcome (success, error, cancel) ends in onMainRequestFinished, so the param
        // always leaves the requesting list and the listener is notified.
        val successListener = SuccessResponseListener<ByteArray> { data ->
            val result = onSuccessMainRequest(requestParam, data)
            onMainRequestFinished(requestParam, result)
        }

        val errorListener = ErrorResponseListener { error: VolleyError? ->
            val result = onRequestError(error)
            onMainRequestFinished(requestParam, result)
        }

        val cancelListener = RequestCancelListener {
            val result = onRequestCancel()
            onMainRequestFinished(requestParam, result)
        }

        // The URL combines mainUrl with the param's serial and mesh name plus the .pbf extension,
        // so tiles for different serials have different URLs.
        val requestUrl = makeMainRequestUrl(requestParam)
        return NTByteRequest(requestUrl, mWebHeaderListener, successListener, errorListener, cancelListener).apply {
            setMapRequestPriority(MAIN_PRIORITY)
        }
    }

    /**
     * リクエストリストを生成する.
     *
     * @param paramList リクエストパラメータのリスト
     * @return 生成したリクエストリスト
     */
    private fun createMainRequestList(paramList: List<NTParkingStopMainRequestParam>): List<NTByteRequest> {
        // One request per param, in the same order as paramList.
        val requestList = ArrayList<NTByteRequest>()
        for (requestParam in paramList) {
            requestList.add(createMainRequest(requestParam))
        }
        return requestList
    }

    /**
     * リクエストリストを生成する.
     *
     * @param paramList リクエストパラメータのリスト
     * @return 生成したリクエストリスト
     */
    private fun createMetaRequestList(paramList: List<NTParkingStopMetaRequestParam>): List<NTStringRequest> {
        // makeMetaRequestUrl takes no argument, so every meta param in the list is fetched from
        // the same meta.json URL.
        val requestList = ArrayList<NTStringRequest>()
        for (requestParam in paramList) {
            val successListener = SuccessResponseListener<String> { metaJson ->
                val result = onSuccessMetaRequest(requestParam, metaJson)
                onMetaRequestFinished(requestParam, result)
            }

            val errorListener = ErrorResponseListener { error: VolleyError? ->
                val result = onRequestError(error)
                onMetaRequestFinished(requestParam, result)
            }

            val cancelListener = RequestCancelListener {
                val result = onRequestCancel()
                onMetaRequestFinished(requestParam, result)
            }

            val requestUrl = makeMetaRequestUrl()
            requestList.add(NTStringRequest(requestUrl, mWebHeaderListener, successListener, errorListener, cancelListener).apply {
                setMapRequestPriority(META_PRIORITY)
            })
        }
        return requestList
    }

    /**
     * リクエスト可能なメインパラメータリストを生成する.
     */
    private fun createRequestableMainParamList(baseParamList: List<NTParkingStopMainRequestParam>): List<NTParkingStopMainRequestParam> {
        // The condition does not depend on the param, so this returns either every param (when
        // both currentMetaInfo and latestMetaSerial are non-null) or an empty list; before any
        // meta is set, no main request is built.
        val requestableParamList = ArrayList<NTParkingStopMainRequestParam>()
        for (requestParam in baseParamList) {
            if (currentMetaInfo != null && latestMetaSerial != null) {
                requestableParamList.add(requestParam)
            }
        }
        return requestableParamList
    }

    /**
     * メインデータを読み込む.
     */
    private fun fetchMainData() {
        // DBまたはメモリキャッシュから読み込めなかったデータをリストとして取り出す.
        val restParamList = mainRequestHelper.createRequireRequestList()
        // Nothing left to load, so the database is not touched.
        if (restParamList.isEmpty()) {
            return
        }

        // DBから読み込めず、リクエストが必要なパラメータを取り出す.
        val requestParamList = loadMainRequest(restParamList)
        // Every remaining param was served from the database.
        if (requestParamList.isEmpty()) {
            return
        }

        // リクエストを投げる.
        postMainRequest(requestParamList)
    }

    /**
     * メインデータを読み込む.
     */
    private fun fetchMainDataAsync() {
        // At most one main fetch runs at a time; a call made while busy is dropped and the queue
        // is picked up again on the next onPostUpdate. The isShutdown check keeps execute from
        // being called after onDestroy.
        if (isMainBusy || mainExecutor.isShutdown) {
            return
        }

        // Set before execute so a second call arriving before the task starts is also dropped.
        isMainBusy = true
        mainExecutor.execute {
            fetchMainData()
            isMainBusy = false
        }
    }

    /**
     * メタデータを読み込む.
     */
    private fun fetchMetaData() {
        // Same three steps as fetchMainData: pending params, then the database, then the network.
        val restParamList = metaRequestHelper.createRequireRequestList()
        if (restParamList.isEmpty()) {
            return
        }

        val requestParamList = loadMetaRequest(restParamList)
        if (requestParamList.isEmpty()) {
            return
        }

        postMetaRequest(requestParamList)
    }

    /**
     * メタデータを読み込む.
     */
    private fun fetchMetaDataAsync() {
        // Same single-flight guard as fetchMainDataAsync, on its own executor so meta and main
        // fetches can run in parallel.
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
     * メインデータが存在するか確認する.
     *
     * @param loadParamList 読み込み対象のメインリクエストパラメータ
     * @return 読み込めずリクエストが必要なパラメータリスト
     */
    private fun loadMainRequest(loadParamList: List<NTParkingStopMainRequestParam>): List<NTParkingStopMainRequestParam> {
        // A param not yet marked as checked gets one database lookup; once marked it goes straight
        // to the request list on later fetches, until onSuccessMainRequest removes the mark.
        val requestParamList = ArrayList<NTParkingStopMainRequestParam>()
        for (requestParam in loadParamList) {
            var mainInfo: NTParkingStopMainInfo? = null

            // まだ読み込んでいないデータの場合、DBからデータを取り出す.
            if (!mainCheckDBHelper.isCheckedData(requestParam)) {
                val pbfData = databaseProvider.findMainData(requestParam.meshName)
                if (pbfData != null) {
                    // Example: stored bytes equal to EMPTY_PBF_DATA give createDefaultValue(); any
                    // other bytes are parsed with baseDatum.
                    mainInfo = if (Arrays.equals(pbfData, EMPTY_PBF_DATA)) {
                        NTParkingStopMainInfo.createDefaultValue()
                    } else {
                        NTParkingStopMainInfo.createFromProtoBufData(pbfData, baseDatum)
                    }
                }
            }

            if (mainInfo != null) {
                // データベースから読み込み出来たデータはキャッシュに加える
                mainRequestHelper.addCache(requestParam, mainInfo)
                // The listener is notified once per database hit, not once per batch.
                onUpdate()
            } else {
                // データベースから読み込み出来なかったデータは、チェック済みにしてリクエスト対象に加える.
                mainCheckDBHelper.addCheckedDatabase(requestParam)
                requestParamList.add(requestParam)
            }
        }
        return requestParamList
    }

    /**
     * メタデータが存在するか確認する.
     *
     * @param loadParamList 読み込み対象のメタリクエストパラメータ
     * @return 読み込めずリクエストが必要なパラメータリスト
     */
    private fun loadMetaRequest(loadParamList: List<NTParkingStopMetaRequestParam>): List<NTParkingStopMetaRequestParam> {
        val requestParamList = ArrayList<NTParkingStopMetaRequestParam>()
        for (requestParam in loadParamList) {
            var metaInfo: NTParkingStopMetaInfo? = null

            // まだ読み込んでいないデータの場合、DBからデータを取り出す.
            if (requestParam.serial == "" && !metaCheckDBHelper.isCheckedData(requestParam)) {
                val metaJson = databaseProvider.findMetaData()
                metaInfo = NTParkingStopMetaInfo.createFromJson(metaJson)
            }

            if (metaInfo != null) {
                // データベースから読み込み出来たデータはキャッシュに加える
                metaRequestHelper.addCache(requestParam, metaInfo)
                // A database hit sets currentMetaInfo but not latestMetaSerial, so main requests
                // stay blocked until a meta request succeeds over the network.
                currentMetaInfo = metaInfo
                onUpdate()
            } else {
                // データベースから読み込み出来なかったデータは、チェック済みにしてリクエスト対象に加える.
                metaCheckDBHelper.addCheckedDatabase(requestParam)
                requestParamList.add(requestParam)
            }
        }
        return requestParamList
    }

    /**
     * メインリクエスト用のURLを生成する.
     *
     * @param param リクエストパラメータ.
     * @return 生成したURL文字列.
     */
    private fun makeMainRequestUrl(param: NTParkingStopMainRequestParam): String {
        // A new builder is created per call from mainUrl.
        val uriBuilder = NTParkingStopUriBuilder(mainUrl)
        return uriBuilder.makeMainUrl(param.serial, param.meshName, PBF_EXTENSION)
    }

    /**
     * メタリクエスト用のURLを生成する.
     *
     * @return 生成したURL文字列.
     */
    private fun makeMetaRequestUrl(): String {
        val uriBuilder = NTParkingStopUriBuilder(metaUrl)
        return uriBuilder.makeMetaUrl(METADATA_FILE_NAME)
    }

    /**
     * メインリクエストの終了時に呼び出される.
     */
    private fun onMainRequestFinished(param: NTParkingStopMainRequestParam, result: NTRequestResult) {
        // The requesting entry is removed first so a later fetch can queue this param again;
        // onEndMapRequest passes the result to the base loader before the listener is notified.
        mainRequestHelper.removeRequestingList(param)
        onEndMapRequest(result)
        onUpdate()
    }

    /**
     * メタリクエストの終了時に呼び出される.
     */
    private fun onMetaRequestFinished(param: NTParkingStopMetaRequestParam, result: NTRequestResult) {
        // Mirrors onMainRequestFinished for meta params.
        metaRequestHelper.removeRequestingList(param)
        onEndMapRequest(result)
        onUpdate()
    }

    /**
     * メインリクエスト成功時に呼び出されるリスナー.
     *
     * @param param リクエストパラメータ
     * @param data 取得したデータ
     */
    private fun onSuccessMainRequest(param: NTParkingStopMainRequestParam, data: ByteArray?): NTRequestResult {
        // Copied to a local value so the null check holds while the property may be changed from
        // another thread.
        val currentMetaInfo = currentMetaInfo
        if (currentMetaInfo == null) {
            return NTRequestResult.FAILURE
        }

        // メタリクエストと整合性が取れていない場合は失敗.
        if (currentMetaInfo.serial != null && !isLatestMeta(currentMetaInfo.serial!!)) {
            // With currentMetaInfo null, createRequestableMainParamList returns an empty list
            // until a meta request succeeds again.
            this.currentMetaInfo = null
            latestMetaSerial = ""

            // メタ情報が一致しないデータは全て破棄.
            databaseProvider.deleteAllMetaData()
            databaseProvider.deleteAllMainData()

            // キャッシュも消す.
            metaRequestHelper.clearCache()
            mainRequestHelper.clearCache()

            return NTRequestResult.FAILURE
        }

        // Non-empty data is parsed and its raw bytes are stored for later database loads; null or
        // empty data stores the EMPTY_PBF_DATA marker and caches a default info, so the mesh is
        // not requested again.
        return if (data != null && data.isNotEmpty()) {
            val mainInfo = NTParkingStopMainInfo.createFromProtoBufData(data, baseDatum)
            // データが存在する場合は保存.
            databaseProvider.insertMainData(param.meshName, data)
            mainRequestHelper.addCache(param, mainInfo)

            // Clearing the check mark lets loadMainRequest read this mesh from the database on a
            // later pass.
            mainCheckDBHelper.removeCheckedDatabase(param)
            NTRequestResult.SUCCESS
        } else {
            // データが空の場合は、ダミーデータを保存.
            databaseProvider.insertMainData(param.meshName, EMPTY_PBF_DATA)
            mainRequestHelper.addCache(param, NTParkingStopMainInfo.createDefaultValue())

            mainCheckDBHelper.removeCheckedDatabase(param)
            NTRequestResult.SUCCESS
        }
    }

    /**
     * メタリクエスト成功時に呼び出されるリスナー.
     *
     * @param param リクエストパラメータ
     * @param metaJson 取得したデータ
     */
    private fun onSuccessMetaRequest(param: NTParkingStopMetaRequestParam, metaJson: String?): NTRequestResult {
        // Unparseable or invalid meta, or a missing serial or JSON, returns FAILURE without
        // touching the database, cache or serial.
        val metaInfo = NTParkingStopMetaInfo.createFromJson(metaJson)
        if (metaInfo == null || metaInfo.isValid() == false) {
            return NTRequestResult.FAILURE
        }

        val serial = metaInfo.serial ?: return NTRequestResult.FAILURE
        val newMetaJson = metaInfo.metaJson ?: return NTRequestResult.FAILURE

        // Compared against the meta stored in the database. Example: stored serial "A" and
        // received "B" replaces the stored meta and deletes every main tile and the main cache,
        // because main tiles are requested per serial; a matching serial keeps them.
        val oldMetaInfo = NTParkingStopMetaInfo.createFromJson(databaseProvider.findMetaData())
        if (oldMetaInfo == null || serial != oldMetaInfo.serial) {
            // 最新のデータがないか、古い場合は入れ替える.
            databaseProvider.insertMetaData(serial, newMetaJson)
            databaseProvider.deleteAllMainData()

            // メインデータのキャッシュを消す.
            mainRequestHelper.clearCache()
        }

        // キャッシュに登録.
        metaRequestHelper.addCache(param, metaInfo)

        // 有効なデータはシリアルも変更.
        latestMetaSerial = metaInfo.serial

        // 設定したメタ情報は保持しておく.
        currentMetaInfo = metaInfo

        // Clears the check mark so a later pass can load this param from the database again.
        metaCheckDBHelper.removeCheckedDatabase(param)
        return NTRequestResult.SUCCESS
    }

    /**
     * データの変更を通知する.
     */
    private fun onUpdate() {
        // No-op while no listener is set.
        loaderListener?.onChangeStatus()
    }

    /**
     * メインリクエストを投げる.
     *
     * @param postParamList リクエストパラメータのリスト
     */
    private fun postMainRequest(postParamList: List<NTParkingStopMainRequestParam>) {
        // checkRequestable comes from the base loader; when it returns false, nothing is
        // registered or sent.
        if (checkRequestable() == false) {
            return
        }

        // リクエスト時に変動の可能性があるリクエストパラメータのリストを作成する.
        val requestableParamList = createRequestableMainParamList(postParamList)

        val requestList = createMainRequestList(requestableParamList)
        // Params are registered as requesting before the requests are handed to the queue, so the
        // entry already exists when a callback removes it.
        mainRequestHelper.addAllRequestingList(requestableParamList)
        addRequestList(requestList)
    }

    /**
     * メタリクエストを投げる.
     *
     * @param postParamList リクエストパラメータのリスト
     */
    private fun postMetaRequest(postParamList: List<NTParkingStopMetaRequestParam>) {
        // Same gate as postMainRequest, but meta params are not filtered by meta state.
        if (checkRequestable() == false) {
            return
        }

        val requestList = createMetaRequestList(postParamList)
        metaRequestHelper.addAllRequestingList(postParamList)
        addRequestList(requestList)
    }

    override fun addMainRequestQueue(param: NTParkingStopMainRequestParam): Boolean {
        // The result is whatever the helper reports for queuing the param.
        return mainRequestHelper.addRequestQueue(param)
    }

    override fun addMetaRequestQueue(param: NTParkingStopMetaRequestParam): Boolean {
        return metaRequestHelper.addRequestQueue(param)
    }

    /**
     * Only database rows are deleted; the helpers' memory caches, currentMetaInfo and
     * latestMetaSerial are left as they are.
     */
    override fun clearCache() {
        databaseProvider.deleteAllMetaData()
        databaseProvider.deleteAllMainData()
    }

    override fun getMainCacheData(param: NTParkingStopMainRequestParam): NTParkingStopMainRequestResult? {
        // Wraps the cached info with its param; null when the helper has nothing cached for it.
        return mainRequestHelper.getCacheData(param)?.let {
            NTParkingStopMainRequestResult(param, it)
        }
    }

    override fun getMetaCacheData(param: NTParkingStopMetaRequestParam): NTParkingStopMetaRequestResult? {
        return metaRequestHelper.getCacheData(param)?.let {
            NTParkingStopMetaRequestResult(param, it)
        }
    }

    override fun isLatestMeta(serial: String): Boolean {
        // False while no serial is set, so nothing is latest before the first meta request
        // succeeds.
        return latestMetaSerial != null && latestMetaSerial == serial
    }

    override fun onDestroy() {
        // Pending requests are stopped before the executors are shut down; shutdown lets a running
        // fetch finish but blocks new ones through the isShutdown checks.
        destroyRequest()
        metaExecutor.shutdown()
        mainExecutor.shutdown()
        databaseProvider.destroy()
        // Busy flags are reset directly because a fetch cut short by shutdown may not reach its
        // own reset.
        isMetaBusy = false
        isMainBusy = false
    }

    override fun onPause() {
        // Only network requests are cancelled; caches, meta state and executors stay as they are.
        cancelRequest()
    }

    override fun onPostUpdate(displayMesh: Array<String>) {
        // Both caches are trimmed to displayMesh before fetching, so only data for displayed
        // meshes is kept.
        metaRequestHelper.reductionCache(displayMesh)
        mainRequestHelper.reductionCache(displayMesh)

        // A fetch starts only when this update cycle queued at least one param.
        if (metaRequestHelper.requestQueueCount != 0) {
            fetchMetaDataAsync()
        }
        if (mainRequestHelper.requestQueueCount != 0) {
            fetchMainDataAsync()
        }
    }

    override fun onPreUpdate() {
        // Queues are emptied at the start of each cycle, so only params queued since this call are
        // fetched in onPostUpdate.
        metaRequestHelper.clearRequestQueue()
        mainRequestHelper.clearRequestQueue()
    }

    override fun setOnChangeLoaderStatusListener(listener: NTOnChangeLoaderStatusListener?) {
        // Passing null removes the listener, after which onUpdate does nothing.
        loaderListener = listener
    }
}
