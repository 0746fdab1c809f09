package com.sysazo.local.usecase

import com.sysazo.local.infra.repository.OpinionRepository
import okhttp3.ResponseBody
import pb.H_2
import pb.S_2
import pb.x_2

/**
 * オピニオンユースケースクラス。
 *
 * @param repository リポジトリ
 */
class OpinionUseCase(private val repository: OpinionRepository) {

    /**
     * Any exception from the repository is swallowed and returned as null, so callers get no error
     * detail.
     */
    private val dispatcher: x_2 = S_2.a

    /**
     * オピニオンを投稿する。
     *
     * @param opinion オピニオン
     * @return レスポンス
     */
    suspend fun sendOpinion(opinion: String): ResponseBody? = H_2.p(dispatcher) {
        try {
            repository.sendOpinion(opinion)
        } catch (e: Exception) {
            null
        }
    }
}
