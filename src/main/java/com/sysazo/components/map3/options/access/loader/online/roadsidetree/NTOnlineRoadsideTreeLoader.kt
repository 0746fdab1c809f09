/*
 * Loads roadside-tree data over the network in two kinds: META info fetched as text and parsed
 * from JSON per area name, and main info fetched as bytes and parsed from protocol buffers per
 * mesh name. Callers clear the queues with onPreUpdate and add params through addMetaRequestQueue
 * and addMainRequestQueue. onPostUpdate then trims both caches to the displayed meshes and
 * schedules a fetch for each non-empty queue on that kind's own single-thread executor. Every
 * request ends in a finish handler that unmarks the param, reports the result to the base loader
 * and notifies the status listener. Callers read finished data back through getMainCacheData and
 * getMetaCacheData.
 */
package com.sysazo.components.map3.options.access.loader.online.roadsidetree

import web.WebHeaderListener

import request.MapRequestPriority
import request.RequestCancelListener
import request.RequestQueue

import android.content.Context

import app.network.response.ErrorResponseListener
import app.network.response.SuccessResponseListener

import com.android.volley.VolleyError
import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent
import com.sysazo.components.map3.options.access.loader.INTRoadsideTreeLoader
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.NTRoadsideTreeMainInfo
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.NTRoadsideTreeMetaInfo
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.request.NTRoadsideTreeMainRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.request.NTRoadsideTreeMainRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.request.NTRoadsideTreeMetaRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.request.NTRoadsideTreeMetaRequestResult
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest
import com.sysazo.components.map3.options.access.loader.online.roadsidetree.internal.NTRoadsideTreeUriBuilder

import java.util.concurrent.Executors

