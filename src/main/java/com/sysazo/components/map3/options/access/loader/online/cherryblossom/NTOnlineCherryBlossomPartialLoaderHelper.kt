/*
 * Loads one partial piece of bloom-forecast data, addressed by serial and mesh name. It parses the
 * piece into main info and caches it under its request param. The queue limit is set at
 * construction, before any request is made.
 */
package com.sysazo.components.map3.options.access.loader.online.cherryblossom

import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.NTCherryBlossomMainInfo
import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.request.NTAbstractCherryBlossomParam.NTCherryBlossomPartialRequestParam
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader
import com.sysazo.components.map3.options.access.loader.online.cherryblossom.internal.NTCherryBlossomUriBuilder

/**
 * 開花予測の部分データ情報のオンラインローダーヘルパー.
 *
 * @param loaderHelperData オンラインローダーヘルパークラス設定用のデータ.
 */
internal class NTOnlineCherryBlossomPartialLoaderHelper(loaderHelperData: NTOnlineCherryBlossomLoaderHelperData) : NTAbstractOnlineCherryBlossomLoaderHelper<NTCherryBlossomPartialRequestParam, NTCherryBlossomMainInfo>(loaderHelperData) {

    init {
        // Limits the shared request helper's queue to 20 entries for this loader.
        requestHelper.maxQueueSize = MAX_REQUEST_SIZE
    }

    override fun makeUrl(param: NTCherryBlossomPartialRequestParam): String {
        // For serial S and mesh M, the path becomes base/partial/S/M.json.
        return NTCherryBlossomUriBuilder(loaderData.baseUrl).makePartialUrl(param.serial, param.meshName)
    }

    override fun onSuccessRequest(param: NTCherryBlossomPartialRequestParam, json: String?): NTAbstractOnlineLoader.NTRequestResult {
        return json?.let {
            // Along with the JSON, the parser also receives the loader's baseDatum,
            // CHERRY_BLOSSOM_DATUM and the request's lang.
            val info = NTCherryBlossomMainInfo.createFromJson(it, loaderData.baseDatum, CHERRY_BLOSSOM_DATUM, param.lang)
            info?.let {
                requestHelper.addCache(param, info)
                return NTAbstractOnlineLoader.NTRequestResult.SUCCESS
            }
            return NTAbstractOnlineLoader.NTRequestResult.FAILURE
        } ?: NTAbstractOnlineLoader.NTRequestResult.FAILURE
    }

    companion object {
        /** リクエストキューの最大数. */
        private const val MAX_REQUEST_SIZE = 20
    }
}
