/*
 * Fetches the bloom-forecast meta JSON from a fixed address under the base URL and parses it. On
 * success it stores the result in the shared request cache under the request param and also keeps
 * it as the latest meta. isLatestMeta compares against that retained copy, so it reflects only the
 * most recent successful parse in this instance.
 */
package com.sysazo.components.map3.options.access.loader.online.cherryblossom

import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.NTCherryBlossomMetaInfo
import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse.NTCherryBlossomSerialsInfo
import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.request.NTAbstractCherryBlossomParam.NTCherryBlossomMetaRequestParam
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader
import com.sysazo.components.map3.options.access.loader.online.cherryblossom.internal.NTCherryBlossomUriBuilder

/**
 * 開花予測メタ情報のオンラインローダーヘルパー.
 *
 * @param loaderHelperData オンラインローダーヘルパークラス設定用のデータ.
 */
internal class NTOnlineCherryBlossomMetaLoaderHelper(loaderHelperData: NTOnlineCherryBlossomLoaderHelperData) : NTAbstractOnlineCherryBlossomLoaderHelper<NTCherryBlossomMetaRequestParam, NTCherryBlossomMetaInfo>(loaderHelperData) {

    /** 直近で取得に成功したメタ情報. */
    private var latestInfo: NTCherryBlossomMetaInfo? = null

    /**
     * The param is not used, so every meta request maps to the same base/meta.json address.
     */
    override fun makeUrl(param: NTCherryBlossomMetaRequestParam): String {
        return NTCherryBlossomUriBuilder(loaderData.baseUrl).makeMetaUrl()
    }

    /**
     * A null body, or a body the parser rejects, yields FAILURE and leaves both the cache and
     * latestInfo unchanged.
     */
    override fun onSuccessRequest(param: NTCherryBlossomMetaRequestParam, json: String?): NTAbstractOnlineLoader.NTRequestResult {
        return json?.let {
            val info = NTCherryBlossomMetaInfo.createFromJson(it)
            info?.let {
                requestHelper.addCache(param, info)
                latestInfo = info
                return NTAbstractOnlineLoader.NTRequestResult.SUCCESS
            }
            return NTAbstractOnlineLoader.NTRequestResult.FAILURE
        } ?: NTAbstractOnlineLoader.NTRequestResult.FAILURE
    }

    /**
     * 最新のメタ情報であるかを判定する.
     *
     * @param serialsInfo 判定対象.
     * @return 最新のメタ情報である場合はtrue.
     */
    fun isLatestMeta(serialsInfo: NTCherryBlossomSerialsInfo?): Boolean {
        // Before any successful parse latestInfo is null, so a null argument compares equal and
        // returns true.
        return serialsInfo == latestInfo?.serialsInfo
    }
}