class NTOnlineRoadsideTreeLoader(
    context: Context,
    private val url: String,
    requestHandler: RequestQueue,
    webHeaderListener: WebHeaderListener,
    private val baseDatum: NTDatum
) : NTAbstractOnlineLoader(
    context,
    requestHandler,
    webHeaderListener
), INTRoadsideTreeLoader,
    INTLoaderEvent {

    companion object {
        /**
         * Applied only to the main helper in init; the META helper is not given a cap here.
         */
        private const val MAX_REQUEST_SIZE = 20
        /**
         * Both META and main requests use this same low priority.
         */
        private val REQUEST_PRIORITY = MapRequestPriority.LOW
    }

    /**
     * Each helper is keyed by its request param type and holds that kind's queue, requesting list
     * and cache; the two kinds never share entries.
     */
    private val metaRequestHelper = NTLoaderRequestHelper<NTRoadsideTreeMetaRequestParam, NTRoadsideTreeMetaInfo>()
    private val mainRequestHelper = NTLoaderRequestHelper<NTRoadsideTreeMainRequestParam, NTRoadsideTreeMainInfo>()

    /**
     * Called after every finished request, on success, error or cancel alike.
     */
    private var loaderListener: NTOnChangeLoaderStatusListener? = null

    /**
     * Separate executors let a META fetch and a main fetch run at the same time without waiting
     * for each other.
     */
    private val metaExecutor = Executors.newSingleThreadExecutor()
    private val mainExecutor = Executors.newSingleThreadExecutor()

    /**
     * Volatile because the flag is set on the caller's thread and cleared on the executor thread.
     */
    @Volatile
    private var isMetaBusy = false
    @Volatile
    private var isMainBusy = false

    /**
     * Overwritten by every successful META parse, whatever its area, so it holds the serial from
     * the response that was parsed last.
     */
    private var latestMetaSerial: String = ""

    init {
        // Sets the main helper's queue limit before any param can be added through
        // addMainRequestQueue.
        mainRequestHelper.maxQueueSize = MAX_REQUEST_SIZE
    }

    /**
     * 街路樹リクエストを作成.
     *
     * @param param リクエストパラメータ
     * @return リクエスト
     */
    private fun createMainRequest(param: NTRoadsideTreeMainRequestParam): NTByteRequest {
        // Success, error and cancel all end in onMainRequestFinished, so the param leaves the
        // requesting list whatever the outcome.
        val successListener = object : SuccessResponseListener<ByteArray?> {
            override fun onSuccess(response: ByteArray?) {
                // A null or unparsable body gives FAILURE here but still goes through the same
                // finish path.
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
        // The URL is built from this param's mesh name; mWebHeaderListener comes from the base
        // loader.
        return NTByteRequest(
            makeMainRequestUrl(param),
            mWebHeaderListener,
            successListener,
            errorListener,
            cancelListener
        ).apply {
            mapRequestPriority = REQUEST_PRIORITY
        }
    }

    /**
     * 街路樹リクエストのリクエストリストを作成.
     *
     * @param paramList リクエストパラメータリスト
     * @return リクエストリスト
     */
    private fun createMainRequestList(paramList: List<NTRoadsideTreeMainRequestParam>): List<NTByteRequest> {
        // Builds one request per param in the same order and returns a read-only copy.
        return mutableListOf<NTByteRequest>().apply {
            for (param in paramList) {
                add(createMainRequest(param))
            }
        }.toList()
    }

    /**
     * 街路樹META情報リクエストを作成.
     *
     * @param param リクエストパラメータ
     * @return 街路樹META情報リクエスト
     */
    private fun createMetaRequest(param: NTRoadsideTreeMetaRequestParam): NTStringRequest {
        // Mirrors createMainRequest: every outcome routes to onMetaRequestFinished with the same
        // param.
        val successListener = object : SuccessResponseListener<String?> {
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

        // The URL is built from this param's area name.
        return NTStringRequest(
            makeMetaRequestUrl(param),
            mWebHeaderListener,
            successListener,
            errorListener,
            cancelListener
        ).apply {
            mapRequestPriority = REQUEST_PRIORITY
        }
    }

    /**
     * 街路樹META情報リクエストのリクエストリストを作成.
     *
     * @param paramList リクエストパラメータのリスト
     * @return 街路樹META情報リクエストリスト
     */
    private fun createMetaRequestList(paramList: List<NTRoadsideTreeMetaRequestParam>)
            : List<NTStringRequest> {
        return mutableListOf<NTStringRequest>().apply {
            for (param in paramList) {
                add(createMetaRequest(param))
            }
        }.toList()
    }

    /**
     * 街路樹のフェッチ.
     */
    private fun fetchMainData() {
        // An empty list means nothing is posted, and the task ends at once, so its finally block
        // clears the busy flag.
        val requireParamList = mainRequestHelper.createRequireRequestList()
        if (requireParamList.isEmpty()) {
            return
        }

        postMainRequest(requireParamList)
    }

    /**
     * 街路樹のフェッチを専用スレッドで非同期に実行.
     */
    private fun fetchMainDataAsync() {
        // Skipped when a main fetch is already pending or after onDestroy has shut the executor
        // down; a skipped call is not retried, so a later onPostUpdate has to schedule again.
        if (!isMainBusy && !mainExecutor.isShutdown) {
            isMainBusy = true
            mainExecutor.execute {
                try {
                    fetchMainData()
                } finally {
                    // The flag is cleared only after fetchMainData returns or throws, so the next
                    // onPostUpdate can schedule another fetch.
                    isMainBusy = false
                }
            }
        }
    }

    /**
     * 街路樹META情報のフェッチ.
     */
    private fun fetchMetaData() {
        // Same flow as fetchMainData, but for the META helper.
        val requireParamList = metaRequestHelper.createRequireRequestList()
        if (requireParamList.isEmpty()) {
            return
        }

        postMetaRequest(requireParamList)
    }

    /**
     * 街路樹META情報のフェッチを専用スレッドで非同期に実行.
     */
    private fun fetchMetaDataAsync() {
        // Same guard as fetchMainDataAsync, with META's own flag and executor, so the two kinds
        // never block each other.
        if (!isMetaBusy && !metaExecutor.isShutdown) {
            isMetaBusy = true
            metaExecutor.execute {
                try {
                    fetchMetaData()
                } finally {
                    // Cleared after fetchMetaData returns or throws, which lets the next
                    // onPostUpdate schedule another META fetch.
                    isMetaBusy = false
                }
            }
        }
    }

    /**
     * 街路樹のリクエストURLの生成.
     *
     * @param param リクエストパラメータ
     * @return リクエストURL
     */
    private fun makeMainRequestUrl(param: NTRoadsideTreeMainRequestParam): String {
        // A fresh builder is made from the base url on every call; main URLs are keyed by
        // meshName.
        val uriBuilder = NTRoadsideTreeUriBuilder(url)
        return uriBuilder.makeMainUrl(param.meshName)
    }

    /**
     * 街路樹META情報のリクエストURLの生成.
     *
     * @param param リクエストパラメータ
     * @return リクエストURL
     */
    private fun makeMetaRequestUrl(param: NTRoadsideTreeMetaRequestParam): String {
        val uriBuilder = NTRoadsideTreeUriBuilder(url)
        // META URLs are keyed by areaName instead of a mesh name.
        return uriBuilder.makeMetaUrl(param.areaName)
    }

    /**
     * 街路樹リクエスト完了処理.
     *
     * @param param 対象となったリクエストパラメータ
     * @param result リクエスト結果
     */
    private fun onMainRequestFinished(
        param: NTRoadsideTreeMainRequestParam,
        result: NTRequestResult
    ) {
        // The param is unmarked before the listener is notified, so code reacting to
        // onChangeStatus no longer sees it as requesting.
        mainRequestHelper.removeRequestingList(param)
        onEndMapRequest(result)
        onUpdate()
    }

    /**
     * 街路樹META情報リクエスト完了処理.
     *
     * @param param 対象となったリクエストパラメータ
     * @param result リクエスト結果
     */
    private fun onMetaRequestFinished(
        param: NTRoadsideTreeMetaRequestParam,
        result: NTRequestResult
    ) {
        // Same order as onMainRequestFinished: unmark, report the result, then notify.
        metaRequestHelper.removeRequestingList(param)
        onEndMapRequest(result)
        onUpdate()
    }

    /**
     * 街路樹リクエスト成功時に呼ばれる.
     *
     * @param param 対象となったリクエストパラメータ
     * @param data 取得データ
     * @return リクエスト結果
     */
    private fun onSuccessMainRequest(
        param: NTRoadsideTreeMainRequestParam,
        data: ByteArray?
    ): NTRequestResult {
        // Parsed against the loader's baseDatum; when parsing returns null, nothing is cached and
        // the result is FAILURE.
        val roadsideTreeInfo = NTRoadsideTreeMainInfo.createFromProtoBufData(data, baseDatum)
        roadsideTreeInfo?.let {
            mainRequestHelper.addCache(param, it)
            return NTRequestResult.SUCCESS
        } ?: return NTRequestResult.FAILURE
    }

    /**
     * 街路樹META情報リクエスト成功時に呼ばれる.
     *
     * @param param 対象となったリクエストパラメータ
     * @param json 取得データ
     * @return リクエスト結果
     */
    private fun onSuccessMetaRequest(
        param: NTRoadsideTreeMetaRequestParam,
        json: String?
    ): NTRequestResult {
        // A null body or a null parse result both give FAILURE without touching the cache or the
        // serial.
        json?.let {
            val roadsideTreeMetaInfo: NTRoadsideTreeMetaInfo? = NTRoadsideTreeMetaInfo
                .createFromJson(it, param.year)
            roadsideTreeMetaInfo?.let {
                // The serial is recorded before the info is cached, so isLatestMeta already
                // matches it when the listener is later notified.
                latestMetaSerial = roadsideTreeMetaInfo.serial
                metaRequestHelper.addCache(param, it)
                return NTRequestResult.SUCCESS
            } ?: return NTRequestResult.FAILURE
        } ?: return NTRequestResult.FAILURE
    }

    /**
     * データの一括更新時に呼び出される.
     */
    private fun onUpdate() {
        // With no listener set, finished requests still update the helpers but notify nobody.
        loaderListener?.onChangeStatus()
    }

    /**
     * 街路樹リクエスト.
     *
     * @param postParamList 街路樹リクエストパラメータ
     */
    private fun postMainRequest(postParamList: List<NTRoadsideTreeMainRequestParam>) {
        // When checkRequestable returns false, the params are neither marked as requesting nor
        // sent.
        if (!checkRequestable()) {
            return
        }

        val requestList = createMainRequestList(postParamList)
        // Marked before the requests reach the base queue, so a callback's removeRequestingList
        // can never run before this add.
        mainRequestHelper.addAllRequestingList(postParamList)
        addRequestList(requestList)
    }

    /**
     * 街路樹META情報リクエスト.
     *
     * @param postParamList 街路樹META情報リクエストパラメータ
     */
    private fun postMetaRequest(postParamList: List<NTRoadsideTreeMetaRequestParam>) {
        if (!checkRequestable()) {
            return
        }

        val requestList = createMetaRequestList(postParamList)
        // Same order as postMainRequest, for the same reason.
        metaRequestHelper.addAllRequestingList(postParamList)
        addRequestList(requestList)
    }

    /**
     * 街路樹リクエストをキューに追加.
     *
     * @param param リクエストキーにするための街路樹リクエストパラメータ
     * @return 追加したかどうか
     */
    override fun addMainRequestQueue(param: NTRoadsideTreeMainRequestParam?): Boolean {
        // A null param returns false without touching the helper; otherwise the helper's own
        // answer is returned.
        return param?.let {
            mainRequestHelper.addRequestQueue(it)
        } ?: false
    }

    /**
     * 街路樹META情報リクエストをキューに追加.
     *
     * @param param リクエストキーにするための街路樹META情報リクエストパラメータ
     * @return 追加したかどうか
     */
    override fun addMetaRequestQueue(param: NTRoadsideTreeMetaRequestParam?): Boolean {
        return param?.let {
            metaRequestHelper.addRequestQueue(it)
        } ?: false
    }

    /**
     * キャッシュ削除. このローダーでは何もしない.
     */
    override fun clearCache() {}

    /**
     * 街路樹リクエストキャッシュデータ取得.
     *
     * @param param リクエストキーにするための街路樹リクエストパラメータ
     * @return リクエストキャッシュデータ
     */
    override fun getMainCacheData(param: NTRoadsideTreeMainRequestParam?)
            : NTRoadsideTreeMainRequestResult? {
        // Returns null when the param is null or nothing is cached for it; otherwise pairs the
        // param with its cached info.
        return param?.let { mainRequestParam ->
            mainRequestHelper.getCacheData(mainRequestParam)?.let {
                NTRoadsideTreeMainRequestResult(mainRequestParam, it)
            }
        }
    }

    /**
     * 街路樹 META 情報リクエストキャッシュデータ取得.
     *
     * @param param リクエストキーにするための街路樹 META 情報リクエストパラメータ
     * @return リクエストキャッシュデータ
     */
    override fun getMetaCacheData(param: NTRoadsideTreeMetaRequestParam?)
            : NTRoadsideTreeMetaRequestResult? {
        // Same lookup as getMainCacheData, but in the META cache.
        return param?.let { metaRequestParam ->
            metaRequestHelper.getCacheData(metaRequestParam)?.let {
                NTRoadsideTreeMetaRequestResult(metaRequestParam, it)
            }
        }
    }

    /**
     * 最新の街路樹META情報か取得.
     *
     * @param serial 街路樹META情報の世代
     * @return 最新の街路樹META情報か
     */
    override fun isLatestMeta(serial: String?): Boolean {
        // True only for a non-blank serial equal to the last parsed one: if serial "A" was parsed
        // last, "A" gives true, while "B", null and a blank string all give false.
        return !serial.isNullOrBlank() && serial == latestMetaSerial
    }

    /**
     * 終了処理.
     */
    override fun onDestroy() {
        // Pending requests are destroyed before the executors shut down. Tasks already submitted
        // still run, but fetchMetaDataAsync and fetchMainDataAsync submit no new ones afterwards.
        destroyRequest()
        metaExecutor.shutdown()
        mainExecutor.shutdown()
        isMetaBusy = false
        isMainBusy = false
    }

    /**
     * ポーズ処理.
     */
    override fun onPause() {
        // Unlike onDestroy, this leaves the executors running, so a later onPostUpdate can
        // schedule fetches again.
        cancelRequest()
    }

    /**
     * 更新後処理.
     */
    override fun onPostUpdate(displayMesh: Array<out String>?) {
        // A null displayMesh skips only the trimming; the fetch checks below still run. Both
        // helpers are trimmed with the same mesh names.
        displayMesh?.let {
            metaRequestHelper.reductionCache(it)
            mainRequestHelper.reductionCache(it)
        }

        // A fetch is scheduled only when params are waiting. The META fetch is scheduled first,
        // but the two run on separate executors and may overlap.
        if (metaRequestHelper.requestQueueCount != 0) {
            fetchMetaDataAsync()
        }

        if (mainRequestHelper.requestQueueCount != 0) {
            fetchMainDataAsync()
        }
    }

    /**
     * 更新前処理.
     */
    override fun onPreUpdate() {
        // Only the queues are cleared; caches are not touched here, so each cycle requests only
        // the params added after this call.
        metaRequestHelper.clearRequestQueue()
        mainRequestHelper.clearRequestQueue()
    }

    /**
     * ローダーのListenerをセットする.
     */
    override fun setOnChangeLoaderStatusListener(listener: NTOnChangeLoaderStatusListener?) {
        // Replaces any earlier listener; passing null stops notifications.
        this.loaderListener = listener
    }
}
