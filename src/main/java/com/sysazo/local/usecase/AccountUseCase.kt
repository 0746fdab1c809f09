/*
 * Exposes account state and account calls from AccountRepository. Membership, course type and
 * trial flags are read from the repository on every access. login and initial run their repository
 * calls on the IO dispatcher and turn any exception into a null result. initial also saves the
 * trial flag it receives, so isTrial follows the latest initial response.
 */
package com.sysazo.local.usecase

import com.sysazo.local.data.account.AccountInformation
import com.sysazo.local.data.account.Initial
import com.sysazo.local.data.member.CourseType
import com.sysazo.local.infra.repository.AccountRepository
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class AccountUseCase(
    private val repository: AccountRepository
) {
    private val coroutineDispatcher = Dispatchers.IO

    val isMember: Boolean
        get() = repository.isMember

    val isProMember: Boolean
        get() = repository.isPlusMember

    fun courseType(): CourseType = repository.courseType()

    val isTrial: Boolean
        get() = repository.isTrial

    fun saveIsTrial(isTrial: Boolean) = repository.saveIsTrial(isTrial)

    suspend fun login(loginId: String, password: String): AccountInformation? {
        return withContext(coroutineDispatcher) {
            return@withContext try {
                repository.login(loginId, password)
            }
            catch (e: java.lang.Exception) {
                null
            }
        }
    }

    suspend fun initial(): Initial? {
        return withContext(coroutineDispatcher) {
            try {
                // Only a non-null Initial whose isTrial is non-null updates the stored trial flag;
                // a null isTrial leaves the earlier value in place.
                repository.initial()?.also {
                    it.isTrial?.let { isTrial ->
                        saveIsTrial(isTrial)
                    }
                }
            }
            catch (e: Exception) {
                null
            }
        }
    }
}
