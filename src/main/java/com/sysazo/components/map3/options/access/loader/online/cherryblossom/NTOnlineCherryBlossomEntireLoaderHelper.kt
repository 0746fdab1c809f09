/*
 * Loads the cherry blossom forecast that is keyed only by serial. It builds the URL from the
 * serial, parses the returned JSON as Japanese-language main info converted from WGS84 to the
 * loader's base datum, and caches the result under the request parameter. A null body or a failed
 * parse reports FAILURE and caches nothing.
 */
package com.sysazo.components.map3.options.access.loader.online.cherryblossom

import app.traffic.Language
import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.NTCherryBlossomMainInfo
import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.request.NTAbstractCherryBlossomParam.NTCherryBlossomEntireRequestParam
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader.NTRequestResult
import com.sysazo.components.map3.options.access.loader.online.cherryblossom.internal.NTCherryBlossomUriBuilder

/**
 * 全データロードを支援するクラス.
 *
 * @property loaderHelperData 桜開花予想データロード支援.
 */
class NTOnlineCherryBlossomEntireLoaderHelper(loaderHelperData: NTOnlineCherryBlossomLoaderHelperData) : NTAbstractOnlineCherryBlossomLoaderHelper<NTCherryBlossomEntireRequestParam, NTCherryBlossomMainInfo>(loaderHelperData) {

    override fun makeUrl(param: NTCherryBlossomEntireRequestParam): String {
        return NTCherryBlossomUriBuilder(loaderData.baseUrl).makeEntireUrl(param.serial)
    }

    override fun onSuccessRequest(param: NTCherryBlossomEntireRequestParam, json: String?): NTRequestResult {
        if (json == null) {
            return NTRequestResult.FAILURE
        }
        // createFromJson returning null is treated the same as a missing body, so only a parsed
        // info is cached and counted as SUCCESS.
        val mainInfo = NTCherryBlossomMainInfo.createFromJson(json,
            loaderData.baseDatum, CHERRY_BLOSSOM_DATUM, Language.JA)
                ?: return NTRequestResult.FAILURE
        requestHelper.addCache(param, mainInfo)
        return NTRequestResult.SUCCESS
    }
}
