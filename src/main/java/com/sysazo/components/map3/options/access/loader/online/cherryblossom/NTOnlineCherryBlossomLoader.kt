/*
 * Routes four kinds of cherry blossom request (meta, status, entire and partial) to one helper
 * each, and builds all four helpers over one shared NTOnlineCherryBlossomLoaderHelperData. That
 * object hands the helpers callbacks into this loader's base class and its status listener. The
 * update cycle runs in order: onPreUpdate empties every helper's queue, callers then add requests
 * through the add*RequestQueue methods, and onPostUpdate trims the caches to the displayed meshes
 * before it starts fetching. onPause cancels requests in flight, and onDestroy tears down requests
 * and then every helper.
 */
package com.sysazo.components.map3.options.access.loader.online.cherryblossom

import web.WebHeaderListener

import request.RequestQueue

import android.content.Context

import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.map3.options.access.loader.INTCherryBlossomLoader
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener
import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse.NTCherryBlossomSerialsInfo
import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.request.NTAbstractCherryBlossomParam
import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.request.NTCherryBlossomEntireRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.request.NTCherryBlossomMetaRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.request.NTCherryBlossomPartialRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.request.NTCherryBlossomStatusRequestResult
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader

class NTOnlineCherryBlossomLoader(
    context: Context,
    url: String,
    requestHandler: RequestQueue,
    webHeaderListener: WebHeaderListener,
    override val baseDatum: NTDatum
) : NTAbstractOnlineLoader(context,
    requestHandler,
    webHeaderListener),
    INTCherryBlossomLoader,
    INTLoaderEvent {

    /**
     * The lambdas call back into this instance when they run, so onUpdate reads loaderListener at
     * that moment. A listener set after construction still gets notified, and with no listener the
     * update is silently dropped.
     */
    private val data = NTOnlineCherryBlossomLoaderHelperData(
        baseUrl = url,
        webHeaderListener = mWebHeaderListener,
        baseDatum = baseDatum,
        onAddRequest = { list -> addRequestList(list) },
        onCheckRequestable = { checkRequestable() },
        onRequestError = { error -> onRequestError(error) },
        onRequestCancel = { onRequestCancel() },
        onEndMapRequest = { result -> onEndMapRequest(result) },
        onUpdate = { loaderListener?.onChangeStatus() }
    )

    private val metaHelper = NTOnlineCherryBlossomMetaLoaderHelper(data)

    private val statusHelper = NTOnlineCherryBlossomStatusLoaderHelper(data)

    private val entireHelper = NTOnlineCherryBlossomEntireLoaderHelper(data)

    private val partialHelper = NTOnlineCherryBlossomPartialLoaderHelper(data)

    /**
     * This order (meta, status, entire, partial) fixes the order in which each lifecycle step
     * below visits the helpers.
     */
    private val loaderHelperList = listOf(
        metaHelper,
        statusHelper,
        entireHelper,
        partialHelper
    )

    private var loaderListener: NTOnChangeLoaderStatusListener? = null

    /**
     * A null param returns false without touching the helper. Comparing with true turns the
     * nullable result of let into a plain Boolean, and the three add methods below follow the same
     * pattern.
     */
    override fun addEntireRequestQueue(param: NTAbstractCherryBlossomParam.NTCherryBlossomEntireRequestParam?): Boolean {
        return param?.let { entireHelper.addRequestQueue(it) } == true
    }

    override fun addMetaRequestQueue(param: NTAbstractCherryBlossomParam.NTCherryBlossomMetaRequestParam?): Boolean {
        return param?.let { metaHelper.addRequestQueue(it) } == true
    }

    override fun addPartialRequestQueue(param: NTAbstractCherryBlossomParam.NTCherryBlossomPartialRequestParam?): Boolean {
        return param?.let { partialHelper.addRequestQueue(it) } == true
    }

    override fun addStatusRequestQueue(param: NTAbstractCherryBlossomParam.NTCherryBlossomStatusRequestParam?): Boolean {
        return param?.let { statusHelper.addRequestQueue(it) } == true
    }

    override fun clearCache() {}

    /**
     * Returns null when param is null or the helper holds no cache info for it. Otherwise it pairs
     * the param with the cached info, and the other three getters work the same way.
     */
    override fun getEntireCacheData(param: NTAbstractCherryBlossomParam.NTCherryBlossomEntireRequestParam?): NTCherryBlossomEntireRequestResult? {
        return param?.let {
            entireHelper.getCacheInfo(it)?.let { cacheInfo ->
                NTCherryBlossomEntireRequestResult(it, cacheInfo)
            }
        }
    }

    override fun getMetaCacheData(param: NTAbstractCherryBlossomParam.NTCherryBlossomMetaRequestParam?): NTCherryBlossomMetaRequestResult? {
        return param?.let {
            metaHelper.getCacheInfo(it)?.let { cacheInfo ->
                NTCherryBlossomMetaRequestResult(it, cacheInfo)
            }
        }
    }

    override fun getPartialCacheData(param: NTAbstractCherryBlossomParam.NTCherryBlossomPartialRequestParam?): NTCherryBlossomPartialRequestResult? {
        return param?.let {
            partialHelper.getCacheInfo(it)?.let { cacheInfo ->
                NTCherryBlossomPartialRequestResult(it, cacheInfo)
            }
        }
    }

    override fun getStatusCacheData(param: NTAbstractCherryBlossomParam.NTCherryBlossomStatusRequestParam?): NTCherryBlossomStatusRequestResult? {
        return param?.let {
            statusHelper.getCacheInfo(it)?.let { cacheInfo ->
                NTCherryBlossomStatusRequestResult(it, cacheInfo)
            }
        }
    }

    /**
     * Delegates entirely to the meta helper, which passes the nullable serials info through
     * unchanged.
     */
    override fun isLatestMeta(serialsInfo: NTCherryBlossomSerialsInfo?): Boolean {
        return metaHelper.isLatestMeta(serialsInfo)
    }

    /**
     * Base-class requests are destroyed first, so no queued request can reach a helper after the
     * helper has been destroyed.
     */
    override fun onDestroy() {
        destroyRequest()
        loaderHelperList.forEach { it.destroy() }
    }

    /**
     * Only in-flight requests are cancelled, and the helpers keep their caches and queues.
     */
    override fun onPause() {
        cancelRequest()
    }

    override fun onPostUpdate(displayMesh: Array<String>?) {
        // A null mesh array skips both cache reduction and fetching for this update.
        if (displayMesh == null) {
            return
        }
        // Every helper trims its cache to the displayed meshes before any helper begins fetching.
        loaderHelperList.forEach { it.reductionCache(displayMesh) }
        loaderHelperList.forEach { it.fetchDataAsync() }
    }

    override fun onPreUpdate() {
        // Empties every helper's queue so that the adds made during this update start from
        // nothing.
        loaderHelperList.forEach { it.clearRequestQueue() }
    }

    override fun setOnChangeLoaderStatusListener(listener: NTOnChangeLoaderStatusListener?) {
        loaderListener = listener
    }
}
