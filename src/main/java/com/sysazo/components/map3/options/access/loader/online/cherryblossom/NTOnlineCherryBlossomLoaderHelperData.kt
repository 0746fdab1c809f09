/*
 * Bundles the base URL, header listener and datum together with callbacks through which each
 * helper reaches its owning loader. The helpers receive only this object, so they queue requests,
 * check whether a request is allowed, map errors and cancellations, finish map requests and signal
 * updates through these functions.
 */
package com.sysazo.components.map3.options.access.loader.online.cherryblossom

import web.WebHeaderListener

import com.android.volley.VolleyError
import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest

data class NTOnlineCherryBlossomLoaderHelperData(
    val baseUrl: String,
    val webHeaderListener: WebHeaderListener,
    val baseDatum: NTDatum,
    val onAddRequest: (List<NTStringRequest>) -> Unit,
    val onCheckRequestable: () -> Boolean,
    val onRequestError: (error: VolleyError?) -> NTAbstractOnlineLoader.NTRequestResult,
    val onRequestCancel: () -> NTAbstractOnlineLoader.NTRequestResult,
    val onEndMapRequest: (result: NTAbstractOnlineLoader.NTRequestResult?) -> Unit,
    val onUpdate: () -> Unit
)
