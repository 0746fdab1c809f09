/*
 * Processes response headers from the app's base URL. Set-NTCookie headers are parsed into a name,
 * value, expiry, secure flag, domain and path. Forced-update and GPS sequence values are stored in
 * preferences. Account token headers are copied into AccountPref when a response carries all
 * required auth keys. The base URL is captured once at construction, so a later switch in
 * AppUrlsHandler does not change which responses are accepted.
 */
package com.sysazo.local.infra.net

import cookie.CookieDataManager

import app.compose.support.ComposeUtils

import android.content.Context
import android.util.Log

import com.sysazo.local.common.ext.toLowerCase
import com.sysazo.local.data.net.Header
import com.sysazo.local.infra.pref.AccountPref
import com.sysazo.local.infra.pref.ApplicationSettingPref
import com.sysazo.local.infra.pref.UserInfoPref

import okhttp3.Headers

class RequestHeaderManager (
    private val context: Context,
    appUrlsHandler: AppUrlsHandler
){

    /**
     * Used as the lock for cookie parsing, so concurrent calls to saveResponseHeaders do not
     * interleave while one cookie is being parsed.
     */
    private val cookieDataManager = CookieDataManager()

    init {
        Log.w("CookieDatabaseProvider", "The content provider doesn't exist.")
    }

    /**
     * ベースURL
     */
    private val baseUrl: String = appUrlsHandler.urls.baseUrl

    /**
     * 最後に保存したURL。　初期値はベースと同じ。
     */
    private var lastUrl = baseUrl

    /**
     * Copies one response header into AccountPref under the same key; if the header is absent, the
     * stored value is left untouched.
     */
    private fun saveHeader(context: Context, key: String, headers: Headers) {
        val pref = AccountPref(context)
        headers.get(key)?.also { pref.set(key, it) }
    }

    fun deleteNTCookieAll() {
        Log.w("CookieDatabaseProvider", "The content provider doesn't exist.")
    }

    val NTCookie: String?
        get() {
            Log.w("CookieDatabaseProvider", "The content provider doesn't exist.")
            return null
        }

    fun saveResponseHeaders(url: String, headers: Headers) {

        // The match is a substring test, so any URL that contains the base URL string passes and
        // all other responses are ignored.
        if (!url.contains(baseUrl)) {
            return
        }

        // lastUrl keeps the latest accepted URL; the default cookie domain and path below are
        // derived from it.
        lastUrl = url

        headers.names()
            .forEach { name ->
                if (name.toLowerCase().contains("set-ntcookie")) {
                    var cookieUrl = lastUrl
                    val cookie = headers.get(name)
                    synchronized(cookieDataManager) {
                        // Set-NTCookie の名前・値・属性を解析する
                        val cookieName: String? = try {
                            // The first ';' segment is taken as the name=value pair, and its first
                            // '=' part as the name; for example, "sid=abc; path=/" gives "sid".
                            // Any exception leaves the name null, and the header is skipped.
                            ComposeUtils.getSplitSegment(cookie, 1, ';', false)
                                ?.let { ComposeUtils.getSplitSegment(it, 1, '=', true) }
                        } catch (e: Exception) {
                            null
                        }
                        if (cookieName != null) {
                            var cookieValue: String? = null
                            try {
                                val pair = ComposeUtils.getSplitSegment(cookie, 1, ';', false)
                                if (pair != null) {
                                    // The second '=' part of the same pair becomes the value; if
                                    // it is missing or parsing throws, the value stays null and
                                    // the header is skipped.
                                    cookieValue = ComposeUtils.getSplitSegment(pair, 2, '=', true)
                                }
                            } catch (e: Exception) {
                            }
                            if (cookieValue != null) {
                                try {
                                    // An expires attribute is parsed only when present, and parse
                                    // exceptions are swallowed so a bad date does not stop the
                                    // rest of the parsing.
                                    val expires = ComposeUtils.extractCookieValue(cookie, "expires")
                                    if (expires != null) {
                                        CookieDataManager.parseExpires(expires)
                                    }
                                } catch (e: Exception) {
                                }
                                var index = 1
                                var secure = false
                                // Walks the ';' segments from index 1 until one equals "secure"
                                // (case-insensitive) or getSplitSegment returns null; for example,
                                // "a=b; Secure" sets secure to true.
                                while (true) {
                                    val token = ComposeUtils.getSplitSegment(cookie, index, ';', true) ?: break
                                    if (token.equals("secure", ignoreCase = true)) {
                                        secure = true
                                    }
                                    if (secure) {
                                        break
                                    }
                                    index++
                                }
                                var domain = ComposeUtils.extractCookieValue(cookie, "domain")
                                if (domain == null) {
                                    // URLのホスト部分をドメインとする
                                    var start = cookieUrl.indexOf("://")
                                    domain = if (start == -1) {
                                        ""
                                    } else {
                                        start += 3
                                        val end = cookieUrl.indexOf('/', start)
                                        if (end == -1) {
                                            cookieUrl.substring(start)
                                        } else {
                                            cookieUrl.substring(start, end)
                                        }
                                    }
                                }
                                if (domain != null) {
                                    var path = ComposeUtils.extractCookieValue(cookie, "path")
                                    if (path == null) {
                                        // URLのパス部分から最後の '/' までをパスとする
                                        val schemeIndex = cookieUrl.indexOf("://")
                                        if (schemeIndex != -1) {
                                            val pathStart =
                                                if (!cookieUrl.startsWith("http://") && !cookieUrl.startsWith("https://")) {
                                                    -1
                                                } else {
                                                    cookieUrl.indexOf('/', schemeIndex + 3)
                                                }
                                            cookieUrl = if (pathStart == -1) {
                                                cookieUrl.substring(schemeIndex + 3)
                                            } else {
                                                cookieUrl.substring(pathStart)
                                            }
                                        }
                                        // Cuts at the last '/' after the first character: /a/b
                                        // gives /a, /a/b/ gives /a/b, and /a, with no later slash,
                                        // stays /a.
                                        var length = cookieUrl.length
                                        var slashIndex = 0
                                        while (true) {
                                            slashIndex = cookieUrl.indexOf('/', slashIndex + 1)
                                            if (slashIndex == -1) {
                                                path = cookieUrl.substring(0, length)
                                                break
                                            }
                                            length = slashIndex
                                        }
                                    }
                                    if (path != null) {
                                        Log.w("CookieDatabaseProvider", "The content provider doesn't exist.")
                                    }
                                }
                            }
                        }
                    }
                }

                // The forced-update flag is saved as true only when the value is exactly "1". A
                // missing value ends processing for this header name, which also skips the auth
                // check below for it.
                if (name.toLowerCase() == "x-up-forced-update") {
                    headers.get(name)?.also {
                        ApplicationSettingPref(context)
                            .saveForceUpdate(it == "1")
                    } ?: return@forEach
                }
                if (name.toLowerCase().contains("x-ntj-gps-seq")) {
                    // The stored GPS sequence is sent back by RequestHeader on later requests.
                    headers.get(name)?.also { UserInfoPref(context).saveGpsSeq(it) } ?: return@forEach
                }

                // The check sits inside the per-name loop, so when all required auth keys are
                // present, the token headers are copied once for every header name. Each header is
                // stored under its own name, which RequestHeader reads back.
                if (headers.names().containsAll(Header.REQUIRED_AUTH_KEY_LIST)) {
                    saveHeader(context, "x-ntj-user-auth-token", headers)
                    saveHeader(context, "x-ntj-user-token-expires", headers)
                    saveHeader(context, "x-ntj-user-course-type", headers)
                    saveHeader(context, "x-ntj-user-service-type", headers)
                    saveHeader(context, "x-ntj-user-token-jti", headers)
                    saveHeader(context, "x-ntj-uid", headers)
                    saveHeader(context, "x-ntj-user-nid", headers)
                    saveHeader(context, "x-ntj-user-payment-type", headers)
                    saveHeader(context, "x-nt-encrypt-uniqueid", headers)
                }
            }
    }
}
