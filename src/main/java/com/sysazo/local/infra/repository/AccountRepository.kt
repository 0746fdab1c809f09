/*
 * Combines account API calls with locally stored account flags. Network calls suspend and return
 * the response body, or null when there is none. Course type, trial and membership flags come from
 * AccountPref.
 */
package com.sysazo.local.infra.repository

import com.sysazo.local.data.account.AccountInformation
import com.sysazo.local.data.account.Initial
import com.sysazo.local.data.member.CourseType
import com.sysazo.local.infra.net.api.AccountApi
import com.sysazo.local.infra.pref.AccountPref

class AccountRepository(private val api: AccountApi, private val pref: AccountPref) {

    suspend fun login(loginId: String, password: String): AccountInformation? {
        // Credentials are sent as a map keyed loginId and password, so callers must handle a null
        // result.
        return api.login(mapOf("loginId" to loginId, "password" to password)).body()
    }

    suspend fun initial(): Initial? {
        return api.initial().body()
    }

    fun courseType(): CourseType {
        return pref.courseType()
    }

    /**
     * Every access reads pref again, and no value is cached here.
     */
    val isTrial: Boolean
        get() = pref.isTrial

    fun saveIsTrial(isTrial: Boolean) {
        pref.saveIsTrial(isTrial)
    }

    val isMember: Boolean
        get() = pref.isMember

    val isPlusMember: Boolean
        get() = pref.isPlusMember
}
