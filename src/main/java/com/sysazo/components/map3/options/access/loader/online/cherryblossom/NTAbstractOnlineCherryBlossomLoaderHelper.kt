/*
 * Base for cherry blossom forecast loaders that turn queued request parameters into string HTTP
 * requests and cache the parsed results. fetchDataAsync hands the work to a single-thread executor
 * and skips scheduling while isBusy is set. On that thread, fetchData asks requestHelper for the
 * parameters still needed, marks them as requesting, builds one NTStringRequest per parameter and
 * passes the batch to loaderData.onAddRequest. Each request ends in its success, error or cancel
 * listener, and all three go through onRequestFinished. Subclasses supply the URL and parse the
 * response, normally storing results with requestHelper.addCache.
 */
package com.sysazo.components.map3.options.access.loader.online.cherryblossom

import com.android.volley.VolleyError
import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper
import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader.NTRequestResult
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest
import request.MapRequestPriority
import request.RequestCancelListener
import app.network.response.ErrorResponseListener
import app.network.response.SuccessResponseListener
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 桜開花予想ロード支援クラス.
 *
 * @property loaderData ロード支援データ.
 */
abstract class NTAbstractOnlineCherryBlossomLoaderHelper<PARAM : NTBaseRequestParams, INFO>(val loaderData: NTOnlineCherryBlossomLoaderHelperData) {

    companion object {
        /** 桜開花予想ロード座標系.  */
        val CHERRY_BLOSSOM_DATUM: NTDatum = NTDatum.WGS84
        private val REQUEST_PRIORITY = MapRequestPriority.LOW
    }

    val requestHelper = NTLoaderRequestHelper<PARAM, INFO>()
    /**
     * A single thread runs the fetch passes one after another, off the caller's thread.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * isBusy is written on the executor thread and read by callers of fetchDataAsync, so volatile
     * makes each thread see the latest value.
     */
    @Volatile
    private var isBusy = false

    abstract fun makeUrl(param: PARAM): String
    abstract fun onSuccessRequest(param: PARAM, json: String?): NTRequestResult

    /**
     * Each of the three listeners computes a result (parsed, error or cancel) and then calls
     * onRequestFinished. That call removes the parameter from the requesting list, so it can be
     * requested again later.
     */
    private fun createRequest(param: PARAM): NTStringRequest {
        val listener = object : SuccessResponseListener<String?> {
            override fun onSuccess(response: String?) {
                val result = onSuccessRequest(param, response)
                onRequestFinished(param, result)
            }
        }
        val errorListener = object : ErrorResponseListener {
            override fun onError(error: VolleyError?) {
                val result = loaderData.onRequestError(error)
                onRequestFinished(param, result)
            }
        }
        val cancelListener = object : RequestCancelListener {
            override fun onCancel() {
                val result = loaderData.onRequestCancel()
                onRequestFinished(param, result)
            }
        }

        val url = makeUrl(param)
        return NTStringRequest(url, loaderData.webHeaderListener,
            listener, errorListener, cancelListener).apply {
            mapRequestPriority = REQUEST_PRIORITY
        }
    }

    private fun fetchData() {
        val paramList = requestHelper.createRequireRequestList()
        // When nothing is needed, no requests are made and onUpdate is not called.
        if (paramList.size == 0) return
        postRequest(paramList)
    }

    private fun onRequestFinished(param: PARAM, result: NTRequestResult) {
        requestHelper.removeRequestingList(param)
        loaderData.onEndMapRequest(result)
        loaderData.onUpdate()
    }

    private fun postRequest(postParamList: List<PARAM>) {
        // If the loader cannot request now, nothing is marked as requesting and no requests are
        // built.
        if (!loaderData.onCheckRequestable()) return

        requestHelper.addAllRequestingList(postParamList)
        val requestList = ArrayList<NTStringRequest>(postParamList.size)
        for (param in postParamList) {
            requestList.add(createRequest(param))
        }
        loaderData.onAddRequest(requestList)
    }

    /**
     * 取得済みの管理マップからパラメータの有無を判断しリクエストキューに追加する.
     *
     * @param param パラメータ.
     * @return リクエストキューに追加が行われていればtrue.
     */
    fun addRequestQueue(param: PARAM): Boolean {
        return requestHelper.addRequestQueue(param)
    }

    /**
     * リクエストキューのクリア.
     */
    fun clearRequestQueue() {
        requestHelper.clearRequestQueue()
    }

    fun destroy() {
        // Tasks already submitted still run. Later fetchDataAsync calls return at once because the
        // executor is shut down.
        executor.shutdown()
        isBusy = false
    }

    fun fetchDataAsync() {
        // Returns at once when the request queue is empty.
        if (requestHelper.requestQueueCount < 1) return
        if (isBusy || executor.isShutdown) return

        // The flag is set before the task is submitted and cleared on the executor thread after
        // fetchData returns.
        isBusy = true
        executor.execute(object : Runnable {
            override fun run() {
                fetchData()
                isBusy = false
            }
        })
    }

    fun getCacheInfo(param: PARAM): INFO? {
        return requestHelper.getCacheData(param)
    }

    fun reductionCache(displayMesh: Array<String>?) {
        requestHelper.reductionCache(displayMesh)
    }
}
