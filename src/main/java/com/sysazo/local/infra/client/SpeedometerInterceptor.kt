/*
 * Adds common request headers, applies per-method timeouts and records response headers on every
 * HTTP call made through OkHttp. intercept copies the outgoing request with the extra headers. If
 * the Retrofit method carries a SpecificTimeout annotation, it also narrows the chain's timeouts.
 * It then passes the response to unzip, which first hands the URL and headers to
 * RequestHeaderManager and then undoes gzip encoding where it can. Headers are saved before any
 * decompression, so the stored set still includes Content-Encoding and Content-Length.
 */
package com.sysazo.local.infra.client

import android.content.Context
import com.sysazo.local.infra.net.RequestHeader
import com.sysazo.local.infra.net.RequestHeaderManager
import com.sysazo.local.infra.net.SpecificTimeout
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealResponseBody
import retrofit2.Invocation
import okio.GzipSource
import okio.buffer

class SpeedometerInterceptor(
	private val context: Context,
	private val requestHeader: RequestHeader,
	private val requestHeaderManager: RequestHeaderManager,
) : Interceptor {

	private fun saveResponseHeaders(response: Response) {
		val requestUrl = response.request.url.toString()
		val responseHeaders = response.headers
		requestHeaderManager.saveResponseHeaders(requestUrl, responseHeaders)
	}

	private fun unzip(response: Response): Response {
		saveResponseHeaders(response)
		// Only gzip-encoded bodies are rewritten; any other or missing encoding returns the
		// response unchanged, with its headers already saved.
		if (!"gzip".equals(response.header("Content-Encoding"), ignoreCase = true)) return response
		// Without a Content-Type the body is left compressed, because the rebuilt body below needs
		// a content type.
		val contentType = response.header("Content-Type") ?: return response
		val body = response.body ?: return response
		val gzipSource = GzipSource(body.source())
		// Both headers describe the compressed bytes; after inflation they would be wrong, so they
		// are dropped rather than kept.
		val headers = response.headers.newBuilder()
			.removeAll("Content-Encoding")
			.removeAll("Content-Length")
			.build()
		val result = response.newBuilder()
			.headers(headers)
			.body(RealResponseBody(contentType, -1, gzipSource.buffer()))
			.build()
		return result
	}

	override fun intercept(chain: Interceptor.Chain): Response {
		// addHeader appends rather than replaces, so a key already on the request ends up with two
		// values.
		val request = chain.request().newBuilder().apply {
			val contents = requestHeader.contentsRequestHeader(context)
			for ((key, value) in contents) {
				addHeader(key, value)
			}
		}
		// Retrofit tags each request with the Invocation of the interface method, which is how the
		// method's annotations are reached here; non-Retrofit requests have no tag and keep the
		// default timeouts.
		val invocation = chain.request().tag(Invocation::class.java)
		val timeoutAnnotation = invocation?.method()?.getAnnotation(SpecificTimeout::class.java)

		// One annotated duration is applied to read, connect and write alike; for example 30
		// SECONDS gives each phase 30 seconds.
		val newChain = if (timeoutAnnotation != null) {
			chain.withReadTimeout(timeoutAnnotation.duration, timeoutAnnotation.unit)
				.withConnectTimeout(timeoutAnnotation.duration, timeoutAnnotation.unit)
				.withWriteTimeout(timeoutAnnotation.duration, timeoutAnnotation.unit)
		} else {
			chain
		}

		return unzip(newChain.proceed(request.build()))
	}
}
