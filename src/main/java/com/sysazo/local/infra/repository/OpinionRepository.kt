/*
 * Wraps the opinion text in a one-field map under "text", sends it through the API and returns the
 * response body, which may be null.
 */
package com.sysazo.local.infra.repository

import com.sysazo.local.infra.net.api.OpinionApi
import okhttp3.ResponseBody

class OpinionRepository(
    private val api: OpinionApi
) {
    suspend fun sendOpinion(opinion: String): ResponseBody? {
        val body = mapOf("text" to opinion)
        return api.sendOpinion(body).body()
    }
}
