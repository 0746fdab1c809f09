/*
 * Fetches the bloom-forecast status JSON for one serial, parses it and caches the result under the
 * request param. A null or unparsable body reports FAILURE without touching the cache.
 */
package com.sysazo.components.map3.options.access.loader.online.cherryblossom

import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.NTCherryBlossomStatusInfo
import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.request.NTAbstractCherryBlossomParam.NTCherryBlossomStatusRequestParam
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader
import com.sysazo.components.map3.options.access.loader.online.cherryblossom.internal.NTCherryBlossomUriBuilder

/**
 * 開花予測ステータス情報のオンラインローダーヘルパー.
 *
 * @param loaderHelperData オンラインローダーヘルパークラス設定用のデータ.
 */
internal class NTOnlineCherryBlossomStatusLoaderHelper(loaderHelperData: NTOnlineCherryBlossomLoaderHelperData) : NTAbstractOnlineCherryBlossomLoaderHelper<NTCherryBlossomStatusRequestParam, NTCherryBlossomStatusInfo>(loaderHelperData) {

    override fun makeUrl(param: NTCherryBlossomStatusRequestParam): String {
        // For serial S the path is base/status/S/status.json, so the file name repeats the
        // directory name.
        return NTCherryBlossomUriBuilder(loaderData.baseUrl).makeStatusUrl(param.serial)
    }

    override fun onSuccessRequest(param: NTCherryBlossomStatusRequestParam, json: String?): NTAbstractOnlineLoader.NTRequestResult {
        // Inside the inline let blocks, return exits onSuccessRequest itself. SUCCESS is returned
        // as soon as parsing produced an info, and FAILURE otherwise.
        return json?.let {
            val info = NTCherryBlossomStatusInfo.createFromJson(it)
            info?.let {
                requestHelper.addCache(param, info)
                return NTAbstractOnlineLoader.NTRequestResult.SUCCESS
            }
            return NTAbstractOnlineLoader.NTRequestResult.FAILURE
        } ?: NTAbstractOnlineLoader.NTRequestResult.FAILURE
    }
}
