/*
 * Lists relative front-end page paths and builds absolute URLs by appending a path to an
 * environment's frontUrl, then adding each given parameter as a query entry.
 */
package com.sysazo.local.common.url

import android.net.Uri

enum class ContentsFixedUrls(val path: String) {
    PURCHASE("purchase"),
    RESTORE("purchase/restore"),
    LOGIN("account/login"),
    SYSAZO_ACCOUNT("account"),
    TERMS_OF_SERVICE_TOP("regulation/list"),
    TERMS_OF_SERVICE("regulation"),
    PURCHASE_INDUCTION("purchase/induction"),
    OPINION("opinion"),
    FAQ("faq/list");

    fun build(appUrls: AppUrls, params: Map<String, String>? = null): String {
        val uri = Uri.parse(appUrls.frontUrl).buildUpon()
        // appendEncodedPath keeps the path as written, so the slash in values like
        // purchase/restore stays a separator rather than being escaped.
        val builder = uri.appendEncodedPath(path)
        params?.forEach { (key, value) ->
            builder.appendQueryParameter(key, value)
        }
        return builder.build().toString()
    }
}
