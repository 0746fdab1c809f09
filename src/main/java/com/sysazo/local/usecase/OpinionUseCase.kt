/*
 * Posts an opinion string through the repository on the IO dispatcher. Any exception becomes a
 * null result, so callers only need a null check.
 */
package com.sysazo.local.usecase

import com.sysazo.local.infra.repository.OpinionRepository
import okhttp3.ResponseBody
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher

/**
 * オピニオンユースケースクラス。
 *
 * @param repository リポジトリ
 */
class OpinionUseCase(private val repository: OpinionRepository) {

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * オピニオンを投稿する。
     *
     * @param opinion オピニオン
     * @return レスポンス
     */
    suspend fun sendOpinion(opinion: String): ResponseBody? = withContext(dispatcher) {
        // A failed post and a null from the repository both reach the caller as null.
        try {
            repository.sendOpinion(opinion)
        } catch (e: Exception) {
            null
        }
    }
}
