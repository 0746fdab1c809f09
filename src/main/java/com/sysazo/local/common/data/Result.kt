/*
 * Sealed two-case result that holds either success data or an error value.
 */
package com.sysazo.local.common.data

sealed class Result<out T, out E> {
    data class Success<out T, out E>(val data: T) : Result<T, E>()
    data class Error<out T, out E>(val error: E) : Result<T, E>()

    val isSuccess get() = this is Success
    /**
     * True for every Error, because Success is the only other case.
     */
    val isError get() = this !is Success

    /**
     * Gives null for an Error and also for a Success whose data is null, so null alone does not
     * tell the two apart.
     */
    fun getOrNull() = (this as? Success<T, E>)?.data
}
